/*
 * Runs one synchronization pass with the remote web service on a background thread started by this
 * activity. run() checks the app version against the server, uploads locally recorded safety,
 * task, ordering and maintenance records, and for the full sync types downloads reference tables
 * into the local database. The kind of pass comes from the "SynchType" intent extra, and which
 * tables are downloaded is decided by a UserSyncRequirement fetched from the server or built from
 * the "CustomOptions" extra. Each download method checks a requirement flag, parses the service
 * response, clears the local table and inserts row by row while posting sub-progress.
 * updateDisplay is the single path to the views: it posts to the UI thread, logs each message,
 * records any message containing "Failed" in syncErrors, and opens the next screen on "Sync
 * Completed". Collected errors and the local error log are sent to the server at the end of the
 * pass, followed by a database backup and an update of the sync record.
 */
package com.ixbefen.admin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.ixbefen.entities.admin.SyncLogEntry;
import com.ixbefen.entities.admin.UserSyncRequirement;
import com.ixbefen.entities.safety.AdditionalRequirement;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.Hazzard;
import com.ixbefen.entities.safety.HouseKeepingStep;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PPE;
import com.ixbefen.entities.safety.PPEDetail;
import com.ixbefen.entities.safety.PreCheck;
import com.ixbefen.entities.safety.ProhibitedActivity;
import com.ixbefen.entities.safety.RequiredProcedureStep;
import com.ixbefen.entities.safety.Risk;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MainDatabaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.EntityParseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import java.util.ArrayList;
import java.util.List;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.other.GeneralEquipment;
import com.ixbefen.entities.safety.RequiredTraining;
import com.ixbefen.entities.safety.RiskAssessment;
import com.ixbefen.entities.safety.RiskControl;
import com.ixbefen.entities.safety.SafetyEquipment;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.entities.safety.trainingSchedule;
import com.ixbefen.entities.worklist.PosableAnswer;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.entities.worklist.WorkListTypeStep;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.maintenance.Inventory;
import com.ixbefen.entities.maintenance.Machine;
import com.ixbefen.entities.ordering.Client;
import com.ixbefen.entities.ordering.Destination;
import com.ixbefen.entities.ordering.Orders;
import com.ixbefen.entities.ordering.Product;
import com.ixbefen.entities.ordering.SubOrder;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListStep;
import java.util.UUID;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import com.garnotro.riskapp.mobile.R;
import com.google.android.gcm.GCMRegistrar;
import com.ixbefen.entities.admin.AttendanceRegisterEntry;
import com.ixbefen.entities.safety.MiniRiskAssessment;
import com.ixbefen.helpers.arrayadapters.admin.SyncLogEntryArrayAdapter;
import com.ixbefen.safety.riskassessment.RiskAssessmentListingActivity;
import com.ixbefen.safety.safeworkprocedures.ListProcedures;
import android.content.Context;
import android.os.PowerManager;
import com.ixbefen.entities.admin.ServerInformation;
import com.ixbefen.entities.maintenance.DieselFillRecord;
import com.ixbefen.entities.maintenance.MaintenanceViolation;
import com.ixbefen.entities.safety.CommitedSafetyViolation;
import com.ixbefen.entities.safety.CompletedHousekeeping;
import com.ixbefen.entities.safety.CompletedPreCheck;
import com.ixbefen.entities.safety.PTOObservedUser;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.entities.safety.Procedure;
import com.ixbefen.entities.safety.ProcedureStep;
import com.ixbefen.entities.safety.RandomSafetyInspection;
import com.ixbefen.entities.safety.SafetyConcern;
import com.ixbefen.helpers.managers.SynchManager;
import com.ixbefen.services.ATKSyncService;
import android.net.NetworkInfo;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Sync steps that download reference data from the web service and store it in the
 * local safety database, reporting progress as each step runs.
 */
public class SynchActivity extends Activity implements Runnable {
	
	//Connection Detection
	private static ConnectivityManager cm;
	
	//Miscellaneous
	private DataBaseManager 				dbm = new DataBaseManager();
	private	WebServiceManager 				wsm = new WebServiceManager();
	/**
	 * Shared Error record that failure paths fill with a message and title and then add to
	 * syncErrors; updateDisplay does the same for any "Failed" message. Its activity name is set
	 * in onCreate for the first instance and by the constructor's list override for each
	 * replacement.
	 */
	private	com.ixbefen.entities.admin.Error 	er = new com.ixbefen.entities.admin.Error();
	/**
	 * Filled in onCreate from dbm.getUser().getCompanyId(), the same source as CompanyId. The work
	 * list insert and the training, training log, client, product, destination and order uploads
	 * read this field; the other calls read CompanyId.
	 */
	private String 							companyId;

	/**
	 * Thread running this activity's run(); set when a pass starts and nulled on failure,
	 * completion or destroy. Nulling it does not stop the thread, which ends only when run()
	 * returns.
	 */
	private Thread  						SyncThread = null;
	
	/**
	 * Requirement flags, held as "true"/"false" strings, that each flag-gated download reads.
	 * run() assigns it before the first step, from CustomSyncRequirements for "Customized Sync" or
	 * from the first entry parsed from the server otherwise.
	 */
	private UserSyncRequirement 			SyncRequirements = new UserSyncRequirement();
	/**
	 * Built by SetupCustomSyncRequirementsEntity in onCreate when SynchType is "Customized Sync";
	 * run() then uses it as SyncRequirements without asking the server.
	 */
	private UserSyncRequirement 			CustomSyncRequirements = new UserSyncRequirement();
	
	//Display
	private ProgressBar 					pBar;
	
	//Text Milestone Updates
	private Handler 						ViewActions = new Handler();
	
	//Database Controllers
	private MainDatabaseManager 			Maindbm;
	/**
	 * These managers and Maindbm are created in onCreate on dbm's single database handle, so none
	 * of them can be used before onCreate has run; Maindbm performs the table clears, the others
	 * the inserts and the queries for records to upload.
	 */
	private WorkListDataBaseManager 		wdbm;
	private MaintenanceDatabaseManager 		mdbm;
	private SafetyDatabaseManager			sdbm;
	private OrderingDatabaseManager 		odbm;
	/**
	 * Messages shown in the tvMessages list; only updateDisplay's UI runnable adds to it, always
	 * at index 0, so the newest line is on top.
	 */
	private List<SyncLogEntry>				userMesages = new ArrayList<SyncLogEntry>();
	/**
	 * Errors collected during a pass and sent one by one with wsm.insertError after the branch for
	 * the sync type finishes, or from run()'s catch when the pass throws. The constructor replaces
	 * this list with one whose add also renews er.
	 */
	private List<com.ixbefen.entities.admin.Error> syncErrors = new ArrayList<com.ixbefen.entities.admin.Error>();
	
	/**
	 * Start time of the current pass in getTheCurrentDateTime's format, sent with
	 * insertSyncRecord.
	 */
	private String 							SynchStartTime = "";
	private String							BatteryLevel = "";
	/**
	 * Set from the package versionName in onCreate, or to the exception text if that lookup fails;
	 * run() parses it as a double for the version check and also sends it with the sync record.
	 */
	private String							buildVersion = "";
	private String							UserId= "";
	/**
	 * Read from the "SynchType" intent extra; selects the branch in run() and the screen
	 * updateDisplay opens after "Sync Completed".
	 */
	private String							SynchType = "";	
	private String							CompanyId = "";		
	/**
	 * Identifier returned by insertSyncRecord at the start of a pass and handed back to
	 * UpdateSyncRecord when the pass ends normally.
	 */
	private String							SyncRecordId = "";
	/**
	 * Loop flag of run(): set true just before a thread starts and cleared when a pass ends,
	 * throws, logs a message containing "Failed", or the activity is destroyed.
	 */
	private boolean							Sycing = false;
	
	//SubListPropgress
	private ProgressBar 					SubProgress;
	private TextView 						SubProgressText;
	private TextView 						CurrentAction;
	/**
	 * Total and Current are shared between the sync thread and the posted sub-progress runnables:
	 * a download sets Total to its row count and increments Current per row, and updateDisplay
	 * zeroes Current on every call, so each step counts from zero.
	 */
	private int								Total=0;
	/**
	 * The runnables read Current when the UI thread runs them, not when they were posted; a
	 * runnable posted while Current was 0 can display 2 if two more rows were counted before it
	 * ran.
	 */
	private int								Current=0;
	
