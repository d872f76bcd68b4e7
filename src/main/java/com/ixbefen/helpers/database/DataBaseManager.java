/*
 * Wraps one SQLite file, opened through the nested OpenHelper, and turns rows in it into entity
 * objects and back: users, messages, alerts, work-list steps, audit results, risk assessments and
 * sync bookkeeping. A caller must call setContext and then initialize before any other instance
 * method, because every query goes through the TheDataBase handle that initialize fills. The
 * static Create...Database methods build the schema by dropping and recreating their tables, so
 * they erase data whenever they run: on first creation, on upgrade and from WipeDb. Every column
 * is declared VARCHAR, so flags, counts and dates all travel as strings such as "true", "false"
 * and "0". Write methods report failure through returned strings or booleans instead of throwing.
 */
package com.ixbefen.helpers.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import com.ixbefen.entities.admin.ChildCompany;
import com.ixbefen.entities.admin.ExternalUser;
import com.ixbefen.entities.admin.Message;
import com.ixbefen.entities.admin.OutBoxQueueItem;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.admin.UserSetting;
import com.ixbefen.entities.other.Allert;
import com.ixbefen.entities.other.DeviceActions;
import com.ixbefen.entities.other.Photo;
import com.ixbefen.entities.safety.ASPASAAudit;
import com.ixbefen.entities.safety.RiskAssessment;
import com.ixbefen.entities.worklist.WorkListStep;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds only the context and one open database handle, and none of its methods synchronise access.
 * Writes run without an explicit transaction, so SQLite commits each statement on its own and a
 * list insert that fails partway keeps the rows already written.
 */
public class DataBaseManager {

	/**
	 * Read by initialize to build the OpenHelper and by backupDB to resolve the database file
	 * path; it stays null until setContext is called.
	 */
	Context context = null;
	/**
	 * Writable handle assigned by initialize. If initialize was never called or failed, it stays
	 * null; methods without a try then throw NullPointerException, and methods with one return
	 * their failure value.
	 */
	private SQLiteDatabase TheDataBase;
	/**
	 * File name given to SQLiteOpenHelper, and used again by backupDB through getDatabasePath so
	 * the backup reads the same file the helper opened.
	 */
	private static final String DATABASE_NAME = "TabletRiskApp.db"; 
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Must run before initialize and backupDB, which both read the stored context.
	 */
	public void setContext(Context value){
		context = value;
	}
	
	public Context getContext(){
		return context;
	}
	
	/**
	 * Returns the same handle every method here uses, so callers can run their own SQL on it; it
	 * is null until initialize succeeds.
	 */
	public SQLiteDatabase getTheDatabase(){
		return TheDataBase;
	}
	
	/**
	 * Copies the raw database file to HSEComp.bak in the external storage root, overwriting any
	 * earlier copy there. Nothing is copied when external storage is not writable or the database
	 * file does not exist yet, and the caller gets no result either way; the only trace of a
	 * failure is the ErrorLog row written in the catch.
	 */
	public void backupDB() {
		File sd, currentDB, backupDB;
		FileChannel src, dst;
		String currentDBPath, backupDBPath;
		boolean success = false;
		try {
			sd = Environment.getExternalStorageDirectory();
			if (sd.canWrite()) {
				// getDatabasePath resolves the app-private location where OpenHelper created the
				// file, so the copy reads the live file while the handle stays open.
				currentDBPath = context.getDatabasePath(DATABASE_NAME).getPath();
				backupDBPath = "HSEComp.bak";
				currentDB = new File(currentDBPath);
				backupDB = new File(sd, backupDBPath);
				if (currentDB.exists()) {
					src = new FileInputStream(currentDB).getChannel();
					try {
						dst = new FileOutputStream(backupDB).getChannel();
						try {
							// transferFrom copies src.size() bytes into the destination starting
							// at position 0. Because the finally blocks are nested, the output
							// channel closes before the input channel, and each one closes even
							// when the copy throws.
							dst.transferFrom(src, 0, src.size());
						} finally {
							dst.close();
						}
					} finally {
						src.close();
					}
					success = true;
				}
			}
		} catch (Exception e) {
			
			// A failure is recorded in ErrorLog instead of being rethrown. The key is a fresh
			// random UUID, so repeated failures add new rows and never replace an earlier one. The
			// column list is the same one AddError uses.
			final String INSERT = "INSERT OR REPLACE INTO ErrorLog(ErrorLogId,ActivityOccuredOn,ErrorTitle,ErrorMessage,dateOccured) VALUES(?,?,?,?,?)";
            SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);    
 			insertStmt.bindString(1, UUID.randomUUID().toString());
 			insertStmt.bindString(2, "Database Manager (backupDB)");
 			insertStmt.bindString(3, "Failure Backing Up DB to File");
 			insertStmt.bindString(4, e.toString());
 			// The fields of the yyyy-MM-dd HH:mm:ss.SSS pattern have fixed width, so the text
 			// sorts in time order. Locale.US keeps the digits ASCII whatever the device locale is.
 			insertStmt.bindString(5, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
			insertStmt.executeInsert(); 
            insertStmt.close();			 
		}
	}
	
	/**
	 * Replaces the signed-in user completely. Dropping and recreating the User table first leaves
	 * the new user as its only row, and that is the row getUser, getUserId and getEmailAddress
	 * then read. Returns "true", or "false : " followed by the exception text.
	 */
	public String AddNewUserUserSwap(User newUser){
 		try{
 			TheDataBase.execSQL("DROP TABLE IF EXISTS User");
 			// This CREATE statement must match the User definition in CreateDatabaseOnDevce column
 			// for column. If the two drift apart, the insert below or the readers in getUser would
 			// see different columns depending on which path built the table.
 			TheDataBase.execSQL("CREATE TABLE User (UserId VARCHAR(200) PRIMARY KEY, UserName VARCHAR(200),Password VARCHAR(200), CompanyId VARCHAR(200), FirstName VARCHAR(200), Role VARCHAR(200), fullName VARCHAR(200), adminPassword VARCHAR(200), inducted VARCHAR(200), inductionDate VARCHAR(200), enabled VARCHAR(200), PPEInspectionDate VARCHAR(200), EmailAddress VARCHAR(200), SyncAllTaskTypes VARCHAR(200), SurName VARCHAR(200))");
            // The column order in this list differs from the table definition (SurName is sixth
            // here, but last in the table), so the bind indexes below follow this list and not the
            // CREATE statement.
            final String INSERT = "INSERT OR REPLACE INTO User(UserId, UserName, Password,CompanyId,FirstName,SurName,Role,fullName,adminPassword,inducted,inductionDate,enabled,PPEInspectionDate,EmailAddress,SyncAllTaskTypes) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);    
 			insertStmt.bindString(1, newUser.getuserid());
 			insertStmt.bindString(2, newUser.getstrUserName());
 			insertStmt.bindString(3, newUser.getPassword());
 			insertStmt.bindString(4, newUser.getCompanyId());
 			insertStmt.bindString(5, newUser.getFirstName());
 			insertStmt.bindString(6, newUser.getSurName());
 			insertStmt.bindString(7, newUser.getRole());  
 			insertStmt.bindString(8, newUser.getFullname());  
 			insertStmt.bindString(9, newUser.getadminPassword()); 
 			// inducted (index 10) and EmailAddress (index 14) are always written as empty strings
 			// here. The email can be set later through UpdateUserEmailAddress or
 			// UpdateUserDetails.
 			insertStmt.bindString(10, "");
 			insertStmt.bindString(11, newUser.getInductionDate());
 			insertStmt.bindString(12, newUser.getenabled());     
 			// SQLiteStatement.bindString throws IllegalArgumentException on null, so optional
 			// fields are checked before binding. The getters bound without a check must return
 			// non-null, otherwise the whole insert ends in the catch.
 			if(newUser.getPPEInspectionDate() == null)
 				insertStmt.bindString(13, "");
 			else
 				insertStmt.bindString(13, newUser.getPPEInspectionDate());
 			insertStmt.bindString(14, "");
 			// A missing SyncAllTaskTypes defaults to the text "true", and getUser later hands that
 			// value back unchanged.
 			if(newUser.getSyncAllTaskTypes() == null)
 				insertStmt.bindString(15, "true");
 			else
 				insertStmt.bindString(15, newUser.getSyncAllTaskTypes());
 			// The table was recreated just above, so OR REPLACE finds no existing row to conflict
 			// with, and this always runs as a plain insert.
 			insertStmt.executeInsert(); 
            insertStmt.close();
 			return "true";
 		}catch(Exception ee){
 			return "false : " + ee.toString();
 		}
 			 
 	}
	
	/**
	 * Builds the whole core schema from scratch: it drops each core table if present, recreates it
	 * empty, then calls the five subsystem creators. Run on a live database, as WipeDb and
	 * onUpgrade do, it deletes every row in all these tables. Tables with names not listed here or
	 * in the subsystem creators are left alone.
	 */
	public static void CreateDatabaseOnDevce(SQLiteDatabase TheDB) { 
		
 		// DROP TABLE IF EXISTS lets the same sequence run on a fresh file and on one that already
 		// holds the tables, without failing on either.
 		TheDB.execSQL("DROP TABLE IF EXISTS User");
 		TheDB.execSQL("DROP TABLE IF EXISTS UserSettings");
 		TheDB.execSQL("DROP TABLE IF EXISTS CapturedImages");
 		TheDB.execSQL("DROP TABLE IF EXISTS Allerts");
 		TheDB.execSQL("DROP TABLE IF EXISTS ErrorLog");
 		TheDB.execSQL("DROP TABLE IF EXISTS Messages");
 		TheDB.execSQL("DROP TABLE IF EXISTS OtherUsers");
 		TheDB.execSQL("DROP TABLE IF EXISTS DeviceActionTypes");
 		TheDB.execSQL("DROP TABLE IF EXISTS Outbox");
 		TheDB.execSQL("DROP TABLE IF EXISTS ExternalUsers");
 		TheDB.execSQL("DROP TABLE IF EXISTS OverdueInspections");
 		TheDB.execSQL("DROP TABLE IF EXISTS SyncController");
 		TheDB.execSQL("DROP TABLE IF EXISTS CompanyInformation");
 		TheDB.execSQL("DROP TABLE IF EXISTS ASPASAAuditResults");
 		TheDB.execSQL("DROP TABLE IF EXISTS SyncLogOutbox");
 		TheDB.execSQL("DROP TABLE IF EXISTS ChildCompany");
 		
 		// SQLite accepts VARCHAR(200) but does not enforce the length, and the CHAR in the type
 		// name gives TEXT affinity. Long values such as image data are therefore stored whole
 		// despite the declared size.
 		TheDB.execSQL("CREATE TABLE SyncController(SyncControllerId VARCHAR(200) PRIMARY KEY, TableName VARCHAR(200),ActionDescription VARCHAR(200),DateAdded VARCHAR(200),PrimaryKey VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE ChildCompany(CompanyId VARCHAR(200) PRIMARY KEY, Name VARCHAR(200),Description VARCHAR(200),EnvironmentalCompliance VARCHAR(200),PresidentialAuditCompliance VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE CompanyInformation (CompanyInformationId VARCHAR(200) PRIMARY KEY, compliancePercentage VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE ASPASAAuditResults (ASPASAAuditResultId VARCHAR(200) PRIMARY KEY, Reference VARCHAR(200),Name VARCHAR(200),TableName VARCHAR(200),DisplayItemType VARCHAR(200),ComplianceValue VARCHAR(200),AchievedScore VARCHAR(200),NonComplianceDEscription VARCHAR(200),CorrectiveActionRequirement VARCHAR(200),Description VARCHAR(200),RequiredAction VARCHAR(200),RequiredActionFrequency VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE UserSettings (UserSettingId VARCHAR(200) PRIMARY KEY, SettingName VARCHAR(200), Selected VARCHAR(200))");
 		// Same layout as the table rebuilt in AddNewUserUserSwap, so a column added here needs
 		// adding there too.
 		TheDB.execSQL("CREATE TABLE User (UserId VARCHAR(200) PRIMARY KEY, UserName VARCHAR(200),Password VARCHAR(200), CompanyId VARCHAR(200), FirstName VARCHAR(200), Role VARCHAR(200), fullName VARCHAR(200), adminPassword VARCHAR(200), inducted VARCHAR(200), inductionDate VARCHAR(200), enabled VARCHAR(200), PPEInspectionDate VARCHAR(200), EmailAddress VARCHAR(200), SyncAllTaskTypes VARCHAR(200), SurName VARCHAR(200))");
 		// OtherUsers holds the wider user list. It has contact and access columns (AccessType,
 		// IDNumber, MobileNumber, Occupation, LoggedIn) that the single-user User table does not
 		// have.
 		TheDB.execSQL("CREATE TABLE OtherUsers (UserId VARCHAR(200) PRIMARY KEY, UserName VARCHAR(200),Password VARCHAR(200), CompanyId VARCHAR(200), FirstName VARCHAR(200), Role VARCHAR(200), LoggedIn VARCHAR(200), adminPassword VARCHAR(200), fullName VARCHAR(200), inducted VARCHAR(200), inductionDate VARCHAR(200), PPEInspectionDate VARCHAR(200), AccessType VARCHAR(200), IDNumber VARCHAR(200), EmailAddress VARCHAR(200), MobileNumber VARCHAR(200), Occupation VARCHAR(200), SurName VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE ExternalUsers (ExternalUserId VARCHAR(200) PRIMARY KEY, name VARCHAR(200),description VARCHAR(200), inducted VARCHAR(200), inductionDate VARCHAR(200), companyName VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE CapturedImages (CapturedImageId VARCHAR(200) PRIMARY KEY, UserId VARCHAR(200),CompanyId VARCHAR(200), imageData VARCHAR(200), isOnServer VARCHAR(200),DateAdded VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE Allerts (AllertId VARCHAR(200) PRIMARY KEY, UserId VARCHAR(200),CompanyId VARCHAR(200), allertName VARCHAR(200), violationId VARCHAR(200), beenAddressed VARCHAR(200), DateAdded VARCHAR(200))");			
 		// ErrorLog is written by AddError and by the failure path of backupDB, both using the same
 		// five columns.
 		TheDB.execSQL("CREATE TABLE ErrorLog (ErrorLogId VARCHAR(200) PRIMARY KEY, ActivityOccuredOn VARCHAR(200), ErrorTitle VARCHAR(200), ErrorMessage VARCHAR(200), dateOccured VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE Messages (MessageId VARCHAR(200) PRIMARY KEY, dateSent VARCHAR(200), SentFrom VARCHAR(200), Body VARCHAR(200), beenRead VARCHAR(200), ActionTypeId VARCHAR(200), BeenAllerted VARCHAR(200), date_delivered VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE DeviceActionTypes (TypeId VARCHAR(200) PRIMARY KEY, TypeName VARCHAR(200), TypeDescription VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE Outbox (MessageId VARCHAR(200) PRIMARY KEY, beenRead VARCHAR(200), SentFrom VARCHAR(200), Body VARCHAR(200), ActionTypeId VARCHAR(200), BeenAllerted VARCHAR(200), BeenSent VARCHAR(200), date_delivered VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE OverdueInspections (OverdueInspectionId VARCHAR(200) PRIMARY KEY, TableName VARCHAR(200), PrimaryKeyId VARCHAR(200), Name VARCHAR(200), InspectionTaskExternalLinkId VARCHAR(200), InspectionDate VARCHAR(200))");
 		// SyncLogOutbox is the queue that InsertSyncLogOutbox fills and getOutBoxQueueItems reads.
 		// Each entry names a table, a row key and an action.
 		TheDB.execSQL("CREATE TABLE SyncLogOutbox (SyncLogOutboxId VARCHAR(200) PRIMARY KEY, TableName VARCHAR(200), PrimaryKeyId VARCHAR(200), ActionName VARCHAR(200))");
 		
 		// Each subsystem creator drops its own tables before creating them, so any one of them can
 		// also be called alone to reset just that area.
 		CreateMaintenanceDatabase(TheDB);
 		CreateOrderingDatabase(TheDB);
 		CreateSafetySystemDatabase(TheDB);
 		CreateWorkListDatabase(TheDB);
 		CreateProductionOptermizationTable(TheDB);
 	}
	
