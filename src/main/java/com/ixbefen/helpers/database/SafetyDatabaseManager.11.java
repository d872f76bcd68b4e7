package com.ixbefen.helpers.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Thin wrapper over the local SQLite tables. Flags are stored as the strings "true" and "false",
 * not as integers. The update methods return true whenever no exception occurs, even if no row
 * matched, because the row count from update is ignored.
 */
public class SafetyDatabaseManager {
	/**
	 * Must be assigned before any method is called. Most methods turn the resulting exception into
	 * false, but GetTotalPTOSteps and GetIncompletePlannedTaskObservations let it through.
	 */
	SQLiteDatabase db;

	public boolean setIssuedPPEInspectionDate(String inspectionDate, String IssuedppeId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("inspectionDate", inspectionDate);
			// A new inspection date sets upToDate back to "false". setSafetyEquipmentUpToDate is
			// what sets the equipment flag to "true".
			newValues.put("upToDate", "false");

			db.update("IssuedPPE", newValues, "IssuedPPEId = ?", new String[]{ IssuedppeId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	public boolean setSafetyEquipmentInspectionDate(String inspectionDate, String SafetyEquipmentId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("Inspectiondate", inspectionDate);
			// The column is spelled "Inspectiondate" here, unlike "inspectionDate" on IssuedPPE.
			newValues.put("upToDate", "false");

			db.update("SafetyEquipment", newValues, "SafetyEquipmentId = ?", new String[]{ SafetyEquipmentId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	public boolean setSafetyEquipmentUpToDate(String SafetyEquipmentId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("upToDate", "true");

			db.update("SafetyEquipment", newValues, "SafetyEquipmentId = ?", new String[]{ SafetyEquipmentId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	public boolean setPTOStepIsonServer(String PTOStepId){
		boolean successful = false;
		try {
			// Once on the server, the local step is removed.
			String DELETE = "DELETE FROM PlannedTaskObservationStep "
					+ "WHERE PlannedTaskObservationStepId = ?";

			SQLiteStatement deleteStmt = db.compileStatement(DELETE);
			deleteStmt.bindString(1, PTOStepId);
			deleteStmt.execute();
			deleteStmt.close();

			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	public boolean setComVioIsonServer(String PTOStepId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("isOnServer", "true");

			// The argument is used as a CommittedSafetyViolationId, whatever its name says.
			db.update("CommittedSafetyViolations", newValues, "CommittedSafetyViolationId = ?", new String[]{ PTOStepId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	public boolean setVioIsonServer(String isonserver, String newId, String PTOStepId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("isOnServer", isonserver);

			// The status must be written while the row still has its old local id. If the id were
			// replaced first, this update would match no row.
			db.update("SafetyViolations", newValues, "SafetyViolationId = ?", new String[]{ PTOStepId });

			newValues = new ContentValues();

			// newId must not already be used by another row in SafetyViolations, or this update
			// may fail on a key constraint. A failure here still leaves isOnServer changed.
			newValues.put("SafetyViolationId", newId);

			// Replace the local id with the one given by the server.
			db.update("SafetyViolations", newValues, "SafetyViolationId = ?", new String[]{ PTOStepId });

			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}


	public boolean setRandomInspectionIsonServer(String PTOStepId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("isOnServer", "true");

			db.update("randomSafetyInspections", newValues, "randomSafetyInspectionId = ?", new String[]{ PTOStepId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}


	public boolean setConcernIsonServer(String PTOStepId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("isOnServer", "true");

			db.update("SafetyConcerns", newValues, "SafetyConcernId = ?", new String[]{ PTOStepId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}


	public boolean setTrainingIsonServer(String trainingId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("isOnServer", "true");

			db.update("Training", newValues, "TrainingId = ?", new String[]{ trainingId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}


	public boolean setTrainingLogIsonServer(String trainingLogId){
		boolean successful = false;
		try {
			// Once on the server, the local log entry is removed.
			String DELETE = "DELETE FROM TrainingLog "
					+ "WHERE TrainingLogId = ?";

			SQLiteStatement deleteStmt = db.compileStatement(DELETE);
			deleteStmt.bindString(1, trainingLogId);
			deleteStmt.execute();
			deleteStmt.close();

			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	public boolean updateProcedureStartTime(String procedureId, String starttime){
		boolean success = false;
		try {
			ContentValues newValues = new ContentValues();
			newValues.put("StartDate", starttime);
			db.update("Procedures", newValues, "ProcedureId = ?", new String[]{ procedureId });
			success = true;
		} catch (Exception e) {success = false;}
		return success;
	}

	public boolean CompleteProcedure(String procedureId, String enddate){
		boolean success = false;
		try {
			ContentValues newValues = new ContentValues();
			newValues.put("EndDate", enddate);
			newValues.put("Completed", "true");
			db.update("Procedures", newValues, "ProcedureId = ?", new String[]{ procedureId });
			success = true;
		} catch (Exception e) {success = false;}
		return success;
	}


	public boolean updateProcedureStepComplete(String ProcedureStepId, String Lat, String Lon, String CompletedDateTime, String Complications, String StartDateTime){
		boolean success = false;
		try {
			ContentValues newValues = new ContentValues();
			newValues.put("Completed", "true");
			newValues.put("Latitude", Lat);
			newValues.put("Longitude", Lon);
			newValues.put("CompletedDate", CompletedDateTime);
			newValues.put("Complications", Complications);
			newValues.put("StartDate", StartDateTime);

			db.update("ProcedureSteps", newValues, "ProcedureStepId = ?", new String[]{ ProcedureStepId });
			success = true;
		} catch (Exception e) {success = false;}
		return success;
	}

	public boolean updateProcedureStepSkip(String ProcedureStepId, String Lat, String Lon, String CompletedDateTime, String Complications, String StartDateTime){
		boolean success = false;
		try {
			ContentValues newValues = new ContentValues();
			// Same columns as updateProcedureStepComplete. The only difference is that Completed
			// is "false".
			newValues.put("Completed", "false");
			newValues.put("Latitude", Lat);
			newValues.put("Longitude", Lon);
			newValues.put("CompletedDate", CompletedDateTime);
			newValues.put("Complications", Complications);
			newValues.put("StartDate", StartDateTime);

			db.update("ProcedureSteps", newValues, "ProcedureStepId = ?", new String[]{ ProcedureStepId });
			success = true;
		} catch (Exception e) {success = false;}
		return success;
	}

	public boolean CompletePreCheckStep(String CompletedPreCheckId, String enddate, String notes, String answer){
		boolean success = false;
		try {
			ContentValues newValues = new ContentValues();
			newValues.put("dateDone", enddate);
			newValues.put("checkBeenDone", "true");
			newValues.put("notes", notes);
			newValues.put("Answer", answer);
			db.update("CompletedPreChecks", newValues, "completedPreCheckId = ?", new String[]{ CompletedPreCheckId });
			success = true;
		} catch (Exception e) {success = false;}
		return success;
	}

	public boolean completeHousekeepingStep(String completedHKStepId, String CompletedDate, String notes){
		boolean success = false;
		try {
			ContentValues newValues = new ContentValues();
			newValues.put("dateCompleted", CompletedDate);
			newValues.put("Completed", "true");
			newValues.put("Concerns", notes);
			db.update("CompletedHousekeeping", newValues, "CompletedHousekeepingId = ?", new String[]{ completedHKStepId });
			success = true;
		} catch (Exception e) {success = false;}
		return success;
	}

	public boolean completePTOStep(String PTOStepId, String CompletedDate, String notes, String superAns){
	boolean success = false;
	try {
		ContentValues newValues = new ContentValues();
		newValues.put("notes", notes);
		newValues.put("dateDone", CompletedDate);
		newValues.put("supervisorAnswer", superAns);
		db.update("PlannedTaskObservationStep", newValues, "PlannedTaskObservationStepId = ?", new String[]{ PTOStepId });
		success = true;
	} catch (Exception e) {success = false;}
	return success;
}

	public String EditPTO(String PTOStepId, String StepName, int StepOrder, int OrigionalStepOrder, String PTOId) {
		String success = "";
		try {
			ContentValues newValues = new ContentValues();
			newValues.put("stepName", StepName);
			newValues.put("stepOrder", StepOrder);
			db.update("PlannedTaskObservationStep", newValues, "PlannedTaskObservationStepId = ?", new String[]{ PTOStepId });
			// "true" is set before the reorder runs, so a failure while shifting other steps
			// replaces it with the exception text. The rows already changed by then stay changed.
			success = "true";

			// Only the steps between the old and new position move, and the moved step itself is
			// skipped by id. Moving toward the start (4 to 2) shifts the steps at 2 and 3 up to 3
			// and 4. Moving toward the end (2 to 4) shifts the steps at 3 and 4 down to 2 and 3.
			if (StepOrder != OrigionalStepOrder){
				List<PlannedTaskObservationStep> Steps = GetAllPTOSteps(PTOId);
				for(int i = 0; i < Steps.size(); i++){
					if(!(Steps.get(i).getPlannedTaskObservationStepId().equalsIgnoreCase(PTOStepId))){
						// stepOrder is stored as text. A value that is not a whole number throws
						// here and ends the whole reorder.
						int TempStepPosition = Integer.parseInt(Steps.get(i).getstepOrder());
						if(StepOrder < OrigionalStepOrder){
							//The step moved towards the start.
							//If we are in the middle
							if(TempStepPosition >= StepOrder && TempStepPosition < OrigionalStepOrder){
								//Change the StepOrder to be 1 higher than what it was.
								newValues = new ContentValues();
								newValues.put("stepOrder", TempStepPosition + 1);
								db.update("PlannedTaskObservationStep", newValues, "PlannedTaskObservationStepId = ?", new String[]{ Steps.get(i).getPlannedTaskObservationStepId() });
							}
						}
						else{
							//The step moved towards the end.
							//If we are in the middle
							if(TempStepPosition >= OrigionalStepOrder && TempStepPosition <= StepOrder){
								//Change the StepOrder to be 1 lower than what it was.
								newValues = new ContentValues();
								newValues.put("stepOrder", TempStepPosition - 1);
								db.update("PlannedTaskObservationStep", newValues, "PlannedTaskObservationStepId = ?", new String[]{ Steps.get(i).getPlannedTaskObservationStepId() });
							}
						}
					}
				}
			}

		} catch (Exception ee) {success = ee.toString();}
		return success;
	}

	public boolean completePTO(String PTOId, String CompletedDate, String notes, String SignatureData){
     boolean success = false;
     try {
		ContentValues newValues = new ContentValues();
		newValues.put("dateDone", CompletedDate);
		newValues.put("SignatureData", SignatureData);
		// Completing an observation sets isOnServer to "false" again, even if an earlier version
		// had been sent.
		newValues.put("isOnServer", "false");
		db.update("PlannedTaskObservation", newValues, "PlannedTaskObservationId = ?", new String[]{ PTOId });
		success = true;
     } catch (Exception e) {success = false;}
	return success;
}

	public boolean SavePTOLocation(String lat, String lon, String PTOId){
		boolean success = false;
		try {
			ContentValues newValues = new ContentValues();
			// The location is kept in the notes column as "lat,lon".
			newValues.put("notes", lat +"," + lon);

			db.update("PlannedTaskObservation", newValues, "PlannedTaskObservationId = ?", new String[]{ PTOId });
			success = true;
		} catch (Exception e) {success = false;}
		return success;
	}

	public boolean SignIssuedPPE(List<String> issuedPPEId, String imageData){
		boolean success = false;
		try {
			// The same image is written to every listed row. An empty list returns true without
			// touching the database. A failure partway leaves the earlier rows signed.
			for(int i = 0; i < issuedPPEId.size(); i++){
				ContentValues newValues = new ContentValues();
				newValues.put("signatureData", imageData);
				db.update("IssuedPPE", newValues, "IssuedPPEId = ?", new String[]{ issuedPPEId.get(i) });
			}
			success = true;
		} catch (Exception e) {success = false;}
		return success;
	}

	public boolean SignTrainingPupil(String TrainingCourseId, String UserId, String imageData){
		boolean success = false;
		try {
				ContentValues newValues = new ContentValues();
				newValues.put("pupilSignature", imageData);
				// Matching on user and training rather than on a log id can sign more than one
				// TrainingLog row.
				db.update("TrainingLog", newValues, "TrainedUserId = ? AND TrainingId = ?", new String[]{ UserId, TrainingCourseId });

			success = true;
		} catch (Exception e) {success = false;}
		return success;
	}

	public boolean SignTrainingInstructor(String traininglogId, String imageData){
		boolean success = false;
		try {
			ContentValues newValues = new ContentValues();
			newValues.put("instructorSignature", imageData);
			db.update("TrainingLog", newValues, "TrainingLogId = ?", new String[]{ traininglogId });

			success = true;
		} catch (Exception e) {success = false;}
		return success;
	}

	public boolean updateHazard(String hazardId, String newHazardName){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("name", newHazardName);

			db.update("Hazzards", newValues, "HazzardId = ?", new String[]{ hazardId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	public boolean updateIdentifiedRisk(String riskId, String newRiskName, String NewConseq, String NewProb){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("name", newRiskName);
			newValues.put("Probability", NewProb);
			// The consequence value is stored in the Fatality column.
			newValues.put("Fatality", NewConseq);
			db.update("IdentifiedRisks", newValues, "IdentifiedRiskId = ?", new String[]{ riskId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	public boolean updateRiskControl(String riskcontrolId, String newRiskName, String NewConseq, String NewProb){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("name", newRiskName);
			newValues.put("Probability", NewProb);
			newValues.put("Fatality", NewConseq);
			db.update("Riskcontrols", newValues, "RiskcontrolId = ?", new String[]{ riskcontrolId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	public boolean setHazardEdited(String hazardId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();
			// Marking an item as edited writes "false" to ReviewEdit.
			newValues.put("ReviewEdit", "false");
			db.update("Hazzards", newValues, "HazzardId = ?", new String[]{ hazardId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	public boolean setIdentifiedRiskEdited(String hazardId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();
			newValues.put("ReviewEdit", "false");
			db.update("IdentifiedRisks", newValues, "IdentifiedRiskId = ?", new String[]{ hazardId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	public boolean setRiskControlEdited(String riskControlId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();
			newValues.put("ReviewEdit", "false");
			db.update("Riskcontrols", newValues, "RiskcontrolId = ?", new String[]{ riskControlId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	/**
	 * The stored value is returned as text. "failed" comes back when the query throws, and that
	 * includes the case where no row has this id.
	 */
	public String getAPonServer(String AvailableProcId){
		String strTheResult = "failed";
		try {
			String SELECT = "SELECT IsOnServer from AvailableProcedures WHERE AvailableProcedureId = ?";

			SQLiteStatement select = db.compileStatement(SELECT);
			select.bindString(1, AvailableProcId);
			strTheResult = select.simpleQueryForString();
		} catch (Exception e) {}
		return strTheResult;
	}

	/**
	 * Same contract as getAPonServer: the stored text, or "failed" when there is no row or the
	 * query throws.
	 */
	public String getRAonServer(String RAId){
		String strTheResult = "failed";
		try {
			String SELECT = "SELECT isOnServer from RiskAssessment WHERE RiskAssessmentId = ?";

			SQLiteStatement select = db.compileStatement(SELECT);
			select.bindString(1, RAId);
			strTheResult = select.simpleQueryForString();
		} catch (Exception e) {}
		return strTheResult;
	}

	public boolean UpdatePTOObservedUser(String PTOObservedUserId){
		boolean successful = false;
		try {

			// The observed user row is deleted, not updated.
			String DELETE = "DELETE FROM PTOObservedUsers "
					+ "WHERE PTOObservedUserId = ?";

			SQLiteStatement deleteStmt = db.compileStatement(DELETE);
			deleteStmt.bindString(1, PTOObservedUserId);
			deleteStmt.execute();
			deleteStmt.close();

			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	public String DeletePTOStep(String PTOStepId, int StepOrder, String PTOId){
		String success = "";
		try {
			String DELETE = "DELETE FROM PlannedTaskObservationStep "
					+ "WHERE PlannedTaskObservationStepId = ?";

			SQLiteStatement deleteStmt = db.compileStatement(DELETE);
			// bindString rejects null, so a null id is bound as NULL. "= NULL" matches no row, so
			// nothing is deleted, but the reorder below still runs.
			if (PTOStepId == null) {
				deleteStmt.bindNull(1);
			} else {
				deleteStmt.bindString(1, PTOStepId);
			}

			deleteStmt.execute();
			deleteStmt.close();

				// When the first step is deleted, every remaining step drops by one with no
				// comparison, so 2..n becomes 1..n-1.
				if (StepOrder == 1){
					List<PlannedTaskObservationStep> Steps = GetAllPTOSteps(PTOId);
					for(int i = 0; i < Steps.size(); i++){
						//Change the StepOrder to be 1 lower than what it was.
						ContentValues newValues = new ContentValues();
						newValues.put("stepOrder", Integer.parseInt(Steps.get(i).getstepOrder()) - 1);
						db.update("PlannedTaskObservationStep", newValues, "PlannedTaskObservationStepId = ?", new String[]{ Steps.get(i).getPlannedTaskObservationStepId() });
					}
				}
				else{
					List<PlannedTaskObservationStep> Steps = GetAllPTOSteps(PTOId);
					for(int i = 0; i < Steps.size(); i++){

						// Otherwise only the steps after the deleted one close the gap. Deleting
						// step 3 of 5 turns 4 and 5 into 3 and 4.
						if (Integer.parseInt(Steps.get(i).getstepOrder()) > StepOrder) {
							ContentValues newValues = new ContentValues();
							newValues.put("stepOrder", Integer.parseInt(Steps.get(i).getstepOrder()) - 1);
							db.update("PlannedTaskObservationStep", newValues, "PlannedTaskObservationStepId = ?", new String[]{ Steps.get(i).getPlannedTaskObservationStepId() });
						}
					}
				}
			success = "true";

		} catch (Exception ee) {success = "false: "+ee;}
		return success;
	}

	public PlannedTaskObservationStep GetFirstPTOStep(String ptoId){
		Cursor thecursor;
		PlannedTaskObservationStep ProcReq = null;
		List<PlannedTaskObservationStep> listItems;
		try{

			// The cast sorts stepOrder as a number, so "10" comes after "2". Only SafeProcedure
			// steps are considered.
			thecursor = db.query("PlannedTaskObservationStep", null, "PlannedTaskObservationId = ? AND stepType = ?", new String[]{ ptoId, "SafeProcedure" }, null, null, "CAST(stepOrder AS INT) ASC");
			listItems = new ArrayList<PlannedTaskObservationStep>(thecursor.getCount());
		} catch (Exception e){ return null;}

		try{
			thecursor.moveToFirst();
			while (!thecursor.isAfterLast()) {
				PlannedTaskObservationStep ProcReq1 = new PlannedTaskObservationStep();
				ProcReq1.setPlannedTaskObservationId(thecursor.getString(thecursor.getColumnIndex("PlannedTaskObservationId")));
				ProcReq1.setparentStepId(thecursor.getString(thecursor.getColumnIndex("parentStepId")));
				ProcReq1.setPlannedTaskObservationStepId(thecursor.getString(thecursor.getColumnIndex("PlannedTaskObservationStepId")));
				ProcReq1.setstepName(thecursor.getString(thecursor.getColumnIndex("stepName")));
				ProcReq1.setnotes(thecursor.getString(thecursor.getColumnIndex("notes")));
				ProcReq1.setuserid(thecursor.getString(thecursor.getColumnIndex("userid")));
				ProcReq1.setdateDone(thecursor.getString(thecursor.getColumnIndex("dateDone")));
				ProcReq1.setstepOrder(thecursor.getString(thecursor.getColumnIndex("stepOrder")));
				ProcReq1.setstepType(thecursor.getString(thecursor.getColumnIndex("stepType")));
				ProcReq1.setstepOrder(thecursor.getString(thecursor.getColumnIndex("stepOrder")));
				ProcReq1.setsupervisorAnswer(thecursor.getString(thecursor.getColumnIndex("supervisorAnswer")));
				ProcReq1.setstepType(thecursor.getString(thecursor.getColumnIndex("stepType")));
				listItems.add(ProcReq1);
				thecursor.moveToNext();
			}

			thecursor.close();
			// The whole result is read, but only the lowest-ordered step is returned.
			if(listItems.size() > 0){
				ProcReq = listItems.get(0);
			}
		} catch (Exception e){}
		return ProcReq;
	}

	/**
	 * This counts steps of every type, unlike GetFirstPTOStep. A null id counts as 0. Exceptions
	 * here are not caught and reach the caller.
	 */
	public int GetTotalPTOSteps(String PTOId){
		String SELECT = "SELECT COUNT(*) from PlannedTaskObservationStep WHERE PlannedTaskObservationId = ?";

		SQLiteStatement select = db.compileStatement(SELECT);
		if (PTOId == null) {
			select.bindNull(1);
		} else {
			select.bindString(1, PTOId);
		}
		// COUNT(*) always yields one row, so the string is a plain integer.
		return Integer.parseInt(select.simpleQueryForString());
	}

	public List<PlannedTaskObservation> GetIncompletePlannedTaskObservations(){
		// No selection is passed, so every row of PlannedTaskObservation is returned whatever its
		// dateDone holds. Exceptions reach the caller.
		Cursor thecursor = db.query("PlannedTaskObservation", null, null, null, null, null, null);
		PlannedTaskObservation ProcReq;
		List<PlannedTaskObservation> listItems = new ArrayList<PlannedTaskObservation>(thecursor.getCount());

		thecursor.moveToFirst();
		while(!thecursor.isAfterLast()) {
			ProcReq = new PlannedTaskObservation();
			ProcReq.setPlannedTaskObservationId(thecursor.getString(thecursor.getColumnIndex("PlannedTaskObservationId")));

			ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
			ProcReq.setdateDone(thecursor.getString(thecursor.getColumnIndex("dateDone")));
			ProcReq.setnotes(thecursor.getString(thecursor.getColumnIndex("notes")));
			ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("userid")));
			ProcReq.setprocedureId(thecursor.getString(thecursor.getColumnIndex("procedureId")));
			ProcReq.setobservedUserId(thecursor.getString(thecursor.getColumnIndex("observedUserId")));
			ProcReq.setcompanyId(thecursor.getString(thecursor.getColumnIndex("companyId")));
			ProcReq.setSignatureData(thecursor.getString(thecursor.getColumnIndex("SignatureData")));

			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		return listItems;
	}

}