	//Closes the system recents screen if it is on top
	private Handler 						windowCloseHandler = new Handler();
	/**
	 * Looks at the top activity of the most recent task and, when its class name is exactly the
	 * system recents activity, calls toggleRecents; onWindowFocusChanged posts it each time this
	 * window loses focus.
	 */
	private Runnable 						windowCloserRunnable = new Runnable() {
		@Override
		public void run() {
			// getRunningTasks(1) asks for at most one task, the one in front, and topActivity
			// names what is showing in it.
			ComponentName cn = ((ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
			if (cn != null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity"))
			{
				toggleRecents();
			}
		}
	};
		
	/**
	 * Downloads additional requirements when the AdditionalRequirements flag is "true": parse the
	 * service response, clear the local table, then insert row by row while posting sub-progress.
	 * With the flag off it still logs the success line. Returns "true", or "Exception - " plus the
	 * exception text after logging a "Failed" line, which also clears Sycing through
	 * updateDisplay.
	 */
	public String GetAdditionalRequirements(){
		try
		{
			// Moves the main bar to 43 of 150 and sets the action label; the empty message adds no
			// log line and leaves the percent text as it was.
			updateDisplay("Fetching - Additional Requirements",43,"");
			if(SyncRequirements.getAdditionalRequirements().equalsIgnoreCase("true"))
			{
				// The web call and the parse come before the clear, so if either throws, the rows
				// already stored stay as they were.
				List<AdditionalRequirement> Steps = EntityParseManager.parseAdditionalRequirements(wsm.getAdditionalRequirements(this.CompanyId));
				Total=Steps.size();
				// Clears go through Maindbm while inserts go through sdbm; both were built on
				// dbm's database in onCreate.
				Maindbm.ClearAdditionalRequirements();					
				for (int a = 0; a<Steps.size();a++)
				{
					// Posts one sub-progress update per row; the runnable swallows its own
					// exceptions, so a view error stays on the UI thread and cannot end the
					// download.
					ViewActions.post(new Runnable() { 
						public void run() {
							try
							{
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText(Current+" out of "+Total);
							    SubProgress.setMax(Total);
							    SubProgress.setProgress(Current);
							}
							catch(Exception e)
							{
							}
						} 
					}) ;
					// Current is counted before the insert, so a row whose insert throws is
					// already included in the count while the catch reports failure and leaves the
					// rows inserted so far in the table.
					Current++;
					sdbm.InsertAdditionalRequirement(Steps.get(a));
				}		
			}			
			// Logged whether or not the flag was set, since this method has no separate skip line.
			updateDisplay("",44,"Fetching Additional Requirements - Successfull");
			return "true";
			
		} catch (Exception ee){
			updateDisplay("",44,"Fetching Additional Requirements - Failed");
			return "Exception - " + ee.toString();
		}
	}
	
	/**
	 * Downloads safe work procedures when the SafeWorkProcedures flag is "true". Unlike its
	 * neighbours it keeps going past failed inserts, collecting each insert result that is not
	 * "true", and it returns "false" instead of the exception text when something throws.
	 */
	public String GetSafeWorkProcedures(){
		try
		{
			updateDisplay("Fetching - Safe Work Procedures",41,"");
			String Result = "";
			// With the flag off this method logs a "Skipped" line, which most of the other
			// downloads do not.
			if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true"))
			{
				List<AvailableProcedure> SafeWorkProcedures = EntityParseManager.parseAvailableProcedures(wsm.getAvailableProcedures(this.CompanyId));
				Total=SafeWorkProcedures.size();
				Maindbm.ClearAvailableProcedures();					
				for (int a = 0; a<SafeWorkProcedures.size();a++)
				{
					ViewActions.post(new Runnable() { 
						public void run() {
							try
							{
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText(Current+" out of "+Total);
							    SubProgress.setMax(Total);
							    SubProgress.setProgress(Current);
							}
							catch(Exception e)
							{
							}
						} 
					}) ;
					Current++;
					// insertSingleSafeWorkProcedure reports success with the string "true"; any
					// other text is kept as an error description.
					String Temp = sdbm.insertSingleSafeWorkProcedure(SafeWorkProcedures.get(a));
					if (!Temp.equalsIgnoreCase("true"))
					{
						// Texts are concatenated without a separator, so failures "A" and "B" give
						// the log line "AB".
						Result = Result+Temp;
					}
				}
				if (Result.equalsIgnoreCase(""))
				{
					updateDisplay("",42,"Fetching Safe Work Procedures - Successfull");
				}
				else
				{
					// The joined texts become the log line; updateDisplay treats it as a failure,
					// red and recorded in syncErrors, only if it contains "Failed".
					updateDisplay("",42,Result);
				}
			}
			else
			{
				updateDisplay("",42,"Fetching Safe Work Procedures - Skipped");
			}
			// Returned even when some inserts reported errors; only a thrown exception leads to
			// "false".
			return "true";
			
		} catch (Exception e)
		{
			updateDisplay("",42,"Fetching Safe Work Procedures - Failed");
			return "false";
		}
	}
	
	/**
	 * Downloads required procedure steps under the same SafeWorkProcedures flag as the procedures,
	 * clearing the available procedure steps first; it reuses progress 43 and 44 from
	 * GetAdditionalRequirements.
	 */
	public String GetSafeWorkProcedureSteps(){
		try
		{
			updateDisplay("Fetching - Safe Work Procedure Steps",43,"");
			if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true"))
			{
				List<RequiredProcedureStep> Steps = EntityParseManager.parseProcedureStepsRequired(wsm.getRequiredProcedureSteps(this.CompanyId));
				Total=Steps.size();
				Maindbm.ClearAvailableProcedureSteps();					
				for (int a = 0; a<Steps.size();a++)
				{
					ViewActions.post(new Runnable() { 
						public void run() {
							try
							{
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText(Current+" out of "+Total);
							    SubProgress.setMax(Total);
							    SubProgress.setProgress(Current);
							}
							catch(Exception e)
							{
							}
						} 
					}) ;
					Current++;
					// The insert's result is not examined here, so only an exception marks this
					// step as failed.
					sdbm.insertSingleSafeWorkProcedureStep(Steps.get(a));
				}		
			}			
			updateDisplay("",44,"Fetching Safe Work Procedure Steps - Successfull");
			return "true";
			
		} catch (Exception ee){
			updateDisplay("",44,"Fetching Safe Work Procedure Steps - Failed");
			return "Exception - " + ee.toString();
		}
	}
	
	/**
	 * Downloads housekeeping steps; gated on the SafeWorkProcedures flag rather than a
	 * housekeeping flag, and written through sdbm after Maindbm clears the table.
	 */
	public String GetHouseKeepingSteps(){
		try
		{
			updateDisplay("Fetching - Houskeeping Steps",45,"");
			if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true"))
			{
				// With an empty list Total becomes 0, the table is still cleared and no
				// sub-progress is posted.
				List<HouseKeepingStep> HousekeepingSteps = EntityParseManager.parseHouseKeepingSteps(wsm.getHouseKeepingSteps(this.CompanyId));
				Total=HousekeepingSteps.size();
				Maindbm.ClearHouseKeepingSteps();					
				for (int a = 0; a<HousekeepingSteps.size();a++)
				{
					ViewActions.post(new Runnable() { 
						public void run() {
							try
							{
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText(Current+" out of "+Total);
							    SubProgress.setMax(Total);
							    SubProgress.setProgress(Current);
							}
							catch(Exception e)
							{
							}
						} 
					}) ;
					Current++;
					sdbm.InsertSingleHouseKeepingStep(HousekeepingSteps.get(a));
				}		
			}			
			updateDisplay("",46,"Fetching Houskeeping Steps - Successfull");
			return "true";
		} catch (Exception ee){
			updateDisplay("",46,"Fetching Houskeeping Steps - Failed");
			return "Exception - " + ee.toString();
		}
	}

	/**
	 * Downloads precheck steps under the SafeWorkProcedures flag, with the bar at 47 then 48, and
	 * turns any exception into an "Exception - " result.
	 */
	public String GetPreChecks(){
		try
		{
			updateDisplay("Fetching - Precheck Steps",47,"");
			if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true"))
			{
				List<PreCheck> PreChecks = EntityParseManager.parsePreChecks(wsm.getPreChecks(this.CompanyId));
				Total=PreChecks.size();
				// Clearing follows a successful parse, so a pass that fails inside
				// insertSinglePreCheck leaves a partly filled table until a later pass replaces
				// it.
				Maindbm.ClearPreChecks();					
				for (int a = 0; a<PreChecks.size();a++)
				{
					ViewActions.post(new Runnable() { 
						public void run() {
							try
							{
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText(Current+" out of "+Total);
							    SubProgress.setMax(Total);
							    SubProgress.setProgress(Current);
							}
							catch(Exception e)
							{
							}
						} 
					}) ;
					Current++;
					sdbm.insertSinglePreCheck(PreChecks.get(a));
				}		
			}			
			updateDisplay("",48,"Fetching Precheck Steps - Successfull");
			return "true";
		} catch (Exception ee){
			updateDisplay("",48,"Fetching Precheck Steps - Failed");
			return "Exception - " + ee.toString();
		}
	}	
	
	/**
	 * Downloads hazards under the SafeWorkProcedures flag; the Hazzard entity used here is also
	 * used by getIdentifiedHazards, which fills a different table.
	 */
	public String GetHazards(){
		try
		{
			updateDisplay("Fetching - Hazards",49,"");
			if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true"))
			{
				List<Hazzard> Hazards = EntityParseManager.parseHazzard(wsm.getHazzard(this.CompanyId));
				Total=Hazards.size();
				Maindbm.ClearHazzards();
				for (int a = 0; a<Hazards.size();a++)
				{
					ViewActions.post(new Runnable() { 
						public void run() {
							try
							{
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText(Current+" out of "+Total);
							    SubProgress.setMax(Total);
							    SubProgress.setProgress(Current);
							}
							catch(Exception e)
							{
							}
						} 
					}) ;
					Current++;
					// No result from the insert is examined; only exceptions change the outcome of
					// this step.
					sdbm.InsertSingleHazard(Hazards.get(a));
				}
			}		
			updateDisplay("",50,"Fetching Hazards - Successfull");
			return "true";
		} catch (Exception ee){
			updateDisplay("",50,"Fetching Hazards - Failed");
			return "Exception - " + ee.toString();
		}
	}	
	
	/**
	 * Downloads protective equipment under the SafeWorkProcedures flag, with the bar at 53 then
	 * 54.
	 */
	public String getPPE(){
		try
		{
			updateDisplay("Fetching - P.P.E",53,"");
			if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true"))
			{
				List<PPE> PPEList = EntityParseManager.parsePPE(wsm.getPPE(this.CompanyId));
				Total=PPEList.size();
				Maindbm.ClearPersonalProtectiveEquipement();					
				for (int a = 0; a<PPEList.size();a++)
				{
					ViewActions.post(new Runnable() { 
						public void run() {
							try
							{
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText(Current+" out of "+Total);
							    SubProgress.setMax(Total);
							    SubProgress.setProgress(Current);
							}
						    catch(Exception e)
						    {
						    }
						} 
					}) ;
					Current++;
					sdbm.InsertSinglePPE(PPEList.get(a));
				}		
			}		
			updateDisplay("",54,"Fetching P.P.E - Successfull");
		return "true";
		} catch (Exception ee){
			updateDisplay("",54,"Fetching P.P.E - Failed");
		return "Exception - " + ee.toString();
		}
	}	
	
	/**
	 * Downloads prohibited activities under the SafeWorkProcedures flag, with the bar at 55 then
	 * 56.
	 */
	public String getProhibitedActivities(){
		try
		{
			updateDisplay("Fetching - Prohibited Activities",55,"");
			if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true"))
			{
				List<ProhibitedActivity> ProhibitedActs = EntityParseManager.parseProhibitedActs(wsm.getProhibitedActivites(this.CompanyId));
				Total=ProhibitedActs.size();
				Maindbm.ClearProhibitedActivities();					
				for (int a = 0; a<ProhibitedActs.size();a++)
				{
					ViewActions.post(new Runnable() { 
						public void run() {
							try
							{
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText(Current+" out of "+Total);
							    SubProgress.setMax(Total);
							    SubProgress.setProgress(Current);
							}
							catch(Exception e)
							{
							}
						} 
					}) ;
					Current++;
					sdbm.InsertSingleProhibitedActivity(ProhibitedActs.get(a));				
				}		
			}		
			updateDisplay("",56,"Fetching Prohibited Activities - Successfull");
		return "true";
		} catch (Exception ee){
			updateDisplay("",56,"Fetching Prohibited Activities - Failed");
		return "Exception - " + ee.toString();
		}
	}	
	
	/**
	 * Downloads risks under the SafeWorkProcedures flag at 57 then 58; identified risks are a
	 * separate download under the RiskAssessments flag that also produces Risk objects.
	 */
	public String getRisks(){
		try
		{
			updateDisplay("Fetching - Risks",57,"");
			if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true"))
			{
				List<Risk> Risks = EntityParseManager.parseRisks(wsm.getRisks(this.CompanyId));
				Total=Risks.size();
				Maindbm.ClearRisks();
				for (int a = 0; a<Risks.size();a++)
				{
					ViewActions.post(new Runnable() { 
						public void run() {
							try
							{
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText(Current+" out of "+Total);
							    SubProgress.setMax(Total);
							    SubProgress.setProgress(Current);
							}
						    catch(Exception e)
						    {
						    }
						} 
					}) ;
					Current++;
					sdbm.InsertSingleRisks(Risks.get(a));
				}		
			}		
			updateDisplay("",58,"Fetching Risks - Successfull");
		return "true";
		} catch (Exception ee){
			updateDisplay("",58,"Fetching Risks - Failed");
		return "Exception - " + ee.toString();
		}
	}
	
	/**
	 * Downloads training under the TrainingCourses flag at 59 then 60; inside this method the
	 * local list named Training hides the entity type of the same name.
	 */
	public String getTraining(){
		try
		{
			updateDisplay("Fetching - Training",59,"");
			if(SyncRequirements.getTrainingCourses().equalsIgnoreCase("true"))
			{
				List<Training> Training = EntityParseManager.parseTraining(wsm.getTraining(this.CompanyId));
				Total=Training.size();
				Maindbm.ClearTraining();					
				for (int a = 0; a<Training.size();a++)
				{
					ViewActions.post(new Runnable() { 
						public void run() {
							try
							{
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText(Current+" out of "+Total);
							    SubProgress.setMax(Total);
							    SubProgress.setProgress(Current);
							}
						    catch(Exception e)
						    {
						    }
						} 
					}) ;
					Current++;
					sdbm.InsertSingleTraining(Training.get(a));
				}		
			}				
			updateDisplay("",60,"Fetching Training - Successfull");
			return "true";
			
			} catch (Exception ee){
			updateDisplay("",60,"Fetching Training - Failed");
			return "Exception - " + ee.toString();
		}
	}
	
	/**
	 * Downloads issued protective equipment under the IssuedPPE flag at 51 then 52; run() calls it
	 * right after getTraining, so the main bar moves back from 60 to 51.
	 */
	public String getIssuedPPE(){
		try
		{
			updateDisplay("Fetching - Issued P.P.E",51,"");
			if(SyncRequirements.getIssuedPPE().equalsIgnoreCase("true"))
					{
				List<IssuedPPE> IssuedPPE = EntityParseManager.parseIssuedPPE(wsm.getIssuedPPE(this.CompanyId));
				Total=IssuedPPE.size();
				Maindbm.ClearIssuedPPE();					
				for (int a = 0; a<IssuedPPE.size();a++)
				{
					ViewActions.post(new Runnable() { 
						public void run() {
							try
							{
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText(Current+" out of "+Total);
							    SubProgress.setMax(Total);
							    SubProgress.setProgress(Current);
							}
						    catch(Exception e)
						    {
						    }
						} 
					}) ;
					Current++;
					sdbm.InsertSingleIssuedPPE(IssuedPPE.get(a));
				}		
			}				
			updateDisplay("",52,"Fetching Issued P.P.E - Successfull");
			return "true";
		}catch (Exception ee){
			updateDisplay("",52,"Fetching Issued P.P.E - Failed");
			return "Exception - " + ee.toString();
		}
	}
	
	/**
	 * Downloads protective equipment details under the AvailablePPE flag at 61 then 62.
	 */
	public String getPPEDetails(){
		try
		{
			updateDisplay("Fetching - P.P.E Details",61,"");
			if(SyncRequirements.getAvailablePPE().equalsIgnoreCase("true"))
			{
				List<PPEDetail> mach = EntityParseManager.parsePPEDetails(wsm.getPPEDetails(this.CompanyId));
				Total=mach.size();
				Maindbm.ClearPPEDetails();					
				for (int a = 0; a<mach.size();a++)
				{
					ViewActions.post(new Runnable() { 
						public void run() {
							try
							{
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText(Current+" out of "+Total);
							    SubProgress.setMax(Total);
							    SubProgress.setProgress(Current);
							}
						    catch(Exception e)
						    {
						    }
						} 
					}) ;
					Current++;
					sdbm.InsertSinglePPEDetail(mach.get(a));
				}		
			}			
			updateDisplay("",62,"Fetching P.P.E Details - Successfull");
			return "true";
		} catch (Exception ee){
			updateDisplay("",62,"Fetching P.P.E Details - Failed");
			return "Exception - " + ee.toString();
		}
	}



	/**
	 * Downloads safety equipment under the SafetyEquipment flag. Result is set in the try or the
	 * catch and returned once afterwards; on failure the exception text is also passed as the
	 * action label.
	 */
	public String getSafetyEquipment() {
		String Result = "";
		try {
			updateDisplay("Fetching - Safety Equipment", 63, "");
			if (SyncRequirements.getSafetyEquipment().equalsIgnoreCase("true")) {
				List<SafetyEquipment> SafetyEquipment = EntityParseManager
						.parseSafetyEquipment(wsm
								.getSafetyEquipment(CompanyId));
				Total = SafetyEquipment.size();
				Maindbm.ClearSafetyEquipment();
				for (int a = 0; a < SafetyEquipment.size(); a++) {
					ViewActions.post(new Runnable() {

						@Override
						public void run() {
							try {
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText((Current) + " out of "
										+ Total);
								SubProgress.setMax(Total);
								SubProgress.setProgress(Current);
							} catch (Exception e) {
							}
						}
					});
					Current++;
					sdbm.InsertSingleSafetyEquipment(SafetyEquipment.get(a));
				}
			}
			updateDisplay("", 64, "Fetching Safety Equipment - Successfull");
			Result = "true";
		} catch (Exception ee) {
			// Passing ee.toString() as the action shows it in the label and, through
			// updateDisplay, makes it er's message for the recorded failure.
			updateDisplay(ee.toString(), 64,
					"Fetching Safety Equipment - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Performs no download: it moves the bar to 65 then 66, logs the success line and returns
	 * "true".
	 */
	public String getExternalUsers() {
		String Result = "";
		try {
			updateDisplay("Fetching - External Users", 65, "");
			updateDisplay("", 66, "Fetching External Users - Successfull");
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 66,
					"Fetching External Users - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Downloads every user of the company under the AllUsers flag at 109 then 110; unlike the
	 * safety tables these rows go through dbm.InsertSingleUser.
	 */
	public String getAllUsers() {
		String Result = "";
		try {
			updateDisplay("Fetching - All Users", 109, "");
			if (SyncRequirements.getAllUsers().equalsIgnoreCase("true")) {
				List<User> AllUsers = EntityParseManager.parseUser(wsm.getAllUsers(CompanyId));
				Total = AllUsers.size();
				Maindbm.ClearAllUsers();
				for (int a = 0; a < AllUsers.size(); a++) {
					ViewActions.post(new Runnable() {

						@Override
						public void run() {
							try {
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText((Current) + " out of "
										+ Total);
								SubProgress.setMax(Total);
								SubProgress.setProgress(Current);
							} catch (Exception e) {
							}
						}
					});
					Current++;
					dbm.InsertSingleUser(AllUsers.get(a));
				}
			}
			updateDisplay("", 110, "Fetching All Users - Successfull");
			Result = "true";
		} catch (Exception ee) {
			// The failure text lacks the "Fetching" prefix but still contains "Failed", which is
			// all updateDisplay checks.
			updateDisplay(ee.toString(), 110, " All Users - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Downloads risk assessments under the RiskAssessments flag at 67 then 68.
	 */
	public String getRiskAssessments() {
		String Result = "";
		try {
			updateDisplay("Fetching - Risk Assessments", 67, "");
			if (SyncRequirements.getRiskAssessments()
					.equalsIgnoreCase("true")) {
				List<RiskAssessment> rAssesment = EntityParseManager
						.parseRiskAssessments(wsm.getRiskAssessments(CompanyId));
				Total = rAssesment.size();
				Maindbm.ClearRiskAssessment();
				for (int a = 0; a < rAssesment.size(); a++) {
					ViewActions.post(new Runnable() {

						@Override
						public void run() {
							try {
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText((Current) + " out of "
										+ Total);
								SubProgress.setMax(Total);
								SubProgress.setProgress(Current);
							} catch (Exception e) {
							}
						}
					});
					Current++;
					sdbm.InsertSingleRiskAssessment(rAssesment.get(a));
				}
			}
			updateDisplay("", 68, "Fetching Risk Assessments - Successfull");
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 68, "Fetching Risk Assessments - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Downloads required training under the SafeWorkProcedures flag, not the TrainingCourses flag
	 * that getTraining uses.
	 */
	public String getRequiredTraining() {
		String Result = "";
		try {
			updateDisplay("Fetching - Required Training", 75, "");
			if (SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase(
					"true")) {
				List<RequiredTraining> RequiredTraining = EntityParseManager
						.parseRequiredTraining(wsm
								.getRequiredTraining(CompanyId));
				Total = RequiredTraining.size();
				Maindbm.ClearRequiredTraining();
				for (int a = 0; a < RequiredTraining.size(); a++) {
					ViewActions.post(new Runnable() {

						@Override
						public void run() {
							try {
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText((Current) + " out of "
										+ Total);
								SubProgress.setMax(Total);
								SubProgress.setProgress(Current);
							} catch (Exception e) {
							}
						}
					});
					Current++;
					sdbm.InsertSingleRequiredTraining(RequiredTraining.get(a));
				}
			}
			updateDisplay("", 76, "Fetching Required Training - Successfull");
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 76, "Fetching Required Training - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Downloads the training log under the DoneTraining flag at 77 then 78; run() calls it only
	 * when the local "Safety" setting is on.
	 */
	public String getTrainingLog() {
		String Result = "";
		try {
			updateDisplay("Fetching - Training Log", 77, "");
			if (SyncRequirements.getDoneTraining()
					.equalsIgnoreCase("true")) {
				List<TrainingLog> rAssesment = EntityParseManager
						.parseTrainingLog(wsm.getTrainingLog(CompanyId));
				Total = rAssesment.size();
				Maindbm.ClearTrainingLog();
				for (int a = 0; a < rAssesment.size(); a++) {
					ViewActions.post(new Runnable() {

						@Override
						public void run() {
							try {
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText((Current) + " out of "
										+ Total);
								SubProgress.setMax(Total);
								SubProgress.setProgress(Current);
							} catch (Exception e) {
							}
						}
					});
					Current++;
					sdbm.InsertSingleTrainingLog(rAssesment.get(a));
				}
			}
			updateDisplay("", 78, "Fetching Training Log - Successfull");
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 78, "Fetching Training Log - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Downloads the training schedule when the local "Training" user setting is on, without
	 * consulting SyncRequirements; otherwise it logs a skip at 81.
	 */
	public String getTrainingSchedule() {
		String Result = "";
		try {
			if(dbm.getUserSetting("Training"))
			{
			updateDisplay("Fetching - Training Schedule", 80, "");
			List<trainingSchedule> TrainingSchedule = EntityParseManager
					.parseTrainingSchedule(wsm.getTrainingSchedule(CompanyId));
			Total = TrainingSchedule.size();
			Maindbm.CleartrainingSchedule();
			for (int a = 0; a < TrainingSchedule.size(); a++) {
				ViewActions.post(new Runnable() {

					@Override
					public void run() {
						try {
							SubProgress.setVisibility(View.VISIBLE);
							SubProgressText.setVisibility(View.VISIBLE);
							SubProgressText.setText((Current) + " out of "
									+ Total);
							SubProgress.setMax(Total);
							SubProgress.setProgress(Current);
						} catch (Exception e) {
						}
					}
				});
				Current++;
				sdbm.InsertSingleTrainingSchedule(TrainingSchedule.get(a));
			}
			updateDisplay("", 78, "Fetching Training Schedule - Successfull");
			}else
			{
				updateDisplay("", 81, "Fetching Training Data - Skipped");
			}
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 81,
					"Fetching Training Schedule - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Downloads work list types under the TaskTypes flag; this request and the one in
	 * getTaskTypeSteps pass UserId as well as CompanyId, and rows are written through wdbm.
	 */
	public String getTaskTypes() {
		String Result = "";
		try {
			updateDisplay("Fetching - Task Types", 79, "");
			if (SyncRequirements.getTaskTypes().equalsIgnoreCase("true")) {
				List<WorkListType> TaskTypes = EntityParseManager
						.parseTaskTypes(wsm.getTaskTypes(UserId, CompanyId));
				Total = TaskTypes.size();
				Maindbm.ClearTaskTypes();
				for (int a = 0; a < TaskTypes.size(); a++) {
					ViewActions.post(new Runnable() {

						@Override
						public void run() {
							try {
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText((Current) + " out of "
										+ Total);
								SubProgress.setMax(Total);
								SubProgress.setProgress(Current);
							} catch (Exception e) {
							}
						}
					});
					Current++;
					wdbm.AddSingleTaskType(TaskTypes.get(a));
				}
			}
			updateDisplay("", 80, "Fetching Task Types - Successfull");
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 80, "Fetching Task Types - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Downloads the steps of work list types under the same TaskTypes flag, clearing with
	 * ClearTaskStepTypes before the inserts.
	 */
	public String getTaskTypeSteps() {
		String Result = "";
		try {
			updateDisplay("Fetching - Task Type Steps", 81, "");
			if (SyncRequirements.getTaskTypes().equalsIgnoreCase("true")) {
				List<WorkListTypeStep> TaskTypeSteps = EntityParseManager
						.parseTaskStepTypes(wsm.getTaskStepTypes(UserId,
								CompanyId));
				Total = TaskTypeSteps.size();
				Maindbm.ClearTaskStepTypes();
				for (int a = 0; a < TaskTypeSteps.size(); a++) {
					ViewActions.post(new Runnable() {

						@Override
						public void run() {
							try {
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText((Current) + " out of "
										+ Total);
								SubProgress.setMax(Total);
								SubProgress.setProgress(Current);
							} catch (Exception e) {
							}
						}
					});
					Current++;
					wdbm.AddSingleTaskTypeStep(TaskTypeSteps.get(a));
				}
			}
			updateDisplay("", 82, "Fetching Task Type Steps - Successfull");
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 82, "Fetching Task Type Steps - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Downloads possible answers under the TaskTypes flag at 83 then 84; this service call takes
	 * only CompanyId.
	 */
	public String getPossableAnswers() {
		String Result = "";
		try {
			updateDisplay("Fetching - Possible Answers", 83, "");
			if (SyncRequirements.getTaskTypes().equalsIgnoreCase("true")) {
				List<PosableAnswer> PossableAnswers = EntityParseManager
						.parsePossableAnswers(wsm.getPossableAnswers(CompanyId));
				Total = PossableAnswers.size();
				Maindbm.ClearPossableAnswers();
				for (int a = 0; a < PossableAnswers.size(); a++) {
					ViewActions.post(new Runnable() {

						@Override
						public void run() {
							try {
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText((Current) + " out of "
										+ Total);
								SubProgress.setMax(Total);
								SubProgress.setProgress(Current);
							} catch (Exception e) {
							}
						}
					});
					Current++;
					wdbm.AddSinglePossableAnswer(PossableAnswers.get(a));
				}
			}
			updateDisplay("", 84, "Fetching Possible Answers - Successfull");
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 84, "Fetching Possible Answers - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Downloads general equipment under the GeneralEquipment flag into mdbm; run() calls it in
	 * full syncs with no user-setting gate.
	 */
	public String getGeneralEquipment() {
		String Result = "";
		try {
			updateDisplay("Fetching - General Equipment", 85, "");
			if (SyncRequirements.getGeneralEquipment().equalsIgnoreCase("true")) {
				List<GeneralEquipment> GeneralEquipment = EntityParseManager
						.parseGeneralEquipment(wsm
								.getGeneralEquipment(CompanyId));
				Total = GeneralEquipment.size();
				Maindbm.ClearGeneralEquipment();
				for (int a = 0; a < GeneralEquipment.size(); a++) {
					ViewActions.post(new Runnable() {

						@Override
						public void run() {
							try {
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText((Current) + " out of "
										+ Total);
								SubProgress.setMax(Total);
								SubProgress.setProgress(Current);
							} catch (Exception e) {
							}
						}
					});
					Current++;
					mdbm.InsertSingleGeneralEquipment(GeneralEquipment.get(a));
				}
			}
			updateDisplay("", 86, "Fetching General Equipment - Successfull");
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 86, "Fetching General Equipment - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Downloads identified risks under the RiskAssessments flag; parseIdentifiedRisk yields Risk
	 * rows written by InsertSingleIdentifiedRisk, apart from the rows getRisks stores.
	 */
	public String getIdentifiedRisks() {
		String Result = "";
		try {
			updateDisplay("Fetching - Identified Risks", 87, "");
			if (SyncRequirements.getRiskAssessments().equalsIgnoreCase("true")) {
				List<Risk> IdentifiedRisks = EntityParseManager
						.parseIdentifiedRisk(wsm
								.getIdentifiedRisks(CompanyId));
				Total = IdentifiedRisks.size();
				Maindbm.ClearIdentifiedRisks();
				for (int a = 0; a < IdentifiedRisks.size(); a++) {
					ViewActions.post(new Runnable() {

						@Override
						public void run() {
							try {
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText((Current) + " out of "
										+ Total);
								SubProgress.setMax(Total);
								SubProgress.setProgress(Current);
							} catch (Exception e) {
							}
						}
					});
					Current++;
					sdbm.InsertSingleIdentifiedRisk(IdentifiedRisks.get(a));
				}
			}
			updateDisplay("", 88, "Fetching Identified Risks - Successfull");
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 88, "Identified Risks - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Downloads identified hazards under the RiskAssessments flag, reusing the Hazzard type.
	 */
	public String getIdentifiedHazards() {
		String Result = "";
		try {
			updateDisplay("Fetching - Identified Hazards", 89, "");
			if (SyncRequirements.getRiskAssessments().equalsIgnoreCase("true")) {
				List<Hazzard> IdentifiedHazards = EntityParseManager
						.parseIdentifiedHazzards(wsm
								.getIdentifiedHazards(CompanyId));
				Total = IdentifiedHazards.size();
				Maindbm.ClearIdentifiedHazards();
				for (int a = 0; a < IdentifiedHazards.size(); a++) {
					ViewActions.post(new Runnable() {

						@Override
						public void run() {
							try {
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText((Current) + " out of "
										+ Total);
								SubProgress.setMax(Total);
								SubProgress.setProgress(Current);
							} catch (Exception e) {
							}
						}
					});
					Current++;
					sdbm.InsertSingleIdentifiedHazard(IdentifiedHazards.get(a));
				}
			}
			// This success line lacks the "Fetching" prefix; only the "Failed" substring matters
			// to updateDisplay.
			updateDisplay("", 90, "Identified Hazards - Successfull");
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 90, "Fetching Identified Hazards - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Downloads risk controls under the RiskAssessments flag at 91 then 92, the last of the three
	 * risk assessment downloads run() groups together.
	 */
	public String getRiskControl() {
		String Result = "";
		try {
			updateDisplay("Fetching - Risk Controls", 91, "");
			if (SyncRequirements.getRiskAssessments().equalsIgnoreCase("true")) {
				List<RiskControl> RiskControls = EntityParseManager
						.parseRiskControls(wsm
								.getRiskControl(CompanyId));
				Total = RiskControls.size();
				Maindbm.ClearRiskControls();
				for (int a = 0; a < RiskControls.size(); a++) {
					ViewActions.post(new Runnable() {

						@Override
						public void run() {
							try {
								SubProgress.setVisibility(View.VISIBLE);
								SubProgressText.setVisibility(View.VISIBLE);
								SubProgressText.setText((Current) + " out of "
										+ Total);
								SubProgress.setMax(Total);
								SubProgress.setProgress(Current);
							} catch (Exception e) {
							}
						}
					});
					Current++;
					sdbm.InsertSingleRiskControl(RiskControls.get(a));
				}
			}
			updateDisplay("", 92, "Fetching Risk Controls - Successfull");
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 92, "Fetching Risk Controls - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}


/**
 * Downloads reference data into the mobile db and uploads completed tasks with their steps. The
 * methods change views only by posting through ViewActions, so they can run on a thread other than
 * the UI thread.
 */
    //Database Manager (Local Mobile Device db)
    //WebService Manager (Handling Communications with external Webservice)
    //Error Handler:

    //Activity Handler
    //Setup Global Syncerror List
    //CurrentUSer

    public String getMachines()
    {
        // Downloads machines under the MachinesVehicles flag into mdbm; the step starts at 93 and
        // logs its result at 94.
        try
        {
            updateDisplay("Fetching - Machines",93,"");
            if(SyncRequirements.getMachinesVehicles().equalsIgnoreCase("true"))
            {
                List<Machine> machines = EntityParseManager.parseMachines(wsm.getMachines(CompanyId));
                Total = machines.size();
                Maindbm.ClearMachines();
                for(int i =0; i < machines.size(); i++)
                {
                    ViewActions.post(new Runnable()
                    {
                        public void run()
                        {
                            try
                            {
                                SubProgress.setVisibility(View.VISIBLE);
                                // TextView.VISIBLE is the constant inherited from View, so this
                                // matches the line above.
                                SubProgressText.setVisibility(TextView.VISIBLE);
                                SubProgressText.setText(Current + " out of " + Total);
                                SubProgress.setMax(Total);
                                SubProgress.setProgress(Current);
                            }
                            catch(Exception e){}
                        }
                    });
                    Current ++;
                    mdbm.InsertSingleMachine(machines.get(i));
                }
            }
            updateDisplay("",94,"Fetching Machines - Successfull");
            return "true";
        }
        catch(Exception ee)
        {
            updateDisplay(ee.toString(),94,"Machines - Failed");
            return "Exception - " + ee.toString();
        }
    }

    /**
     * Downloads inventory under the Inventory flag into mdbm; its start also uses 93, the same
     * value as getMachines, and its result uses 96.
     */
    public String getInventory()
    {
        try
          {
            updateDisplay("Fetching - Inventory",93,"");
            if(SyncRequirements.getInventory().equalsIgnoreCase("true"))
                {
                List<Inventory> inv = EntityParseManager.parseInventory(wsm.getInventory(CompanyId));
                    Total = inv.size();
                    Maindbm.ClearInventory();
                    for(int i =0; i < inv.size(); i++)
                    {
                        ViewActions.post(new Runnable()
                        {
                            public void run()
                            {
                                try
                                   {
                                        SubProgress.setVisibility(View.VISIBLE);
                                        SubProgressText.setVisibility(TextView.VISIBLE);
                                        SubProgressText.setText(Current + " out of " + Total);
                                        SubProgress.setMax(Total);
                                        SubProgress.setProgress(Current);
                                    }
                                catch(Exception e){}
                            }
                        });
                        Current ++;
                        mdbm.InsertSingleInventory(inv.get(i));
                    }
                }
            updateDisplay("",96,"Fetching Inventory - Successfull");
            return "true";
          }
        catch(Exception ee)
          {
            updateDisplay(ee.toString(),96,"Inventory - Failed");
            return "Exception - " + ee.toString();
          }
      }

    /**
     * Downloads destinations under the Destinations flag into odbm, starting at 93 and logging at
     * 98.
     */
    public String getDestinations()
    {
      try
        {
            updateDisplay("Fetching - Destinations",93,"");
            if(SyncRequirements.getDestinations().equalsIgnoreCase("true"))
            {
              List<Destination> dest = EntityParseManager.parseDestinations(wsm.getDestinations(CompanyId));
              Total = dest.size();
              Maindbm.ClearDestinations();
              for(int i =0; i < dest.size(); i++)
              {
                ViewActions.post(new Runnable()
                {
                  public void run()
                  {
                    try
                    {
                      SubProgress.setVisibility(View.VISIBLE);
                      SubProgressText.setVisibility(TextView.VISIBLE);
                      SubProgressText.setText(Current + " out of " + Total);
                      SubProgress.setMax(Total);
                      SubProgress.setProgress(Current);
                    }
                    catch(Exception e){}
                  }
                });
                Current ++;
              odbm.InsertSingleDestination(dest.get(i));
              }
            }
            updateDisplay("",98,"Fetching Destinations - Successfull");
            return "true";
        }
      catch(Exception ee)
        {
          updateDisplay(ee.toString(),98,"Destinations - Failed");
          return "Exception - " + ee.toString();
        }
    }

    /**
     * Downloads orders under the Orders flag into odbm at 99 then 100.
     */
    public String getOrders()
    {
        try
          {
            updateDisplay("Fetching - Orders",99,"");
            if(SyncRequirements.getOrders().equalsIgnoreCase("true"))
            {
              List<Orders> ord = EntityParseManager.parseOrders(wsm.getOrders(CompanyId));
              Total = ord.size();
              Maindbm.ClearOrders();
              for(int i =0; i < ord.size(); i++)
              {
                ViewActions.post(new Runnable()
                {
                  public void run()
                  {
                    try
                    {
                      SubProgress.setVisibility(View.VISIBLE);
                      SubProgressText.setVisibility(TextView.VISIBLE);
                      SubProgressText.setText(Current + " out of " + Total);
                      SubProgress.setMax(Total);
                      SubProgress.setProgress(Current);
                    }
                    catch(Exception e){}
                  }
                });
                Current ++;
                odbm.InsertSingleOrder(ord.get(i));
              }
            }
            updateDisplay("",100,"Fetching Orders - Successfull");
            return "true";
          }
        catch(Exception ee)
          {
            updateDisplay(ee.toString(),100,"Orders - Failed");
            return "Exception - " + ee.toString();
          }
    }

    /**
     * Downloads sub-orders with no requirement flag check, so it fetches whenever it is called;
     * run() calls it only when the "Ordering" setting is on.
     */
    public String getSubOrders()
    {
        try
          {
            updateDisplay("Fetching - SubOrders",101,"");
            List<SubOrder> Deliveries =  EntityParseManager.parseSubOrders(wsm.getSubOrders(CompanyId));
            Total = Deliveries.size();
            Maindbm.ClearSubOrders();
            for(int i =0; i < Deliveries.size(); i++)
            {
              ViewActions.post(new Runnable()
              {
                public void run()
                {
                  try
                  {
                    SubProgress.setVisibility(View.VISIBLE);
                    SubProgressText.setVisibility(TextView.VISIBLE);
                    SubProgressText.setText(Current + " out of " + Total);
                    SubProgress.setMax(Total);
                    SubProgress.setProgress(Current);
                  }
                  catch(Exception e){}
                }
              });
              Current ++;
              odbm.InsertSingleSubOrder(Deliveries.get(i));
            }
          updateDisplay("",102,"Fetching SubOrders - Successfull");
          return "true";
        }
        catch(Exception ee)
        {
          updateDisplay(ee.toString(),102,"SubOrders - Failed");
          return "Exception - " + ee.toString();
        }
      }

      /**
       * Downloads clients under the Clients flag into odbm, at 103 then 104.
       */
      public String getClients()
      {
        try
          {
            updateDisplay("Fetching - Clients",103,"");
            if(SyncRequirements.getClients().equalsIgnoreCase("true"))
            {
              List<Client> cli =  EntityParseManager.parseClients(wsm.getClients(CompanyId));
              Total = cli.size();
              Maindbm.ClearClients();
              for(int i =0; i < cli.size(); i++)
              {
                ViewActions.post(new Runnable()
                {
                  public void run()
                  {
                    try
                    {
                      SubProgress.setVisibility(View.VISIBLE);
                      SubProgressText.setVisibility(TextView.VISIBLE);
                      SubProgressText.setText(Current + " out of " + Total);
                      SubProgress.setMax(Total);
                      SubProgress.setProgress(Current);
                    }
                    catch(Exception e){}
                  }
                });
                Current ++;
                // Every downloaded client is passed to InsertSingleClient with the literal "true"
                // as its second argument; clients created on the device are uploaded separately in
                // run() through getClientsForSynch.
                odbm.InsertSingleClient(cli.get(i),"true");
              }
            }
            updateDisplay("",104,"Fetching Clients - Successfull");
            return "true";
          }
        catch(Exception ee)
          {
            updateDisplay(ee.toString(),104,"Clients - Failed");
            return "Exception - " + ee.toString();
          }
      }

      /**
       * Downloads products under the Products flag and, unlike the other downloads, returns a
       * boolean: true after the success line, false after the failure line.
       */
      public boolean getProducts()
      {
        try
          {
            updateDisplay("Fetching - Products",105,"");
            if(SyncRequirements.getProducts().equalsIgnoreCase("true"))
            {
                List<Product> prod =  EntityParseManager.parseProducts(wsm.getProducts(CompanyId));
                Total = prod.size();
                Maindbm.ClearProducts();

                for(int i =0; i < prod.size(); i++)
                {
                    ViewActions.post(new Runnable()
                    {
                        public void run()
                        {
                            try
                               {
                                  SubProgress.setVisibility(View.VISIBLE);
                                  SubProgressText.setVisibility(TextView.VISIBLE);
                                  SubProgressText.setText(Current + " out of " + Total);
                                  SubProgress.setMax(Total);
                                  SubProgress.setProgress(Current);
                               }
                            catch(Exception e){}
                        }
                    });
                Current ++;
                odbm.InsertSingleProduct(prod.get(i));
                }
            }
            updateDisplay("",106,"Fetching Products - Successfull");
            return true;
        }
        catch(Exception ee)
        {
          updateDisplay(ee.toString(),106,"Products - Failed");
          return false;
        }
      }

      //****************************************************************** TASK SEND ******************************************************************

        public void SendTaskDataHome()
        {
          // Uploads work lists chosen by getWorkListForSynch. A task whose synchAction parses to
          // true is inserted as new and its steps re-pointed at the server's id; any other task is
          // updated, then its complete steps are sent. Each accepted step also carries its
          // attendance entries and mini risk assessments, and every accepted record is removed
          // locally. Per-record failures go to dbm's error log without stopping the loop; only an
          // exception outside the inner catches ends the method, after recording it in syncErrors.
          try
          {
                updateDisplay("Uploading - Complete Tasks",19,"");
                List<WorkList> lstWorkList = wdbm.getWorkListForSynch();
                String Res = "";
                int TotalWorkList = lstWorkList.size();
                for(int i =0; i < lstWorkList.size(); i++)
                {
                    // With three tasks the label reads "[1/3]", "[2/3]", "[3/3]" while the main
                    // bar stays at 20.
                    updateDisplay("Uploading - Complete Tasks [" + (i + 1) + "/" + TotalWorkList + "]",20,"");
                    WorkList Temp = lstWorkList.get(i);
                    // Boolean.parseBoolean is true only for "true" in any letter case; null,
                    // "false" or any other text selects the update path.
                    boolean IsInsert = Boolean.parseBoolean(Temp.getsynchAction());
                    //If Task Is to Be Updated**********************************************************
                    if(IsInsert == false)
                    {
                        // The update call reports success with the string "true", unlike the
                        // insert calls below, which return the new GUID.
                        Res = wsm.UpdateWorkList(Temp, dbm.getUserId());
                        if(Res.equalsIgnoreCase("true"))
                        {
                            // The local task is removed only after the server accepts the update;
                            // a failed removal is logged and the loop carries on.
                            String RemoveResult =  wdbm.RemoveTask(Temp.getworklistId());
                            if(!RemoveResult.equalsIgnoreCase("true"))
                            {
                                Error r = new Error();
                                r.setActivityOccuredOn("Sync Service");
                                r.setdateOccured(getTheCurrentDateTime());
                                r.setErrorLogId(UUID.randomUUID().toString());
                                r.setErrorMessage(RemoveResult);
                                r.setErrorTitle("Local Task Update Failed");
                                dbm.AddError(r);
                            }
                        }
                        else
                        {
                            // The server's reply is used as both action and message; updateDisplay
                            // records it as a sync failure only if it contains "Failed", while the
                            // error log entry below is written in every case.
                            updateDisplay(Res,19,Res);
                            Error r = new Error();
                            r.setActivityOccuredOn("Sync Service");
                            r.setdateOccured(getTheCurrentDateTime());
                            r.setErrorLogId(UUID.randomUUID().toString());
                            r.setErrorMessage(Res);
                            r.setErrorTitle("SQL Update Failed");
                            dbm.AddError(r);
                        }
                      //Upload the task's complete steps**********************************************************
                      List<WorkListStep> AssociatedTaskSteps = wdbm.getAllCompleteWorklistSteps(Temp.getworklistId());
                      // Complete steps are sent for an updated task even when the update itself
                      // was rejected, since this part sits outside the if/else.
                      int TotalWorkListSteps = AssociatedTaskSteps.size();
                      for(int z =0; z < AssociatedTaskSteps.size(); z++)
                      {
                        updateDisplay("Uploading - Complete Task Step [" + (z + 1) + "/" + TotalWorkListSteps + "]",21,"");
                        // For updated tasks the step keeps its existing work list id; for new
                        // tasks the id is replaced before upload further down.
                        String insertResult = wsm.insertWorkListStep(AssociatedTaskSteps.get(z),UserId,CompanyId);
                        try
                          {
                            //Throws if the result is not a GUID
                            UUID.fromString(insertResult);
                            //Sync All Mini Risk Assessments.
                            SendMiniRisksAndAttendanceHome(AssociatedTaskSteps.get(z).getWorkListStepId(),insertResult);
                            // Removal comes after SendMiniRisksAndAttendanceHome, which finds the
                            // attendance and mini risk rows by this same local step id.
                            String RemoveStepResult = wdbm.RemoveWorkListStep(AssociatedTaskSteps.get(z).getWorkListStepId());
                            if(!RemoveStepResult.equalsIgnoreCase("true")){
                              Error r = new Error();
                                r.setActivityOccuredOn("Sync Activity");
                                r.setdateOccured(getTheCurrentDateTime());
                                r.setErrorLogId(UUID.randomUUID().toString());
                                r.setErrorMessage(RemoveStepResult);
                                r.setErrorTitle("Deleting Step Off Mobile DB");
                                dbm.AddError(r);
                            }
                          }
                        catch(Exception e)
                          {
                            // Any exception in the block lands here, not only an invalid GUID, and
                            // the step stays in the local table with insertResult logged as the
                            // message.
                            Error r = new Error();
                            r.setActivityOccuredOn("Sync Activity");
                            r.setdateOccured(getTheCurrentDateTime());
                            r.setErrorLogId(UUID.randomUUID().toString());
                            r.setErrorMessage(insertResult);
                            r.setErrorTitle("SQL Task Step Insert Failed");
                            dbm.AddError(r);
                          }
                          }
                    }
                    else
                    {
                        // The local id is kept for finding the task's steps after the task row is
                        // removed and for labelling a failed insert.
                        String OldTaskId = Temp.getworklistId();
                        // The service returns the server's id for the new task; any reply that is
                        // not a GUID is handled as a failed insert.
                        String result = wsm.insertWorkList(Temp,companyId,"true");
                        try
                        {
                            //Throws if the result is not a GUID
                            UUID.fromString(result);
                            //Remove Task from mobile DB
                            String RemoveResult =  wdbm.RemoveTask(Temp.getworklistId());
                            if(!RemoveResult.equalsIgnoreCase("true"))
                            {
                                Error r = new Error();
                                r.setActivityOccuredOn("Sync Activity");
                                r.setdateOccured(getTheCurrentDateTime());
                                r.setErrorLogId(UUID.randomUUID().toString());
                                r.setErrorMessage(RemoveResult);
                                r.setErrorTitle("Delete Task From Local Mobile DB");
                                dbm.AddError(r);
                            }
                            //List of AssociatedSteps
                            List<WorkListStep> CurrentTaskSteps = wdbm.getallWorklistSteps(OldTaskId);
                            int TotalWorkListSteps = CurrentTaskSteps.size();
                            for(int k =0; k < CurrentTaskSteps.size(); k++)
                            {
                                updateDisplay("Uploading - Complete Task Step [" + (k + 1) + "/" + TotalWorkListSteps + "]",21,"");
                                // Each step is re-pointed at the server's task id before upload,
                                // so the server links it to the newly created task.
                                CurrentTaskSteps.get(k).setWorKListId(result);
                                String InsertStepResult = wsm.insertWorkListStep(CurrentTaskSteps.get(k),UserId,CompanyId);
                                try
                                {
                                    UUID.fromString(InsertStepResult);
                                    //SyncMiniRisks
                                    SendMiniRisksAndAttendanceHome(CurrentTaskSteps.get(k).getWorkListStepId(),InsertStepResult);
                                    String RemoveStepResult = wdbm.RemoveWorkListStep(CurrentTaskSteps.get(k).getWorkListStepId());
                                    if(!RemoveStepResult.equalsIgnoreCase("true"))
                                    {
                                        Error r = new Error();
                                        r.setActivityOccuredOn("Sync Activity");
                                        r.setdateOccured(getTheCurrentDateTime());
                                        r.setErrorLogId(UUID.randomUUID().toString());
                                        r.setErrorMessage(RemoveStepResult);
                                        r.setErrorTitle("Deleting Step Off Mobile DB");
                                        dbm.AddError(r);
                                    }
                                }
                                catch(Exception eeeeeeeee)
                                {
                                    Error r = new Error();
                                    r.setActivityOccuredOn("Sync Activity");
                                    r.setdateOccured(getTheCurrentDateTime());
                                    r.setErrorLogId(UUID.randomUUID().toString());
                                    r.setErrorMessage(InsertStepResult);
                                    r.setErrorTitle("SQL Task Step Insert Failed");
                                    dbm.AddError(r);
                                }
                            }
                        }
                        catch(Exception ee)
                        {
                            // A failed task insert leaves the task and all its steps in the local
                            // tables; the error title carries the old local id.
                            Error r = new Error();
                            r.setActivityOccuredOn("Sync Service");
                            r.setdateOccured(getTheCurrentDateTime());
                            r.setErrorLogId(UUID.randomUUID().toString());
                            r.setErrorMessage(result);
                            r.setErrorTitle("SQL Task Insert Failed - " + OldTaskId);
                            dbm.AddError(r);
                        }
                    }
                }
                //sync any tasks steps that have been stranded, if their task is complete
                List<WorkListStep> StrandedTaskSteps = wdbm.getWorkListStepForSynch();
                // Steps from getWorkListStepForSynch are sent only if getWorkListComplete is true
                // for their work list id; the rest stay in the local table.
                updateDisplay("Uploading - Stranded Task Steps [" + StrandedTaskSteps.size() + "]",21,"");
                for(int i =0; i < StrandedTaskSteps.size(); i++)
                {
                    if(wdbm.getWorkListComplete(StrandedTaskSteps.get(i).getWorKListId()))
                    {
                      // InsertStrandedWorkListStep sends the step with its stored work list id;
                      // the same GUID check, dependent uploads and local removal follow.
                      String InsertStepResult = wsm.InsertStrandedWorkListStep(StrandedTaskSteps.get(i),UserId,CompanyId);
                      try
                      {
                        UUID.fromString(InsertStepResult);
                        //SyncMiniRisks
                        SendMiniRisksAndAttendanceHome(StrandedTaskSteps.get(i).getWorkListStepId(),InsertStepResult);
                        String RemoveStepResult = wdbm.RemoveWorkListStep(StrandedTaskSteps.get(i).getWorkListStepId());
                        if(!RemoveStepResult.equalsIgnoreCase("true"))
                          {
                            Error r = new Error();
                            r.setActivityOccuredOn("Sync Activity");
                            r.setdateOccured(getTheCurrentDateTime());
                            r.setErrorLogId(UUID.randomUUID().toString());
                            r.setErrorMessage(RemoveStepResult);
                            r.setErrorTitle("Deleting Step Off Mobile DB");
                            dbm.AddError(r);
                          }
                      }
                      catch(Exception eeeeeeeee)
                      {
                        Error r = new Error();
                        r.setActivityOccuredOn("Sync Activity");
                        r.setdateOccured(getTheCurrentDateTime());
                        r.setErrorLogId(UUID.randomUUID().toString());
                        r.setErrorMessage(InsertStepResult);
                        r.setErrorTitle("SQL Task Step Insert Failed");
                        dbm.AddError(r);
                      }
                    }
                }
                updateDisplay("Uploading - Complete Tasks Complete",21,"");
              }
              catch(Exception eeeeeeee)
              {
                // Reached only when an exception escapes the per-record catches, for example from
                // a local query or a web call outside them; the loop stops at that task.
                updateDisplay("Completed Tasks - Failed",21,"");
                er.setErrorMessage("Upload Complete Tasks - Overall Catch Statement");
                er.setErrorTitle(eeeeeeee.toString());
                // Adding the shared er renews it through the list's add override, so the next
                // failure starts from a fresh object.
                syncErrors.add(er);
              }
        }

	
	
	

	/**
	 * Puts each sync field back to its start value and installs syncErrors as a list whose add
	 * renews er. SubProgress, the database managers and cm stay unset until onCreate.
	 */
	public SynchActivity(){
		Sycing = false;
		dbm = new DataBaseManager();
		wsm= new WebServiceManager();
		er = new com.ixbefen.entities.admin.Error();
		Current=0;
		SyncThread = null;
		CustomSyncRequirements = new UserSyncRequirement();
		ViewActions = new Handler();
		userMesages = new ArrayList<SyncLogEntry>();
		syncErrors = new ArrayList<com.ixbefen.entities.admin.Error>() {
			@Override
			public boolean add(com.ixbefen.entities.admin.Error e) {
				// super.add runs first, so the stored entry is the object the caller filled in;
				// only afterwards is er pointed at a new instance.
				boolean added = super.add(e);
				// Each stored entry keeps its own object, so the shared er is replaced once added.
				if (e == er) {
					// The replacement gets the activity name here; its message and title are left
					// for the next failure path to set.
					er = new com.ixbefen.entities.admin.Error();
					er.setActivityOccuredOn("Sync Activity");
				}
				return added;
			}
		};
		buildVersion = "";
		UserId = "";
		SynchType = "";
		CompanyId = "";
	}
 
    /**
     * Reads the stored "GCM Key" from the default shared preferences, falling back to the given
     * default when the key is absent or the read throws; run() sends the result with
     * UpdateSyncRecord at the end of a pass.
     */
    public String GetGCMKey(){
    	String NewKey ="";
    	try{
    		NewKey= PreferenceManager.getDefaultSharedPreferences(this).getString("GCM Key", "");
    	}catch(Exception g){
    		NewKey="";
    	}
    	return NewKey;
    }
    
	/**
	 * Sends the attendance register entries and mini risk assessments stored under a step's local
	 * id, each re-pointed at the id the server gave that step. A record is deleted locally only
	 * when the service answers "true"; other answers go to dbm's error log and the record stays.
	 * Exceptions are not caught here, so they reach the caller's catch, which then keeps the step.
	 */
	public void SendMiniRisksAndAttendanceHome(String OldWorkListStepId, String NewWorkListStepId){
    	List<AttendanceRegisterEntry> AttendanceEntries= wdbm.getAttendanceRegisterForSync(OldWorkListStepId);
    	int i;
    	String InsertResult="";
    	for(i=0;i<AttendanceEntries.size();i++){
    		// Setting the server's step id before upload links the entry to the step as it is
    		// stored on the server.
    		AttendanceEntries.get(i).setWorkListStepId(NewWorkListStepId);
    		InsertResult = wsm.InsertAttendanceRegisterEntry(AttendanceEntries.get(i),UserId);
    		// Unlike step uploads, these calls report success with "true" rather than a GUID.
    		if(InsertResult.equalsIgnoreCase("true")){
    			wdbm.RemoveAttendanceRegisterEntry(AttendanceEntries.get(i).getAttendanceRegisterEntryId());
    		}else{
    			com.ixbefen.entities.admin.Error z = new com.ixbefen.entities.admin.Error();
    			z.setActivityOccuredOn("Sync Activity");
    			z.setdateOccured(getTheCurrentDateTime());
    			z.setErrorLogId(UUID.randomUUID().toString());
    			z.setErrorMessage(InsertResult);
    			z.setErrorTitle("SQL - Insert Attendance Register Entry Failed");
    			dbm.AddError(z);
    		}
    	}
    	List<MiniRiskAssessment> MiniRisks = wdbm.getMiniRiskAssessmentsForSync(OldWorkListStepId);
    	for(i=0;i<MiniRisks.size();i++){
    		MiniRisks.get(i).setWorkListStepId(NewWorkListStepId);
    		InsertResult = wsm.InsertMiniRiskAssessment(MiniRisks.get(i),UserId);
    		if(InsertResult.equalsIgnoreCase("true")){
    			wdbm.DeleteMiniRiskAssessment(MiniRisks.get(i).getMiniRiskAssessmentId());
    		}else{
    			com.ixbefen.entities.admin.Error z = new com.ixbefen.entities.admin.Error();
    			z.setActivityOccuredOn("Sync Activity");
    			z.setdateOccured(getTheCurrentDateTime());
    			z.setErrorLogId(UUID.randomUUID().toString());
    			z.setErrorMessage(InsertResult);
    			z.setErrorTitle("SQL - Insert Mini Risk Assessment");
    			dbm.AddError(z);
    		}
    	}
    	
    }
    
	
	/**
	 * Registers the device for GCM push messages; checkDevice and checkManifest throw when the
	 * device or manifest cannot support it, which leads to the failure toast. The success toast
	 * appears as soon as register returns.
	 */
	public void register(){
    	try {
    			GCMRegistrar.checkDevice(this);
    			GCMRegistrar.checkManifest(this);
    			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
    			GCMRegistrar.getRegistrationId(this);
    			Toast.makeText(getApplicationContext(),"Successfully Registered for GCM!", Toast.LENGTH_LONG).show();
    	} catch (Exception er) {
    			Toast.makeText(getApplicationContext(),"GCM Registration Failed!", Toast.LENGTH_LONG).show();
    	}	
    }

	/**
	 * Sets up the screen and local data, reads the sync type from the intent, and starts the sync
	 * thread when a connection is found. The managers and cm are assigned before the thread
	 * starts, since run() and hasInternetAccess depend on them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_synch);
		setTitle("HSE Compliance: Synchronizing");
		// The title bar is coloured through the window's title view; if that view is absent the
		// exception is swallowed and the default title bar stays.
		try{
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View)title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		}catch(Exception eer){}
		// GCM registration runs each time this screen is created, before the sync starts.
		register();
	SubProgress = (ProgressBar) findViewById(R.id.pbSubProgress);
	SubProgressText = (TextView) findViewById(R.id.TextView01);
	// Sub-progress stays hidden until the first download posts a row update.
	SubProgress.setVisibility(View.INVISIBLE);
	SubProgressText.setVisibility(View.INVISIBLE);
	
	dbm.setContext(getApplicationContext());
	// initialize runs before the managers are built on getTheDatabase's handle, which all five of
	// them share.
	dbm.initialize();
	sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
	mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase());
	odbm = new OrderingDatabaseManager(dbm.getTheDatabase());
	wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
	Maindbm = new MainDatabaseManager(dbm.getTheDatabase());
	CompanyId = dbm.getUser().getCompanyId();
	UserId = dbm.getUserId();
	// The static cm is what hasInternetAccess queries, both just below and when run() inserts the
	// sync record.
	cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		try {
		    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		    // versionName is later parsed as a double in run(), so a name that is not a plain
		    // decimal number sends the pass to its catch.
		    buildVersion = pInfo.versionName;
		} catch (Exception ere) {
		    buildVersion = ere.toString();
		}
		try{
			Bundle extras = getIntent().getExtras();
		    // A missing extras bundle makes getString throw; the catch then shows the retry toast
		    // and SynchType keeps the value the constructor gave it.
		    SynchType = extras.getString("SynchType");
		    if (SynchType.equalsIgnoreCase("Customized Sync")){
		    	// For "Customized Sync", the "CustomOptions" string array names which requirement
		    	// flags to turn on.
		    	String[] SelectedList = extras.getStringArray("CustomOptions");
		    	SetupCustomSyncRequirementsEntity(SelectedList);
		    }
		}catch(Exception ere){
			try{
				Toast.makeText(getApplicationContext(), "Unbundle of Key Data Failed...Please Retry...", Toast.LENGTH_LONG).show();
			}catch(Exception e1){
				Toast xxx = Toast.makeText(getApplicationContext(), "Exception in Unbundle - "+e1.toString(), Toast.LENGTH_LONG);
				xxx.show();
				// This return is reached only if showing the first toast itself fails.
				return;
			}
		}
		try{
		    TextView tvType = (TextView) findViewById(R.id.tvSynchType);
		    tvType.setText(SynchType);
		pBar = (ProgressBar) findViewById(R.id.progressBar1);
		// Progress values passed to updateDisplay are on this 0 to 150 scale; 150 marks the end of
		// a pass.
		pBar.setMax(150);
		// Gives the first shared er its activity name; later instances get it from the list's add
		// override.
		er.setActivityOccuredOn("Sync Activity");
		companyId = dbm.getUser().getCompanyId();
		CurrentAction = (TextView) findViewById(R.id.tvAction);
		try{
			
			// hasInternetAccess returns the network subtype name when connected; the two strings
			// checked here mean no active network, or one that is not both connected and
			// available.
			String connection = hasInternetAccess();
			if(!connection.equalsIgnoreCase("NoConnectionFound")&&!connection.equalsIgnoreCase("DataOffUnavailable")){
				CurrentAction.setTextColor(Color.WHITE);
				// Sycing has to be true before start, because run() loops only while it is set.
				Sycing = true;
				// The activity itself is the Runnable, so the new thread runs this class's run().
				SyncThread = new Thread(this);
				SyncThread.start();
			}else{
				Toast Avail = Toast.makeText(getApplicationContext(),"Internet Access Not Found....Check [Mobile Data] is Enabled...", Toast.LENGTH_LONG);
				Avail.show();
			}
		}catch(Exception erer){
			Toast xxx = Toast.makeText(getApplicationContext(), "Exception - "+erer.toString(), Toast.LENGTH_LONG);
			xxx.show();
		}
		
		}catch(Exception e){
			Toast xxx = Toast.makeText(getApplicationContext(), "Exception in Unbundle - "+e.toString(), Toast.LENGTH_LONG);
			xxx.show();
		}
	}
    
    /**
     * Builds CustomSyncRequirements from the options chosen for a customized sync: every flag is
     * first set to "false" and a new random id assigned, then each recognised option name turns
     * one flag on. Ten names are matched, ignoring case; unknown names are skipped, so flags such
     * as Orders, Clients, Inventory and AuditResults stay "false". A null array throws and ends in
     * a toast.
     */
    public void SetupCustomSyncRequirementsEntity(String[] SelectedOptions){
    	try{
    		CustomSyncRequirements.setAdditionalRequirements("false");
    		CustomSyncRequirements.setAllUsers("false");
    		CustomSyncRequirements.setAvailablePPE("false");
    		CustomSyncRequirements.setClients("false");
    		CustomSyncRequirements.setDestinations("false");
    		CustomSyncRequirements.setDieselTanks("false");
    		CustomSyncRequirements.setDoneTraining("false");
    		CustomSyncRequirements.setGeneralEquipment("false");
    		CustomSyncRequirements.setInductionRegister("false");
    		CustomSyncRequirements.setInventory("false");
    		CustomSyncRequirements.setIssuedPPE("false");
    		CustomSyncRequirements.setMachinesVehicles("false");
    		CustomSyncRequirements.setOrders("false");
    		CustomSyncRequirements.setProducts("false");
    		CustomSyncRequirements.setRiskAssessments("false");
    		CustomSyncRequirements.setSafetyEquipment("false");
    		CustomSyncRequirements.setSafeWorkProcedures("false");
    		CustomSyncRequirements.setTaskTypes("false");
    		CustomSyncRequirements.setTrainingCourses("false");
    		CustomSyncRequirements.setAuditResults("false");
    		CustomSyncRequirements.setUserSyncRequirementId(UUID.randomUUID().toString());
    		int i;
    		for(i=0;i<SelectedOptions.length;i++){
    			// Example: {"tasktypes", "Orders"} turns on TaskTypes only, since "Orders" matches
    			// none of the branches.
    			if(SelectedOptions[i].equalsIgnoreCase("TaskTypes"))
    				CustomSyncRequirements.setTaskTypes("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("AllUsers"))
        				CustomSyncRequirements.setAllUsers("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("SafetyEquipment"))
        				CustomSyncRequirements.setSafetyEquipment("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("GeneralEquipment"))
        				CustomSyncRequirements.setGeneralEquipment("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("AdditionalRequirements"))
        				CustomSyncRequirements.setAdditionalRequirements("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("AvailablePPE"))
        				CustomSyncRequirements.setAvailablePPE("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("TrainingCourses"))
        				CustomSyncRequirements.setTrainingCourses("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("MachinesVehicles"))
        				CustomSyncRequirements.setMachinesVehicles("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("RiskAssessments"))
        				CustomSyncRequirements.setRiskAssessments("true");
    				else if(SelectedOptions[i].equalsIgnoreCase("SafeWorkProcedures"))
        				CustomSyncRequirements.setSafeWorkProcedures("true");
    		}
    	}catch(Exception ee){
    		Toast.makeText(getApplicationContext(), "Exception: "+ee.toString(), Toast.LENGTH_LONG).show();
    	}
    }

	/**
	 * Returns true without adding items, so the options menu is enabled but has no entries.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Shown from the UI runnable posted by run()'s catch. Exit finishes the activity; Retry sets
	 * Sycing and starts a fresh thread on this activity, repeating the whole pass from the
	 * requirement and version checks.
	 */
	public void SyncFailedDialog(){
		try{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("The Sync Failed!");
			TextView tvHead = new TextView(this);
			tvHead.setText("Failed to establish a stable connection with remote server. Please check internet connection and retry!");
			tvHead.setTextColor(Color.WHITE);
			tvHead.setTextSize(15);
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.addView(tvHead);
			dialogBuilder.setView(lin);
			dialogBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int id) {
			        dialog.dismiss();
			            finish();
			           }
			   });
			dialogBuilder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int id) {
			        dialog.dismiss();
			        try{
						CurrentAction.setTextColor(Color.WHITE);
						Sycing = true;
						// A Java thread can be started only once, so retry builds a new one rather
						// than reusing SyncThread.
						SyncThread = new Thread(SynchActivity.this);
						SyncThread.start();
					}catch(Exception erer){
			    		Toast xxx = Toast.makeText(getApplicationContext(), "Resyn Failed. Please Reload Sync Window", Toast.LENGTH_LONG);
						xxx.show();
			    	}
			           }
			   });
		dialogBuilder.show();
		}catch(Exception ee){
		}
	}
	
	
	/**
	 * Reports a step from any thread: it zeroes Current at once and posts the view work to the UI
	 * thread. An empty currentAction keeps the label, and an empty message adds no log line and
	 * leaves the percent text alone. A message containing "Failed" is logged in red, recorded
	 * through er in syncErrors and clears Sycing; "Sync Completed" sets 100% and opens the next
	 * screen for the sync type.
	 */
	public void updateDisplay(final String currentAction,final int progress,final String message) { 
		try{
		// The view is looked up on the calling thread and captured for the posted runnable.
		final TextView tvPerent =(TextView) findViewById(R.id.tvPercent2);
		// Zeroing here is what restarts the sub-progress count for each download step.
		Current=0;
		ViewActions.post(new Runnable(){
		        public void run(){
		        		SubProgressText.setTextColor(Color.WHITE);
				    	SubProgress.setVisibility(View.GONE);
				    	SubProgressText.setVisibility(View.GONE);
		        		// The main bar moves even when the message is empty, so start-of-step
		        		// calls also advance it.
		        		pBar.setProgress(progress);	
		        		if(!currentAction.equalsIgnoreCase("")){
		        		CurrentAction.setText(currentAction);
		        		}
		        		if(!message.equalsIgnoreCase("")){
		        			SyncLogEntry sle = new SyncLogEntry();
		        				sle.settextSize(12);
		        				// The check is a case-sensitive substring test: "Risk Assessments
		        				// - Failed - x" matches, while a lower-case "failed" does not.
		        				if(message.contains("Failed")){
		        					sle.setcolor(Color.RED);
		        					sle.setmessage(message);
		        					// For failures currentAction is often empty or an exception
		        					// text, and the message becomes the title.
		        					er.setErrorMessage(currentAction);
		        					er.setErrorTitle(message);
		        					syncErrors.add(er);
		        					// Clearing Sycing here does not halt the steps that follow in
		        					// the current pass, since they do not read the flag.
		        					Sycing = false;
		            				SynchActivity.this.SyncThread = null;
		        				}else{
		        					sle.setcolor(Color.WHITE);
		        					sle.setmessage(message);
		        				}
		        				// Index 0 puts the newest message at the top of the list.
		        				userMesages.add(0,sle);
		        				ListView lvMessages = (ListView) findViewById(R.id.tvMessages);
		        				// A new adapter is set on each call over the same list, so the
		        				// ListView reloads all entries.
		        				ArrayAdapter<SyncLogEntry> logAdapter = new SyncLogEntryArrayAdapter(SynchActivity.this, userMesages);
		        				lvMessages.setAdapter(logAdapter);
		        				// Only this exact text, ignoring case, ends the pass on screen;
		        				// each branch of run() finishes by sending it as the message.
		        				if(message.equalsIgnoreCase("Sync Completed")){
		        					Sycing = false;
		        					SynchActivity.this.SyncThread = null;
		        					tvPerent.setText("100%");
		        					CurrentAction.setTextColor(Color.WHITE);
		        					// "Server Full Sync" and "Customized Sync" are not listed
		        					// here, so they reach the plain finish below.
		        					if(SynchType.equalsIgnoreCase("Login Full Sync")||SynchType.equalsIgnoreCase("Manual Full Sync")){
		        						Intent myint = new Intent(SynchActivity.this, MainMenu.class);
		        						startActivity(myint);
		        						finish();
		        					}else if(SynchType.equalsIgnoreCase("Risk Assessment Push")){
		        						Intent myint = new Intent(SynchActivity.this, RiskAssessmentListingActivity.class);
		        						// Passes this activity's own intent extras on unchanged to
		        						// the listing screen.
		        						myint.putExtras(getIntent().getExtras());
		        						startActivity(myint);
		        						finish();
		        					}else if(SynchType.equalsIgnoreCase("SWP PTO Pull")){
		        						Intent myint = new Intent(SynchActivity.this, ListProcedures.class);
		        						Bundle c = new Bundle();
		        						// The procedure list opens with the "pto" flag on and
		        						// observedUserId "NA".
		        						c.putBoolean("pto", true);
		        						c.putString("observedUserId", "NA");
		        						myint.putExtras(c);
		        						startActivity(myint);
		        						finish();
		        					}else{
		        						finish();
		        					}
		        				}else{
				        			// Integer division happens before widening: progress 44 gives
				        			// 4400 / 150 = 29, shown as "29.0%".
				        			double percent = (progress*100)/150;
				        			tvPerent.setText(percent+"%");
		        				}
		        	}}
		    });
		}catch(Exception erere){
			
		}
	}
	
	
	/**
	 * Shown when the server reports a newer mobile version. run() calls it from the sync thread,
	 * so the dialog is built inside a runnable posted to the UI thread. Update Now opens the app's
	 * store listing in a new task and closes this screen; Exit and Cancel both close it too.
	 */
	public void VersionNotUpToDateDialog(final String LatestVersion){
		try{
			ViewActions.post(new Runnable(){
		        public void run(){
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SynchActivity.this);
		dialogBuilder.setTitle("The Version you are using is Out-Of-Date");
		TextView tvHead = new TextView(SynchActivity.this);
		tvHead.setText("You must update your version to sync with the server!");
		tvHead.setTextColor(Color.WHITE);
		tvHead.setTextSize(15);
		Button btnUpdate = new Button(SynchActivity.this);
		btnUpdate.setText("Update Now");
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try{
				    // If no activity handles the store link, startActivity throws and a toast asks
				    // the user to go there manually.
				    Intent goToMarket = new Intent(Intent.ACTION_VIEW)
				         .setData(Uri.parse("market://details?id=com.garnotro.osha"));
				    goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    startActivity(goToMarket);
				    finish();
				} catch (Exception e) {
				    Toast xxx = Toast.makeText(getApplicationContext(), "Unable to visit PlayStore. Please navigate manually.", Toast.LENGTH_LONG);
					xxx.show();
				}
			}
		});
		LinearLayout lin = new LinearLayout(SynchActivity.this);
		lin.setOrientation(LinearLayout.VERTICAL);
		lin.addView(tvHead);
		lin.addView(btnUpdate);
		dialogBuilder.setView(lin);
		dialogBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int id) {
		        dialog.dismiss();
		            finish();
		           }
		   });
		dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int id) {
		        dialog.dismiss();
		            finish();
		           }
		   });
		dialogBuilder.show();
		}
		});
		}catch(Exception ee){	
		}
		
	}
	
	
	



	/**
	 * Body of the sync thread. Each pass keeps the screen awake, stops the background sync
	 * service, loads the requirement flags, checks the app version and, if current, records the
	 * pass on the server and runs the branch for SynchType, then flushes errors, backs up the
	 * database and updates the sync record. Sycing is cleared at the end of the body, so one start
	 * of the thread runs one pass.
	 */
	public void run()
	{
		// The loop would run again only if Sycing were set true between the end of a pass and this
		// check.
		while (Sycing)
		{

			// A new full wake lock is created for each pass; it is acquired in the first posted
			// runnable and released in the last one.
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			final PowerManager.WakeLock wLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Keeping awake");

			// Views and the wake lock are handled inside a runnable posted to ViewActions, which
			// runs on the UI thread.
			ViewActions.post(new Runnable()
			{
				public void run()
				{
					ProgressBar pro = (ProgressBar) findViewById(R.id.progressBar2);
					pro.setVisibility(View.VISIBLE);
					wLock.acquire();

					try
					{
						// Sends ATKSyncService a "StopService" request before this pass starts its
						// own work.
						Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
						Bundle b = new Bundle();
						b.putString("SynchType", "StopService");
						serviceIntent.putExtras(b);
						serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startService(serviceIntent);
					}
					catch (Exception ee)
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - " + ee.toString(), Toast.LENGTH_LONG);
						rye.show();
					}
				}

			});

			try
			{
				// A customized sync uses the flags built in onCreate and skips the server request.
				if (SynchType.equalsIgnoreCase("Customized Sync"))
				{
					SyncRequirements = CustomSyncRequirements;
				}
				else
				{

					try
					{

						// Takes the first parsed entry; get(0) throws on an empty list, the catch
						// below handles it, and SyncRequirements keeps its previous value.
						SyncRequirements = EntityParseManager.parseUserSyncRequirements(wsm.getUserSyncRequirements(dbm.getUserId())).get(0);
					}
					catch (Exception e)
					{
						ViewActions.post(new Runnable()
						{
							public void run()
							{
								// Only a toast with the user id; the pass carries on with whatever
								// flags SyncRequirements already held.
								Toast.makeText(getApplicationContext(), "Sync Requirements: " + dbm.getUserId(), Toast.LENGTH_LONG).show();
							}
						});
					}

				}
			}
			catch (Exception e)
			{
				// This message lacks "Failed", so updateDisplay logs it in white; Sycing is
				// cleared directly below, which skips only the first fuel tank fetch, as the later
				// steps do not read the flag.
				updateDisplay("Failed", 150, "No Internet Access Found");
				Sycing = false;
				SyncThread = null;
			}

			// One SynchManager per pass, given the company id and the flags chosen above; the sm
			// calls below go through it.
			final SynchManager sm = new SynchManager(getApplicationContext(), CompanyId, SyncRequirements);

			try
			{
				SynchStartTime = getTheCurrentDateTime();

				// A failed request or parse here throws into the catch at the end, which reports
				// the whole pass as failed.
				List<ServerInformation> SI = EntityParseManager.parseServerInformation(wsm.getServerInformation());

				// Only sync when this build is not older than the latest mobile version on the server
				if (!(Double.parseDouble(buildVersion) < Double.parseDouble(SI.get(0).getLatestMobileVersion())))
				{

					// hasInternetAccess is called again so the current connection type is stored
					// with the record.
					SyncRecordId = wsm.insertSyncRecord(dbm.getUserId(), SynchType + " - "
							+ buildVersion, SynchStartTime, hasInternetAccess(), BatteryLevel);				
					
					// The only place after the loop head that reads Sycing; it decides just this
					// first fuel tank fetch.
					if (Sycing)
					{
						updateDisplay("Fetching - Fuel Tank Records", 0, "");

						// sm.getDieselTanks reports success as "true"; any other text is shown as
						// the action alongside a failure line.
						final String DieselTanksResult = sm.getDieselTanks();

						if (DieselTanksResult.equalsIgnoreCase("true")) 
						{
							updateDisplay("", 0, "Fetching Fuel Tank Records - Successfull");
						} 
						else
						{
							updateDisplay(DieselTanksResult, 0, "Fetching Fuel Tank Records - Failed");
						}
					}

					// The four full sync types share one branch: uploads first, then downloads
					// gated by local user settings and requirement flags.
					if (SynchType.equalsIgnoreCase("Manual Full Sync")
							|| SynchType.equalsIgnoreCase("Login Full Sync")
							|| SynchType.equalsIgnoreCase("Server Full Sync")
							|| SynchType.equalsIgnoreCase("Customized Sync"))
					{

						
						updateDisplay("Fetching - User Settings", 0, "");
						// This settings fetch comes before the getUserSetting checks further down
						// in the branch.
						if (sm.getUserSettings().equalsIgnoreCase("true"))
						{
							updateDisplay("", 0, "Fetching User Settings - Successfull");
						}
						else
						{
							updateDisplay("", 1, "Fetching User Settings - Failed");
						}

						
						// The compliance response goes straight to InsertCompliancePercentage
						// without a status check; an exception here reaches the pass-level catch.
						sdbm.InsertCompliancePercentage(wsm.getCompliancePercentage(CompanyId));
						
						
						updateDisplay("Uploading - Risk Assessments", 1, "");

						// Success is the string "true"; otherwise the returned text becomes er's
						// title.
						String riskResult = sm.sendRiskAssessmentDataHome();
						if (riskResult.equalsIgnoreCase("true"))
						{
							updateDisplay("", 2, "Uploading Risk Assessments - Successfull");
						}
						else
						{
							// The er object is updated and added for each failure; syncErrors then
							// swaps in a fresh er so every entry keeps its own text.
							er.setErrorMessage("Upload Risk Assessment Data");
							er.setErrorTitle(riskResult);
							syncErrors.add(er);

							updateDisplay("", 2, "Uploading Risk Assessments - Failed");
						}	
						
						
						updateDisplay("Uploading - Procedure", 2, "");

						// Each upload loop below follows one pattern: send a record, treat a reply
						// that parses as a UUID as the server's id, mark the local row as on the
						// server, and otherwise record er in syncErrors and clear allGood so the
						// step logs a failure line.
						List<Procedure> theprocs = sdbm.getAllProceduresToSynch();
						int i = 0;
						String allGood = "true";

						for (i = 0; i < theprocs.size(); i++)
						{
							String res = wsm.insertProcedure(theprocs.get(i));

							try
							{
								// A response that parses as a UUID means the record was stored on the server
								UUID.fromString(res);
								// The local row is marked only after the GUID check passes, so a
								// rejected procedure keeps its local state.
								sdbm.setProcedureIsOnServer(theprocs.get(i).getProcedureid());
							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Procedure");
								er.setErrorTitle(res);
								syncErrors.add(er);

								// Stores the exception text instead of "false"; any value other
								// than "true" still leads to the failure line.
								allGood = ee.toString();
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 3, "Upload Procedure - Successfull");
						}
						else
						{
							updateDisplay("", 3, "Upload Procedure - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Procedure Steps", 3, "");

						List<ProcedureStep> theProcSteps = sdbm.getAllProcedureStepsToSynch();

						for (i = 0; i < theProcSteps.size(); i++)
						{
							// Procedure steps send the company and user ids read from dbm for each
							// record.
							String res = wsm.insertProcedureStep(theProcSteps.get(i),dbm.getUser().getCompanyId(),dbm.getUserId());

							try
							{
								UUID.fromString(res);
								sdbm.setProcedureStepIsOnServer(theProcSteps.get(i).getsafeprocedurestepid());
							}
							catch (Exception e)
							{								
								er.setErrorMessage("Upload Procedure Steps");
								er.setErrorTitle(res);
								syncErrors.add(er);

								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 4, "Uploading Procedure Steps - Successfull");
						}
						else
						{
							updateDisplay("", 4, "Uploading Procedure Steps - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Prechecks", 5, "");

						List<CompletedPreCheck> theCompPreChecks = sdbm.getCompletedPreCheckToSynch();

						for (i = 0; i < theCompPreChecks.size(); i++)
						{
							final String res = wsm.insertCompletedPreCheck(theCompPreChecks.get(i),dbm.getUser().getCompanyId());

							try
							{
								UUID.fromString(res);
								sdbm.setpreCheckIsonServer(theCompPreChecks.get(i).getcompletedPreCheckId());
							}
							catch (Exception e)
							{								
								er.setErrorMessage("Upload Pre-Checks");
								er.setErrorTitle(res);
								syncErrors.add(er);
								
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 6, "Uploading Prechecks - Successfull");
						}
						else
						{
							updateDisplay("", 6, "Uploading Prechecks - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Housekeeping", 7, "");

						List<CompletedHousekeeping> comHK = sdbm.getcompletedHousekeepingToSynch();

						for (i = 0; i < comHK.size(); i++)
						{
							final String res = wsm.insertCompletedHousekeeping(comHK.get(i),CompanyId,UserId);

							try
							{
								UUID.fromString(res);
								sdbm.setCompletedHouseKeepingIsonServer(comHK.get(i).getCompletedHousekeepingId());
							}
							catch (Exception e)
							{
								// Housekeeping failures in this branch go to dbm's error log
								// through a new Error rather than syncErrors; they still reach the
								// server when the local log is flushed at the end of the pass.
								com.ixbefen.entities.admin.Error r = new com.ixbefen.entities.admin.Error();
								r.setActivityOccuredOn("Sync Service");
								r.setdateOccured(getTheCurrentDateTime());
								r.setErrorLogId(UUID.randomUUID().toString());
								r.setErrorMessage(res);
								r.setErrorTitle("Upload Houskeeping");
								dbm.AddError(r);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 8, "Uploading Housekeeping - Successfull");
						}
						else
						{
							updateDisplay("", 8, "Uploading Housekeeping - Failed");
						}

						String Results = "";
						allGood = "true";

						updateDisplay("Uploading - P.T.O", 9, "");

						List<PlannedTaskObservation> pto = sdbm.getPlannedTaskObservationForSynch();

						for (i = 0; i < pto.size(); i++)
						{
							String res = wsm.insertPlannedTaskObservation(pto.get(i),dbm.getUser().getCompanyId());
							// Results gathers every reply, accepted or not, each prefixed by " ,
							// ": replies X and Y give " , X , Y".
							Results += " , " + res;
							try
							{
								UUID.fromString(res);
								sdbm.setPTOIsonServer(pto.get(i).getPlannedTaskObservationId());
							}
							catch (Exception e)
							{								
								// A failure puts all replies seen so far into er's message.
								er.setErrorMessage("Upload P.T.O - " + Results);
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							// The record count is appended straight after the text, so three
							// records log "Uploading P.T.O - Successfull3".
							updateDisplay("", 10, "Uploading P.T.O - Successfull" + pto.size());
						}
						else
						{
							// A summary error with the record count in its title is recorded after
							// the per-record ones.
							er.setErrorMessage("Upload P.T.O - Failed as is Not All Good!");
							er.setErrorTitle("PTO: " + pto.size());
							syncErrors.add(er);
							
							updateDisplay("", 10, "Uploading P.T.O - Failed - " + Results);
						}

						allGood = "true";

						updateDisplay("Uploading - P.T.O Steps", 11, "");

						List<PlannedTaskObservationStep> ptoStep = sdbm.getPlannedTaskObservationStepToSynch();

						for (i = 0; i < ptoStep.size(); i++)
						{
							final String res = wsm.insertPlannedTaskObservationStep(ptoStep.get(i),dbm.getUser().getCompanyId());

							try
							{
								UUID.fromString(res);
								sdbm.setPTOStepIsonServer(ptoStep.get(i).getPlannedTaskObservationStepId());
							}
							catch (Exception e)
							{
								er.setErrorMessage("Upload P.T.O Steps");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 12, "Uploading P.T.O Steps - Successfull");
						}
						else
						{
							updateDisplay("", 12, "Uploading P.T.O Steps - Failed");
						}
						
						String msg = "";
						allGood = "true";
						updateDisplay("Uploading - P.T.O Observed User Information",12, "");
						List<PTOObservedUser> ForSync = sdbm.getPTOObservedUsersForSync();
						for (i = 0; i < ForSync.size(); i++)
						{
							// Observed users are sent by PTO id and user id, and success is the
							// string "true" rather than a GUID.
							String result = wsm.InsertPTOObservedUser(ForSync.get(i).getPTOId(),ForSync.get(i).getUserId());
							if (result.equalsIgnoreCase("true"))
							{								
								sdbm.UpdatePTOObservedUser(ForSync.get(i).getPTOObservedUserId());
							}
							else
							{
								msg = result;
								er.setErrorMessage("Upload PTO Observed Users");
								er.setErrorTitle(result);
								syncErrors.add(er);

								allGood = "false";								
							}														
						}
						
						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 12,"Uploading - P.T.O Observed User Information - Successfull");
						} 
						else
						{
							// Only the last failing reply is shown as the action.
							updateDisplay(msg, 12,"Uploading - P.T.O Observed User Information - Failed");	
						}

						
						allGood = "true";

						updateDisplay("Uploading - Safety Violations", 13, "");

						List<CommitedSafetyViolation> comVio = sdbm	.getCommitedSafetyViolationsForSynch();

						for (i = 0; i < comVio.size(); i++)
						{
							final String res = wsm.insertCommitedSafetyViolation(comVio.get(i));

							try
							{
								UUID.fromString(res);
								sdbm.setComVioIsonServer(comVio.get(i).getCommittedSafetyViolationId());
							}
							catch (Exception e)
							{
								er.setErrorMessage("Upload Safety Violations");
								er.setErrorTitle(res);
								syncErrors.add(er);
								
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 14, "Uploading Safety Violations - Successfull");
						}
						else
						{
							updateDisplay("", 14, "Uploading Safety Violations - Failed");
						}
			
						// Work lists are sent after the safety records and before protective
						// equipment; failures inside are logged there and do not change allGood
						// here.
						SendTaskDataHome(); 	
						
						String ExceptionMessage = "";
						allGood = "true";

						updateDisplay("Uploading - Issued P.P.E", 23, "");

						// Issued P.P.E go as an insert or, once inspected, an update; the same call sends
						// the training, training logs and inspected safety equipment.
						String PPEResult = sm.sentTrainingPPEHome();
						if (!PPEResult.equalsIgnoreCase("true"))
						{
							ExceptionMessage = PPEResult;
							er.setErrorMessage("Upload Issued P.P.E");
							er.setErrorTitle(PPEResult);
							syncErrors.add(er);
							allGood = "false";
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 24, "Uploading Issued P.P.E - Successfull");
						}
						else
						{
							// The failure text is shown as the action, so updateDisplay also makes
							// it er's message.
							updateDisplay(ExceptionMessage, 24, "Uploading Issued P.P.E - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Training", 25, "");

						// Training records created on the device are uploaded with companyId and
						// marked with setTrainingIsonServer on a GUID reply.
						List<Training> addedTraining = sdbm.getTrainingForSynch();

						for (i = 0; i < addedTraining.size(); i++)
						{
							final String res = wsm.insertTraining(addedTraining.get(i), companyId);

							try
							{
								UUID.fromString(res);
								sdbm.setTrainingIsonServer(addedTraining.get(i).getTrainingId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Training");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 26, "Uploading Training - Successfull");
						}
						else
						{
							updateDisplay("", 26, "Uploading Training - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Training Log", 27, "");

						List<TrainingLog> addedTLog = sdbm
								.getTrainingLogforSynch();

						for (i = 0; i < addedTLog.size(); i++)
						{
							final String res = wsm.insertTrainingLog(addedTLog.get(i), companyId);

							try
							{
								UUID.fromString(res);
								sdbm.setTrainingLogIsonServer(addedTLog.get(i).getTrainingLogId());

							}
							catch (Exception ee)
							{
								er.setErrorMessage("Upload Training Log");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 28, "Uploading Training Log - Successfull");
						}
						else
						{
							updateDisplay("", 28,
									"Uploading Training Log - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Clients", 29, "");

						// Ordering records go up in this order: clients, products, destinations,
						// then, after the created procedures, orders.
						List<Client> allC = odbm
								.getClientsForSynch();

						for (i = 0; i < allC.size(); i++)
						{
							final String res = wsm
									.insertClient(allC.get(i),
											companyId);

							try
							{
								UUID.fromString(res);
								odbm.setClientOnServer(allC.get(i)
										.getClientId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Clients");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 30, "Uploading Clients - Successfull");
						}
						else
						{
							updateDisplay("", 30, "Uploading Clients - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Products", 31, "");

						List<Product> allP = odbm.getProductsForSynch();

						for (i = 0; i < allP.size(); i++)
						{
							final String res = wsm.insertProduct(allP.get(i),companyId);

							try
							{
								UUID.fromString(res);

								odbm.setProductIsOnServer(allP.get(i)
										.getProductId());
							}
							catch (Exception ee)
							{
								er.setErrorMessage("Upload Products");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 32, "Uploading Products - Successfull");
						}
						else
						{
							updateDisplay("", 32, "Uploading Products - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Destinations", 33, "");

						List<Destination> allD = odbm.getDestinationsForSynch();

						for (i = 0; i < allD.size(); i++)
						{
							// Destinations send the user id alongside companyId.
							final String res = wsm.insertDestination(allD.get(i), companyId,dbm.getUserId());

							try
							{
								UUID.fromString(res);

								odbm.setDestinationIsOnServer(allD.get(i).getDestinationId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Destinations");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 34, "Uploading Destinations - Successfull");
						}
						else
						{
							updateDisplay("", 34, "Uploading Destinations - Failed");
						}

						updateDisplay("Uploading - Created S.W.P", 35, "");

						try
						{
							// Here success is an empty string rather than "true"; any other text
							// is the failure reason.
							String result = sm.sendAvailableProcedureDataHome();
							if (result.equalsIgnoreCase(""))
							{
								// Success puts the bar at 135, while the next step starts at 37,
								// so the bar moves back.
								updateDisplay("", 135, "Created S.W.P - Successfull");
							}
							else
							{
								updateDisplay("", 36, "Created S.W.P - Failed");							
								er.setErrorMessage("Upload Created S.W.P");
								er.setErrorTitle(result);
				
								syncErrors.add(er);
								
							}
						}
						catch (Exception ee)
						{
							updateDisplay("", 36, "Created S.W.P - Failed");
							er.setErrorMessage("Upload Created S.W.P");
							er.setErrorTitle(ee.toString());
							
							syncErrors.add(er);
						}

						allGood = "true";

						updateDisplay("Uploading - Orders", 37, "");

						List<Orders> allO = odbm.getOrdersForSynch();

						for (i = 0; i < allO.size(); i++)
						{
							final String orderResult = wsm.insertOrder(allO.get(i),companyId);

							try
							{
								UUID.fromString(orderResult);
								odbm.setOrderIsOnServer(allO.get(i).getOrderId());
							}
							catch (Exception ee)
							{
								er.setErrorMessage("Upload Orders");
								// The title holds the exception from UUID.fromString rather than
								// the service reply.
								er.setErrorTitle(ee.toString());
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 38, "Uploading Orders - Successfull");

						}
						else
						{
							updateDisplay("", 38, "Uploading Orders - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Maintenance Violations", 39, "");

						List<MaintenanceViolation> mv = mdbm.getMaintenanceViolations();

						for (i = 0; i < mv.size(); i++)
						{
							// Maintenance violations succeed on "true" and are then deleted from
							// the local table instead of being flagged.
							final String ans2 = wsm.insertMaintenanceViolation(mv.get(i),dbm.getUserId(),dbm.getUser().getCompanyId());

							if (!ans2.equalsIgnoreCase("true"))
							{
								er.setErrorMessage("Upload Maintenance Violations");
								er.setErrorTitle(ans2);
								syncErrors.add(er);
								allGood = "false";
							}
							else
							{
								// The row is deleted by id straight through dbm's database handle,
								// outside the maintenance manager.
								dbm.getTheDatabase().delete("MaintenanceViolations", "MaintenanceViolationId = ?", new String[] { mv.get(i).getMaintenanceViolationId() });
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 40, "Uploading Maintenance Violations - Successfull");

						}
						else
						{
							updateDisplay("", 40, "Uploading Maintenance Violations - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Diesel Fill Records", 40, "");

						List<DieselFillRecord> DieselFillRecords = mdbm.getDieselFillRecordsForSync();
						for (i = 0; i < DieselFillRecords.size(); i++)
						{
							final String dieselResult = wsm.insertDieselFillRecord(DieselFillRecords.get(i),dbm.getUserId());

							try
							{
								// Accepted fill records are updated locally with
								// updateDieselFillRecord rather than deleted.
								UUID.fromString(dieselResult);
								mdbm.updateDieselFillRecord(DieselFillRecords.get(i).getDieselFillRecordId());

							}
							catch (Exception ee)
							{
								er.setErrorMessage("Upload Diesel Fill Record");
								er.setErrorTitle(ee.toString());
								syncErrors.add(er);
								allGood = "false";
							}

						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 40, "Uploading Diesel Fill Records - Successfull");
						}
						else
						{
							updateDisplay("", 40, "Uploading Diesel Fill Records - Failed");
						}

						// The local "Safety" setting gates this first group of downloads; each
						// download then also checks its own requirement flag.
						if (dbm.getUserSetting("Safety"))
						{
							GetAdditionalRequirements();
							
							GetSafeWorkProcedures();

							GetSafeWorkProcedureSteps();

							GetHouseKeepingSteps();

							GetPreChecks();

							GetHazards();

							getPPE();

							getProhibitedActivities();

							getRisks();

							getTraining();

							getIssuedPPE();

							getPPEDetails();

							getSafetyEquipment();

							getExternalUsers();

							getRiskAssessments();
							
							// Audit results are gated by the AuditResults flag here rather than
							// inside a download method.
							if (SyncRequirements.getAuditResults().equalsIgnoreCase("true"))
							{
								updateDisplay("Fetching - Audit Results", 60, "");

								// No local try surrounds this, so an exception ends the whole pass
								// through the outer catch.
								dbm.InsertASPASAAuditResults(EntityParseManager.parseASPASAAudit(wsm.getAspasaAuditResults(CompanyId)));

								updateDisplay("", 60, "Fetching Audit Results - Successfull");
							}
							else
							{
								updateDisplay("", 60, "Fetching Audit Results - Skipped");
							}
						}
						else
						{
							updateDisplay("", 60, "Fetching Safety Data - Skipped");
						}

						// The results of these three calls are not examined; only an exception
						// from them would affect the pass.
						sm.getRecentActivity();
						sm.getAlerts();

						sm.getChildCompanies();
												
						updateDisplay("Fetching - Diesel Tanks", 74, "");
						
						// Diesel tanks are fetched a second time in this branch, now at progress
						// 74.
						final String DieselTanksResult = sm.getDieselTanks();

						if (DieselTanksResult.equalsIgnoreCase("true")) 
						{
							updateDisplay("", 74, "Fetching Diesel Tanks - Successfull");
						}
						else 
						{
							updateDisplay(DieselTanksResult, 74,"Fetching Diesel Tanks - Failed");
						}

						// Required training, training log and schedule are grouped under the
						// "Safety" setting again; the schedule also checks the "Training" setting.
						if (dbm.getUserSetting("Safety"))
						{
							getRequiredTraining();

							getTrainingLog();
							
							getTrainingSchedule();
						}

						if (dbm.getUserSetting("Tasks"))
						{
							getTaskTypes();

							getTaskTypeSteps();

							getPossableAnswers();
						}
						else
						{
							updateDisplay("", 84, "Fetching Task Data - Skipped");
						}

						// General equipment sits outside any setting check and depends only on its
						// GeneralEquipment flag.
						getGeneralEquipment();

						if (dbm.getUserSetting("Safety"))
						{
							getIdentifiedRisks();

							getIdentifiedHazards();

							getRiskControl();
						}
						else
						{
							updateDisplay("", 92, "Fetching Risk Assessment Data - Skipped");
						}

						// Machines and inventory need the "Maintenance" setting; no skip line is
						// logged when it is off.
						if (dbm.getUserSetting("Maintenance"))
						{
							getMachines();							
							
							getInventory();
						}
					
						// The five ordering downloads need the "Ordering" setting and likewise log
						// no skip line when it is off.
						if (dbm.getUserSetting("Ordering"))
						{
							getDestinations();

							getOrders();
							
							getSubOrders();

							getClients();

							getProducts();
						}						
						
						
						// All users are fetched last, outside any setting check.
						getAllUsers();
												

						// Reports the download as done to the server before the completion message
						// is posted.
						wsm.setSynchedDownSuccess(dbm.getUserId());

						// Triggers navigation on the UI thread; the error flush and sync-record
						// update below still run on this thread afterwards.
						updateDisplay("Full Sync Successfull", 150, "Sync Completed");

					}
					else if (SynchType.equalsIgnoreCase("Priority Pull"))
					{
						
						// Upload-only pass: the same records as the full sync apart from observed
						// users, plus safety concerns and random inspections, with no downloads.
						updateDisplay("Uploading - Risk Assessments", 0, "");
						String riskResult = sm.sendRiskAssessmentDataHome();
						if (riskResult.equalsIgnoreCase("true"))
						{
							updateDisplay("", 1, "Risk Assessments - Successfull");
						}
						else
						{
							er.setErrorMessage("Upload Risk Assessment Data");
							er.setErrorTitle(riskResult);
							syncErrors.add(er);
							
							// The reply is appended to the log line, so the recorded failure
							// includes it.
							updateDisplay("", 1, "Risk Assessments - Failed - " + riskResult);
						}
						
						
						
						updateDisplay("Uploading - Procedure", 2, "");

						List<Procedure> theprocs = sdbm.getAllProceduresToSynch();
						int i = 0;
						String allGood = "true";

						for (i = 0; i < theprocs.size(); i++)
						{
							String res = wsm.insertProcedure(theprocs.get(i));

							try
							{
								UUID.fromString(res);								
								sdbm.setProcedureIsOnServer(theprocs.get(i).getProcedureid());
							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Procedure");
								er.setErrorTitle(res);
								syncErrors.add(er);
								
								allGood = ee.toString();
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 3, "Upload Procedure - Successfull");
						}
						else
						{
							updateDisplay("", 3, "Upload Procedure - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Procedure Steps", 3, "");

						List<ProcedureStep> theProcSteps = sdbm.getAllProcedureStepsToSynch();

						for (i = 0; i < theProcSteps.size(); i++)
						{
							String res = wsm.insertProcedureStep(theProcSteps.get(i),dbm.getUser().getCompanyId(),dbm.getUserId());

							try
							{
								UUID.fromString(res);
								sdbm.setProcedureStepIsOnServer(theProcSteps.get(i).getsafeprocedurestepid());
							}
							catch (Exception e)
							{								
								er.setErrorMessage("Upload Procedure Steps");
								er.setErrorTitle(res);
								syncErrors.add(er);
								
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 4, "Procedure Steps - Successfull");
						}
						else
						{
							updateDisplay("", 4, "Procedure Steps - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Prechecks", 5, "");

						List<CompletedPreCheck> theCompPreChecks = sdbm.getCompletedPreCheckToSynch();

						for (i = 0; i < theCompPreChecks.size(); i++)
						{
							final String res = wsm.insertCompletedPreCheck(theCompPreChecks.get(i),dbm.getUser().getCompanyId());

							try
							{
								UUID.fromString(res);
								sdbm.setpreCheckIsonServer(theCompPreChecks.get(i).getcompletedPreCheckId());
							}
							catch (Exception e)
							{								
								er.setErrorMessage("Upload Pre-Checks");
								er.setErrorTitle(res);
								syncErrors.add(er);
								
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 6, "Prechecks - Successfull");
						}
						else
						{
							updateDisplay("", 6, "Prechecks - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Housekeeping", 7, "");

						List<CompletedHousekeeping> comHK = sdbm.getcompletedHousekeepingToSynch();

						for (i = 0; i < comHK.size(); i++)
						{
							final String res = wsm.insertCompletedHousekeeping(comHK.get(i),CompanyId,UserId);

							try
							{
								UUID.fromString(res);
								sdbm.setCompletedHouseKeepingIsonServer(comHK.get(i).getCompletedHousekeepingId());
							}
							catch (Exception e)
							{								
								// Unlike the full sync branch, housekeeping failures here go into
								// syncErrors.
								er.setErrorMessage("Upload Housekeeping");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 8, "Housekeeping - Successfull");
						}
						else
						{
							updateDisplay("", 8, "Housekeeping - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - P.T.O", 9, "");

						List<PlannedTaskObservation> pto = sdbm.getPlannedTaskObservationForSynch();

						for (i = 0; i < pto.size(); i++)
						{
							String res = wsm.insertPlannedTaskObservation(pto.get(i),dbm.getUser().getCompanyId());

							try
							{
								UUID.fromString(res);
								sdbm.setPTOIsonServer(pto.get(i).getPlannedTaskObservationId());
							}
							catch (Exception e)
							{
								er.setErrorMessage("Upload P.T.O");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 10, "P.T.O - Successfull");
						}
						else
						{
							updateDisplay("", 10, "P.T.O - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - P.T.O Steps", 11, "");

						List<PlannedTaskObservationStep> ptoStep = sdbm.getPlannedTaskObservationStepToSynch();

						for (i = 0; i < ptoStep.size(); i++)
						{
							final String res = wsm.insertPlannedTaskObservationStep(ptoStep.get(i),dbm.getUser().getCompanyId());

							try
							{
								UUID.fromString(res);
								sdbm.setPTOStepIsonServer(ptoStep.get(i).getPlannedTaskObservationStepId());
							}
							catch (Exception e)
							{
								er.setErrorMessage("Upload P.T.O Steps");
								er.setErrorTitle(res);
								syncErrors.add(er);								
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 12, "P.T.O Steps - Successfull");
						}
						else
						{
							updateDisplay("", 12, "P.T.O Steps - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Safety Violations", 13, "");

						List<CommitedSafetyViolation> comVio = sdbm.getCommitedSafetyViolationsForSynch();

						for (i = 0; i < comVio.size(); i++)
						{
							final String res = wsm.insertCommitedSafetyViolation(comVio.get(i));

							try
							{
								UUID.fromString(res);

								sdbm.setComVioIsonServer(comVio.get(i).getCommittedSafetyViolationId());

							}
							catch (Exception e)
							{								
								er.setErrorMessage("Upload Safety Violations");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 14, "Safety Violations - Successfull");
						}
						else
						{
							updateDisplay("", 14, "Safety Violations - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Safety Concerns", 15, "");

						// Safety concerns send the user and company ids and are marked with
						// setConcernIsonServer on a GUID reply.
						List<SafetyConcern> allCon = sdbm.getSafetyConcernsToSynch();

						for (i = 0; i < allCon.size(); i++)
						{
							final String res = wsm.insertSafetyConcern(allCon.get(i),dbm.getUserId(),dbm.getUser().getCompanyId());

							try
							{
								UUID.fromString(res);
								sdbm.setConcernIsonServer(allCon.get(i).getSafetyConcernId());

							}
							catch (Exception e)
							{
								er.setErrorMessage("Upload Safety Concerns");
								er.setErrorTitle(res);
								syncErrors.add(er);
								
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 16, "Safety Concerns - Successfull");
						}
						else
						{
							updateDisplay("", 16, "Safety Concerns - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Random Inspections", 17, "");

						List<RandomSafetyInspection> RandomInsp = sdbm.getRandomSafetyInspectionForSynch();

						for (i = 0; i < RandomInsp.size(); i++)
						{
							final String res = wsm.insertRandomSafetyInspection(RandomInsp.get(i),dbm.getUser().getCompanyId());

							try
							{
								UUID.fromString(res);
								sdbm.setRandomInspectionIsonServer(RandomInsp.get(i).getrandomSafetyInspectionId());

							}
							catch (Exception e)
							{								
								er.setErrorMessage("Upload Random Safety Concerns");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 18, "Random Inspections - Successfull");
						}
						else
						{
							updateDisplay("", 18, "Random Inspections - Failed");
						}
						
						SendTaskDataHome();
	
						allGood = "true";

						updateDisplay("Uploading - Issued P.P.E", 23, "");

						// Issued P.P.E go as an insert or, once inspected, an update; the same call sends
						// the training, training logs and inspected safety equipment.
						String PPEResult = sm.sentTrainingPPEHome();
						if (!PPEResult.equalsIgnoreCase("true"))
						{
							er.setErrorMessage("Upload Issued P.P.E");
							er.setErrorTitle(PPEResult);
							syncErrors.add(er);
							allGood = "false";
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 24, "Issued P.P.E - Successfull");
						}
						else
						{
							updateDisplay("", 24, "Issued P.P.E - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Training", 25, "");

						List<Training> addedTraining = sdbm.getTrainingForSynch();

						for (i = 0; i < addedTraining.size(); i++)
						{
							final String res = wsm.insertTraining(addedTraining.get(i), companyId);

							try
							{
								UUID.fromString(res);
								sdbm.setTrainingIsonServer(addedTraining.get(i).getTrainingId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Training");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 26, "Training - Successfull");
						}
						else
						{
							updateDisplay("", 26, "Training - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Training Log", 27, "");

						List<TrainingLog> addedTLog = sdbm.getTrainingLogforSynch();

						for (i = 0; i < addedTLog.size(); i++)
						{
							final String res = wsm.insertTrainingLog(addedTLog.get(i), companyId);

							try
							{
								UUID.fromString(res);
								sdbm.setTrainingLogIsonServer(addedTLog.get(i).getTrainingLogId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Training Log");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 28, "Training Log - Successfull");
						}
						else
						{
							updateDisplay("", 28, "Training Log - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Clients", 29, "");

						List<Client> allC = odbm.getClientsForSynch();

						for (i = 0; i < allC.size(); i++)
						{
							final String res = wsm.insertClient(allC.get(i), companyId);

							try
							{
								UUID.fromString(res);
								odbm.setClientOnServer(allC.get(i).getClientId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Clients");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 30, "Clients - Successfull");
						}
						else
						{
							updateDisplay("", 30, "Clients - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Products", 31, "");

						List<Product> allP = odbm.getProductsForSynch();

						for (i = 0; i < allP.size(); i++)
						{
							final String res = wsm.insertProduct(allP.get(i), companyId);

							try
							{
								UUID.fromString(res);
								odbm.setProductIsOnServer(allP.get(i).getProductId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Products");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 32, "Products - Successfull");
						}
						else
						{
							updateDisplay("", 32, "Products - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Destinations", 33, "");

						List<Destination> allD = odbm.getDestinationsForSynch();

						for (i = 0; i < allD.size(); i++)
						{
							final String res = wsm.insertDestination(allD.get(i), companyId,dbm.getUserId());

							try
							{
								UUID.fromString(res);
								odbm.setDestinationIsOnServer(allD.get(i).getDestinationId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Destinations");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 34, "Destinations - Successfull");
						} 
						else
						{
							updateDisplay("", 34, "Destinations - Failed");
						}

						updateDisplay("Uploading - Created S.W.P", 35, "");

						try
						{

							
							String result =	sm.sendAvailableProcedureDataHome();
							
							if (result.equalsIgnoreCase(""))
							{
								updateDisplay("", 135, "Created S.W.P - Successfull");
							} else
							{
								updateDisplay("", 36, "Created S.W.P - Failed");
								er.setErrorMessage("Upload Created S.W.P");
								er.setErrorTitle(result);
								syncErrors.add(er);
								
								
							}
						} catch (Exception ee)
						{
							updateDisplay("", 36, "Created S.W.P - Failed");
							er.setErrorMessage("Upload Created S.W.P");
							er.setErrorTitle(ee.toString());
							syncErrors.add(er);
							
						}

						allGood = "true";

						updateDisplay("Uploading - Orders", 37, "");

						List<Orders> allO = odbm.getOrdersForSynch();

						for (i = 0; i < allO.size(); i++)
						{
							final String orderResult = wsm.insertOrder(allO.get(i),companyId);

							try
							{
								UUID.fromString(orderResult);
								odbm.setOrderIsOnServer(allO.get(i).getOrderId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Orders");
								er.setErrorTitle(ee.toString());
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 38, "Orders - Successfull");
						}
						else
						{
							updateDisplay("", 38, "Orders - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Maintenance Violations", 39, "");

						List<MaintenanceViolation> mv = mdbm.getMaintenanceViolations();

						for (i = 0; i < mv.size(); i++)
						{
							final String ans2 = wsm.insertMaintenanceViolation(mv.get(i),dbm.getUserId(),dbm.getUser().getCompanyId());

							if (!ans2.equalsIgnoreCase("true"))
							{								
								er.setErrorMessage("Upload Maintenance Violations");
								er.setErrorTitle(ans2);
								syncErrors.add(er);

								allGood = "false";
							}
							else
							{
								dbm.getTheDatabase().delete("MaintenanceViolations", "MaintenanceViolationId = ?", new String[] { mv.get(i).getMaintenanceViolationId() });
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 40,"Maintenance Violations - Successfull");
						} 
						else
						{
							updateDisplay("", 40,"Maintenance Violations - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Diesel Fill Records", 40, "");

						List<DieselFillRecord> DieselFillRecords = mdbm.getDieselFillRecordsForSync();
						
						for (i = 0; i < DieselFillRecords.size(); i++)
						{
							final String dieselResult = wsm.insertDieselFillRecord(DieselFillRecords.get(i),dbm.getUserId());

							try
							{
								UUID.fromString(dieselResult);
								mdbm.updateDieselFillRecord(DieselFillRecords.get(i).getDieselFillRecordId());

							}
							catch (Exception ee)
							{
								er.setErrorMessage("Upload Diesel Fill Record");
								er.setErrorTitle(ee.toString());
								syncErrors.add(er);

								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 40, "Uploading Diesel Fill Records - Successfull");
						} 
						else
						{
							updateDisplay("", 40, "Uploading Diesel Fill Records - Failed");
						}
					
						// setSynchedDownSuccess is called here as in the full sync branch.
						wsm.setSynchedDownSuccess(dbm.getUserId());
						
						updateDisplay("Priority Pull Successfull", 150, "Sync Completed");
						
					}							
					else if (SynchType.equalsIgnoreCase("Violation Pull"))
					{
						
						// Uploads maintenance violations, safety violations and safety concerns
						// only, at progress 1 to 6, then completes.
						String allGood = "true";

						updateDisplay("Uploading - Maintenance Violations", 1, "");

						List<MaintenanceViolation> mv = mdbm.getMaintenanceViolations();

						int i=0;
						
						for (i = 0; i < mv.size(); i++)
						{
							final String ans2 = wsm.insertMaintenanceViolation(mv.get(i),dbm.getUserId(),dbm.getUser().getCompanyId());

							if (!ans2.equalsIgnoreCase("true"))
							{
								er.setErrorMessage("Upload Maintenance Violations");
								er.setErrorTitle(ans2);
								syncErrors.add(er);

								allGood = "false";
							}
							else
							{
								dbm.getTheDatabase().delete("MaintenanceViolations", "MaintenanceViolationId = ?", new String[] { mv.get(i).getMaintenanceViolationId() });
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 2,"Maintenance Violations - Successfull");
						} 
						else
						{
							updateDisplay("", 2,"Maintenance Violations - Failed");
						}
						
						
						allGood = "true";

						updateDisplay("Uploading - Safety Violations", 3, "");

						List<CommitedSafetyViolation> comVio = sdbm.getCommitedSafetyViolationsForSynch();

						for (i = 0; i < comVio.size(); i++)
						{
							final String res = wsm.insertCommitedSafetyViolation(comVio.get(i));

							try
							{
								UUID.fromString(res);

								sdbm.setComVioIsonServer(comVio.get(i).getCommittedSafetyViolationId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Safety Violations");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 4,"Safety Violations - Successfull");
						}
						else
						{
							updateDisplay("", 4, "Safety Violations - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Safety Concerns", 5, "");

						List<SafetyConcern> allCon = sdbm.getSafetyConcernsToSynch();

						for (i = 0; i < allCon.size(); i++)
						{
							final String res = wsm.insertSafetyConcern(allCon.get(i),dbm.getUserId(),dbm.getUser().getCompanyId());

							try
							{
								UUID.fromString(res);
								
								sdbm.setConcernIsonServer(allCon.get(i).getSafetyConcernId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Safety Concerns");
								er.setErrorTitle(res);
								syncErrors.add(er);
								
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 6,"Safety Concerns - Successfull");
						} 
						else
						{
							updateDisplay("", 6,"Safety Concerns - Failed");
						}
						
						updateDisplay("Violation Pull Successfull", 150, "Sync Completed");
						
					}
					
					else if (SynchType.equalsIgnoreCase("WorkList Pull"))
					{
						// Only the work list upload runs; its failures are logged inside and the
						// pass still completes.
						SendTaskDataHome();					
						updateDisplay("Worklist Pull Successfull", 150, "Sync Completed");						
					}
										
					else if (SynchType.equalsIgnoreCase("Priority Push"))
					{
						
						// Download-only pass through SynchManager: training, P.P.E details, safety
						// equipment, training log, work list types and their steps, possible
						// answers and general equipment, each returning "true" on success and its
						// own text otherwise.
						updateDisplay("Fetching - Training", 1, "");

						String getTrainingResult = sm.getTraining();

						if (!getTrainingResult.equalsIgnoreCase("true")) 
						{
							updateDisplay(getTrainingResult, 2, "Fetching Training - Failed");
						}
						else 
						{
							updateDisplay("", 2, "Fetching Training - Successfull");
						}

						updateDisplay("Fetching - P.P.E Details", 3, "");

						final String pped = sm.getPPEDetails();

						if (!pped.equalsIgnoreCase("true")) 
						{
							updateDisplay(pped, 4, "Fetching P.P.E Details - Failed");
						} 
						else 
						{
							updateDisplay("", 4, "Fetching P.P.E Details - Successfull");
						}

						updateDisplay("Fetching - Safety Equipment", 5, "");

						final String resSE = sm.getSafetyEquipment();

						if (!resSE.equalsIgnoreCase("true")) 
						{
							updateDisplay(resSE, 6, "Fetching Safety Equipment - Failed");
						} 
						else 
						{
							updateDisplay("", 6, "Fetching Safety Equipment - Successfull");
						}
						
		
						updateDisplay("Fetching - Training Log", 7, "");

						final String fd = sm.getTrainingLog();

						if (!fd.equalsIgnoreCase("true")) 
						{
							updateDisplay(fd, 8, "Fetching Training Log - Failed");
						}
						else
						{
							updateDisplay("", 8, "Fetching Training Log - Successfull");
						}
						

						updateDisplay("Fetching - Work List", 9, "");
						
						String ans = sm.getTaskTypes();

						if (!ans.equalsIgnoreCase("true")) 
						{
							updateDisplay(ans, 10, "Fetching Work List Types - Failed");
						}
						else 
						{
							updateDisplay("", 10, "Fetching Work List Types - Successfull");
						}

						updateDisplay("Fetching - Work List Type Steps", 11, "");

						ans = sm.getTaskTypeSteps();

						if (!ans.equalsIgnoreCase("true")) 
						{
							// The reply appears both as the action and inside the failure line.
							updateDisplay(ans, 12, "Fetching Work List Type Steps - Failed - " + ans);
						} 
						else
						{
							updateDisplay("", 12, "Fetching Work List Type Steps - Successfull");
						}
						
						
						updateDisplay("Fetching - Possible Answers", 13, "");

						String posAns = sm.getPossableAnswers();

						if (!posAns.equalsIgnoreCase("true")) 
						{
							updateDisplay(posAns, 14, "Fetching Possible Answers - Failed");							
						} 
						else 
						{
							updateDisplay("", 14,"Fetching Possible Answers - Successfull");
						}

						

						updateDisplay("Fetching - General Equipment",15, "");

						String ge = sm.getGeneralEquipment();

						if (!ge.equalsIgnoreCase("true")) 
						{
							updateDisplay(ge, 16,"Fetching General Equipment - Failed");
						} 
						else
						{
							updateDisplay("", 16,"Fetching General Equipment - Successfull");
						}

						updateDisplay("Priority Push Successfull", 150, "Sync Completed");
						


					}
					else if (SynchType.equalsIgnoreCase("Order Sync"))
					{
						// Uploads clients, products, destinations and orders, then refreshes
						// destinations, orders, sub-orders, clients and products through
						// SynchManager.
						String allGood = "true";

						updateDisplay("Uploading - Clients", 1, "");

						List<Client> allC = odbm.getClientsForSynch();

						int i =0;
						
						for (i = 0; i < allC.size(); i++)
						{
							final String res = wsm.insertClient(allC.get(i),companyId);

							try
							{
								UUID.fromString(res);
								odbm.setClientOnServer(allC.get(i).getClientId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Clients");
								er.setErrorTitle(res);
								syncErrors.add(er);

								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 2, "Clients - Successfull");
						} 
						else
						{
							updateDisplay("", 2, "Clients - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Products", 3, "");

						List<Product> allP = odbm.getProductsForSynch();

						for (i = 0; i < allP.size(); i++)
						{
							final String res = wsm.insertProduct(allP.get(i), companyId);

							try
							{
								UUID.fromString(res);
								odbm.setProductIsOnServer(allP.get(i).getProductId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Products");
								er.setErrorTitle(res);
								syncErrors.add(er);

								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 4, "Products - Successfull");
						}
						else
						{
							updateDisplay("", 4, "Products - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Destinations", 5, "");

						List<Destination> allD = odbm.getDestinationsForSynch();

						for (i = 0; i < allD.size(); i++)
						{
							final String res = wsm.insertDestination(allD.get(i), companyId,dbm.getUserId());

							try
							{
								UUID.fromString(res);

								odbm.setDestinationIsOnServer(allD.get(i).getDestinationId());
								
							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Destinations");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 6, "Destinations - Successfull");
						} 
						else
						{
							updateDisplay("", 6, "Destinations - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Orders", 7, "");

						List<Orders> allO = odbm.getOrdersForSynch();

						for (i = 0; i < allO.size(); i++)
						{
							final String orderResult = wsm.insertOrder(allO.get(i),companyId);

							try
							{
								UUID.fromString(orderResult);
								odbm.setOrderIsOnServer(allO.get(i).getOrderId());

							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Orders");
								er.setErrorTitle(ee.toString());
								syncErrors.add(er);								
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 8, "Orders - Successfull");
						} 
						else
						{
							updateDisplay("", 8, "Orders - Failed");
						}

						updateDisplay("Fetching - Destinations", 9, "");
						// SynchManager downloads report "true" on success; the failure lines here
						// omit the "Fetching" prefix but keep "Failed", so they are still
						// recorded.
						String Detinations = sm.getDestinations();
						if (!Detinations.equalsIgnoreCase("true")) 
						{
							updateDisplay(Detinations, 10, "Destinations - Failed");
						}
						else
						{
							updateDisplay("", 10, "Fetching Destinations - Successfull");
						}						
						
						
						updateDisplay("Fetching - Orders", 11, "");
						String orders = sm.getOrders();
						if (!orders.equalsIgnoreCase("true")) 
						{
							updateDisplay(orders, 12, "Orders - Failed");
						}				
						else
						{
							updateDisplay("", 12, "Fetching Orders - Successfull");
						}	
						
						
						updateDisplay("Fetching - SubOrders", 13, "");
						String subOrders = sm.getSubOrders();
						if (!subOrders.equalsIgnoreCase("true")) 
						{
							updateDisplay(subOrders, 14, "SubOrders - Failed");
						}
						else
						{
							updateDisplay("", 14, "Fetching SubOrders - Successfull");
						}	
						
						
						updateDisplay("Fetching - Clients", 15, "");
						String clients = sm.getClients();
						if (!clients.equalsIgnoreCase("true")) 
						{
							updateDisplay(clients, 16, "Clients - Failed");
						} 
						else
						{
							updateDisplay("", 16, "Fetching Clients - Successfull");
						}
						

						
						updateDisplay("Fetching - Products", 17, "");
						String products = sm.getProducts();
						if (!products.equalsIgnoreCase("true")) 
						{
							updateDisplay(products, 18, "Products - Failed");
						} 
						else
						{
							updateDisplay("", 18, "Fetching Products - Successfull");
						}
					
						
						updateDisplay("Order Sync Successfull", 150, "Sync Completed");
						
					}
					else if (SynchType.equalsIgnoreCase("SWP PTO Pull"))
					{									

						// Uploads procedures, their steps, prechecks, housekeeping, planned task
						// observations and their steps, then the created procedures; on completion
						// updateDisplay opens the procedure list.
						String allGood = "true";

						updateDisplay("Uploading - Procedure", 2, "");

						List<Procedure> theprocs = sdbm.getAllProceduresToSynch();
						int i = 0;

						for (i = 0; i < theprocs.size(); i++) 
						{							
							String res = wsm.insertProcedure(theprocs.get(i));

							try
							{
								UUID.fromString(res);								
								sdbm.setProcedureIsOnServer(theprocs.get(i).getProcedureid());
							}
							catch (Exception ee) 
							{								
								er.setErrorMessage("Upload Procedure");
								er.setErrorTitle(res);
								syncErrors.add(er);
								
								allGood = ee.toString();
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 3, "Upload Procedure - Successfull");

						} 
						else
						{
							updateDisplay("", 3, "Upload Procedure - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Procedure Steps", 3, "");

						List<ProcedureStep> theProcSteps = sdbm.getAllProcedureStepsToSynch();

						for (i = 0; i < theProcSteps.size(); i++) 
						{							
							String res = wsm.insertProcedureStep(theProcSteps.get(i),dbm.getUser().getCompanyId(),dbm.getUserId());

							try
							{
								UUID.fromString(res);
								sdbm.setProcedureStepIsOnServer(theProcSteps.get(i).getsafeprocedurestepid());
							}
							catch (Exception e) 
							{								
								er.setErrorMessage("Upload Procedure Steps");
								er.setErrorTitle(res);
								syncErrors.add(er);								
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 4, "Procedure Steps - Successfull");
						} 
						else
						{
							updateDisplay("", 4, "Procedure Steps - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Prechecks", 5, "");

						List<CompletedPreCheck> theCompPreChecks = sdbm.getCompletedPreCheckToSynch();

						for (i = 0; i < theCompPreChecks.size(); i++) 
						{
							final String res = wsm.insertCompletedPreCheck(theCompPreChecks.get(i),dbm.getUser().getCompanyId());

							try
							{
								UUID.fromString(res);
								sdbm.setpreCheckIsonServer(theCompPreChecks.get(i).getcompletedPreCheckId());
							}
							catch (Exception e) 
							{								
								er.setErrorMessage("Upload Pre-Checks");
								er.setErrorTitle(res);
								syncErrors.add(er);								
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 6, "Prechecks - Successfull");

						} 
						else 
						{
							updateDisplay("", 6, "Prechecks - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Housekeeping", 7, "");

						List<CompletedHousekeeping> comHK = sdbm.getcompletedHousekeepingToSynch();

						for (i = 0; i < comHK.size(); i++) 
						{
							final String res = wsm.insertCompletedHousekeeping(comHK.get(i),CompanyId,UserId);

							try
							{
								UUID.fromString(res);
								sdbm.setCompletedHouseKeepingIsonServer(comHK.get(i).getCompletedHousekeepingId());
							}
							catch (Exception e) 
							{								
								er.setErrorMessage("Upload Housekeeping");
								er.setErrorTitle(res);
								syncErrors.add(er);								
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true")) 
						{
							updateDisplay("", 8,"Housekeeping - Successfull");
						} 
						else
						{
							updateDisplay("", 8, "Housekeeping - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - P.T.O", 9, "");

						List<PlannedTaskObservation> pto = sdbm.getPlannedTaskObservationForSynch();

						for (i = 0; i < pto.size(); i++) 
						{
							String res = wsm.insertPlannedTaskObservation(pto.get(i),dbm.getUser().getCompanyId());

							try
							{
								UUID.fromString(res);
								sdbm.setPTOIsonServer(pto.get(i).getPlannedTaskObservationId());
							}
							catch (Exception e)
							{								
								er.setErrorMessage("Upload P.T.O");
								er.setErrorTitle(res);
								syncErrors.add(er);								
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{							
							updateDisplay("", 10, "P.T.O - Successfull");
						}
						else
						{
							updateDisplay("", 10, "P.T.O - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - P.T.O Steps", 11, "");

						List<PlannedTaskObservationStep> ptoStep = sdbm.getPlannedTaskObservationStepToSynch();

						for (i = 0; i < ptoStep.size(); i++)
						{
							final String res = wsm.insertPlannedTaskObservationStep(ptoStep.get(i),dbm.getUser().getCompanyId());

							try
							{
								UUID.fromString(res);
								sdbm.setPTOStepIsonServer(ptoStep.get(i).getPlannedTaskObservationStepId());
							}
							catch (Exception e)
							{
								er.setErrorMessage("Upload P.T.O Steps");
								er.setErrorTitle(res);
								syncErrors.add(er);								
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 12, "P.T.O Steps - Successfull");
						} 
						else
						{
							updateDisplay("", 12, "P.T.O Steps - Failed");
						}

						updateDisplay("Uploading - Created S.W.P", 35, "");
						
						
						try
						{
							String result =	sm.sendAvailableProcedureDataHome();
							if (result.equalsIgnoreCase("")) 
							{
								// This branch logs the created procedure result at 60 instead of
								// 135.
								updateDisplay("", 60, "Created S.W.P - Successfull");
							}
							else
							{
								updateDisplay("", 60, "Created S.W.P - Failed");	
								
								er.setErrorMessage("Upload Created S.W.P");
								er.setErrorTitle(result);
								syncErrors.add(er);
								
								
							}							
						} 
						catch (Exception ee) 
						{
							updateDisplay("", 60, "Created S.W.P - Failed");
							er.setErrorMessage("Upload Created S.W.P");
							er.setErrorTitle(ee.toString());
							syncErrors.add(er);
							
							
						}
						
						
						updateDisplay("Safe Work Procedure Upload Successfull", 150, "Sync Completed");
						
												
						
					}
					else if (SynchType.equalsIgnoreCase("Risk Assessment Push"))
					{
						
						// Uploads risk assessments only; the completion line follows whether or
						// not that upload succeeded, and updateDisplay then opens the risk
						// assessment listing.
						updateDisplay("Uploading - Risk Assessments", 2, "");
						String riskResult = sm.sendRiskAssessmentDataHome();
						if (riskResult.equalsIgnoreCase("true"))
						{
							// Success already puts the bar at 150 before the completion message.
							updateDisplay("", 150, "Risk Assessments - Successfull");
						}
						else
						{
							er.setErrorMessage("Upload Risk Assessment Data");
							er.setErrorTitle(riskResult);
							syncErrors.add(er);							
							updateDisplay("", 1, "Risk Assessments - Failed - " + riskResult);
						}
						
						
						updateDisplay("Risk Assessment Upload Successfull", 150, "Sync Completed");
					}

					// Runs after any branch, or directly when SynchType matches none of them: the
					// stored local error log is sent entry by entry.
					List<com.ixbefen.entities.admin.Error> errorlog = dbm.getErrorLog();

					int x = 0;

					for (x = 0; x < errorlog.size(); x++)
					{
						wsm.insertError(errorlog.get(x), dbm.getUserId());
					}

					// Clears the local log once each stored entry has been passed to insertError.
					dbm.deleteErrorLog();

					// syncErrors entries are sent after the local log; the list itself is not
					// cleared here.
					for (x = 0; x < syncErrors.size(); x++) 
					{
						wsm.insertError(syncErrors.get(x), dbm.getUserId());
					}
					
					
					
					// The backup is posted to the UI thread and any exception from it is swallowed
					// there.
					ViewActions.post(new Runnable()
					{
						public void run()
						{
							try
							{
								dbm.backupDB();
							} 
							catch (Exception e)
							{
								
							}
						}
					});

					// Closes the record opened by insertSyncRecord, passing the stored GCM key.
					wsm.UpdateSyncRecord(SyncRecordId,dbm.getUserId(),GetGCMKey());
				}
				else
				{
					// Outdated build: no uploads or downloads run, and the pass stops before any
					// sync record is inserted.
					Sycing = false;
					SyncThread = null;
					
					ViewActions.post(new Runnable()
					{
						public void run()
						{
														
						}
					});
					
					// VersionNotUpToDateDialog posts its own dialog to the UI thread, so calling
					// it from here is fine.
					VersionNotUpToDateDialog(SI.get(0).getLatestMobileVersion());
				}
			}
			catch (Exception e)
			{
				// Any exception in the pass lands here, including a non-numeric version and branch
				// steps without their own catch.
				String errorText = e.toString();

				try
				{
					// Errors are still flushed on failure, inside a nested try so a second network
					// failure cannot stop the report to the user.
					List<com.ixbefen.entities.admin.Error> errorlog = dbm.getErrorLog();

					int x = 0;

					for (x = 0; x < errorlog.size(); x++)
					{
						wsm.insertError(errorlog.get(x), dbm.getUserId());
					}

					dbm.deleteErrorLog();

					for (x = 0; x < syncErrors.size(); x++) 
					{
						wsm.insertError(syncErrors.get(x), dbm.getUserId());
					}

				}
				catch (Exception eee) 
				{
				
				}

				Sycing = false;
				SyncThread = null;

				// This message contains "Failed", so updateDisplay also adds er to syncErrors,
				// after the flush above has already run.
				updateDisplay("Failed", 150, "Full Data Sync Failed");

				ViewActions.post(new Runnable()
				{
					public void run() 
					{
						Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_LONG).show();
						
						// The failure dialog offers a retry that starts a new pass on a new
						// thread.
						SyncFailedDialog();
					}
				});

				

			}

			// Ends the loop, so each thread start runs exactly one pass whichever branch was
			// taken.
			Sycing = false;

			ViewActions.post(new Runnable()
			{
				public void run()
				{
					// Released on the UI thread, after the acquire posted at the start of the
					// pass, since posted runnables run in order.
					wLock.release();
				}
			});
		}
	}


	/*Activity Configuration Variables*/






	public String getTheCurrentDateTime()
	{
		// Returns today's date as yyyy-MM-dd followed by the 24-hour time with two-digit fields;
		// the date comes from a new Date formatted in the English locale and the time from a
		// separate Calendar read.
		String sDate = "";
		final String DATEFORMAT = "yyyy-MM-dd";
		DateFormat dateFormat = new SimpleDateFormat(DATEFORMAT, Locale.ENGLISH);
		Date date = new Date();
		// These setters change only clock fields, which the yyyy-MM-dd pattern does not print, so
		// the formatted date is unaffected.
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);

		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		// Calendar.HOUR_OF_DAY is the 24-hour field (0 to 23), so 3:05:07 PM gives "15:05:07".
		int hours = c.get(Calendar.HOUR_OF_DAY);

		String shours = "";
		String sminutes = "";
		String sseconds = "";
		String thetime; 

		// Each field below 10 gets a leading zero: hours 9, minutes 4 and seconds 7 give
		// "09:04:07".
		if (hours < 10) { shours = "0" + hours; } 
		else
		{
			shours = "" + hours;
		}
		if (minutes < 10) { sminutes = "0" + minutes; } 
		else { sminutes = "" + minutes; }

		if (seconds < 10) {sseconds = "0" + seconds;} 
		else { sseconds = "" + seconds; }

		thetime =  shours + ":" + sminutes + ":" + sseconds;

		sDate = dateFormat.format(date) + " " + thetime;
		return sDate;
	}

	/*
	 * Network Connection Management Methods
	 */

	public static String hasInternetAccess() 
	{
		// Describes the active network through the static cm: "NoConnectionFound" when there is
		// none, the network subtype name when it is both connected and available, and
		// "DataOffUnavailable" otherwise. Any exception, such as cm not yet set by onCreate,
		// leaves the initial value in place.
		String accessType = "";
		try 
		{
			NetworkInfo connectionType = cm.getActiveNetworkInfo();
			if ((connectionType == null)) 
			{
				//Nothing Found
				accessType = "NoConnectionFound";
			} 
			else 
			{
				String conType = connectionType.getSubtypeName();
				boolean connected = connectionType.isConnected();
				boolean dataisAvailable = connectionType.isAvailable();

				if (connected && dataisAvailable) 
				{
					accessType = conType;
				} 
				else 
				{
					accessType = "DataOffUnavailable";
				}
			}
		} 
		catch (Exception e) 
		{
		}

		return accessType;
	}





	/**
	 * While a pass runs, a toast says the screen cannot be left and an Exit/Cancel dialog is
	 * built, with Exit finishing the activity; when no pass is running the activity finishes at
	 * once. An exception is shown in a toast and stored in dbm's error log.
	 */
	@Override
	public void onBackPressed()
	{
		try
		{
			if(Sycing == true)
			{
				Toast rye = Toast.makeText(getApplicationContext(), "You cannot Exit during a Sync! Wait for the Sync to Complete.", Toast.LENGTH_LONG);
				rye.show();

				AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
				dBuilder.setTitle("Are you Sure You Want to Exit. Sync Will be stopped?");
				LinearLayout lin = new LinearLayout(this);
				lin.setOrientation(LinearLayout.VERTICAL);
				dBuilder.setView(lin);
				dBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int id) 
					{
						dialog.dismiss();
						finish();
					}
				});

				dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int id) 
					{
						dialog.dismiss();
					}
				});
			}
			else
			{
				finish();
			}

		}
		catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Error with Getting User Information", Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("SynchActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error Getting User Information");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	

	/**
	 * Clears the loop flag and thread reference; a pass already under way is not interrupted and
	 * runs until it returns.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Sycing = false;
		SyncThread = null;
	}



	/**
	 * Shows a dialog saying the user is disabled, whose Close button finishes the activity; a
	 * failure to build it is toasted and logged to dbm.
	 */
	public void UserDisabledDialog()
	{
		try
		{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Your User is Currently Disabled!");
			TextView tvHead = new TextView(this);
			tvHead.setText("Contact Admin!");
			tvHead.setTextColor(Color.WHITE);
			tvHead.setTextSize(15);
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.addView(tvHead);
			dBuilder.setView(lin);
			dBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.dismiss();
					finish();
				}
			});
			dBuilder.show();
		}
		catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Error Getting User Information " + ee.toString(), Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("SyncActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error Getting User Information");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}






	/**
	 * Losing focus, for example to the system recents screen, posts windowCloserRunnable with no
	 * delay, so the check runs after the current focus change has been handled.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{

		super.onWindowFocusChanged(hasFocus);

		if(!hasFocus) 
		{
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}


	/**
	 * Sends the recents toggle intent to the system UI's recents component in a new task excluded
	 * from the recents list; windowCloserRunnable calls it when that screen is on top.
	 */
	private void toggleRecents() 
	{
		Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
	}



}