	/**
	 * Resets the maintenance tables (machines, parts, inventory, suppliers, violations, equipment,
	 * diesel records and tanks). Like the other creators, it destroys the existing rows in every
	 * table it names.
	 */
	public static void CreateMaintenanceDatabase(SQLiteDatabase TheDB) {  
		
		TheDB.execSQL("DROP TABLE IF EXISTS Machines");
		TheDB.execSQL("DROP TABLE IF EXISTS MachineParts");   
		TheDB.execSQL("DROP TABLE IF EXISTS Inventory");   
		TheDB.execSQL("DROP TABLE IF EXISTS Suppliers"); 
		TheDB.execSQL("DROP TABLE IF EXISTS MaintenanceViolations");  
		TheDB.execSQL("DROP TABLE IF EXISTS GeneralEquipment");  
		TheDB.execSQL("DROP TABLE IF EXISTS DieselFillRecords"); 
		TheDB.execSQL("DROP TABLE IF EXISTS DieselTanks");
		 
		TheDB.execSQL("CREATE TABLE Machines (MachineId VARCHAR(200) PRIMARY KEY,MachineName VARCHAR(200),MachineModelNumber VARCHAR(200),MachineMake VARCHAR(200), Hours VARCHAR(200),InspectionDate VARCHAR(200),serviceFrequency VARCHAR(200),MachineTypeId VARCHAR(200),ServiceDate VARCHAR(200)) ");
		TheDB.execSQL("CREATE TABLE MachineParts (MachinePartId VARCHAR(200) PRIMARY KEY,MachineId VARCHAR(200),DateAdded VARCHAR(200),PartModelNumber VARCHAR(200),PartType VARCHAR(200), PartName VARCHAR(200),AdditionalInfo VARCHAR(200),EstimatedLifeSpan VARCHAR(200)) ");
		TheDB.execSQL("CREATE TABLE Inventory (InventoryId VARCHAR(200) PRIMARY KEY,MachinePartId VARCHAR(200),DateAdded VARCHAR(200),PartModelNumber VARCHAR(200),PartType VARCHAR(200), PartName VARCHAR(200),minimumStockAcceptable VARCHAR(200),supplierId VARCHAR(200),PartStockCount VARCHAR(200)) ");
		// The declared type uniqueidentifier contains none of SQLite's INT, CHAR, CLOB, TEXT,
		// BLOB, REAL, FLOA or DOUB patterns, so the key column gets NUMERIC affinity. UUID text is
		// still stored as text, but a purely numeric id would be stored as a number. The explicit
		// not null matters, because SQLite otherwise allows NULL in a primary key that is not
		// INTEGER.
		TheDB.execSQL("CREATE TABLE Suppliers (SupplierId uniqueidentifier PRIMARY KEY not null,name VARCHAR(200),companyId VARCHAR(200),phoneNumber VARCHAR(200),emailAddress VARCHAR(200),physicalAddress VARCHAR(200),ContactPersonName VARCHAR(200),dateAdded VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE MaintenanceViolations (MaintenanceViolationId uniqueidentifier PRIMARY KEY not null,name VARCHAR(200),imageData VARCHAR(200))"); 
 		TheDB.execSQL("CREATE TABLE GeneralEquipment(EquipmentId VARCHAR(200) PRIMARY KEY, name VARCHAR(200),description VARCHAR(200),manifacturer VARCHAR(200),ExpiryActionId VARCHAR(200),InspectionFrequency VARCHAR(200),Inspectiondate VARCHAR(200),Usable VARCHAR(200),dateAdded VARCHAR(200),imageData VARCHAR(200),OnServer VARCHAR(200),upToDate VARCHAR(200),EquipmentTypeId VARCHAR(200))");
 		// Uses the same uniqueidentifier key convention as Suppliers. Meter readings and hours are
 		// text, like every other column here, so any arithmetic has to parse them first.
 		TheDB.execSQL("CREATE TABLE DieselFillRecords (DieselFillRecordId uniqueidentifier PRIMARY KEY not null,OnServer VARCHAR(200),MachineId VARCHAR(200),OpenReading VARCHAR(200),CloseReading VARCHAR(200),FillDate VARCHAR(200),SourceTank VARCHAR(200),Hours VARCHAR(200),AttendantSignature VARCHAR(200))"); 
 		TheDB.execSQL("CREATE TABLE DieselTanks (DieselTankId uniqueidentifier PRIMARY KEY not null,OnServer VARCHAR(200),Description VARCHAR(200),CurrentBalance VARCHAR(200),LatestReading VARCHAR(200),Name VARCHAR(200))"); 
	}
	
	/**
	 * Resets the ordering tables; all rows in Clients, Orders, SubOrders, Products and
	 * Destinations are lost each time it runs.
	 */
	public static void CreateOrderingDatabase(SQLiteDatabase TheDB) {  
		TheDB.execSQL("DROP TABLE IF EXISTS Clients");  
		TheDB.execSQL("DROP TABLE IF EXISTS Orders"); 
		TheDB.execSQL("DROP TABLE IF EXISTS Products");
		TheDB.execSQL("DROP TABLE IF EXISTS Destinations"); 
		TheDB.execSQL("DROP TABLE IF EXISTS SubOrders");
		
		TheDB.execSQL("CREATE TABLE Clients (ClientId VARCHAR(200) PRIMARY KEY, Firstname VARCHAR(200) ,Surname VARCHAR(200),Address VARCHAR(200),ContactNumber VARCHAR(200),EmailAddress VARCHAR(200),PostalAddress VARCHAR(200), CompanyName VARCHAR(200), OwnersCellNumber VARCHAR(200), isOnServer VARCHAR(200), ownersName VARCHAR(200))");
		// Orders relate to clients, products and sub-orders only through plain text id columns. No
		// foreign key is declared, so deleting one row never removes or blocks the rows that refer
		// to it.
		TheDB.execSQL("CREATE TABLE Orders (OrderId VARCHAR(200) PRIMARY KEY, productId VARCHAR(200), deliveryRequired VARCHAR(200), Destination VARCHAR(200), orderDate VARCHAR(200), delivered VARCHAR(200), quantity VARCHAR(200), outstandingQuantity VARCHAR(200), isOnServer VARCHAR(200), clientId VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE SubOrders (SubOrderId VARCHAR(200) PRIMARY KEY, OrderId VARCHAR(200), Quantity VARCHAR(200), dispatchDate VARCHAR(200), dispatchedBy VARCHAR(200), HaulerId VARCHAR(200), Notes VARCHAR(200))"); 
 		TheDB.execSQL("CREATE TABLE Products (ProductId VARCHAR(200) PRIMARY KEY, price VARCHAR(200), stock VARCHAR(200), imageData VARCHAR(200), isOnServer VARCHAR(200), name VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE Destinations (DestinationId VARCHAR(200) PRIMARY KEY, latitude VARCHAR(200), longitude VARCHAR(200), towncity VARCHAR(200), description VARCHAR(200), isOnServer VARCHAR(200), name VARCHAR(200))");
	}
	
	/**
	 * Resets the safety tables: procedures and their steps, pre-checks, training, PPE, violations,
	 * task observations and risk assessments. Every table dropped in this method is recreated
	 * empty in the same call.
	 */
	public static void CreateSafetySystemDatabase(SQLiteDatabase TheDB) {  
		TheDB.execSQL("DROP TABLE IF EXISTS AvailableProcedures"); 
		TheDB.execSQL("DROP TABLE IF EXISTS Procedures"); 
		TheDB.execSQL("DROP TABLE IF EXISTS ProcedureSteps");  
		TheDB.execSQL("DROP TABLE IF EXISTS RequiredProcedureSteps");
		TheDB.execSQL("DROP TABLE IF EXISTS Risks");
		TheDB.execSQL("DROP TABLE IF EXISTS Hazzards");
		TheDB.execSQL("DROP TABLE IF EXISTS HouseKeepingSteps");
		TheDB.execSQL("DROP TABLE IF EXISTS PersonalProtectiveEquipement"); 
		TheDB.execSQL("DROP TABLE IF EXISTS PreChecks");  
		TheDB.execSQL("DROP TABLE IF EXISTS ProhibitedActivities");  
		TheDB.execSQL("DROP TABLE IF EXISTS Training");  
		TheDB.execSQL("DROP TABLE IF EXISTS IssuedPPE");
		TheDB.execSQL("DROP TABLE IF EXISTS TrainingLog");  
		TheDB.execSQL("DROP TABLE IF EXISTS CompletedPreChecks"); 
		TheDB.execSQL("DROP TABLE IF EXISTS PlannedTaskObservation");
		TheDB.execSQL("DROP TABLE IF EXISTS PlannedTaskObservationStep");
		TheDB.execSQL("DROP TABLE IF EXISTS CommittedSafetyViolations");
		TheDB.execSQL("DROP TABLE IF EXISTS SafetyViolations");
		TheDB.execSQL("DROP TABLE IF EXISTS randomSafetyInspections"); 
		TheDB.execSQL("DROP TABLE IF EXISTS SafetyConcerns");
		TheDB.execSQL("DROP TABLE IF EXISTS trainingSchedule");
		TheDB.execSQL("DROP TABLE IF EXISTS CompletedHousekeeping");
		TheDB.execSQL("DROP TABLE IF EXISTS PPEDetails");
		TheDB.execSQL("DROP TABLE IF EXISTS RequiredTraining");
		TheDB.execSQL("DROP TABLE IF EXISTS SafetyEquipment");
		TheDB.execSQL("DROP TABLE IF EXISTS RiskAssessment");
		TheDB.execSQL("DROP TABLE IF EXISTS IdentifiedRisks");
		TheDB.execSQL("DROP TABLE IF EXISTS Riskcontrols");
		TheDB.execSQL("DROP TABLE IF EXISTS PTOObservedUsers");
		TheDB.execSQL("DROP TABLE IF EXISTS AdditionalRequirements");
		
 		// Most child tables in this method refer to AvailableProcedures through their own
 		// AvailableProcedureId text column. updateDatabase adds CompanyId to older tables that
 		// were created without it.
 		TheDB.execSQL("CREATE TABLE AvailableProcedures (AvailableProcedureId VARCHAR(200) PRIMARY KEY, UserId VARCHAR(200),name VARCHAR(200), IsOnServer VARCHAR(200), description VARCHAR(200), riskRating VARCHAR(200), LinkedProcedureTypeId VARCHAR(200), CompanyId VARCHAR(200), dateAdded VARCHAR(200))");
		TheDB.execSQL("CREATE TABLE Procedures (ProcedureId VARCHAR(200) PRIMARY KEY, AvailableProcedureId VARCHAR(200),userId VARCHAR(200), name VARCHAR(200), StartDate VARCHAR(200), Latitude VARCHAR(200), Longitude VARCHAR(200), Completed VARCHAR(200), StartPageBoxesTicked VARCHAR(200), Description VARCHAR(200), Complications VARCHAR(200), PhotoData VARCHAR(200), CompanyId VARCHAR(200), EndDate VARCHAR(200),isOnServer VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE ProcedureSteps (ProcedureStepId VARCHAR(200) PRIMARY KEY, ProcedureId VARCHAR(200),Completed VARCHAR(200), UserId VARCHAR(200), Latitude VARCHAR(200), Longitude VARCHAR(200), CompletedDate VARCHAR(200), Complications VARCHAR(200), name VARCHAR(200), Orderr VARCHAR(200), Description VARCHAR(200), childAvailableProcedureId VARCHAR(200), Question VARCHAR(200), CompanyId VARCHAR(200), isOnServer VARCHAR(200),StartDate VARCHAR(200))");
		TheDB.execSQL("CREATE TABLE RequiredProcedureSteps (RequiredProcedureId VARCHAR(200) PRIMARY KEY, AvailableProcedureId VARCHAR(200),name VARCHAR(200), Orderr VARCHAR(200), Description VARCHAR(200), childAvailableProcedureId VARCHAR(200), IsOnServer VARCHAR(200), question VARCHAR(200))");
		TheDB.execSQL("CREATE TABLE Risks(RiskId VARCHAR(200) PRIMARY KEY, name VARCHAR(200), dateAdded VARCHAR(200), AvailableProcedureId VARCHAR(200),IsOnServer VARCHAR(200), description VARCHAR(200))");
		TheDB.execSQL("CREATE TABLE HouseKeepingSteps(HouseKeepingStepId VARCHAR(200) PRIMARY KEY, name VARCHAR(200), AvailableProcedureId VARCHAR(200),IsOnServer VARCHAR(200), description VARCHAR(200))");
		TheDB.execSQL("CREATE TABLE PersonalProtectiveEquipement(PersonalEquipementId VARCHAR(200) PRIMARY KEY, name VARCHAR(200), AvailableProcedureId VARCHAR(200),IsOnServer VARCHAR(200), PPEDetailId VARCHAR(200))");
		TheDB.execSQL("CREATE TABLE PreChecks(PreCheckId VARCHAR(200) PRIMARY KEY, name VARCHAR(200), description VARCHAR(200), checkOrder VARCHAR(200), QuestionToAnswer VARCHAR(200), IsOnServer VARCHAR(200), preCheckType VARCHAR(200), ParentTypeId VARCHAR(200), AvailableProcedureId VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE ProhibitedActivities(ProhibitedActivitieId VARCHAR(200) PRIMARY KEY, AvailableProcedureId VARCHAR(200),name VARCHAR(200), IsOnServer VARCHAR(200), description VARCHAR(200), activityOrder VARCHAR(200))"); 
 		TheDB.execSQL("CREATE TABLE Training(TrainingId VARCHAR(200) PRIMARY KEY, description VARCHAR(200),isOnServer VARCHAR(200),retrainFrequency VARCHAR(200),name VARCHAR(200))"); 
 		TheDB.execSQL("CREATE TABLE RequiredTraining(RequiredTrainingId VARCHAR(200) PRIMARY KEY, TrainingId VARCHAR(200),IsOnServer VARCHAR(200), AvailableProcedureId VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE IssuedPPE(IssuedPPEId VARCHAR(200) PRIMARY KEY, RecipientUserId VARCHAR(200), PPEId VARCHAR(200), IssuerUserId VARCHAR(200), signatureData VARCHAR(200), MustInsert VARCHAR(200), upToDate VARCHAR(200), inspectionDate VARCHAR(200), dateIssued VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE TrainingLog(TrainingLogId VARCHAR(200) PRIMARY KEY, TrainedUserId VARCHAR(200), TrainingId VARCHAR(200), DateDone VARCHAR(200), pupilSignature VARCHAR(200), instructorSignature VARCHAR(200), TrainedByUserId VARCHAR(200), InstructorComments VARCHAR(200), isOnServer VARCHAR(200), UserisCompetent VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE CompletedPreChecks(completedPreCheckId VARCHAR(200) PRIMARY KEY, preCheckId VARCHAR(200), name VARCHAR(200), checkBeenDone VARCHAR(200), dateDone VARCHAR(200), userId VARCHAR(200), companyId VARCHAR(200), notes VARCHAR(200), procedureId VARCHAR(200), description VARCHAR(200), orderr VARCHAR(200), isOnServer VARCHAR(200),QuestionToAnswer VARCHAR(200),Answer VARCHAR(200),complications VARCHAR(200))");		
 		TheDB.execSQL("CREATE TABLE PlannedTaskObservation(PlannedTaskObservationId VARCHAR(200) PRIMARY KEY, name VARCHAR(200), dateDone VARCHAR(200), notes VARCHAR(200), userid VARCHAR(200), procedureId VARCHAR(200), observedUserId VARCHAR(200), companyId VARCHAR(200),isOnServer VARCHAR(200),SignatureData VARCHAR(200),correctPPEWorn VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE PlannedTaskObservationStep(PlannedTaskObservationStepId VARCHAR(200) PRIMARY KEY, parentStepId VARCHAR(200), stepName VARCHAR(200), notes VARCHAR(200), userid VARCHAR(200), isOnServer VARCHAR(200),PlannedTaskObservationId VARCHAR(200), dateDone VARCHAR(200), stepOrder VARCHAR(200), stepType VARCHAR(200), supervisorAnswer VARCHAR(200), companyId VARCHAR(200))");
 		// PTOObservedUsers is created here with UsersFullName and UsersSignature; updateDatabase
 		// adds the same two columns to older tables that lack them.
 		TheDB.execSQL("CREATE TABLE PTOObservedUsers(PTOObservedUserId VARCHAR(200) PRIMARY KEY, PTOId VARCHAR(200), OnServer VARCHAR(200), UsersFullName VARCHAR(200), UsersSignature VARCHAR(200), UserId VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE CommittedSafetyViolations(CommittedSafetyViolationId VARCHAR(200) PRIMARY KEY, guiltyUserId VARCHAR(200), violationname VARCHAR(200), SafetyViolationId VARCHAR(200), userid VARCHAR(200), dateDone VARCHAR(200), imageId VARCHAR(200), isOnServer VARCHAR(200),beenAllerted VARCHAR(200), Severity VARCHAR(200), companyId VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE SafetyViolations(SafetyViolationId VARCHAR(200) PRIMARY KEY, violationname VARCHAR(200), Description VARCHAR(200), addedUserId VARCHAR(200), dateAdded VARCHAR(200), isOnServer VARCHAR(200),imageId VARCHAR(200),companyId VARCHAR(200))"); 
 		TheDB.execSQL("CREATE TABLE randomSafetyInspections(randomSafetyInspectionId VARCHAR(200) PRIMARY KEY, name VARCHAR(200), description VARCHAR(200), userId VARCHAR(200), dateAdded VARCHAR(200), isOnServer VARCHAR(200),imageId VARCHAR(200), companyId VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE trainingSchedule(trainingScheduleId VARCHAR(200) PRIMARY KEY, trainingId VARCHAR(200), trainingName VARCHAR(200), userId VARCHAR(200), dateAdded VARCHAR(200), additionalInformation VARCHAR(200), companyId VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE SafetyConcerns(SafetyConcernId VARCHAR(200) PRIMARY KEY, description VARCHAR(200), linkTable VARCHAR(200), photoId VARCHAR(200), dateLogged VARCHAR(200), isOnServer VARCHAR(200),companyId VARCHAR(200), name VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE CompletedHousekeeping(CompletedHousekeepingId VARCHAR(200) PRIMARY KEY, dateCompleted VARCHAR(200), CompletedBy VARCHAR(200), Completed VARCHAR(200), parentId VARCHAR(200), procedureId VARCHAR(200), companyId VARCHAR(200), comments VARCHAR(200), Concerns VARCHAR(200), isOnServer VARCHAR(200),name VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE PPEDetails(PPEDetailsId VARCHAR(200) PRIMARY KEY, imageData VARCHAR(200),inServiceLifespan VARCHAR(200),issueServiceStartDate VARCHAR(200),isUsable VARCHAR(200),manifacturer VARCHAR(200),name VARCHAR(200),description VARCHAR(200),expiryAction VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE SafetyEquipment(SafetyEquipmentId VARCHAR(200) PRIMARY KEY, name VARCHAR(200),description VARCHAR(200),manifacturer VARCHAR(200),ExpiryActionId VARCHAR(200),InServiceLifeSpan VARCHAR(200),Inspectiondate VARCHAR(200),Usable VARCHAR(200),dateAdded VARCHAR(200),imageData VARCHAR(200),OnServer VARCHAR(200),upToDate VARCHAR(200),EquipmentTypeId VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE AdditionalRequirements(AdditionalRequirementId VARCHAR(200) PRIMARY KEY, Name VARCHAR(200),Description VARCHAR(200),InspectionFrequency VARCHAR(200),InspectionDate VARCHAR(200),DateAdded VARCHAR(200),ImageData VARCHAR(200),OnServer VARCHAR(200),upToDate VARCHAR(200),CategoryId VARCHAR(200))");
 		// RiskAssessment includes RiskAssessmentFilterName, the column getRiskAssessments filters
 		// on. ExternalRefernece exists here but is outside the column list of AddRiskAssessments.
 		TheDB.execSQL("CREATE TABLE RiskAssessment(RiskAssessmentId VARCHAR(200) PRIMARY KEY, name VARCHAR(200),reviewDate VARCHAR(200),reviewFrequency VARCHAR(200),reviewedBy VARCHAR(200),isOnServer VARCHAR(200),RiskAssessmentFilterName VARCHAR(200),ExternalRefernece VARCHAR(200),imageData VARCHAR(200))"); 
 		// IdentifiedRisks, Riskcontrols and Hazzards each carry a RiskAssessmentId text column
 		// that links them to RiskAssessment rows, with no declared foreign key.
 		TheDB.execSQL("CREATE TABLE IdentifiedRisks(IdentifiedRiskId VARCHAR(200) PRIMARY KEY, name VARCHAR(200),Probability VARCHAR(200),Fatality VARCHAR(200),isOnServer VARCHAR(200),HazardId VARCHAR(200),IsInsert VARCHAR(200),ReviewEdit VARCHAR(200),RiskAssessmentId VARCHAR(200))"); 
 		TheDB.execSQL("CREATE TABLE Riskcontrols(RiskcontrolId VARCHAR(200) PRIMARY KEY, name VARCHAR(200),Probability VARCHAR(200),Fatality VARCHAR(200),IdentifiedRiskId VARCHAR(200),isOnServer VARCHAR(200),IsInsert VARCHAR(200),ReviewEdit VARCHAR(200),RiskAssessmentId VARCHAR(200))");  
 		TheDB.execSQL("CREATE TABLE Hazzards(HazzardId VARCHAR(200) PRIMARY KEY, name VARCHAR(200), AvailableProcedureId VARCHAR(200),HazzardOrder VARCHAR(200), RiskAssessmentId VARCHAR(200), IsInsert VARCHAR(200),ReviewEdit VARCHAR(200),description VARCHAR(200))");
	}
	
