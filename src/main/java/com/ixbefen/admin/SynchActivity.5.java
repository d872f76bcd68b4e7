package com.ixbefen.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.ServerInformation;
import com.ixbefen.entities.admin.UserSyncRequirement;
import com.ixbefen.entities.maintenance.DieselFillRecord;
import com.ixbefen.entities.maintenance.MaintenanceViolation;
import com.ixbefen.entities.ordering.Client;
import com.ixbefen.entities.ordering.Destination;
import com.ixbefen.entities.ordering.Orders;
import com.ixbefen.entities.ordering.Product;
import com.ixbefen.entities.safety.CommitedSafetyViolation;
import com.ixbefen.entities.safety.CompletedHousekeeping;
import com.ixbefen.entities.safety.CompletedPreCheck;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PTOObservedUser;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.entities.safety.Procedure;
import com.ixbefen.entities.safety.ProcedureStep;
import com.ixbefen.entities.safety.RandomSafetyInspection;
import com.ixbefen.entities.safety.SafetyConcern;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.managers.EntityParseManager;
import com.ixbefen.helpers.managers.SynchManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import com.ixbefen.services.ATKSyncService;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Runs a data sync on a background thread and posts UI work through the ViewActions handler.
 * SynchType picks which uploads and downloads run. Every finishing or failing path passes 150 as
 * the progress value to updateDisplay.
 */
public class SynchActivity extends Activity implements Runnable
{
	private DataBaseManager dbm = new DataBaseManager();
	private WebServiceManager wsm = new WebServiceManager();
	private SafetyDatabaseManager sdbm;
	private OrderingDatabaseManager odbm;
	private MaintenanceDatabaseManager mdbm;
	private com.ixbefen.entities.admin.Error er = new com.ixbefen.entities.admin.Error();
	private String companyId;
	/**
	 * Cleared on the failure, version-mismatch and error paths so a later start sees no thread in
	 * progress.
	 */
	private Thread SyncThread = null;
	private UserSyncRequirement SyncRequirements = new UserSyncRequirement();
	private UserSyncRequirement CustomSyncRequirements = new UserSyncRequirement();
	/**
	 * Created when the activity is constructed, so posted runnables run on the thread that built
	 * the activity. All view access and the wake lock calls go through it.
	 */
	private Handler ViewActions = new Handler();
	private List<com.ixbefen.entities.admin.Error> syncErrors = new ArrayList<com.ixbefen.entities.admin.Error>();
	private String SynchStartTime = "";
	private String BatteryLevel = "";
	private String buildVersion = "";
	private String UserId = "";
	private String SynchType = "";
	private String CompanyId = "";
	private String SyncRecordId = "";
	/**
	 * Guards the loop in run(). The loop body clears it at the end, so one start gives a single
	 * pass unless the flag is set again meanwhile.
	 */
	private boolean Sycing = false;


