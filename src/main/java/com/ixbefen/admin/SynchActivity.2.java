package com.ixbefen.admin;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.admin.UserSyncRequirement;
import com.ixbefen.entities.other.GeneralEquipment;
import com.ixbefen.entities.safety.Hazzard;
import com.ixbefen.entities.safety.RequiredTraining;
import com.ixbefen.entities.safety.Risk;
import com.ixbefen.entities.safety.RiskAssessment;
import com.ixbefen.entities.safety.RiskControl;
import com.ixbefen.entities.safety.SafetyEquipment;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.entities.safety.trainingSchedule;
import com.ixbefen.entities.worklist.PosableAnswer;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.entities.worklist.WorkListTypeStep;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MainDatabaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.EntityParseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import java.util.List;

/**
 * Activity that copies reference data from the web service into the local databases, one list per
 * method. Each method returns "true" on success or when the list is skipped, and "Exception - "
 * plus the exception text on failure.
 */
public class SynchActivity extends Activity implements Runnable {
	private DataBaseManager dbm = new DataBaseManager();
	private MainDatabaseManager Maindbm;
	private MaintenanceDatabaseManager mdbm;
	private WorkListDataBaseManager wdbm;
	private SafetyDatabaseManager sdbm;
	private WebServiceManager wsm = new WebServiceManager();
	private UserSyncRequirement SyncRequirements = new UserSyncRequirement();
	private ProgressBar SubProgress;
	private TextView SubProgressText;
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * posted progress updates run on the UI thread.
	 */
	private Handler ViewActions = new Handler();

	private String UserId = "", CompanyId = "";
	/**
	 * Shared progress counters. Every list sets Total to its own size, and Current is incremented
	 * once per inserted row.
	 */
	private int Total = 0, Current = 0;

	/**
	 * Fetches safety equipment, replaces the local table and inserts the rows one at a time,
	 * posting progress for each.
	 */
	public String getSafetyEquipment() {
		String Result = "";
		try {
			updateDisplay("Fetching - Safety Equipment", 63, "");
			// equalsIgnoreCase accepts "true" in any case. Any other value skips the fetch but
			// still reports success, and a null flag throws and is reported as a failure.
			if (SyncRequirements.getSafetyEquipment().equalsIgnoreCase("true")) {
				List<SafetyEquipment> SafetyEquipment = EntityParseManager
						.parseSafetyEquipment(wsm
								.getSafetyEquipment(CompanyId));
				Total = SafetyEquipment.size();
				// The table is cleared only after the fetch and parse have succeeded, so a network
				// or parse error leaves the old rows in place. An insert that throws partway
				// leaves only the rows inserted so far. An empty list still empties the table.
				Maindbm.ClearSafetyEquipment();
				for (int a = 0; a < SafetyEquipment.size(); a++) {
					// The runnable reads Current and Total when the UI thread runs it, not when it
					// is posted. With Total 5, the first update can already read "1 out of 5" or
					// higher, because Current is incremented on this thread before the post is
					// handled.
					ViewActions.post(new Runnable() {

						@Override
						public void run() {
							// View errors are swallowed here so that a progress update cannot
							// throw on the UI thread.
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
					// Incremented before the insert, so a row whose insert throws has already been
					// counted.
					Current++;
					sdbm.InsertSingleSafetyEquipment(SafetyEquipment.get(a));
				}
			}
			// Reached both after a full copy and when the requirement flag skips the list.
			updateDisplay("", 64, "Fetching Safety Equipment - Successfull");
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 64,
					"Fetching Safety Equipment - Failed");
			// The returned string keeps the exception text after the "Exception - " prefix.
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Only reports start and success. It does no fetching or database work, so it returns "true"
	 * unless updateDisplay throws.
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
	 * Replaces the local user list with all users of CompanyId. The rows are inserted through dbm,
	 * not sdbm.
	 */
	public String getAllUsers() {
		String Result = "";
		try {
			updateDisplay("Fetching - All Users", 109, "");
			// Gated by the all-users requirement flag, matched case-insensitively against "true".
			if (SyncRequirements.getAllUsers().equalsIgnoreCase("true")) {
				List<User> AllUsers = EntityParseManager.parseUser(wsm.getAllUsers(CompanyId));
				Total = AllUsers.size();
				// Cleared only after parsing succeeds, so a failed fetch keeps the existing users.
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
			updateDisplay(ee.toString(), 110, " All Users - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Replaces local risk assessments. The same risk assessment flag also gates identified risks,
	 * hazards and controls.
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
	 * Replaces local required training.
	 */
	public String getRequiredTraining() {
		String Result = "";
		try {
			updateDisplay("Fetching - Required Training", 75, "");
			// Required training is fetched only when the safe work procedures flag is set. There
			// is no flag of its own for it.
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
	 * Replaces the local training log. It is gated by the done-training flag.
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
	 * Replaces the local training schedule. Unlike the other lists, it is gated by the user
	 * setting "Training" read through dbm, not by SyncRequirements.
	 */
	public String getTrainingSchedule() {
		String Result = "";
		try {
			// The fetch, the clear and the inserts all happen only inside this branch. Otherwise
			// the table is left as it is.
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
				// A skipped schedule still returns "true".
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
	 * Replaces local task types fetched for both UserId and CompanyId.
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
	 * Replaces local task type steps. This shares the task types flag, so types and steps are
	 * either both refreshed or both skipped.
	 */
	public String getTaskTypeSteps() {
		String Result = "";
		try {
			updateDisplay("Fetching - Task Type Steps", 81, "");
			// Same task types flag as getTaskTypes and getPossableAnswers.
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
	 * Replaces local possible answers. It is gated by the task types flag, but the fetch uses only
	 * CompanyId.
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
	 * Replaces local general equipment through mdbm.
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
	 * Replaces local identified risks. It is gated by the risk assessment flag.
	 */
	public String getIdentifiedRisks() {
		String Result = "";
		try {
			updateDisplay("Fetching - Identified Risks", 87, "");
			// Shares the risk assessment flag with getRiskAssessments, getIdentifiedHazards and
			// getRiskControl.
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
	 * Replaces local identified hazards. It is gated by the risk assessment flag.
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
			updateDisplay("", 90, "Identified Hazards - Successfull");
			Result = "true";
		} catch (Exception ee) {
			updateDisplay(ee.toString(), 90, "Fetching Identified Hazards - Failed");
			Result = "Exception - " + ee.toString();
		}
		return Result;
	}

	/**
	 * Replaces local risk controls. It is gated by the risk assessment flag.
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

}