	/**
	 * Resets the three production-optimisation tables, each of which refers to a procedure through
	 * AvailableProcedureId.
	 */
	public static void CreateProductionOptermizationTable(SQLiteDatabase TheDB) {  
		TheDB.execSQL("DROP TABLE IF EXISTS RequiredPart");   
		TheDB.execSQL("DROP TABLE IF EXISTS RequiredToolsEquipement"); 
		TheDB.execSQL("DROP TABLE IF EXISTS AdditionalOptomization");  
		 
 		TheDB.execSQL("CREATE TABLE RequiredPart (RequiredPartId VARCHAR(200) PRIMARY KEY, inventoryId VARCHAR(200),name VARCHAR(200),AvailableProcedureId VARCHAR(200),description VARCHAR(200),partQuantity VARCHAR(200))");
		TheDB.execSQL("CREATE TABLE RequiredToolsEquipement (RequiredToolsEquipementId VARCHAR(200) PRIMARY KEY, AvailableProcedureId VARCHAR(200),name VARCHAR(200), description VARCHAR(200), reference VARCHAR(200), safeUseProcedureId VARCHAR(200), responisbleUserId VARCHAR(200))");
		TheDB.execSQL("CREATE TABLE AdditionalOptomization(AdditionalOptomizationId VARCHAR(200) PRIMARY KEY, AddInfo VARCHAR(200),AvailableProcedureId VARCHAR(200), name VARCHAR(200), description VARCHAR(200))");
 	}
	
	/**
	 * Resets the work-list tables. A WorkList row and its WorkListSteps are joined only by
	 * matching worklistId against the steps' WorKListId text.
	 */
	public static void CreateWorkListDatabase(SQLiteDatabase TheDB) {  
		TheDB.execSQL("DROP TABLE IF EXISTS WorkList");
		TheDB.execSQL("DROP TABLE IF EXISTS WorkListSteps");
		TheDB.execSQL("DROP TABLE IF EXISTS TaskStepTypes");
		TheDB.execSQL("DROP TABLE IF EXISTS TaskTypes");
		TheDB.execSQL("DROP TABLE IF EXISTS RecentActivity");		
		TheDB.execSQL("DROP TABLE IF EXISTS PossableAnswers");
		TheDB.execSQL("DROP TABLE IF EXISTS WorkListStepSteps");
		TheDB.execSQL("DROP TABLE IF EXISTS AttendanceRegister");
		TheDB.execSQL("DROP TABLE IF EXISTS MiniRiskAssessments");
		TheDB.execSQL("DROP TABLE IF EXISTS SavedMiniRiskAssessments");
		 
		// WorkList carries dueDate, BeenAlerted and AlmostDueAndIgnored, which
		// RemoveMobileCreatedTasks, setTaskAllerted and setIgnored act on.
		TheDB.execSQL("CREATE TABLE WorkList (worklistId VARCHAR(200) PRIMARY KEY, Taskname VARCHAR(200),description VARCHAR(200), userId VARCHAR(200), tasktypesId VARCHAR(200),taskTypeCategory VARCHAR(200),completed VARCHAR(200),Latitude VARCHAR(200),Longitude VARCHAR(200),startDate VARCHAR(200),endDate VARCHAR(200),dueDate VARCHAR(200),BeenAlerted VARCHAR(200),synchAction VARCHAR(200),upToDate VARCHAR(200),externalLinkId VARCHAR(200),imageData VARCHAR(200),audioData VARCHAR(200),StepCount VARCHAR(200),TaskDescription VARCHAR(200),AdditionalInfo VARCHAR(200),AlmostDueAndIgnored VARCHAR(200))");
		// Steps carry StepTypeName, answer and requiredAnswer, which getEvaluationMark compares.
		// Their completed column is what getCompletedStepsCount counts when it holds exactly
		// "true".
		TheDB.execSQL("CREATE TABLE WorkListSteps (WorkListStepId VARCHAR(200) PRIMARY KEY, WorKListId VARCHAR(200),name VARCHAR(200),answer VARCHAR(200),checkBoxTicked VARCHAR(200),description VARCHAR(200), dateAdded VARCHAR(200),addedBy VARCHAR(200),deleted VARCHAR(200),tasksteptypesId VARCHAR(200),Question VARCHAR(200),startDate VARCHAR(200),completed VARCHAR(200),LatitudeData VARCHAR(200),LongitudeData VARCHAR(200),ImageData VARCHAR(200),StepTypeName VARCHAR(200),DateCompleted VARCHAR(200),UsersNotes VARCHAR(200),StepOrder VARCHAR(200),synchAction VARCHAR(200),requiredAnswer VARCHAR(200),FailedAnswerStepOrder VARCHAR(200),TrunkStep VARCHAR(200),UnexpectedAnswerStepRuiting VARCHAR(200),AdditionalSystemAction VARCHAR(200),upToDate VARCHAR(200),evaluationType VARCHAR(200),Mandatory VARCHAR(200),Concerns VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE TaskStepTypes (WorkListStepTypesId VARCHAR(200) PRIMARY KEY, tasktypesId VARCHAR(200),name VARCHAR(200),description VARCHAR(200), dateAdded VARCHAR(200),addedBy VARCHAR(200),deleted VARCHAR(200),StepOrder VARCHAR(200),StepTypeName VARCHAR(200),tasksteptypesId VARCHAR(200),Question VARCHAR(200),requiredAnswer VARCHAR(200),FailedAnswerStepOrder VARCHAR(200),PassedAnswerStepOrder VARCHAR(200),UnexpectedAnswerStepRuiting VARCHAR(200),AdditionalSystemAction VARCHAR(200),TrunkStep VARCHAR(200),completed VARCHAR(200),SubStepTemplateId VARCHAR(200),Mandatory VARCHAR(200))");
		TheDB.execSQL("CREATE TABLE TaskTypes (TaskTypesId VARCHAR(200) PRIMARY KEY, name VARCHAR(200),description VARCHAR(200), dateAdded VARCHAR(200),addedBy VARCHAR(200),deleted VARCHAR(200),dueDate VARCHAR(200),CreatedTasksCount VARCHAR(200),ExternalLinkId VARCHAR(200),TaskTypeAdditionalInfo VARCHAR(200),AddHoc VARCHAR(200),MinimumRolePermitted VARCHAR(200))");
		TheDB.execSQL("CREATE TABLE RecentActivity (WorkListId VARCHAR(200) PRIMARY KEY, TaskName VARCHAR(200),Completed VARCHAR(200), UserId VARCHAR(200),AdditionalInfo VARCHAR(200),ExternalLinkId VARCHAR(200),dateAdded VARCHAR(200))");
		TheDB.execSQL("CREATE TABLE PossableAnswers (PossableAnswerId VARCHAR(200) PRIMARY KEY, tasktypeStepId VARCHAR(200),text VARCHAR(200))");
		TheDB.execSQL("CREATE TABLE WorkListStepSteps (workListStepStepId VARCHAR(200) PRIMARY KEY, Question VARCHAR(200),RequiredAnswer VARCHAR(200), dateStarted VARCHAR(200),dateCompleted VARCHAR(200),Completed VARCHAR(200),Deleted VARCHAR(200),workListId VARCHAR(200),workListStepId VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE AttendanceRegister (AttendanceRegisterId VARCHAR(200) PRIMARY KEY, WorkListId VARCHAR(200),WorkListStepId VARCHAR(200), UserId VARCHAR(200),SignatureData VARCHAR(200),DateTimeStamp VARCHAR(200))");
 		TheDB.execSQL("CREATE TABLE MiniRiskAssessments (MiniRiskAssessmentId VARCHAR(200) PRIMARY KEY, TaskDescription VARCHAR(200),Hazards VARCHAR(200), Controls VARCHAR(200),WorkListId VARCHAR(200),DateTimeStamp VARCHAR(200),WorkListStepId VARCHAR(200))");
 		// SavedMiniRiskAssessments repeats the MiniRiskAssessments layout exactly, including the
 		// primary key name, so a row can move between the two tables unchanged.
 		TheDB.execSQL("CREATE TABLE SavedMiniRiskAssessments (MiniRiskAssessmentId VARCHAR(200) PRIMARY KEY, TaskDescription VARCHAR(200),Hazards VARCHAR(200), Controls VARCHAR(200),WorkListId VARCHAR(200),DateTimeStamp VARCHAR(200),WorkListStepId VARCHAR(200))");
 	}