	/**
	 * Performs blocking web service and database calls, so it has to run on a worker thread and
	 * never on the UI thread. Any exception outside the per-record try blocks skips every
	 * remaining step and goes to the catch near the end, which reports failure.
	 */
	public void run()
	{
		while (Sycing)
		{

			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// The lock is final so the posted runnables can reach it. It is acquired and released
			// only from ViewActions, and the release is posted after the acquire. The handler runs
			// posts in order, so the release never comes before the acquire.
			final PowerManager.WakeLock wLock = pm.newWakeLock(26, "Keeping awake");

			ViewActions.post(new Runnable()
			{
				public void run()
				{
					ProgressBar pro = (ProgressBar) findViewById(R.id.progressBar2);
					pro.setVisibility(View.VISIBLE);
					// Acquired here, inside the posted runnable, so the sync below may already be
					// running before the lock is held.
					wLock.acquire();

					try
					{
						// Sends ATKSyncService an intent whose "SynchType" extra is "StopService".
						// It goes out before this activity starts its own uploads.
						Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
						Bundle b = new Bundle();
						b.putString("SynchType", "StopService");
						serviceIntent.putExtras(b);
						serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startService(serviceIntent);
					}
					catch (Exception ee)
					{
						// A failure to reach the service only shows a toast. The sync itself still
						// continues.
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - " + ee.toString(), Toast.LENGTH_LONG);
						rye.show();
					}
				}

			});

			try
			{
				// The comparison ignores case, like every SynchType check below. For example,
				// "customized sync" also selects this branch.
				if (SynchType.equalsIgnoreCase("Customized Sync"))
				{
					// Assigns the reference, not a copy, so SyncRequirements and
					// CustomSyncRequirements then point at the same object.
					SyncRequirements = CustomSyncRequirements;
				}
				else
				{

					try
					{

						// Takes the first parsed entry. An empty list throws here and lands in the
						// catch below, the same as a network failure.
						SyncRequirements = EntityParseManager.parseUserSyncRequirements(wsm.getUserSyncRequirements(dbm.getUserId())).get(0);
					}
					catch (Exception e)
					{
						// When the fetch fails, SyncRequirements keeps whatever it held before and
						// the sync goes on with it. Only a toast with the user id reports the
						// failure.
						ViewActions.post(new Runnable()
						{
							public void run()
							{
								Toast.makeText(getApplicationContext(), "Sync Requirements: " + dbm.getUserId(), Toast.LENGTH_LONG).show();
							}
						});
					}

				}
			}
			catch (Exception e)
			{
				// Execution still continues past this catch into the sync below. Clearing Sycing
				// here only skips the fuel tank step, which checks the flag.
				updateDisplay("Failed", 150, "No Internet Access Found");
				Sycing = false;
				SyncThread = null;
			}

			// Built after the requirements are settled, because the manager receives
			// SyncRequirements as it stands at this point.
			final SynchManager sm = new SynchManager(getApplicationContext(), CompanyId, SyncRequirements);

			try
			{
				// Captured before the version check so the sync record below carries the time the
				// attempt began.
				SynchStartTime = getTheCurrentDateTime();

				// A missing server entry, or a buildVersion that is empty or not numeric, throws
				// here and goes to the failure catch. Versions compare as decimals, so "2.10"
				// reads as 2.1 and counts as older than "2.9".
				List<ServerInformation> SI = EntityParseManager.parseServerInformation(wsm.getServerInformation());

				// Only sync when this build is not older than the latest mobile version on the server
				if (!(Double.parseDouble(buildVersion) < Double.parseDouble(SI.get(0).getLatestMobileVersion())))
				{

					// The record id returned here is kept in SyncRecordId and passed to
					// UpdateSyncRecord as the last step of a run that gets through.
					SyncRecordId = wsm.insertSyncRecord(dbm.getUserId(), SynchType + " - "
							+ buildVersion, SynchStartTime, hasInternetAccess(), BatteryLevel);				
					
					// Runs for every sync type before the type-specific branches. The full sync
					// types fetch diesel tanks again further down.
					if (Sycing)
					{
						updateDisplay("Fetching - Fuel Tank Records", 0, "");

						final String DieselTanksResult = sm.getDieselTanks();

						// SynchManager steps report success with the literal string "true". Any
						// other text is treated as an error message and shown.
						if (DieselTanksResult.equalsIgnoreCase("true")) 
						{
							updateDisplay("", 0, "Fetching Fuel Tank Records - Successfull");
						} 
						else
						{
							updateDisplay(DieselTanksResult, 0, "Fetching Fuel Tank Records - Failed");
						}
					}

					// These four types share one sequence: upload local changes first, then
					// download reference data. Customized Sync differs only in the requirements it
					// was given.
					if (SynchType.equalsIgnoreCase("Manual Full Sync")
							|| SynchType.equalsIgnoreCase("Login Full Sync")
							|| SynchType.equalsIgnoreCase("Server Full Sync")
							|| SynchType.equalsIgnoreCase("Customized Sync"))
					{

						
						updateDisplay("Fetching - User Settings", 0, "");
						if (sm.getUserSettings().equalsIgnoreCase("true"))
						{
							updateDisplay("", 0, "Fetching User Settings - Successfull");
						}
						else
						{
							updateDisplay("", 1, "Fetching User Settings - Failed");
						}

						
						// Neither the call nor the insert is checked. If either throws, every
						// later step is skipped and the run reports failure.
						sdbm.InsertCompliancePercentage(wsm.getCompliancePercentage(CompanyId));
						
						
						updateDisplay("Uploading - Risk Assessments", 1, "");

						String riskResult = sm.sendRiskAssessmentDataHome();
						if (riskResult.equalsIgnoreCase("true"))
						{
							updateDisplay("", 2, "Uploading Risk Assessments - Successfull");
						}
						else
						{
							// The same er object is updated and added for each failure, so
							// syncErrors can hold the one instance several times.
							er.setErrorMessage("Upload Risk Assessment Data");
							er.setErrorTitle(riskResult);
							syncErrors.add(er);

							updateDisplay("", 2, "Uploading Risk Assessments - Failed");
						}	
						
						
						updateDisplay("Uploading - Procedure", 2, "");

						List<Procedure> theprocs = sdbm.getAllProceduresToSynch();
						int i = 0;
						String allGood = "true";

						// Each record is sent on its own. A failure marks only that record and the
						// loop goes on with the rest.
						for (i = 0; i < theprocs.size(); i++)
						{
							String res = wsm.insertProcedure(theprocs.get(i));

							// The record is flagged as on the server only after a response that
							// parses as a UUID. Any other reply leaves it unflagged. The flagging
							// call sits inside the try, so an exception from it is also reported
							// as an upload failure.
							try
							{
								// A response that parses as a UUID means the record was stored on the server
								UUID.fromString(res);
								sdbm.setProcedureIsOnServer(theprocs.get(i).getProcedureid());
							}
							catch (Exception ee)
							{								
								er.setErrorMessage("Upload Procedure");
								er.setErrorTitle(res);
								syncErrors.add(er);

								// Holds the exception text instead of "false". Any value other
								// than "true" still counts as failure in the check below.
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

						// Reset before each section so one failed section does not mark later ones
						// as failed.
						allGood = "true";

						updateDisplay("Uploading - Procedure Steps", 3, "");

						List<ProcedureStep> theProcSteps = sdbm.getAllProcedureStepsToSynch();

						for (i = 0; i < theProcSteps.size(); i++)
						{
							// Procedure steps take the company and user from dbm.getUser and
							// dbm.getUserId rather than from the CompanyId and UserId fields.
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
							// Sends the CompanyId and UserId fields, not the values from
							// dbm.getUser that the neighbouring uploads use.
							final String res = wsm.insertCompletedHousekeeping(comHK.get(i),CompanyId,UserId);

							try
							{
								UUID.fromString(res);
								sdbm.setCompletedHouseKeepingIsonServer(comHK.get(i).getCompletedHousekeepingId());
							}
							catch (Exception e)
							{
								// Here, and only in this branch, a housekeeping failure goes to
								// the local error log through dbm.AddError rather than into
								// syncErrors. That log is uploaded and cleared at the end of the
								// same run.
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

						// Collects every P.T.O response for the error and status text. Two
						// responses "a" and "b" give " , a , b".
						String Results = "";
						allGood = "true";

						updateDisplay("Uploading - P.T.O", 9, "");

						List<PlannedTaskObservation> pto = sdbm.getPlannedTaskObservationForSynch();

						for (i = 0; i < pto.size(); i++)
						{
							String res = wsm.insertPlannedTaskObservation(pto.get(i),dbm.getUser().getCompanyId());
							// Appended before the UUID check, so successful responses are listed
							// alongside failed ones.
							Results += " , " + res;
							try
							{
								UUID.fromString(res);
								sdbm.setPTOIsonServer(pto.get(i).getPlannedTaskObservationId());
							}
							catch (Exception e)
							{								
								er.setErrorMessage("Upload P.T.O - " + Results);
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 10, "Uploading P.T.O - Successfull" + pto.size());
						}
						else
						{
							// A summary entry is added on top of the per-record entries when any
							// P.T.O upload fails.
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
							// Observed users count as uploaded on the literal reply "true", not on
							// a UUID like the other uploads.
							String result = wsm.InsertPTOObservedUser(ForSync.get(i).getPTOId(),ForSync.get(i).getUserId());
							if (result.equalsIgnoreCase("true"))
							{								
								sdbm.UpdatePTOObservedUser(ForSync.get(i).getPTOObservedUserId());
							}
							else
							{
								// Only the last failing reply is kept for display.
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
			
						// Runs between safety violations and issued P.P.E. The progress then
						// resumes at 23.
						SendTaskDataHome(); 	
						
						String ExceptionMessage = "";
						allGood = "true";

						updateDisplay("Uploading - Issued P.P.E", 23, "");

						List<IssuedPPE> issuedPPE = sdbm.getIssuedPPEForSynch();

						for (i = 0; i < issuedPPE.size(); i++)
						{
							final String res = wsm.insertIssuedPPE(issuedPPE.get(i),dbm.getUser().getCompanyId());

							try
							{
								UUID.fromString(res);
								sdbm.setIssuedPPEOnServer(issuedPPE.get(i).getIssuedPPEId());
							}
							catch (Exception e)
							{
								ExceptionMessage = res;
								er.setErrorMessage("Upload Issued P.P.E");
								er.setErrorTitle(res);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						if (allGood.equalsIgnoreCase("true"))
						{
							updateDisplay("", 24, "Uploading Issued P.P.E - Successfull");
						}
						else
						{
							updateDisplay(ExceptionMessage, 24, "Uploading Issued P.P.E - Failed");
						}

						allGood = "true";

						updateDisplay("Uploading - Training", 25, "");

						List<Training> addedTraining = sdbm.getTrainingForSynch();

						for (i = 0; i < addedTraining.size(); i++)
						{
							// Training, training logs, clients, products, destinations and orders
							// send the companyId field. That is a separate field from the
							// CompanyId given to SynchManager and housekeeping.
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
							// This call signals success with an empty string, not "true". Any
							// non-empty return is taken as the error text.
							String result = sm.sendAvailableProcedureDataHome();
							if (result.equalsIgnoreCase(""))
							{
								// On success this step passes 135, not 36 as on failure.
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
								// Order failures record the exception text, not the server reply.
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
							final String ans2 = wsm.insertMaintenanceViolation(mv.get(i),dbm.getUserId(),dbm.getUser().getCompanyId());

							// Maintenance violations count as sent on the reply "true". No
							// per-record server flag is set.
							if (!ans2.equalsIgnoreCase("true"))
							{
								er.setErrorMessage("Upload Maintenance Violations");
								er.setErrorTitle(ans2);
								syncErrors.add(er);
								allGood = "false";
							}
						}

						// Runs after the loop whatever the replies were, so violations that failed
						// to send are removed as well.
						mdbm.removeMaintenanceViolationt();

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
							// Diesel fill records go through the same UUID check and record the
							// exception text on failure.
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

						// Safety downloads run only when the user setting "Safety" holds. The
						// other downloads are gated the same way by their own settings.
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
							
							// Audit results are fetched only when the requirement holds the text
							// "true", compared without regard to case.
							if (SyncRequirements.getAuditResults().equalsIgnoreCase("true"))
							{
								updateDisplay("Fetching - Audit Results", 60, "");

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

						// These three results are not checked. An exception from any of them still
						// aborts the run.
						sm.getRecentActivity();
						sm.getAlerts();

						sm.getChildCompanies();
												
						updateDisplay("Fetching - Diesel Tanks", 74, "");
						
						// A second diesel tank fetch. It runs even though the same fetch ran
						// before the branch.
						final String DieselTanksResult = sm.getDieselTanks();

						if (DieselTanksResult.equalsIgnoreCase("true")) 
						{
							updateDisplay("", 74, "Fetching Diesel Tanks - Successfull");
						}
						else 
						{
							updateDisplay(DieselTanksResult, 74,"Fetching Diesel Tanks - Failed");
						}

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

						// General equipment and all users are fetched whatever the user settings
						// are.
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

						if (dbm.getUserSetting("Maintenance"))
						{
							getMachines();							
							
							getInventory();
						}
					
						if (dbm.getUserSetting("Ordering"))
						{
							getDestinations();

							getOrders();
							
							getSubOrders();

							getClients();

							getProducts();
						}						
						
						
						getAllUsers();
												

						// Reached only when no exception escaped. Upload failures caught per
						// record do not prevent it.
						wsm.setSynchedDownSuccess(dbm.getUserId());

						updateDisplay("Full Sync Successfull", 150, "Sync Completed");

					}
					else if (SynchType.equalsIgnoreCase("Priority Pull"))
					{
						
						// Priority Pull uploads the same data as the full sync plus safety
						// concerns and random inspections, and downloads nothing.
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
								
								// As in the full sync, any value other than "true" marks the
								// section failed.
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
								// In this branch housekeeping failures go into syncErrors, not the
								// local error log.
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

						// Random safety inspections are uploaded only in this branch.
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

						List<IssuedPPE> issuedPPE = sdbm.getIssuedPPEForSynch();

						for (i = 0; i < issuedPPE.size(); i++)
						{
							final String res = wsm.insertIssuedPPE(issuedPPE.get(i),dbm.getUser().getCompanyId());

							try
							{
								UUID.fromString(res);
								sdbm.setIssuedPPEOnServer(issuedPPE.get(i).getIssuedPPEId());
							}
							catch (Exception e)
							{								
								er.setErrorMessage("Upload Issued P.P.E");
								er.setErrorTitle(res);
								syncErrors.add(er);
								
								allGood = "false";
							}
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
						}

						// As in the full sync, violations are removed whether or not each one was
						// sent.
						mdbm.removeMaintenanceViolationt();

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
					
						// Marks the sync as done on the server although this branch only uploads.
						wsm.setSynchedDownSuccess(dbm.getUserId());
						
						updateDisplay("Priority Pull Successfull", 150, "Sync Completed");
						
					}							
					else if (SynchType.equalsIgnoreCase("Violation Pull"))
					{
						
						// Sends maintenance violations first, then safety violations and concerns.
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
						}

						mdbm.removeMaintenanceViolationt();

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
						// Worklist Pull consists only of SendTaskDataHome followed by the
						// completion message.
						SendTaskDataHome();					
						updateDisplay("Worklist Pull Successfull", 150, "Sync Completed");						
					}
										
					else if (SynchType.equalsIgnoreCase("Priority Push"))
					{
						
						// Priority Push only downloads. Each result is shown, and failures are not
						// added to syncErrors.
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
						
						// ans is reused for the task type steps result below.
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
						


					}
					else if (SynchType.equalsIgnoreCase("Order Sync"))
					{
						// Uploads clients, products, destinations and orders, then downloads the
						// ordering data.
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
						// Products are refreshed here through sm.getInventory.
						String products = sm.getInventory();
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

						// Uploads procedures, their steps, prechecks, housekeeping and P.T.O data,
						// then the created S.W.P.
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
								// This branch passes 60 for the S.W.P result whether it succeeds
								// or fails.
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
						
						// Risk Assessment Push sends only risk assessment data.
						updateDisplay("Uploading - Risk Assessments", 2, "");
						String riskResult = sm.sendRiskAssessmentDataHome();
						if (riskResult.equalsIgnoreCase("true"))
						{
							updateDisplay("", 150, "Risk Assessments - Successfull");
						}
						else
						{
							er.setErrorMessage("Upload Risk Assessment Data");
							er.setErrorTitle(riskResult);
							syncErrors.add(er);							
							updateDisplay("", 1, "Risk Assessments - Failed - " + riskResult);
						}
						
						
						// Shown after the step above whatever its result.
						updateDisplay("Risk Assessment Upload Successfull", 150, "Sync Completed");
					}

					// Errors stored in the local log are sent before it is deleted. If an upload
					// throws, the delete is skipped and the log is kept.
					List<com.ixbefen.entities.admin.Error> errorlog = dbm.getErrorLog();

					int x = 0;

					for (x = 0; x < errorlog.size(); x++)
					{
						wsm.insertError(errorlog.get(x), dbm.getUserId());
					}

					dbm.deleteErrorLog();

					// Sends the errors collected in this run under the current user id.
					for (x = 0; x < syncErrors.size(); x++) 
					{
						wsm.insertError(syncErrors.get(x), dbm.getUserId());
					}
					
					
					
					// The database backup is posted to the handler, and any exception from it is
					// discarded.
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

					// Closes the sync record opened at the start, using the id stored then.
					wsm.UpdateSyncRecord(SyncRecordId,dbm.getUserId(),GetGCMKey());
				}
				else
				{
					// Too old a build: no sync record is written and no data is sent. Only the
					// dialog below is shown.
					Sycing = false;
					SyncThread = null;
					
					ViewActions.post(new Runnable()
					{
						public void run()
						{
														
						}
					});
					
					VersionNotUpToDateDialog(SI.get(0).getLatestMobileVersion());
				}
			}
			catch (Exception e)
			{
				// Captured into a variable that the posted runnable below can use.
				String errorText = e.toString();

				// The best-effort error upload mirrors the success path. A failure here is ignored
				// so the failure dialog still appears.
				try
				{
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

				// Cleared before the failure message so the state is already reset when the dialog
				// shows.
				Sycing = false;
				SyncThread = null;

				updateDisplay("Failed", 150, "Full Data Sync Failed");

				ViewActions.post(new Runnable()
				{
					public void run() 
					{
						Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_LONG).show();
						
						SyncFailedDialog();
					}
				});

				

			}

			// Ends the loop after this pass on every path that reaches this point.
			Sycing = false;

			// Posted behind the acquire runnable, so the release runs after the lock was taken.
			ViewActions.post(new Runnable()
			{
				public void run()
				{
					wLock.release();
				}
			});
		}
	}
}
