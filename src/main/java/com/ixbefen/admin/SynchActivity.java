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
	private	com.ixbefen.entities.admin.Error 	er = new com.ixbefen.entities.admin.Error();
	private String 							companyId;

	private Thread  						SyncThread = null;
	
	private UserSyncRequirement 			SyncRequirements = new UserSyncRequirement();
	private UserSyncRequirement 			CustomSyncRequirements = new UserSyncRequirement();
	
	//Display
	private ProgressBar 					pBar;
	
	//Text Milestone Updates
	private Handler 						ViewActions = new Handler();
	
	//Database Controllers
	private MainDatabaseManager 			Maindbm;
	private WorkListDataBaseManager 		wdbm;
	private MaintenanceDatabaseManager 		mdbm;
	private SafetyDatabaseManager			sdbm;
	private OrderingDatabaseManager 		odbm;
	private List<SyncLogEntry>				userMesages = new ArrayList<SyncLogEntry>();
	private List<com.ixbefen.entities.admin.Error> syncErrors = new ArrayList<com.ixbefen.entities.admin.Error>();
	
	private String 							SynchStartTime = "";
	private String							BatteryLevel = "";
	private String							buildVersion = "";
	private String							UserId= "";
	private String							SynchType = "";	
	private String							CompanyId = "";		
	private String							SyncRecordId = "";
	private boolean							Sycing = false;
	
	//SubListPropgress
	private ProgressBar 					SubProgress;
	private TextView 						SubProgressText;
	private TextView 						CurrentAction;
	private int								Total=0;
	private int								Current=0;
	
	//Closes the system recents screen if it is on top
	private Handler 						windowCloseHandler = new Handler();
	/**
	 * Checks whether the recents screen is the top activity and, if so, calls toggleRecents.
	 */
	private Runnable 						windowCloserRunnable = new Runnable() {
		@Override
		public void run() {
			// getRunningTasks(1) returns at most one task. get(0) throws if the list is empty, and
			// nothing here catches that.
			ComponentName cn = ((ActivityManager.RunningTaskInfo) ((ActivityManager) getApplicationContext()
					.getSystemService("activity")).getRunningTasks(1).get(0)).topActivity;
			if (cn != null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity"))
			{
				toggleRecents();
			}
		}
	};
		
	/**
	 * Each step returns "true" on success or skip, or "Exception - " with the exception text. It
	 * passes one number to updateDisplay on start and the next one on finish.
	 */
	public String GetAdditionalRequirements(){
		try
		{
			updateDisplay("Fetching - Additional Requirements",43,"");
			// If the flag getter returns null, equalsIgnoreCase throws a NullPointerException,
			// which the catch below reports as failed.
			if(SyncRequirements.getAdditionalRequirements().equalsIgnoreCase("true"))
			{
				// The download and parse happen before the clear, so if either throws, the
				// existing rows stay in place.
				List<AdditionalRequirement> Steps = EntityParseManager.parseAdditionalRequirements(wsm.getAdditionalRequirements(this.CompanyId));
				// An empty list still clears the table. The loop posts no progress update and the
				// step reports success.
				Total=Steps.size();
				// Rows are cleared through Maindbm but inserted through sdbm.
				Maindbm.ClearAdditionalRequirements();					
				for (int a = 0; a<Steps.size();a++)
				{
					// The runnable reads Current and Total when the handler runs it, not when it
					// is posted, so the text can show a count the sync thread has already moved
					// past. It is posted before Current++, so with 3 rows the best case shows 0, 1
					// and 2 out of 3, and the bar never reaches 3 from these posts alone.
					ViewActions.post(new Runnable() { 
						public void run() {
							// Any exception in the view update is swallowed so the handler's
							// thread does not crash, for example when a progress view has not been
							// set.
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
					// If an insert throws, the rows already inserted remain, the later ones are
					// not written, and the step reports failed.
					sdbm.InsertAdditionalRequirement(Steps.get(a));
				}		
			}			
			// This is also reached when the flag is not "true", so a skipped step still shows
			// "Successfull".
			updateDisplay("",44,"Fetching Additional Requirements - Successfull");
			return "true";
			
		} catch (Exception ee){
			updateDisplay("",44,"Fetching Additional Requirements - Failed");
			return "Exception - " + ee.toString();
		}
	}
	
	/**
	 * This returns "false" on exception, not the exception text, and returns "true" even when
	 * single inserts failed.
	 */
	public String GetSafeWorkProcedures(){
		try
		{
			updateDisplay("Fetching - Safe Work Procedures",41,"");
			String Result = "";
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
					String Temp = sdbm.insertSingleSafeWorkProcedure(SafeWorkProcedures.get(a));
					// A failed insert does not stop the loop. Its returned text is collected and
					// the remaining procedures are still inserted.
					if (!Temp.equalsIgnoreCase("true"))
					{
						Result = Result+Temp;
					}
				}
				if (Result.equalsIgnoreCase(""))
				{
					updateDisplay("",42,"Fetching Safe Work Procedures - Successfull");
				}
				else
				{
					// Shows the failure texts joined with no separator, in place of the success
					// message.
					updateDisplay("",42,Result);
				}
			}
			else
			{
				// This is the only step that reports "Skipped" when its flag is off.
				updateDisplay("",42,"Fetching Safe Work Procedures - Skipped");
			}
			return "true";
			
		} catch (Exception e)
		{
			updateDisplay("",42,"Fetching Safe Work Procedures - Failed");
			return "false";
		}
	}
	
	public String GetSafeWorkProcedureSteps(){
		try
		{
			updateDisplay("Fetching - Safe Work Procedure Steps",43,"");
			// Steps, housekeeping, prechecks, hazards, P.P.E, prohibited activities and risks are
			// all gated on the safe work procedures flag, so turning it off skips all of them.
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
	
	public String GetHouseKeepingSteps(){
		try
		{
			updateDisplay("Fetching - Houskeeping Steps",45,"");
			if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true"))
			{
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

	public String GetPreChecks(){
		try
		{
			updateDisplay("Fetching - Precheck Steps",47,"");
			if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true"))
			{
				List<PreCheck> PreChecks = EntityParseManager.parsePreChecks(wsm.getPreChecks(this.CompanyId));
				Total=PreChecks.size();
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
	
	public String getTraining(){
		try
		{
			updateDisplay("Fetching - Training",59,"");
			// Training is gated on its own flag, not the safe work procedures one.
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
	
	public String getIssuedPPE(){
		try
		{
			updateDisplay("Fetching - Issued P.P.E",51,"");
			// Issued P.P.E has its own flag, separate from P.P.E details and P.P.E.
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
	
	public String getPPEDetails(){
		try
		{
			updateDisplay("Fetching - P.P.E Details",61,"");
			// P.P.E details follow the available P.P.E flag, not the issued P.P.E flag.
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
}