	/**
	 * Upserts each assessment by RiskAssessmentId and stamps every row with the same isOnServer
	 * text. INSERT OR REPLACE deletes the old row and inserts a new one, so columns outside this
	 * list, such as ExternalRefernece, become NULL on replaced rows. An exception partway through
	 * keeps the earlier rows and returns "false" joined directly to the exception text, with no
	 * separator.
	 */
	public String AddRiskAssessments(List<RiskAssessment> riskAssessments, String isOnServer){
		try{
		 for(int index = 0; index < riskAssessments.size(); index ++){
			final String INSERT = "INSERT OR REPLACE INTO RiskAssessment(RiskAssessmentId,name,reviewDate,reviewFrequency,reviewedBy,imageData,isOnServer,RiskAssessmentFilterName) VALUES(?,?,?,?,?,?,?,?)";
           
           	// A new statement is compiled, bound, run and closed for every item, so each row is
           	// independent of the ones before it.
           	SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);    
    		insertStmt.bindString(1, riskAssessments.get(index).getRiskAssessmentId());
    		insertStmt.bindString(2, riskAssessments.get(index).getname());
    		insertStmt.bindString(3, riskAssessments.get(index).getreviewDate());
    		insertStmt.bindString(4, riskAssessments.get(index).getreviewFrequency());
    		insertStmt.bindString(5, riskAssessments.get(index).getreviewBy());
    		insertStmt.bindString(6, riskAssessments.get(index).getimageData());         
    		insertStmt.bindString(7, isOnServer);      
    		insertStmt.bindString(8, riskAssessments.get(index).getRiskAssessmentFilterName());
    		insertStmt.executeInsert(); 
            insertStmt.close();        	
		 }
		return "true";
		}catch(Exception ee){
			return "false" + ee.toString();
		}
	}
	
	/**
	 * Returns the assessments whose filter name equals the argument exactly, sorted by name. Rows
	 * added before the filter column existed hold NULL there and never match, because = against
	 * NULL is never true.
	 */
	public List<RiskAssessment> getRiskAssessments(String RiskAssessmentFilterName){
		Cursor thecursor = TheDataBase.query("RiskAssessment", null, "RiskAssessmentFilterName = ?", new  String[]{RiskAssessmentFilterName}, null, null, "name");
		List<RiskAssessment> listItems = new ArrayList<RiskAssessment>(thecursor.getCount());
		// moveToFirst on an empty cursor leaves it after the last row, so isAfterLast is true at
		// once and the empty list is returned. Every reader below uses the same loop.
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			RiskAssessment ProcReq = new RiskAssessment();
			ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
			ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
			ProcReq.setreviewDate(thecursor.getString(thecursor.getColumnIndex("reviewDate")));
			ProcReq.setreviewFrequency(thecursor.getString(thecursor.getColumnIndex("reviewFrequency")));
			ProcReq.setreviewBy(thecursor.getString(thecursor.getColumnIndex("reviewedBy")));
			ProcReq.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
			String externalRef = thecursor.getString(thecursor.getColumnIndex("ExternalRefernece"));
			// AddRiskAssessments leaves this column out, so it can be NULL; mapping it to "" means
			// callers get a string in every case.
			ProcReq.setExternalRefernece(externalRef == null ? "" : externalRef);
			ProcReq.setRiskAssessmentFilterName(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentFilterName")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		} 
		thecursor.close();  
		return listItems;
	}
	
	/**
	 * Upserts every external user, keyed by ExternalUserId. A null field on any user throws inside
	 * bindString, which ends the loop and returns "false" plus the message, leaving the users
	 * before it written.
	 */
	public String InsertExternalUsers(List<ExternalUser> externalUsers){
		try{
		 for(int index = 0; index < externalUsers.size(); index ++){
			final String INSERT = "INSERT OR REPLACE INTO ExternalUsers(ExternalUserId,name,description,inducted,inductionDate,companyName) VALUES(?,?,?,?,?,?)";
           
           	SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);    
    		insertStmt.bindString(1, externalUsers.get(index).getExternalUserId());
    		insertStmt.bindString(2, externalUsers.get(index).getName());
    		insertStmt.bindString(3, externalUsers.get(index).getDescription());  
    		insertStmt.bindString(4, externalUsers.get(index).getInducted());
    		insertStmt.bindString(5, externalUsers.get(index).getInductiondate());
    		insertStmt.bindString(6, externalUsers.get(index).getCompanyName());
    		insertStmt.executeInsert(); 
            insertStmt.close();            
       	 }
		 return "true";
		}catch(Exception ee){
			return "false" + ee.toString();
		}
	}
	
	/**
	 * Single-user form of InsertExternalUsers, with the same column order, the same upsert by id
	 * and the same failure string.
	 */
	public String InsertSingleExternalUsers(ExternalUser externalUser){
		try{
			final String INSERT = "INSERT OR REPLACE INTO ExternalUsers(ExternalUserId,name,description,inducted,inductionDate,companyName) VALUES(?,?,?,?,?,?)";
           
           	SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);    
    		insertStmt.bindString(1, externalUser.getExternalUserId());
    		insertStmt.bindString(2, externalUser.getName());
    		insertStmt.bindString(3, externalUser.getDescription());  
    		insertStmt.bindString(4, externalUser.getInducted());
    		insertStmt.bindString(5, externalUser.getInductiondate());
    		insertStmt.bindString(6, externalUser.getCompanyName());
    		insertStmt.executeInsert(); 
            insertStmt.close();  
		 return "true";
		}catch(Exception ee){
			return "false" + ee.toString();
		}
	}
	
	/**
	 * Queues one change for sync. Each call stores a new random UUID as the key, so queuing the
	 * same table and key twice creates two entries rather than replacing one. The bind order is
	 * TableName, PrimaryKey, ActionTypeName, which differs from the parameter order.
	 */
	public String InsertSyncLogOutbox(String PrimaryKey, String TableName, String ActionTypeName){
		try{
			final String INSERT = "INSERT OR REPLACE INTO SyncLogOutbox(SyncLogOutboxId,TableName,PrimaryKeyId,ActionName) VALUES(?,?,?,?)";
           
           	SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);    
    		insertStmt.bindString(1, UUID.randomUUID().toString());
    		insertStmt.bindString(2, TableName);
    		insertStmt.bindString(3, PrimaryKey);  
    		insertStmt.bindString(4, ActionTypeName);
    		insertStmt.executeInsert(); 
            insertStmt.close();  
		 return "true";
		}catch(Exception ee){
			return "false" + ee.toString();
		}
	}
	
	/**
	 * Upserts sites into ChildCompany, keyed by CompanyId. On a database created before that table
	 * existed, the insert fails until updateDatabase has created it.
	 */
	public String InsertChildCompany(List<ChildCompany> lstSites){
	 try{
        for(int index = 0; index < lstSites.size(); index ++){
	      final String INSERT = "INSERT OR REPLACE INTO ChildCompany(CompanyId,Name,Description,EnvironmentalCompliance,PresidentialAuditCompliance) VALUES(?,?,?,?,?)";   
         	SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);  
  	  		insertStmt.bindString(1, lstSites.get(index).getCompanyId());
     		insertStmt.bindString(2, lstSites.get(index).getName());
     		insertStmt.bindString(3, lstSites.get(index).getDescription());  
     		insertStmt.bindString(4, lstSites.get(index).getEnvironmentalCompliance());
     		insertStmt.bindString(5, lstSites.get(index).getPresidentialAuditCompliance());
  	  		insertStmt.executeInsert(); 
            insertStmt.close();            
        }
	 		return "true";
	 	}catch(Exception ee){
	 		return "false" + ee.toString();
	 	}
	}

	/**
	 * Returns every queued sync entry with no ORDER BY, so the order is whatever SQLite yields and
	 * may not match the order of insertion. An entry stays in the queue until
	 * DeleteOutBoxQueueItem removes it by its SyncLogOutboxId, so any entry left undeleted is
	 * returned again on every call.
	 */
	public List<OutBoxQueueItem> getOutBoxQueueItems(){
		Cursor thecursor = TheDataBase.query("SyncLogOutbox", null, null, null, null, null, null);
		List<OutBoxQueueItem> listItems = new ArrayList<OutBoxQueueItem>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			OutBoxQueueItem ProcReq = new OutBoxQueueItem();
			ProcReq.setSyncLogOutboxId(thecursor.getString(thecursor.getColumnIndex("SyncLogOutboxId")));
			ProcReq.setTableName(thecursor.getString(thecursor.getColumnIndex("TableName")));
			ProcReq.setPrimaryKeyId(thecursor.getString(thecursor.getColumnIndex("PrimaryKeyId")));
			ProcReq.setActionName(thecursor.getString(thecursor.getColumnIndex("ActionName")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		} 
		thecursor.close();  
		return listItems;
	}
	
	public List<ChildCompany> GetChildCompanies(){
		// Sites come back sorted by Name using SQLite's default binary collation, so uppercase
		// initials sort before lowercase ones.
		Cursor thecursor = TheDataBase.query("ChildCompany", null, null, null, null, null, "Name");
		List<ChildCompany> listItems = new ArrayList<ChildCompany>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			ChildCompany ProcReq = new ChildCompany();
			ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
			ProcReq.setName(thecursor.getString(thecursor.getColumnIndex("Name")));
			ProcReq.setDescription(thecursor.getString(thecursor.getColumnIndex("Description")));
			ProcReq.setEnvironmentalCompliance(thecursor.getString(thecursor.getColumnIndex("EnvironmentalCompliance")));
			ProcReq.setPresidentialAuditCompliance(thecursor.getString(thecursor.getColumnIndex("PresidentialAuditCompliance")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		} 
		thecursor.close();  
		return listItems;
	}

	
	/**
	 * String.valueOf turns a null id into the text "null", so a null argument matches only a row
	 * whose key is literally that text and does not throw. true means the statement ran, not that
	 * a row was removed.
	 */
	public boolean DeleteOutBoxQueueItem(String SyncLogOutboxId){
		try{
	        final String DELETE = "DELETE FROM SyncLogOutbox WHERE SyncLogOutboxId = ?";
	        SQLiteStatement deleteStmt = TheDataBase.compileStatement(DELETE);
	        deleteStmt.bindString(1, String.valueOf(SyncLogOutboxId));
	        deleteStmt.execute();
	        deleteStmt.close();
	        return true;
		}catch(Exception ee){
			return false;
		}
	}
	
	/**
	 * Removes a user from OtherUsers only. The signed-in user in the User table is not touched,
	 * even when the ids match.
	 */
	public boolean DeleteUser(String UserId){
		try{
	        final String DELETE = "DELETE FROM OtherUsers WHERE UserId = ?";
	        SQLiteStatement deleteStmt = TheDataBase.compileStatement(DELETE);
	        deleteStmt.bindString(1, String.valueOf(UserId));
	        deleteStmt.execute();
	        deleteStmt.close();
	        return true;
		}catch(Exception ee){
			return false;
		}
	}
	
	/**
	 * Upserts audit results by ASPASAAuditResultId, binding twelve columns in table order. It
	 * commits row by row and returns the same kind of failure string as the other list inserts.
	 */
	public String InsertASPASAAuditResults(List<ASPASAAudit> auditResults){
		try{
		 for(int index = 0; index < auditResults.size(); index ++){
			final String INSERT = "INSERT OR REPLACE INTO ASPASAAuditResults(ASPASAAuditResultId,Reference,Name,TableName,DisplayItemType,ComplianceValue,AchievedScore,NonComplianceDEscription,CorrectiveActionRequirement,Description,RequiredAction,RequiredActionFrequency) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
           
           	SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);    
    		insertStmt.bindString(1, auditResults.get(index).getASPASAAuditResultId());
    		insertStmt.bindString(2, auditResults.get(index).getReference());
    		insertStmt.bindString(3, auditResults.get(index).getName());  
    		insertStmt.bindString(4, auditResults.get(index).getTableName());
    		insertStmt.bindString(5, auditResults.get(index).getDisplayItemType());
    		insertStmt.bindString(6, auditResults.get(index).getComplianceValue()); 
    		insertStmt.bindString(7, auditResults.get(index).getAchievedScore());  
    		insertStmt.bindString(8, auditResults.get(index).getNonComplianceDEscription()); 
    		insertStmt.bindString(9, auditResults.get(index).getCorrectiveActionRequirement());   
    		insertStmt.bindString(10, auditResults.get(index).getDescription());
    		insertStmt.bindString(11, auditResults.get(index).getRequiredAction());
    		insertStmt.bindString(12, auditResults.get(index).getRequiredActionFrequency()); 
    		insertStmt.executeInsert(); 
            insertStmt.close();            
       	 }
		 return "true";
		}catch(Exception ee){
			return "false" + ee.toString();
		}
	}
	
	public List<ExternalUser> getExternalUserFromSearch(String searchCriteria){
		// Matches external users whose name contains the search text anywhere. A % or _ inside the
		// text acts as a LIKE wildcard, and LIKE ignores ASCII case by default. An empty search
		// returns every row whose name is not NULL.
		Cursor thecursor = TheDataBase.query("ExternalUsers", null, "name like ?", new String[] { "%" + searchCriteria + "%" }, null, null, null);
		List<ExternalUser> listItems = new ArrayList<ExternalUser>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			ExternalUser ProcReq = new ExternalUser();
			ProcReq.setExternalUserId(thecursor.getString(thecursor.getColumnIndex("ExternalUserId")));
			ProcReq.setCompanyName(thecursor.getString(thecursor.getColumnIndex("companyName")));
			ProcReq.setDescription(thecursor.getString(thecursor.getColumnIndex("description")));
			ProcReq.setName(thecursor.getString(thecursor.getColumnIndex("name")));
			ProcReq.setInducted(thecursor.getString(thecursor.getColumnIndex("inducted")));
			ProcReq.setInductiondate(thecursor.getString(thecursor.getColumnIndex("inductionDate")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		} 
		thecursor.close();  
		return listItems;
	}
	
	/**
	 * Chooses one of four filters by DisplayCriteria, compared ignoring case. Any other value
	 * leaves thecursor null, and the getCount call below then throws NullPointerException out of
	 * the method.
	 */
	public List<ASPASAAudit> getASPASAAuditResults(String DisplayCriteria, String SearchCriteria){
		Cursor thecursor = null;
		// Only All uses SearchCriteria, as a substring of Name or Reference. The CAST turns text
		// such as "3" into 3 and non-numeric text into 0. A score of "n/a" therefore counts as a
		// non-conformance, unless RequiredAction is Subjective, and is never in conformance.
		if(DisplayCriteria.equalsIgnoreCase("All"))
			thecursor = TheDataBase.query("ASPASAAuditResults", null, "Name LIKE ? OR Reference LIKE ?", new String[] { "%" + SearchCriteria + "%", "%" + SearchCriteria + "%" }, null, null, null);
		else if(DisplayCriteria.equalsIgnoreCase("Subjective"))
			thecursor = TheDataBase.query("ASPASAAuditResults", null, "RequiredAction = 'Subjective'", null, null, null, null);
		else if(DisplayCriteria.equalsIgnoreCase("Non-Conformances"))
			thecursor = TheDataBase.query("ASPASAAuditResults", null, "CAST(AchievedScore AS INT) = 0 AND RequiredAction <> 'Subjective'", null, null, null, null);
		else if(DisplayCriteria.equalsIgnoreCase("In Conformance"))
			thecursor = TheDataBase.query("ASPASAAuditResults", null, "CAST(AchievedScore AS INT) > 0", null, null, null, null);
		
		// Each matching row is copied column by column into an ASPASAAudit, using the same column
		// names InsertASPASAAuditResults writes.
		List<ASPASAAudit> listItems = new ArrayList<ASPASAAudit>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			ASPASAAudit ProcReq = new ASPASAAudit();
			ProcReq.setASPASAAuditResultId(thecursor.getString(thecursor.getColumnIndex("ASPASAAuditResultId")));
			ProcReq.setReference(thecursor.getString(thecursor.getColumnIndex("Reference")));
			ProcReq.setName(thecursor.getString(thecursor.getColumnIndex("Name")));
			ProcReq.setTableName(thecursor.getString(thecursor.getColumnIndex("TableName")));
			ProcReq.setDisplayItemType(thecursor.getString(thecursor.getColumnIndex("DisplayItemType")));
			ProcReq.setComplianceValue(thecursor.getString(thecursor.getColumnIndex("ComplianceValue")));
			ProcReq.setAchievedScore(thecursor.getString(thecursor.getColumnIndex("AchievedScore")));
			ProcReq.setNonComplianceDEscription(thecursor.getString(thecursor.getColumnIndex("NonComplianceDEscription")));
			ProcReq.setCorrectiveActionRequirement(thecursor.getString(thecursor.getColumnIndex("CorrectiveActionRequirement")));
			ProcReq.setDescription(thecursor.getString(thecursor.getColumnIndex("Description")));
			ProcReq.setRequiredAction(thecursor.getString(thecursor.getColumnIndex("RequiredAction")));
			ProcReq.setRequiredActionFrequency(thecursor.getString(thecursor.getColumnIndex("RequiredActionFrequency")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		} 
		thecursor.close();  
		return listItems;
	}
	
	
	/**
	 * Stores an error built by the caller under its own ErrorLogId, so reusing an id replaces the
	 * earlier entry. A null field or any insert failure returns "false - " plus the exception
	 * text.
	 */
	public String AddError(com.ixbefen.entities.admin.Error err) {
		try {
 			final String INSERT  = "INSERT OR REPLACE INTO ErrorLog(ErrorLogId,ActivityOccuredOn,ErrorTitle,ErrorMessage,dateOccured) VALUES(?,?,?,?,?)";
           	SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);  
    		insertStmt.bindString(1, err.getErrorLogId()); 
    		insertStmt.bindString(2, err.getActivityOccuredOn());
    		insertStmt.bindString(3, err.getErrorTitle());
    		insertStmt.bindString(4, err.getErrorMessage());
    		insertStmt.bindString(5, err.getdateOccured());     		
    		insertStmt.executeInsert(); 
            insertStmt.close();  			
			return "true";
		} catch (Exception e) {  
			return"false - " + e.toString();
		} 
	}
	
	public List<com.ixbefen.entities.admin.Error> getErrorLog() {
		// Returns every ErrorLog row, in whatever order SQLite yields; deleteErrorLog empties the
		// table once the entries have been handled.
		Cursor thecursor = TheDataBase.query("ErrorLog", null, null, null, null, null, null);
		List<com.ixbefen.entities.admin.Error> listItems = new ArrayList<com.ixbefen.entities.admin.Error>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			com.ixbefen.entities.admin.Error ProcReq = new com.ixbefen.entities.admin.Error();
			ProcReq.setErrorLogId(thecursor.getString(thecursor.getColumnIndex("ErrorLogId")));
			ProcReq.setActivityOccuredOn(thecursor.getString(thecursor.getColumnIndex("ActivityOccuredOn")));
			ProcReq.setErrorTitle(thecursor.getString(thecursor.getColumnIndex("ErrorTitle")));
			ProcReq.setErrorMessage(thecursor.getString(thecursor.getColumnIndex("ErrorMessage")));
			ProcReq.setdateOccured(thecursor.getString(thecursor.getColumnIndex("dateOccured")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		} 
		thecursor.close();  
		return listItems;
	}
	
	public boolean deleteErrorLog(){
		try{
	        // A DELETE with no WHERE clause removes every row but keeps the table and its columns.
	        final String DELETE = "DELETE FROM ErrorLog";
	        SQLiteStatement deleteStmt = TheDataBase.compileStatement(DELETE);
	        deleteStmt.execute();
	        deleteStmt.close();
	        return true;
		}catch(Exception ee){
			return false;
		}
	}
	
	public boolean RemoveMobileCreatedTasks(){
		try{
	        // Matches rows whose dueDate holds the four-letter text null. Rows whose column is SQL
	        // NULL are not matched, because = against NULL is never true.
	        final String DELETE = "DELETE FROM WorkList WHERE dueDate = 'null'";
	        SQLiteStatement deleteStmt = TheDataBase.compileStatement(DELETE);
	        deleteStmt.execute();
	        deleteStmt.close();
	        return true;
		}catch(Exception ee){
			return false;
		}
	}
	
	/**
	 * Upserts the signed-in user without dropping the table. A different UserId therefore adds a
	 * second row next to the first, and getUser and the single-value readers then see whichever
	 * row SQLite returns first. The binding and null defaults are the same as in
	 * AddNewUserUserSwap.
	 */
	public String AddNewUser(User newUser){
 		try{
 	         final String INSERT = "INSERT OR REPLACE INTO User(UserId, UserName, Password,CompanyId,FirstName,SurName,Role,fullName,adminPassword,inducted,inductionDate,enabled,PPEInspectionDate,EmailAddress,SyncAllTaskTypes) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	           
            SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);    
 			insertStmt.bindString(1, newUser.getuserid());
 			insertStmt.bindString(2, newUser.getstrUserName());
 			insertStmt.bindString(3, newUser.getPassword());  
 			insertStmt.bindString(4, newUser.getCompanyId()); 
 			insertStmt.bindString(5, newUser.getFirstName());
 			insertStmt.bindString(6, newUser.getSurName());
 			insertStmt.bindString(7, newUser.getRole());  
 			insertStmt.bindString(8, newUser.getFullname());  
 			insertStmt.bindString(9, newUser.getadminPassword()); 
 			insertStmt.bindString(10, "");
 			insertStmt.bindString(11, newUser.getInductionDate());
 			insertStmt.bindString(12, newUser.getenabled());     
 			if(newUser.getPPEInspectionDate() == null)
 				insertStmt.bindString(13, "");
 			else
 				insertStmt.bindString(13, newUser.getPPEInspectionDate());
 			insertStmt.bindString(14, "");
 			if(newUser.getSyncAllTaskTypes() == null)
 				insertStmt.bindString(15, "true");
 			else
 				insertStmt.bindString(15, newUser.getSyncAllTaskTypes());
 			insertStmt.executeInsert(); 
            insertStmt.close();
 			return "true";
 		}catch(Exception ee){
 			return "false : " + ee.toString();
 		}  
 	}
	
	/**
	 * Upserts each user into OtherUsers, with LoggedIn and inducted blanked and AccessType
	 * defaulting to "None". IDNumber, EmailAddress, MobileNumber and Occupation are outside the
	 * column list, so INSERT OR REPLACE leaves them NULL for every user written here, even one
	 * that had them before. Any exception ends the loop and returns false, keeping the rows
	 * already written.
	 */
	public boolean AddAllUsers(List<User> newUser){
 		try{
  			for(int index = 0; index < newUser.size(); index++){
  	         final String INSERT = "INSERT OR REPLACE INTO OtherUsers(UserId, UserName, Password,CompanyId,FirstName,SurName,Role,fullName,LoggedIn,adminPassword,inducted,inductionDate,AccessType,PPEInspectionDate) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  	           
  	            SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);    
	 			insertStmt.bindString(1, newUser.get(index).getuserid());
	 			insertStmt.bindString(2, newUser.get(index).getstrUserName());
	 			insertStmt.bindString(3, newUser.get(index).getPassword());  
	 			insertStmt.bindString(4, newUser.get(index).getCompanyId()); 
	 			insertStmt.bindString(5, newUser.get(index).getFirstName());
	 			insertStmt.bindString(6, newUser.get(index).getSurName());
	 			insertStmt.bindString(7, newUser.get(index).getRole());  
	 			insertStmt.bindString(8, newUser.get(index).getFullname());  
	 			insertStmt.bindString(9, "");  
	 			insertStmt.bindString(10, newUser.get(index).getadminPassword()); 
	 			insertStmt.bindString(11, "");
	 			insertStmt.bindString(12, newUser.get(index).getInductionDate());				    
	 			// The "None" default is the exact value that getAllUserDevices and
	 			// getUserDevicesNotYourself exclude, so a user with no access type never appears
	 			// in those lists.
	 			if(newUser.get(index).getAccessType() == null)
	 				insertStmt.bindString(13, "None");
	 			else
	 				insertStmt.bindString(13, newUser.get(index).getAccessType());
	 			if(newUser.get(index).getPPEInspectionDate() == null)
	 				insertStmt.bindString(14, "");
	 			else
	 				insertStmt.bindString(14, newUser.get(index).getPPEInspectionDate());					
	 			insertStmt.executeInsert(); 
	            insertStmt.close();   
  			}
 			return true;
 		}catch(Exception ee){ 
 			return false;
 		}  
 	}
	
	/**
	 * Works like AddAllUsers for one user, but also writes IDNumber, EmailAddress, MobileNumber
	 * and Occupation, each defaulting to "" when null. On failure it returns "false: " plus the
	 * exception text.
	 */
	public String InsertSingleUser(User newUser){
 		try{
  	   
  	   final String INSERT = "INSERT OR REPLACE INTO OtherUsers(UserId, UserName, Password,CompanyId,FirstName,SurName,Role,fullName,LoggedIn,adminPassword,inducted,inductionDate,AccessType,PPEInspectionDate,IDNumber,EmailAddress,MobileNumber,Occupation) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  	           
   	    SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);    
         insertStmt.bindString(1, newUser.getuserid());
         insertStmt.bindString(2, newUser.getstrUserName());
         insertStmt.bindString(3, newUser.getPassword());  
         insertStmt.bindString(4, newUser.getCompanyId()); 
         insertStmt.bindString(5, newUser.getFirstName());
         insertStmt.bindString(6, newUser.getSurName());
         insertStmt.bindString(7, newUser.getRole());  
         insertStmt.bindString(8, newUser.getFullname());  
         insertStmt.bindString(9, "");  
         insertStmt.bindString(10, newUser.getadminPassword()); 
         insertStmt.bindString(11, "");
         insertStmt.bindString(12, newUser.getInductionDate());				    
         if(newUser.getAccessType() == null)
         	insertStmt.bindString(13, "None");
         else
        	 	insertStmt.bindString(13, newUser.getAccessType());
         if(newUser.getPPEInspectionDate() == null)
        	 	insertStmt.bindString(14, "");
         else
        	 	insertStmt.bindString(14, newUser.getPPEInspectionDate());	
         if(newUser.getIDNumber() == null)
        	 	insertStmt.bindString(15, "");
         else
        	 	insertStmt.bindString(15, newUser.getIDNumber());	
         if(newUser.getEmailAddress() == null)
      	 	insertStmt.bindString(16, "");
         else
      	 	insertStmt.bindString(16, newUser.getEmailAddress());	
         if(newUser.getMobileNumber() == null)
     	 	insertStmt.bindString(17, "");
         else
     	 	insertStmt.bindString(17, newUser.getMobileNumber());	
         if(newUser.getOccupation() == null)
     	 	insertStmt.bindString(18, "");
         else
     	 	insertStmt.bindString(18, newUser.getOccupation());		
         insertStmt.executeInsert(); 
         insertStmt.close();   
  			
 			return "true";
 		}catch(Exception ee){ 
 			return "false: " + ee.toString();
 		}  
 	}
	
	/**
	 * Overwrites UserName on every row of User with the fixed text "Done Wizzard". With no WHERE
	 * clause it applies to however many rows the table holds, and it reports "true" even for an
	 * empty table.
	 */
	public String UpdateUsersUsername(){
 		try{
 			ContentValues args = new ContentValues();
 			args.put("UserName", "Done Wizzard");
 			TheDataBase.update("User", args,	null, null);
 	        return "true";
 		}catch(Exception ee){
 	        return "Update Failed: " + ee.toString();
 		}
 	}
	
	/**
	 * Updates every User row. adminPassword receives the company and country names combined: "Main
	 * Site" and "Spain" give "Main Site, (Spain)". No column in this update takes MobileNumber.
	 */
	public String UpdateUserDetails(String EmailAddress, String CountryName, String Firstname, String Surnname, String MobileNumber, String CompanyName){
 		try{
 			ContentValues args = new ContentValues();
 			args.put("EmailAddress", EmailAddress);
 			args.put("FirstName", Firstname);
 			args.put("SurName", Surnname);
 			args.put("adminPassword", CompanyName + ", ("+CountryName+")");
 			TheDataBase.update("User", args, null,	null);
 	        return "true";
 		}catch(Exception ee){  
 	        return "false : " + ee.toString();
 		} 
 	}
	
 	/**
 	 * Updates the listed fields of the OtherUsers row whose UserId matches. ContentValues accepts
 	 * nulls, so a null getter clears that column instead of failing, unlike the bindString
 	 * inserts. CompanyId, AccessType and the date columns keep their values, and no matching row
 	 * still returns "true".
 	 */
 	public String UpdateSingleUser(User newUser){
 		try{  
 			ContentValues args = new ContentValues(); 
 			args.put("UserName", newUser.getstrUserName());
 			args.put("Password", newUser.getPassword());
 			args.put("FirstName", newUser.getFirstName());
 			args.put("SurName", newUser.getSurName());
 			args.put("Role", newUser.getRole());
 			args.put("fullName", newUser.getFullname());
 			args.put("IDNumber", newUser.getIDNumber());
 			args.put("EmailAddress", newUser.getEmailAddress());
 			args.put("MobileNumber", newUser.getMobileNumber());
 			args.put("Occupation", newUser.getOccupation());
 			TheDataBase.update("OtherUsers", args, "UserId = ?", new String[] { String.valueOf(newUser.getuserid()) }); 
 	         return "true";
 		}catch(Exception ee){
 	         return "Update Failed: " + ee.toString();
 		}  
 	}
 	
 	/**
 	 * Stores a captured image row with isOnServer forced to "false". It returns false, with no
 	 * message, when any field is null or the insert fails.
 	 */
 	public boolean AddNewPhoto(Photo newPic){
 		boolean result = true;
 		try{ 
 		 	final String INSERT = "INSERT OR REPLACE INTO CapturedImages(CapturedImageId, UserId, CompanyId,imageData,DateAdded,isOnServer) VALUES(?,?,?,?,?,?)";
            SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);    
  			insertStmt.bindString(1, newPic.getCapturedImageId());
  			insertStmt.bindString(2, newPic.getUserId());
  			insertStmt.bindString(3, newPic.getCompanyId());  
  			insertStmt.bindString(4, newPic.getimageData());
  			insertStmt.bindString(5, newPic.getDateAdded());
  			insertStmt.bindString(6, "false");
  			insertStmt.executeInsert(); 
            insertStmt.close();  
 	   	}
 	   	catch(Exception e){

           result = false;
 	   	}
	   	return result;
 	}
 	
	/**
	 * Inserts only the messages whose id is not yet stored, checked through getSpecificMessages,
	 * so the read and alerted flags on existing rows survive a second sync. New rows start with
	 * BeenAllerted and beenRead both "false". The first failure stops the loop, with earlier
	 * messages kept.
	 */
	public String insertMessages(List<Message> messages) {
		try {
			for (int index = 0; index < messages.size(); index ++){ 
				List<Message> dataMsg = getSpecificMessages(messages.get(index).getMessageId());
				if(dataMsg.size() <= 0){
				final String INSERT = "INSERT OR REPLACE INTO Messages(MessageId, dateSent, SentFrom,Body,date_delivered,BeenAllerted,ActionTypeId,beenRead) VALUES(?,?,?,?,?,?,?,?)";

				SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);
				insertStmt.bindString(1, messages.get(index).getMessageId());
				insertStmt.bindString(2, messages.get(index).getdateSent());
				// SentFrom is stored as the sender's full name when the id is found in OtherUsers,
				// and as the raw id otherwise; once stored, the two cases cannot be told apart.
				List<User> sender = getSpecificUsers(messages.get(index).getSentFrom());
				insertStmt.bindString(3, sender.isEmpty() ? messages.get(index).getSentFrom() : sender.get(0).getFullname());
				insertStmt.bindString(4, messages.get(index).getBody());
				insertStmt.bindString(5, messages.get(index).getdate_delivered());
				insertStmt.bindString(6, "false");
				insertStmt.bindString(7, messages.get(index).getActionTypeId());
				insertStmt.bindString(8, "false");
				insertStmt.executeInsert();
				insertStmt.close();
				}
			}
			return "true";
		} catch (Exception ee) {
			return "false" + ee.toString();
		}
	}
 	
	/**
	 * Upserts device action types by TypeId. The first failing item ends the loop and is reported
	 * as "false" plus the exception text.
	 */
	public String addActionTypes(List<DeviceActions> dacts) {
		try {
			for (int index = 0; index < dacts.size(); index ++){
				final String INSERT = "INSERT OR REPLACE INTO DeviceActionTypes(TypeId, TypeName, TypeDescription) VALUES(?,?,?)";

				SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);
				insertStmt.bindString(1, dacts.get(index).getTypeId());
				insertStmt.bindString(2, dacts.get(index).getTypeName());
				insertStmt.bindString(3, dacts.get(index).getTypeDescription());
				insertStmt.executeInsert();
				insertStmt.close();
				
			}
			return "true";
		} catch (Exception ee) {
			return "false" + ee.toString();
		}
	}
 	
	public List<DeviceActions> getActionTypes() {
		Cursor thecursor = TheDataBase.query("DeviceActionTypes", null, null, null, null, null, null);
		List<DeviceActions> listItems = new ArrayList<DeviceActions>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			DeviceActions ProcReq = new DeviceActions();
			ProcReq.setTypeDescription(thecursor.getString(thecursor.getColumnIndex("TypeDescription")));
			ProcReq.setTypeId(thecursor.getString(thecursor.getColumnIndex("TypeId")));
			ProcReq.setTypeName(thecursor.getString(thecursor.getColumnIndex("TypeName")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		} 
		thecursor.close();  
		return listItems;
	}
	
	public List<Message> getUnAllertedMessages() {
		// Returns messages of any ActionTypeId whose BeenAllerted is still "false".
		// setMessageAllerted flips that flag, so a message keeps appearing here until it is
		// marked.
		Cursor thecursor = TheDataBase.query("Messages", null, "BeenAllerted = ?", new String[] { "false" }, null,null, null);
		List<Message> listItems = new ArrayList<Message>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			Message ProcReq = new Message();
			ProcReq.setMessageId(thecursor.getString(thecursor.getColumnIndex("MessageId")));
			ProcReq.setdateSent(thecursor.getString(thecursor.getColumnIndex("dateSent")));
			ProcReq.setSentFrom(thecursor.getString(thecursor.getColumnIndex("SentFrom")));
			ProcReq.setBody(thecursor.getString(thecursor.getColumnIndex("Body")));
			ProcReq.setdate_delivered(thecursor.getString(thecursor.getColumnIndex("date_delivered")));
			ProcReq.setActionTypeId(thecursor.getString(thecursor.getColumnIndex("ActionTypeId")));
			ProcReq.setBeenRead(thecursor.getString(thecursor.getColumnIndex("beenRead")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		} 
		thecursor.close();  
		return listItems;
	}
	
	public List<Message> getUnReadMessages() {
		// Uses the same filter as getUnReadMessageCount: beenRead "false" and ActionTypeId "text",
		// both compared case-sensitively.
		Cursor thecursor = TheDataBase.query("Messages", null, "beenRead = ? AND ActionTypeId = ?", new String[] { "false", "text"  }, null,null, null);
		List<Message> listItems = new ArrayList<Message>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			Message ProcReq = new Message();
			ProcReq.setMessageId(thecursor.getString(thecursor.getColumnIndex("MessageId")));
			ProcReq.setdateSent(thecursor.getString(thecursor.getColumnIndex("dateSent")));
			ProcReq.setSentFrom(thecursor.getString(thecursor.getColumnIndex("SentFrom")));
			ProcReq.setBody(thecursor.getString(thecursor.getColumnIndex("Body")));
			ProcReq.setdate_delivered(thecursor.getString(thecursor.getColumnIndex("date_delivered")));
			ProcReq.setActionTypeId(thecursor.getString(thecursor.getColumnIndex("ActionTypeId")));
			ProcReq.setBeenRead(thecursor.getString(thecursor.getColumnIndex("beenRead")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
 	
	/**
	 * Parses the single COUNT(*) value. Any failure leaves the count at 0, so a result of 0 can
	 * mean no unread text messages or an error.
	 */
	public int getUnReadMessageCount(){

		int count = 0;
		try {
			String SELECT = "SELECT COUNT(*) from Messages WHERE beenRead = 'false' AND ActionTypeId = 'text'";
			SQLiteStatement select = TheDataBase.compileStatement(SELECT);
			try {
				count = Integer.parseInt(select.simpleQueryForString());
			} finally {
				select.close();
			}
		}catch(Exception e){
			
		}
		return count;
	}
	
	public List<Message> getAllMessages() {
		// Sorting beenRead ascending puts "false" before "true", so unread messages come first.
		// Within each group, dateSent descending puts the newest first, as long as the dateSent
		// strings sort in time order.
		Cursor thecursor = TheDataBase.query("Messages", null, "ActionTypeId = ?", new String[] {"text"  }, null,null, "beenRead, dateSent DESC");
		List<Message> listItems = new ArrayList<Message>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			Message ProcReq = new Message();
			ProcReq.setMessageId(thecursor.getString(thecursor.getColumnIndex("MessageId")));
			ProcReq.setdateSent(thecursor.getString(thecursor.getColumnIndex("dateSent")));
			ProcReq.setSentFrom(thecursor.getString(thecursor.getColumnIndex("SentFrom")));
			ProcReq.setBody(thecursor.getString(thecursor.getColumnIndex("Body")));
			ProcReq.setdate_delivered(thecursor.getString(thecursor.getColumnIndex("date_delivered")));
			ProcReq.setActionTypeId(thecursor.getString(thecursor.getColumnIndex("ActionTypeId")));
			ProcReq.setBeenRead(thecursor.getString(thecursor.getColumnIndex("beenRead")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	public List<Message> getSpecificMessages(String messageId) {
		// Looks up by MessageId, which is the primary key, so the list holds zero or one message.
		// insertMessages treats an empty list as meaning the message is not stored yet.
		Cursor thecursor = TheDataBase.query("Messages", null,  "MessageId = ?", new String[] { messageId }, null, null, null);
		List<Message> listItems = new ArrayList<Message>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			Message ProcReq = new Message();
			ProcReq.setMessageId(thecursor.getString(thecursor.getColumnIndex("MessageId")));
			ProcReq.setdateSent(thecursor.getString(thecursor.getColumnIndex("dateSent")));
			ProcReq.setSentFrom(thecursor.getString(thecursor.getColumnIndex("SentFrom")));
			ProcReq.setBody(thecursor.getString(thecursor.getColumnIndex("Body")));
			ProcReq.setdate_delivered(thecursor.getString(thecursor.getColumnIndex("date_delivered")));
			ProcReq.setActionTypeId(thecursor.getString(thecursor.getColumnIndex("ActionTypeId")));
			ProcReq.setBeenRead(thecursor.getString(thecursor.getColumnIndex("beenRead")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
		
	/**
	 * Runs two queries, Role "1" and then Role "2", and appends both into one list. All role-1
	 * users therefore come before all role-2 users, and neither part is sorted.
	 */
	public List<User> getsupervisors() {
		Cursor thecursor = TheDataBase.query("OtherUsers", null, "Role = ?", new String[] {"1"}, null, null, null);
		List<User> listItems = new ArrayList<User>();
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			User ProcReq = new User();
			ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
			ProcReq.setFirstName(thecursor.getString(thecursor.getColumnIndex("FirstName")));
			ProcReq.setPassword(thecursor.getString(thecursor.getColumnIndex("Password")));
			ProcReq.setSurName(thecursor.getString(thecursor.getColumnIndex("SurName")));
			ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("UserId")));
			ProcReq.setstrUserName(thecursor.getString(thecursor.getColumnIndex("UserName")));
			ProcReq.setRole(thecursor.getString(thecursor.getColumnIndex("Role")));
			ProcReq.setfullName(thecursor.getString(thecursor.getColumnIndex("fullName")));
			ProcReq.setadminPassword(thecursor.getString(thecursor.getColumnIndex("adminPassword")));
			ProcReq.setInductionDate(thecursor.getString(thecursor.getColumnIndex("inductionDate")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		
		Cursor thecursor2 = TheDataBase.query("OtherUsers", null, "Role = ?", new String[] {"2"}, null, null, null);

		thecursor2.moveToFirst();
		while (thecursor2.isAfterLast() == false) {
			User ProcReq = new User();
			ProcReq.setCompanyId(thecursor2.getString(thecursor2.getColumnIndex("CompanyId")));
			ProcReq.setFirstName(thecursor2.getString(thecursor2.getColumnIndex("FirstName")));
			ProcReq.setPassword(thecursor2.getString(thecursor2.getColumnIndex("Password")));
			ProcReq.setSurName(thecursor2.getString(thecursor2.getColumnIndex("SurName")));
			ProcReq.setuserid(thecursor2.getString(thecursor2.getColumnIndex("UserId")));
			ProcReq.setstrUserName(thecursor2.getString(thecursor2.getColumnIndex("UserName")));
			ProcReq.setRole(thecursor2.getString(thecursor2.getColumnIndex("Role")));
			ProcReq.setfullName(thecursor2.getString(thecursor2.getColumnIndex("fullName")));
			ProcReq.setadminPassword(thecursor2.getString(thecursor2.getColumnIndex("adminPassword")));
			listItems.add(ProcReq);
			thecursor2.moveToNext();
		} 
		thecursor2.close();	
		return listItems;
	}
	
	public List<User> getAllUsers(String CompanyId) {
		Cursor thecursor;
		// The text "ALL", in any case, turns off the company filter. Role <> '4' also drops rows
		// whose Role is NULL, because comparisons with NULL are never true. The result is sorted
		// by fullName with binary collation.
		if(CompanyId.equalsIgnoreCase("ALL"))
			thecursor = TheDataBase.query("OtherUsers", null, "Role <> ?", new String[] {"4"}, null, null, "fullName ASC");
		else
			thecursor = TheDataBase.query("OtherUsers", null, "Role <> ? AND CompanyId = ?", new String[] {"4", CompanyId}, null, null, "fullName ASC");
		
		List<User> listItems = new ArrayList<User>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			User ProcReq = new User();
			ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
			ProcReq.setFirstName(thecursor.getString(thecursor.getColumnIndex("FirstName")));
			ProcReq.setPassword(thecursor.getString(thecursor.getColumnIndex("Password")));
			ProcReq.setSurName(thecursor.getString(thecursor.getColumnIndex("SurName")));
			ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("UserId")));
			ProcReq.setstrUserName(thecursor.getString(thecursor.getColumnIndex("UserName")));
			ProcReq.setRole(thecursor.getString(thecursor.getColumnIndex("Role")));
			ProcReq.setfullName(thecursor.getString(thecursor.getColumnIndex("fullName")));
			ProcReq.setadminPassword(thecursor.getString(thecursor.getColumnIndex("adminPassword")));
			ProcReq.setInductionDate(thecursor.getString(thecursor.getColumnIndex("inductionDate")));			
			ProcReq.setPPEInspectionDate(thecursor.getString(thecursor.getColumnIndex("PPEInspectionDate")));
			ProcReq.setIDNumber(thecursor.getString(thecursor.getColumnIndex("IDNumber")));
			ProcReq.setOccupation(thecursor.getString(thecursor.getColumnIndex("Occupation")));
			ProcReq.setMobileNumber(thecursor.getString(thecursor.getColumnIndex("MobileNumber")));
			ProcReq.setEmailAddress(thecursor.getString(thecursor.getColumnIndex("EmailAddress")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	public List<User> getAllUsersIncContrctors() {
		// Returns every OtherUsers row with no role or company filter, unlike getAllUsers; only a
		// subset of the columns is copied into each User.
		Cursor thecursor = TheDataBase.query("OtherUsers", null, null, null, null, null, "fullName ASC");
		List<User> listItems = new ArrayList<User>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			User ProcReq = new User();
			ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
			ProcReq.setFirstName(thecursor.getString(thecursor.getColumnIndex("FirstName")));
			ProcReq.setPassword(thecursor.getString(thecursor.getColumnIndex("Password")));
			ProcReq.setSurName(thecursor.getString(thecursor.getColumnIndex("SurName")));
			ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("UserId")));
			ProcReq.setstrUserName(thecursor.getString(thecursor.getColumnIndex("UserName")));
			ProcReq.setRole(thecursor.getString(thecursor.getColumnIndex("Role")));
			ProcReq.setfullName(thecursor.getString(thecursor.getColumnIndex("fullName")));
			ProcReq.setadminPassword(thecursor.getString(thecursor.getColumnIndex("adminPassword")));
			ProcReq.setInductionDate(thecursor.getString(thecursor.getColumnIndex("inductionDate")));	
			ProcReq.setPPEInspectionDate(thecursor.getString(thecursor.getColumnIndex("PPEInspectionDate")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	// THIS EXCLUDES ALL USERS WITH LIKE ('CAT', 'ATLAS', 'BELL', 'DOZER', 'KOMATSU') FOR MAKES SURE USEARS DON'T PICK A MACHINE AS AN EMPLOYEE
	public List<User> getUsersForEmployeeSelect_EXC_Machines() {
		// SQLite LIKE ignores ASCII case, so Dozer, DOZER and dozer are all excluded. So is any
		// first name that merely contains one of these letter runs. Rows with a NULL FirstName are
		// also dropped, because NOT LIKE on NULL is not true.
		Cursor thecursor = TheDataBase.query("OtherUsers", null, "FirstName NOT LIKE '%CAT%' AND FirstName NOT LIKE '%ATLAS%' AND FirstName NOT LIKE '%BELL%' AND FirstName NOT LIKE '%Dozer%' AND FirstName NOT LIKE '%KOMATSU%'", null, null, null, "fullName ASC");
		List<User> listItems = new ArrayList<User>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			User ProcReq = new User();
			ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
			ProcReq.setFirstName(thecursor.getString(thecursor.getColumnIndex("FirstName")));
			ProcReq.setPassword(thecursor.getString(thecursor.getColumnIndex("Password")));
			ProcReq.setSurName(thecursor.getString(thecursor.getColumnIndex("SurName")));
			ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("UserId")));
			ProcReq.setstrUserName(thecursor.getString(thecursor.getColumnIndex("UserName")));
			ProcReq.setRole(thecursor.getString(thecursor.getColumnIndex("Role")));
			ProcReq.setfullName(thecursor.getString(thecursor.getColumnIndex("fullName")));
			ProcReq.setadminPassword(thecursor.getString(thecursor.getColumnIndex("adminPassword")));
			ProcReq.setInductionDate(thecursor.getString(thecursor.getColumnIndex("inductionDate")));	
			ProcReq.setPPEInspectionDate(thecursor.getString(thecursor.getColumnIndex("PPEInspectionDate")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	public List<User> getAllUsersMulitSelected() {
		// Sorts by Role and then fullName. Role is text, so a role "10" would sort before "2".
		Cursor thecursor = TheDataBase.query("OtherUsers", null, null, null, null, null, "Role ASC,fullName ASC");
		List<User> listItems = new ArrayList<User>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			User ProcReq = new User();
			ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
			ProcReq.setFirstName(thecursor.getString(thecursor.getColumnIndex("FirstName")));
			ProcReq.setPassword(thecursor.getString(thecursor.getColumnIndex("Password")));
			ProcReq.setSurName(thecursor.getString(thecursor.getColumnIndex("SurName")));
			ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("UserId")));
			ProcReq.setstrUserName(thecursor.getString(thecursor.getColumnIndex("UserName")));
			ProcReq.setRole(thecursor.getString(thecursor.getColumnIndex("Role")));
			ProcReq.setfullName(thecursor.getString(thecursor.getColumnIndex("fullName")));
			ProcReq.setadminPassword(thecursor.getString(thecursor.getColumnIndex("adminPassword")));
			ProcReq.setInductionDate(thecursor.getString(thecursor.getColumnIndex("inductionDate")));	
			ProcReq.setPPEInspectionDate(thecursor.getString(thecursor.getColumnIndex("PPEInspectionDate")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	public List<User> getContractorUserFromSearch(String searchC) {
		// Substring search on fullName limited to Role "4", the role that getAllUsers and
		// getUserFromSearch leave out; % and _ in the search text act as wildcards.
		Cursor thecursor = TheDataBase.query("OtherUsers", null, "fullName like ? AND Role = ?", new String[] {"%" + searchC + "%", "4"}, null, null, "fullName ASC");
		List<User> listItems = new ArrayList<User>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			User ProcReq = new User();
			ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
			ProcReq.setFirstName(thecursor.getString(thecursor.getColumnIndex("FirstName")));
			ProcReq.setPassword(thecursor.getString(thecursor.getColumnIndex("Password")));
			ProcReq.setSurName(thecursor.getString(thecursor.getColumnIndex("SurName")));
			ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("UserId")));
			ProcReq.setstrUserName(thecursor.getString(thecursor.getColumnIndex("UserName")));
			ProcReq.setRole(thecursor.getString(thecursor.getColumnIndex("Role")));
			ProcReq.setfullName(thecursor.getString(thecursor.getColumnIndex("fullName")));
			ProcReq.setadminPassword(thecursor.getString(thecursor.getColumnIndex("adminPassword")));
			ProcReq.setInductionDate(thecursor.getString(thecursor.getColumnIndex("inductionDate")));			
			ProcReq.setPPEInspectionDate(thecursor.getString(thecursor.getColumnIndex("PPEInspectionDate")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	public List<User> getAllUserDevices() {   
		// Keeps users whose AccessType is anything other than "None". Rows with a NULL AccessType
		// are excluded as well, because <> against NULL is never true.
		Cursor thecursor = TheDataBase.query("OtherUsers", null, "AccessType <> ?", new String[] { "None" }, null, null, "fullName ASC");
		List<User> listItems = new ArrayList<User>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			User ProcReq = new User();
			ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
			ProcReq.setFirstName(thecursor.getString(thecursor.getColumnIndex("FirstName")));
			ProcReq.setPassword(thecursor.getString(thecursor.getColumnIndex("Password")));
			ProcReq.setSurName(thecursor.getString(thecursor.getColumnIndex("SurName")));
			ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("UserId")));
			ProcReq.setstrUserName(thecursor.getString(thecursor.getColumnIndex("UserName")));
			ProcReq.setRole(thecursor.getString(thecursor.getColumnIndex("Role")));
			ProcReq.setfullName(thecursor.getString(thecursor.getColumnIndex("fullName")));
			ProcReq.setadminPassword(thecursor.getString(thecursor.getColumnIndex("adminPassword")));
			ProcReq.setInductionDate(thecursor.getString(thecursor.getColumnIndex("inductionDate")));
			ProcReq.setPPEInspectionDate(thecursor.getString(thecursor.getColumnIndex("PPEInspectionDate")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	public List<User> getUserDevicesNotYourself() {   
		// getUserId returns "failed" when there is no User row, and that text is then used as the
		// id to exclude. In that case nobody is excluded unless some user really has that id.
		String YourSelfId = getUserId();
		Cursor thecursor = TheDataBase.query("OtherUsers", null, "AccessType <> ? AND UserId <> ?", new String[] { "None", YourSelfId }, null, null, "fullName ASC");
		List<User> listItems = new ArrayList<User>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			User ProcReq = new User();
			ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
			ProcReq.setFirstName(thecursor.getString(thecursor.getColumnIndex("FirstName")));
			ProcReq.setPassword(thecursor.getString(thecursor.getColumnIndex("Password")));
			ProcReq.setSurName(thecursor.getString(thecursor.getColumnIndex("SurName")));
			ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("UserId")));
			ProcReq.setstrUserName(thecursor.getString(thecursor.getColumnIndex("UserName")));
			ProcReq.setRole(thecursor.getString(thecursor.getColumnIndex("Role")));
			ProcReq.setfullName(thecursor.getString(thecursor.getColumnIndex("fullName")));
			ProcReq.setadminPassword(thecursor.getString(thecursor.getColumnIndex("adminPassword")));
			ProcReq.setInductionDate(thecursor.getString(thecursor.getColumnIndex("inductionDate")));
			ProcReq.setPPEInspectionDate(thecursor.getString(thecursor.getColumnIndex("PPEInspectionDate")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
	
	/**
	 * Upserts alerts with CompanyId and beenAddressed set to empty strings. The empty
	 * beenAddressed is what makes getAlerts return them.
	 */
	public String AddAlert(List<Allert> alerts){
 		try{
 			for(int index = 0; index < alerts.size(); index++){
	 	         final String INSERT = "INSERT OR REPLACE INTO Allerts(AllertId, UserId, CompanyId,allertName,violationId,DateAdded,beenAddressed) VALUES(?,?,?,?,?,?,?)";
	 	         SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);    
	 			insertStmt.bindString(1, alerts.get(index).getAllertId());
	 			insertStmt.bindString(2, alerts.get(index).getUserId());
	 			insertStmt.bindString(3, ""); 
	 			insertStmt.bindString(4, alerts.get(index).getallertName());
	 			// The alert's severity is stored in the violationId column, and getAlerts reads it
	 			// back from that column into setSeverity, so both sides have to change together.
	 			insertStmt.bindString(5, alerts.get(index).getSeverity());
	 			insertStmt.bindString(6, alerts.get(index).getDateAdded()); 
	 			insertStmt.bindString(7, "");
	 			insertStmt.executeInsert(); 
	            insertStmt.close();
 			}
 			
 			return "true";
 		}catch(Exception ee){
 	         return "false - " + ee.toString();
 		}
 			 
 	}
	
	// Returns the percentage of correctly answered steps; -100 if the steps cannot be read or compared, -50 if there are no scored steps
	public int getEvaluationMark(String workListId){
		// The mark passes through three stages: 0, then -100 before reading, then -50 only after
		// every step has been read and compared. The catch returns whichever stage was reached
		// last.
		int mark =0;
		try{
			
	        mark = -100;
	 	 	List<WorkListStep> listItems;
			// Loads every step of the work list and copies it into objects, closing the cursor
			// before any scoring starts.
			Cursor thecursor = TheDataBase.query("WorkListSteps", null,	"WorKListId = ?", new String[] { workListId }, null, null, null);

			listItems = new ArrayList<WorkListStep>(thecursor.getCount());
			 
			// loop around until it reaches the end , stores the values in a WorkListStep Object
			thecursor.moveToFirst();
			while (thecursor.isAfterLast() == false) {
				WorkListStep ProcReq = new WorkListStep();
				ProcReq.setWorkListStepId(thecursor.getString(thecursor.getColumnIndex("WorkListStepId")));
				ProcReq.setWorKListId(thecursor.getString(thecursor.getColumnIndex("WorKListId")));
				ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
				ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
				ProcReq.setdateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
				ProcReq.settasksteptypesId(thecursor.getString(thecursor.getColumnIndex("tasksteptypesId")));
				ProcReq.setQuestion(thecursor.getString(thecursor.getColumnIndex("Question")));
				ProcReq.setStepOrder(thecursor.getString(thecursor.getColumnIndex("StepOrder")));
				ProcReq.setStepTypeName(thecursor.getString(thecursor.getColumnIndex("StepTypeName")));
				ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));
				ProcReq.setImageData(thecursor.getString(thecursor.getColumnIndex("ImageData")));
				ProcReq.setrequiredAnswer(thecursor.getString(thecursor.getColumnIndex("requiredAnswer")));
				ProcReq.setEvaluationType(thecursor.getString(thecursor.getColumnIndex("evaluationType")));
				ProcReq.setanswer(thecursor.getString(thecursor.getColumnIndex("answer")));
				
				listItems.add(ProcReq);
				thecursor.moveToNext();
			} 
			
			thecursor.close();
			
			
			int Correct = 0;
			int Incorrect = 0;
			// Image Capture, Auto GPS Capture and Signature steps are skipped. Every other step
			// counts as correct when its answer equals requiredAnswer, ignoring case. A null
			// StepTypeName or answer throws here and lands in the catch with the mark still -100.
			for(int index = 0; index < listItems.size(); index++){
				if(!listItems.get(index).getStepTypeName().equalsIgnoreCase("Image Capture") && !listItems.get(index).getStepTypeName().equalsIgnoreCase("Auto GPS Capture") && !listItems.get(index).getStepTypeName().equalsIgnoreCase("Signature")){
					if(listItems.get(index).getanswer().equalsIgnoreCase(listItems.get(index).getrequiredAnswer()))
						Correct = Correct + 1;
					else
						Incorrect = Incorrect + 1;
				}
			}
			
			mark = -50;
			
			// Integer arithmetic truncates: 3 correct out of 4 gives 300/4 = 75, and 2 out of 3
			// gives 200/3 = 66. With no scored steps the divisor is 0, and the ArithmeticException
			// is caught with the mark already at -50.
			return (Correct*100)/(Correct+Incorrect);
			
             		
		}catch(Exception ee){
	         return mark;
		}  
	}
	
	/**
	 * Stores the current user's id in beenAddressed. That removes the alert from getAlerts, which
	 * keeps only empty values. It returns true even when no alert matched.
	 */
	public boolean setAllertAddressed(String allertId){
 		boolean result = false;
 		try{
 			ContentValues args = new ContentValues();
 			args.put("beenAddressed", getUserId());
 			TheDataBase.update("Allerts", args, "AllertId = ?", new String[] { String.valueOf(allertId) });
 			result = true;  	
 		}
 		catch(Exception e){
 			result = false;
 		}	
 		return result;
 	}
	
	/**
	 * Deletes the alert by id and ignores every failure, so the caller gets no sign when nothing
	 * was removed.
	 */
	public void RemoveAlert(String AlertId){
		try{       
 	         final String DELETE = "DELETE FROM Allerts WHERE AllertId = ?";
            SQLiteStatement deleteStmt = TheDataBase.compileStatement(DELETE);
            deleteStmt.bindString(1, String.valueOf(AlertId));
 			deleteStmt.execute();
 	        deleteStmt.close();
		}catch(Exception ee){
		}
	}
	
	/**
	 * Moves a step to another work list by rewriting its WorKListId. The results of getStepsCount,
	 * getCompletedStepsCount and getEvaluationMark change for both lists.
	 */
	public String UpdateWorkListStepWorkListId(String WorkListStepId, String NewWorkListId){
 		try{
 			ContentValues args = new ContentValues();
 			args.put("WorKListId", NewWorkListId);
 			TheDataBase.update("WorkListSteps", args, "WorkListStepId = ?", new String[] { String.valueOf(WorkListStepId) });
 			return "true";
 		}catch(Exception ee){ 
 			return "Exception - " + ee.toString();
 		}
 		 
 	}	
	
	/**
	 * Marks the message read, so getUnReadMessages and getUnReadMessageCount drop it and the sort
	 * in getAllMessages moves it behind unread ones. true means only that no exception occurred.
	 */
	public boolean setRead(String id){
 		boolean result = false;
 		try{
 			ContentValues args = new ContentValues();
 			args.put("beenRead", "true");
 			TheDataBase.update("Messages", args, "MessageId = ?", new String[] { String.valueOf(id) });
 			result = true;  	
 		}
 		catch(Exception e){
 			result = false;
 		}	
 		return result;
 	}
	
	/**
	 * Sets EmailAddress on every User row; getEmailAddress then returns the new value.
	 */
	public boolean UpdateUserEmailAddress(String EmailAddress){
 		boolean result = false;  
 		try{
 			ContentValues args = new ContentValues();
 			args.put("EmailAddress", EmailAddress);
 			TheDataBase.update("User", args, null, null);
 			result = true;  	
 		}
 		catch(Exception e){
 			result = false;
 		}
 		
 		return result;
 	}
	
	/**
	 * Updates the PPEInspectionDate of one OtherUsers row. A null date is written as SQL NULL
	 * rather than rejected.
	 */
	public boolean UpdatePPEInspectionDate(String UserId, String InspectionDate){
 		boolean result = false;   
 		try{
 			ContentValues args = new ContentValues();
 			args.put("PPEInspectionDate", InspectionDate);
 			TheDataBase.update("OtherUsers", args, "UserId = ?", new String[] { String.valueOf(UserId) });
 			result = true;  	
 		}
 		catch(Exception e){
 			result = false;
 		}
 		
 		return result;
 	}
	
	/**
	 * Rewrites a primary key in OtherUsers. If NewUserId already belongs to another row, the
	 * update breaks the key constraint, throws, and the method returns false. Rows in other tables
	 * that hold the old id are not changed.
	 */
	public boolean UpdateUserId(String OldUserId, String NewUserId){
 		boolean result = false;   
 		try{
 			ContentValues args = new ContentValues();
 			args.put("UserId", NewUserId);
 			TheDataBase.update("OtherUsers", args, "UserId = ?", new String[] { String.valueOf(OldUserId) });
 			result = true;  	
 		}
 		catch(Exception e){
 			result = false;
 		}
 		
 		return result;
 	}
	
	/**
	 * Sets BeenAllerted to "true", so getUnAllertedMessages stops returning this message.
	 */
	public boolean setMessageAllerted(String id){
 		boolean result = false;
 		try{
 			ContentValues args = new ContentValues();
 			args.put("BeenAllerted", "true");
 			TheDataBase.update("Messages", args, "MessageId = ?", new String[] { String.valueOf(id) });
 			result = true;  	
 		}
 		catch(Exception e){
 			result = false;
 		}	
 		return result;
 	}
	
	/**
	 * Sets the work list's BeenAlerted column, which is spelled differently from BeenAllerted in
	 * Messages.
	 */
	public boolean setTaskAllerted(String id){
 		boolean result = false;
 		try{
 			ContentValues args = new ContentValues();
 			args.put("BeenAlerted", "true");
 			TheDataBase.update("WorkList", args, "worklistId = ?", new String[] { String.valueOf(id) });
 			result = true;  	
 		}
 		catch(Exception e){
 			result = false;
 		}	
 		return result;
 	}
	
	/**
	 * Stores whatever answer text is passed into AlmostDueAndIgnored for one work list. No value
	 * is checked, and no matching row still returns true.
	 */
	public boolean setIgnored(String answer, String id){
 		boolean result = false;
 		try{
 			ContentValues args = new ContentValues();
 			args.put("AlmostDueAndIgnored", answer);
 			TheDataBase.update("WorkList", args, "worklistId = ?", new String[] { String.valueOf(id) });
 			result = true;  	
 		}
 		catch(Exception e){
 			result = false;
 		}	
 		return result;
 	}
	
	public List<Allert> getAlerts() {			
		// Returns only alerts whose beenAddressed is empty, as AddAlert writes it and
		// setAllertAddressed later replaces it. Rows holding NULL there are not returned.
		Cursor thecursor = TheDataBase.query("Allerts", null, "beenAddressed =?", new String[] { "" }, null, null, null);
   

		List<Allert> listItems = new ArrayList<Allert>(thecursor.getCount());
		
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			Allert ProcReq = new Allert();
			ProcReq.setAllertId(thecursor.getString(thecursor.getColumnIndex("AllertId")));
			ProcReq.setUserId(thecursor.getString(thecursor.getColumnIndex("UserId")));
			ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
			ProcReq.setallertName(thecursor.getString(thecursor.getColumnIndex("allertName")));
			ProcReq.setSeverity(thecursor.getString(thecursor.getColumnIndex("violationId")));
			ProcReq.setDateAdded(thecursor.getString(thecursor.getColumnIndex("DateAdded")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		} 
		thecursor.close(); 
		
		return listItems;
	}
 	
	/**
	 * Reads the User table and returns the first row the cursor yields. An empty table makes
	 * get(0) throw, and the outer catch turns that into null, so callers receive null when no user
	 * is stored.
	 */
	public User getUser() {
		try{ 
		 	Cursor thecursor = TheDataBase.query("User", null, null, null, null, null, null);
		 	List<User> listItems = new ArrayList<User>(thecursor.getCount());
	 	 	
			thecursor.moveToFirst();
			while (thecursor.isAfterLast() == false) {
				User ProcReq = new User();
				ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
				ProcReq.setFirstName(thecursor.getString(thecursor.getColumnIndex("FirstName")));
				ProcReq.setPassword(thecursor.getString(thecursor.getColumnIndex("Password")));
				ProcReq.setSurName(thecursor.getString(thecursor.getColumnIndex("SurName")));
				ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("UserId")));
				ProcReq.setstrUserName(thecursor.getString(thecursor.getColumnIndex("UserName")));
				ProcReq.setfullName(thecursor.getString(thecursor.getColumnIndex("fullName")));
				ProcReq.setRole(thecursor.getString(thecursor.getColumnIndex("Role")));
				ProcReq.setadminPassword(thecursor.getString(thecursor.getColumnIndex("adminPassword")));
				ProcReq.setInductionDate(thecursor.getString(thecursor.getColumnIndex("inductionDate")));
				ProcReq.setPPEInspectionDate(thecursor.getString(thecursor.getColumnIndex("PPEInspectionDate")));
				ProcReq.setEmailAddress(thecursor.getString(thecursor.getColumnIndex("EmailAddress")));
				// getColumnIndex gives -1 when the enabled column is missing, and reading index -1
				// throws, so a table without that column reports "true".
				try{
					ProcReq.setenabled(thecursor.getString(thecursor.getColumnIndex("enabled")));
				}catch(Exception e){
					ProcReq.setenabled("true");
				}
				ProcReq.setSyncAllTaskTypes(thecursor.getString(thecursor.getColumnIndex("SyncAllTaskTypes")));
				listItems.add(ProcReq);
				thecursor.moveToNext();
			} 
			thecursor.close();  
			return listItems.get(0);
		} catch (Exception e) { 
			return null;
		}
 	}

	/**
	 * Returns the Selected flag of the first setting with that name. Boolean.parseBoolean treats
	 * anything other than "true", in any case, as false, and a missing setting also gives false.
	 */
	public boolean getUserSetting(String SettingName) {
		Cursor thecursor = TheDataBase.query("UserSettings", null, "SettingName =?", new String[] { SettingName }, null, null, null);
		List<UserSetting> listItems = new ArrayList<UserSetting>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			UserSetting ProcReq = new UserSetting();
			ProcReq.setuserSettingId(thecursor.getString(thecursor.getColumnIndex("UserSettingId")));
			ProcReq.setSetingName(thecursor.getString(thecursor.getColumnIndex("SettingName")));
			ProcReq.setSelected(Boolean.parseBoolean(thecursor.getString(thecursor.getColumnIndex("Selected"))));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		} 
		thecursor.close();  
		if(listItems.size() > 0)
			return listItems.get(0).getSelected();
		else
			return false;
	}
	
	/**
	 * Replaces all settings. Dropping and recreating UserSettings first removes any names that are
	 * not in the new list. The boolean is stored as "true" or "false" through string
	 * concatenation, which is what getUserSetting parses. A failure after the drop leaves only the
	 * settings written so far.
	 */
	public String InsertUserSettings(List<UserSetting> settings){
 		try{
 			TheDataBase.execSQL("DROP TABLE IF EXISTS UserSettings");
 			TheDataBase.execSQL("CREATE TABLE UserSettings (UserSettingId VARCHAR(200) PRIMARY KEY, SettingName VARCHAR(200), Selected VARCHAR(200))");
 			for(int index = 0; index<  settings.size(); index++){
  	         final String INSERT = "INSERT OR REPLACE INTO UserSettings(UserSettingId, SettingName, Selected) VALUES(?,?,?)";
  	           
  	          SQLiteStatement insertStmt = TheDataBase.compileStatement(INSERT);    
	 			insertStmt.bindString(1, settings.get(index).getuserSettingId());
	 			insertStmt.bindString(2, settings.get(index).getSetingName());
	 			insertStmt.bindString(3, "" + settings.get(index).getSelected());
	 			insertStmt.executeInsert(); 
	            insertStmt.close();   
  			}
 			return "true";
 		}catch(Exception ee){ 
 			return "Exception - " + ee.toString();
 		}
 	}
	
	public List<User> getSpecificUsers(String userId) {
		// Looks up one OtherUsers row by id and returns an empty list when it is absent;
		// insertMessages relies on this to resolve sender names.
		Cursor thecursor = TheDataBase.query("OtherUsers", null, "UserId = ?", new String[] { userId }, null, null, null);
		List<User> listItems = new ArrayList<User>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			User ProcReq = new User();
			ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
			ProcReq.setFirstName(thecursor.getString(thecursor.getColumnIndex("FirstName")));
			ProcReq.setPassword(thecursor.getString(thecursor.getColumnIndex("Password")));
			ProcReq.setSurName(thecursor.getString(thecursor.getColumnIndex("SurName")));
			ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("UserId")));
			ProcReq.setstrUserName(thecursor.getString(thecursor.getColumnIndex("UserName")));
			ProcReq.setfullName(thecursor.getString(thecursor.getColumnIndex("fullName")));
			ProcReq.setRole(thecursor.getString(thecursor.getColumnIndex("Role")));
			ProcReq.setadminPassword(thecursor.getString(thecursor.getColumnIndex("adminPassword")));
			ProcReq.setInductionDate(thecursor.getString(thecursor.getColumnIndex("inductionDate")));
			ProcReq.setPPEInspectionDate(thecursor.getString(thecursor.getColumnIndex("PPEInspectionDate")));
			ProcReq.setEmailAddress(thecursor.getString(thecursor.getColumnIndex("EmailAddress")));
			ProcReq.setMobileNumber(thecursor.getString(thecursor.getColumnIndex("MobileNumber")));
			ProcReq.setOccupation(thecursor.getString(thecursor.getColumnIndex("Occupation")));
			ProcReq.setIDNumber(thecursor.getString(thecursor.getColumnIndex("IDNumber")));		
			ProcReq.setAccessType(thecursor.getString(thecursor.getColumnIndex("AccessType")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		} 
		thecursor.close(); 
		
		return listItems;
	}
	
	public List<User> getSpecificUsersFromBarcode(String BarcodeNumber) {
		// Compares the barcode text with the EmailAddress column, exactly and case-sensitively.
		// Every match is returned, because EmailAddress is not unique.
		Cursor thecursor = TheDataBase.query("OtherUsers", null, "EmailAddress = ?", new String[] { BarcodeNumber }, null, null, null);
		List<User> listItems = new ArrayList<User>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			User ProcReq = new User();
			ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
			ProcReq.setFirstName(thecursor.getString(thecursor.getColumnIndex("FirstName")));
			ProcReq.setPassword(thecursor.getString(thecursor.getColumnIndex("Password")));
			ProcReq.setSurName(thecursor.getString(thecursor.getColumnIndex("SurName")));
			ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("UserId")));
			ProcReq.setstrUserName(thecursor.getString(thecursor.getColumnIndex("UserName")));
			ProcReq.setfullName(thecursor.getString(thecursor.getColumnIndex("fullName")));
			ProcReq.setRole(thecursor.getString(thecursor.getColumnIndex("Role")));
			ProcReq.setadminPassword(thecursor.getString(thecursor.getColumnIndex("adminPassword")));
			ProcReq.setInductionDate(thecursor.getString(thecursor.getColumnIndex("inductionDate")));
			ProcReq.setPPEInspectionDate(thecursor.getString(thecursor.getColumnIndex("PPEInspectionDate")));
			ProcReq.setEmailAddress(thecursor.getString(thecursor.getColumnIndex("EmailAddress")));
			ProcReq.setMobileNumber(thecursor.getString(thecursor.getColumnIndex("MobileNumber")));
			ProcReq.setOccupation(thecursor.getString(thecursor.getColumnIndex("Occupation")));
			ProcReq.setIDNumber(thecursor.getString(thecursor.getColumnIndex("IDNumber")));		
			listItems.add(ProcReq);
			thecursor.moveToNext();
		} 
		thecursor.close();
		
		return listItems;
	}
 	
	public List<User> getUserFromSearch(String searchC) {
		// Substring search on fullName that excludes Role "4" and rows with a NULL Role. No
		// ordering is applied, unlike the contractor search.
		Cursor thecursor = TheDataBase.query("OtherUsers", null, "fullName like ? AND Role <> '4'", new String[] { "%" + searchC + "%" }, null, null, null);
		List<User> listItems = new ArrayList<User>(thecursor.getCount());
		thecursor.moveToFirst();
		while (thecursor.isAfterLast() == false) {
			User ProcReq = new User();
			ProcReq.setCompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));
			ProcReq.setFirstName(thecursor.getString(thecursor.getColumnIndex("FirstName")));
			ProcReq.setPassword(thecursor.getString(thecursor.getColumnIndex("Password")));
			ProcReq.setSurName(thecursor.getString(thecursor.getColumnIndex("SurName")));
			ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("UserId")));
			ProcReq.setstrUserName(thecursor.getString(thecursor.getColumnIndex("UserName")));
			ProcReq.setfullName(thecursor.getString(thecursor.getColumnIndex("fullName")));
			ProcReq.setRole(thecursor.getString(thecursor.getColumnIndex("Role")));
			ProcReq.setadminPassword(thecursor.getString(thecursor.getColumnIndex("adminPassword")));
			ProcReq.setInductionDate(thecursor.getString(thecursor.getColumnIndex("inductionDate")));			
			ProcReq.setPPEInspectionDate(thecursor.getString(thecursor.getColumnIndex("PPEInspectionDate")));
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}
 	

	/**
	 * Reads UserName from User for one id. simpleQueryForString throws SQLiteDoneException when no
	 * row matches, and this method lets it propagate, unlike getUserId and getEmailAddress.
	 */
	public String getUserName(String userId) {

		String SELECT = "SELECT UserName from User WHERE UserId = ?";
		SQLiteStatement select = TheDataBase.compileStatement(SELECT);
		select.bindString(1, String.valueOf(userId));
		try {
			return select.simpleQueryForString();
		} finally {
			select.close();
		}
		
	}

	/**
	 * Returns the EmailAddress of the first row, or "failed" when the table is empty or the query
	 * throws. A stored NULL comes back as null.
	 */
	public String getEmailAddress() {
		try{ 
			String SELECT = "SELECT EmailAddress from User";
			SQLiteStatement select = TheDataBase.compileStatement(SELECT);
			try {
				return select.simpleQueryForString();
			} finally {
				select.close();
			}
		} catch (Exception e) {  	
			return "failed";
		}
	}
	
	/**
	 * Follows the same pattern as getEmailAddress. The text "failed" reaches setAllertAddressed
	 * and getUserDevicesNotYourself as if it were an id.
	 */
	public String getUserId() {
		try{ 
			String SELECT = "SELECT UserId from User";
			SQLiteStatement select = TheDataBase.compileStatement(SELECT);
			try {
				return select.simpleQueryForString();
			} finally {
				select.close();
			}
		} catch (Exception e) {  	
			return "failed";
		}
	}
	
	/**
	 * Counts the list's steps whose completed column is exactly "true", so "TRUE" or "1" are not
	 * counted. Any error gives 0.
	 */
	public int getCompletedStepsCount(String workListId){

		int count = 0;
		try {
			String SELECT = "SELECT COUNT(*) from WorkListSteps WHERE WorKListId = ? AND completed = 'true'";
			SQLiteStatement select = TheDataBase.compileStatement(SELECT);
			try {
				select.bindString(1, String.valueOf(workListId));
				count = Integer.parseInt(select.simpleQueryForString());
			} finally {
				select.close();
			}
		}catch(Exception e){
			
		}
		return count;
	}
	
	/**
	 * Counts every step of the list. Together with getCompletedStepsCount it gives progress, for
	 * example 3 of 5 steps done.
	 */
	public int getStepsCount(String workListId){

		int count = 0;
		try {
			String SELECT = "SELECT COUNT(*) from WorkListSteps WHERE WorKListId = ?";
			SQLiteStatement select = TheDataBase.compileStatement(SELECT);
			try {
				select.bindString(1, String.valueOf(workListId));
				count = Integer.parseInt(select.simpleQueryForString());
			} finally {
				select.close();
			}
		}catch(Exception e){
			
		}
		return count;
	}
	
	/**
	 * Drops and recreates every table on the open handle, erasing all stored rows, including the
	 * user, settings and sync queue.
	 */
	public void WipeDb(){ 
		
		CreateDatabaseOnDevce(TheDataBase);
		
	}
	 
	
	// Adds columns and tables missing from older installs; each step fails silently if already applied
	public String updateDatabase(){

		// ans ends up as the message of the last block that succeeded, or "" when every change was
		// already in place. The two PTOObservedUsers columns share one try, so if UsersFullName
		// already exists the UsersSignature statement never runs.
		String ans = "";
		
		try{
			TheDataBase.execSQL("ALTER TABLE PTOObservedUsers ADD COLUMN UsersFullName VARCHAR(200)");
			TheDataBase.execSQL("ALTER TABLE PTOObservedUsers ADD COLUMN UsersSignature VARCHAR(200)");
			ans = "New PTO Observed User Column Created";
		}catch(Exception e){}
		
		try{
			TheDataBase.execSQL("ALTER TABLE RiskAssessment ADD COLUMN RiskAssessmentFilterName VARCHAR(200)");
			ans = "New Risk Assessment Column Created";
		}catch(Exception e){}
		
		try{  
			// CREATE TABLE without IF NOT EXISTS throws when ChildCompany already exists, and that
			// is how this step does nothing on newer installs.
			TheDataBase.execSQL("CREATE TABLE ChildCompany(CompanyId VARCHAR(200) PRIMARY KEY, Name VARCHAR(200),Description VARCHAR(200),EnvironmentalCompliance VARCHAR(200),PresidentialAuditCompliance VARCHAR(200))");
			ans = "New Sites Table Created";
		}catch(Exception e){}
		try{
			TheDataBase.execSQL("ALTER TABLE AvailableProcedures ADD COLUMN CompanyId VARCHAR(200)");
			ans = "New PTO Column Created";
		}catch(Exception e){}

		return ans;
	}

	/**
	 * Opens or creates the database file through OpenHelper. On first use, getWritableDatabase
	 * runs onCreate, which builds every table. setContext must have run first. A failure is only
	 * printed, which leaves TheDataBase null.
	 */
	public void initialize() {
		try {
			
			OpenHelper openHelper = new OpenHelper(context);
			TheDataBase = openHelper.getWritableDatabase();
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}

	/**
	 * This Helper class simply initialises the SQLiteDatabase object that is
	 * created and also calls upon your OuterCLass's static create method
	 * 
	 */
	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			// Passes a literal version 1. A file without a stored version goes to onCreate, so
			// onUpgrade is reached only after this number is raised.
			super(context, DATABASE_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs once, when the file has no stored version, and builds the full schema through
			// the same static method WipeDb uses.
			CreateDatabaseOnDevce(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Rebuilding through onCreate drops every table, so raising the version discards all
			// stored data instead of migrating it. updateDatabase is the path that adds columns
			// and tables while keeping rows.
			onCreate(db);
		}
	}
}
