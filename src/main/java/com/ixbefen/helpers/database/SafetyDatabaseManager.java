/*
 * Keeps the app's safety records in a local SQLite database handed in by the caller, through one
 * handle that every method shares. Insert methods compile an INSERT OR REPLACE statement for each
 * row and bind every value as text, getters walk a cursor and copy columns onto new entities, and
 * the remaining methods update or delete single rows. Most tables carry a text flag such as
 * IsOnServer, isOnServer, upToDate or ReviewEdit. Rows written with "false" are returned by the
 * ForSynch, ToSynch and ForSync getters. After upload, the matching set method either flips the
 * flag to "true", swaps in server ids, or deletes the row. Planned task observation steps carry a
 * numeric stepOrder, and the insert, edit and delete helpers renumber the other steps of the same
 * observation around each change.
 */
package com.ixbefen.helpers.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.safety.AdditionalRequirement;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.CompletedHousekeeping;
import com.ixbefen.entities.safety.Hazzard;
import com.ixbefen.entities.safety.PTOObservedUser;
import com.ixbefen.entities.safety.Procedure;
import com.ixbefen.entities.safety.ProcedureStep;
import com.ixbefen.entities.safety.RequiredProcedureStep;
import com.ixbefen.entities.safety.Risk;
import java.util.ArrayList;
import java.util.List;
import com.ixbefen.entities.safety.HouseKeepingStep;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PPE;
import com.ixbefen.entities.safety.PreCheck;
import com.ixbefen.entities.safety.ProhibitedActivity;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.entities.safety.TrainingLog;
import android.content.ContentValues;
import com.ixbefen.entities.safety.CommitedSafetyViolation;
import com.ixbefen.entities.safety.CompletedPreCheck;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.entities.safety.RandomSafetyInspection;
import com.ixbefen.entities.safety.RequiredTraining;
import com.ixbefen.entities.safety.SafetyConcern;
import com.ixbefen.entities.safety.SafetyEquipment;
import com.ixbefen.entities.safety.SafetyViolation;
import com.ixbefen.entities.safety.trainingSchedule;
import java.util.UUID;
import com.ixbefen.entities.safety.PPEDetail;
import com.ixbefen.entities.safety.RiskAssessment;
import com.ixbefen.entities.safety.RiskControl;



/**
 * Provides major interaction with db for record insertion/modification of data
 * pertaining to safe work procedures.
 *
 */
public class SafetyDatabaseManager {

	// ########## //
	// # FIELDS # //
	// ########## //

	SQLiteDatabase db;

	// ################# //
	// # CONSTRUCTORS # //
	// ############### //

	public SafetyDatabaseManager(SQLiteDatabase db) {
		// Stores the caller's handle as is. The class never opens or closes it and never begins a
		// transaction, so the caller owns its lifetime. Each insert in a list method therefore
		// commits on its own unless the caller wraps the call in a transaction.
		this.db = db;
	}

	/**
	 * Reads every AdditionalRequirements row, in no set order, and copies ten columns onto a new
	 * entity for each. A NULL column arrives as a null field. Nothing here catches exceptions: if
	 * a column is renamed, getColumnIndex returns -1 and the read fails in the caller's hands.
	 */
	public List<AdditionalRequirement> getAdditionalRequirements() {

		Cursor thecursor = db.query("AdditionalRequirements", null, null, null,
				null, null, null);

		// Sized from getCount, which is also the exact number of entities the list ends up
		// holding.
		List<AdditionalRequirement> listItems = new ArrayList<AdditionalRequirement>(
				thecursor.getCount());
		// On an empty cursor, moveToFirst fails and isAfterLast is true at once, so an empty table
		// yields an empty list and not an error.
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) {

			AdditionalRequirement ProcReq = new AdditionalRequirement();

			ProcReq.setAdditionalRequirementId(thecursor.getString(thecursor
					.getColumnIndex("AdditionalRequirementId")));
			ProcReq.setName(thecursor.getString(thecursor.getColumnIndex("Name")));
			ProcReq.setDescription(thecursor.getString(thecursor
					.getColumnIndex("Description")));
			ProcReq.setInspectionFrequency(thecursor.getString(thecursor
					.getColumnIndex("InspectionFrequency")));
			ProcReq.setInspectionDate(thecursor.getString(thecursor
					.getColumnIndex("InspectionDate")));
			ProcReq.setDateAdded(thecursor.getString(thecursor
					.getColumnIndex("DateAdded")));
			ProcReq.setImageData(thecursor.getString(thecursor
					.getColumnIndex("ImageData")));
			ProcReq.setOnServer(thecursor.getString(thecursor
					.getColumnIndex("OnServer")));
			ProcReq.setupToDate(thecursor.getString(thecursor
					.getColumnIndex("upToDate")));
			ProcReq.setCategoryId(thecursor.getString(thecursor
					.getColumnIndex("CategoryId")));

			listItems.add(ProcReq);

			thecursor.moveToNext();
		}

		thecursor.close();

		return listItems;

	}

	/**
	 * Writes one requirement and replaces any existing row that clashes on the table's key or a
	 * unique column. Returns "true" on success. Otherwise it returns "false" followed directly by
	 * the exception text with no separator, so callers can rely only on an exact "true". A null
	 * getter value fails the whole call, because bindString rejects null with
	 * IllegalArgumentException before executeInsert runs, and no row is written.
	 */
	public String InsertAdditionalRequirement(AdditionalRequirement AddReq) {
		String s;
		SQLiteStatement insertStmt = null;

		try {
			String INSERT = "INSERT OR REPLACE INTO AdditionalRequirements(AdditionalRequirementId,Name,Description,InspectionFrequency,InspectionDate,DateAdded,ImageData,OnServer,upToDate,CategoryId) VALUES(?,?,?,?,?,?,?,?,?,?)";
			insertStmt = db.compileStatement(INSERT);

			insertStmt.bindString(1, AddReq.getAdditionalRequirementId());

			insertStmt.bindString(2, AddReq.getName());
			insertStmt.bindString(3, AddReq.getDescription());
			insertStmt.bindString(4, AddReq.getInspectionFrequency());
			insertStmt.bindString(5, AddReq.getInspectionDate());
			insertStmt.bindString(6, AddReq.getDateAdded());
			insertStmt.bindString(7, AddReq.getImageData());
			insertStmt.bindString(8, AddReq.getOnServer());
			insertStmt.bindString(9, AddReq.getupToDate());
			insertStmt.bindString(10, AddReq.getCategoryId());

			insertStmt.executeInsert();
			insertStmt.close();
			s = "true";
		} catch (Exception ee) {
			// Closes the compiled statement on the failure path too. It is null here only when
			// compileStatement itself threw.
			if (insertStmt != null) insertStmt.close();
			s = "false" + ee.toString();
		}
		return s;

	}

	/**
	 * Uses the same mapping as getAdditionalRequirements, limited to rows whose Name contains
	 * SearchCriteria anywhere. The text is bound as an argument, so quotes in it cannot change the
	 * statement, but % and _ inside it still act as wildcards. SQLite's LIKE ignores case for
	 * ASCII letters, so "glove" matches a Name of "Rubber Gloves". A null criteria becomes the
	 * text "null" through string concatenation and searches for that word.
	 */
	public List<AdditionalRequirement> getAdditionalRequirementsFromSearch(
			String SearchCriteria) {

		Cursor thecursor = db.query("AdditionalRequirements", null, "Name like ?",
				new String[] { "%" + SearchCriteria + "%" }, null, null, null);

		List<AdditionalRequirement> listItems = new ArrayList<AdditionalRequirement>(
				thecursor.getCount());
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) {

			AdditionalRequirement ProcReq = new AdditionalRequirement();

			ProcReq.setAdditionalRequirementId(thecursor.getString(thecursor
					.getColumnIndex("AdditionalRequirementId")));
			ProcReq.setName(thecursor.getString(thecursor.getColumnIndex("Name")));
			ProcReq.setDescription(thecursor.getString(thecursor
					.getColumnIndex("Description")));
			ProcReq.setInspectionFrequency(thecursor.getString(thecursor
					.getColumnIndex("InspectionFrequency")));
			ProcReq.setInspectionDate(thecursor.getString(thecursor
					.getColumnIndex("InspectionDate")));
			ProcReq.setDateAdded(thecursor.getString(thecursor
					.getColumnIndex("DateAdded")));
			ProcReq.setImageData(thecursor.getString(thecursor
					.getColumnIndex("ImageData")));
			ProcReq.setOnServer(thecursor.getString(thecursor
					.getColumnIndex("OnServer")));
			ProcReq.setupToDate(thecursor.getString(thecursor
					.getColumnIndex("upToDate")));
			ProcReq.setCategoryId(thecursor.getString(thecursor
					.getColumnIndex("CategoryId")));

			listItems.add(ProcReq);

			thecursor.moveToNext();
		}

		thecursor.close();

		return listItems;

	}

	/**
	 * Writes one row per observed user. OnServer is set to "false" so that
	 * getPTOObservedUsersForSync returns the row, and UsersSignature starts empty. If a row fails,
	 * the rows before it stay written, the rest are skipped, and the result is "Failed - " plus
	 * the exception text. An empty list writes nothing and returns "true".
	 */
	public String InsertPTOObservedUsers(List<PTOObservedUser> observedUsers) {
		String s;
		try {
			for (int i = 0; i < observedUsers.size(); i++) {

				// The same SQL text is compiled again on every pass; only the bound values change
				// between rows.
				String INSERT = "INSERT OR REPLACE INTO PTOObservedUsers(PTOObservedUserId, PTOId, UserId,OnServer,UsersFullName,UsersSignature) VALUES(?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, observedUsers.get(i).getPTOObservedUserId());
				insertStmt.bindString(2, observedUsers.get(i).getPTOId());
				insertStmt.bindString(3, observedUsers.get(i).getUserId());
				insertStmt.bindString(4, "false");
				insertStmt.bindString(5, observedUsers.get(i).getUsersFullName());
				insertStmt.bindString(6, "");
				insertStmt.executeInsert();
				insertStmt.close();

			}

			s = "true";

		} catch (Exception ee) {
			s = "Failed - " + ee.toString();
		}
		return s;
	}

	/**
	 * Writes each procedure template and stores the caller's newProcedure text in IsOnServer.
	 * Passing "false" queues the rows for getAvailableProceduresForSynch, and
	 * setAvailablePrcoedureIsOnServer later sets "true". The method returns false at the first
	 * failing row, keeps the rows written before it, and reports no reason.
	 */
	public boolean insertIntoAvailableProcedures(List<AvailableProcedure> newProc,
			String newProcedure) {
		try {
			for (int i = 0; i < newProc.size(); i++) {

				String INSERT = "INSERT OR REPLACE INTO AvailableProcedures(AvailableProcedureId, UserId, name,description,dateAdded,riskRating,LinkedProcedureTypeId,IsOnServer,CompanyId) VALUES(?,?,?,?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, newProc.get(i).getAvailableProcedureId());
				insertStmt.bindString(2, newProc.get(i).getUserId());
				insertStmt.bindString(3, newProc.get(i).getname());
				insertStmt.bindString(4, newProc.get(i).getdescription());
				insertStmt.bindString(5, newProc.get(i).getdateAdded());
				// A missing rating, or the literal text anyType{} in any letter case, is stored as
				// a single space. insertSingleSafeWorkProcedure stores "20" for the same input, so
				// rows from the two paths hold different placeholders.
				if (newProc.get(i).getRiskAssesmentRating() == null
						|| newProc.get(i).getRiskAssesmentRating()
								.equalsIgnoreCase("anyType{}"))
					insertStmt.bindString(6, " ");
				else
					insertStmt.bindString(6, newProc.get(i).getRiskAssesmentRating());

				// LinkedProcedureTypeId is optional. It is stored as an empty string when absent
				// because bindString cannot take null.
				if (newProc.get(i).getLinkedProcedureTypeId() == null) {
					insertStmt.bindString(7, "");
				} else {
					insertStmt.bindString(7, newProc.get(i).getLinkedProcedureTypeId());
				}
				insertStmt.bindString(8, newProcedure);
				insertStmt.bindString(9, newProc.get(i).getcompanyId());
				insertStmt.executeInsert();
				insertStmt.close();

			}

			return true;

		} catch (Exception ee) {
			return false;
		}
	}

	/**
	 * Writes one procedure template with IsOnServer fixed to "true", so
	 * getAvailableProceduresForSynch does not return it unless something sets the flag back to
	 * "false". Returns "true", or "false: " followed by the exception.
	 */
	public String insertSingleSafeWorkProcedure(AvailableProcedure newProc) {
		String s;
		try {

			String INSERT = "INSERT OR REPLACE INTO AvailableProcedures(AvailableProcedureId, UserId, name,description,dateAdded,riskRating,LinkedProcedureTypeId,IsOnServer,CompanyId) VALUES(?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt = db.compileStatement(INSERT);

			insertStmt.bindString(1, newProc.getAvailableProcedureId());
			insertStmt.bindString(2, newProc.getUserId());
			insertStmt.bindString(3, newProc.getname());
			insertStmt.bindString(4, newProc.getdescription());
			insertStmt.bindString(5, newProc.getdateAdded());
			// A missing or anyType{} rating falls back to "20". Otherwise double quotes are
			// replaced with spaces and the ends are trimmed. For example, the four characters
			// quote, 1, 5, quote become space, 1, 5, space, and then plain 15. Quotes in the
			// middle of the text become inner spaces that trim leaves in place.
			if (newProc.getRiskAssesmentRating() == null
					|| newProc.getRiskAssesmentRating().equalsIgnoreCase("anyType{}"))
				insertStmt.bindString(6, "20");
			else
				insertStmt.bindString(6,newProc.getRiskAssesmentRating().replace('"', ' ').trim());
			if(newProc.getLinkedProcedureTypeId() == null){
				insertStmt.bindString(7, "");	
			}
			else{
			insertStmt.bindString(7, newProc.getLinkedProcedureTypeId());
			}
			insertStmt.bindString(8, "true");
			insertStmt.bindString(9, newProc.getcompanyId());
			insertStmt.executeInsert();
			insertStmt.close();
			s = "true";

		} catch (Exception ee) {
			s = "false: " + ee;
		}
		return s;
	}

	/**
	 * Writes one procedure run with isOnServer "false", which is the value getAllProceduresToSynch
	 * selects on. Completed is turned into text by concatenation with "", so a null value would be
	 * stored as "null". getIncompleteProcedures matches only the exact text "false". Returns
	 * "true", or the bare exception text with no "false" prefix.
	 */
	public String insertIntoProcedures(Procedure newProc) {
		String s;
		try {

			String INSERT = "INSERT OR REPLACE INTO Procedures(ProcedureId, AvailableProcedureId, userId,name,StartDate,Latitude,Longitude,Completed,Description,Complications,PhotoData,CompanyId,EndDate,StartPageBoxesTicked,isOnServer) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt = db.compileStatement(INSERT);

			insertStmt.bindString(1, newProc.getProcedureid());
			insertStmt.bindString(2, newProc.getAvailableProcedureId());
			insertStmt.bindString(3, newProc.getstrUserId());
			insertStmt.bindString(4, newProc.getname());
			insertStmt.bindString(5, newProc.getstrStartDateTime());
			insertStmt.bindString(6, newProc.getstrLatitude());
			insertStmt.bindString(7, newProc.getstrLongitude());
			insertStmt.bindString(8, newProc.getbnCompleted() + "");
			insertStmt.bindString(9, newProc.getDescription());
			insertStmt.bindString(10, newProc.getstrComplications());
			insertStmt.bindString(11, newProc.getstrPhotoData());
			insertStmt.bindString(12, newProc.getCompanyId());
			insertStmt.bindString(13, newProc.getstrEndDateTime());
			insertStmt.bindString(14, newProc.getStartPageBoxesTicked());
			// New runs start off the server. setProcedureIsOnServer later deletes the row instead
			// of flipping this flag.
			insertStmt.bindString(15, "false");
			insertStmt.executeInsert();
			insertStmt.close();
			s = "true";

		} catch (Exception ee) {
			s = ee.toString();
		}
		return s;
	}

	/**
	 * Writes each step of a procedure run with isOnServer "false", so getAllProcedureStepsToSynch
	 * returns it until setProcedureStepIsOnServer deletes it. Stops at the first failing row,
	 * keeps the earlier ones, and returns the bare exception text instead of "true".
	 */
	public String insertIntoProcedureSteps(List<ProcedureStep> newPStep) {
		String s;
		try {

			for (int i = 0; i < newPStep.size(); i++) {
				String INSERT = "INSERT OR REPLACE INTO ProcedureSteps(ProcedureStepId, ProcedureId,Completed,UserId,Latitude,Longitude,CompletedDate,Complications,name,Orderr,Description,Question,StartDate,childAvailableProcedureId,isOnServer) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt
						.bindString(1, newPStep.get(i).getsafeprocedurestepid());
				insertStmt.bindString(2, newPStep.get(i).getProcedureId());
				// Concatenation with "" turns Completed, and further down the order, into text
				// whatever their Java type; a null object would be stored as "null".
				insertStmt.bindString(3, newPStep.get(i).getCompleted() + "");
				insertStmt.bindString(4, newPStep.get(i).getUserId());
				insertStmt.bindString(5, newPStep.get(i).getLatitude());
				insertStmt.bindString(6, newPStep.get(i).getLongitude());
				insertStmt.bindString(7, newPStep.get(i).getCompletedDateTime());
				insertStmt.bindString(8, newPStep.get(i).getComplications());
				insertStmt.bindString(9, newPStep.get(i).getname());
				insertStmt.bindString(10, newPStep.get(i).getOrder() + "");
				insertStmt.bindString(11, newPStep.get(i).getdescription());
				insertStmt.bindString(12, newPStep.get(i).getQuestion());
				
				insertStmt.bindString(13, newPStep.get(i).getStartedDateTime());
				
				// Steps without a child procedure store "na", so readers get "na" back, not null.
				if (newPStep.get(i).getchildAvailableProcedureId() == null) {
					insertStmt.bindString(14, "na");
				} else {
					insertStmt.bindString(14,
							newPStep.get(i).getchildAvailableProcedureId());
				}
				insertStmt.bindString(15,
						"false");

				insertStmt.executeInsert();
				insertStmt.close();

			}

			s = "true";

		} catch (Exception ee) {
			s = ee.toString();
		}
		return s;
	}

	/**
	 * Writes each housekeeping step result with isOnServer "false", which
	 * getcompletedHousekeepingToSynch selects on. completeHousekeepingStep later fills
	 * dateCompleted, Completed and the Concerns column for one row. Returns "true", or "false: "
	 * plus the exception after the first failure, with earlier rows kept.
	 */
	public String insertComletedHouseKeepingSteps(
			List<CompletedHousekeeping> completedSteps) {
		String result;
		try {

			for (int i = 0; i < completedSteps.size(); i++) {
				String INSERT = "INSERT OR REPLACE INTO CompletedHousekeeping(CompletedHousekeepingId, dateCompleted, CompletedBy,Completed,parentId,procedureId,comments,isOnServer,name) VALUES(?,?,?,?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, completedSteps.get(i)
						.getCompletedHousekeepingId());
				insertStmt.bindString(2, completedSteps.get(i).getdateCompleted());
				insertStmt.bindString(3, completedSteps.get(i).getCompletedBy());
				insertStmt.bindString(4, completedSteps.get(i).getCompleted());
				insertStmt.bindString(5, completedSteps.get(i).getparentId());
				insertStmt.bindString(6, completedSteps.get(i).getprocedureId());
				insertStmt.bindString(7, completedSteps.get(i).getcomments());
				insertStmt.bindString(8, "false");
				insertStmt.bindString(9, completedSteps.get(i).getname());

				insertStmt.executeInsert();
				insertStmt.close();

			}

			result = "true";

		} catch (Exception ee) {
			result = "false: " + ee.toString();
		}

		return result;
	}

	/**
	 * Writes each step template of a procedure and stores isNew in IsOnServer. "false" queues the
	 * row for getRequiredProcedureStepsForSync, and setRequiredProcedureStepIsOnServer turns it to
	 * "true". A missing description becomes "" and a missing child procedure id becomes "na".
	 * Returns false at the first failing row, keeping the earlier ones.
	 */
	public boolean insertIntoRequiredProcedureSteps(
			List<RequiredProcedureStep> newReqStep, String isNew) {

		try {
			for (int i = 0; i < newReqStep.size(); i++) {

				String INSERT = "INSERT OR REPLACE INTO RequiredProcedureSteps(RequiredProcedureId, AvailableProcedureId, name,Orderr,question,Description,childAvailableProcedureId,IsOnServer) VALUES(?,?,?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, newReqStep.get(i)
						.getproceduresteprequiredid());
				insertStmt.bindString(2, newReqStep.get(i).getprocedurid());
				insertStmt.bindString(3, newReqStep.get(i).getname());
				insertStmt.bindString(4, newReqStep.get(i).getOrder());
				insertStmt.bindString(5, newReqStep.get(i).getQuestion());
				if (newReqStep.get(i).getproceduredescription() == null) {
					insertStmt.bindString(6, "");
				} else {
					insertStmt.bindString(6, newReqStep.get(i)
							.getproceduredescription());
				}
				if (newReqStep.get(i).getchildAvailableProcedureId() == null) {
					insertStmt.bindString(7, "na");
				} else {
					insertStmt.bindString(7, newReqStep.get(i)
							.getchildAvailableProcedureId());
				}
				insertStmt.bindString(8, isNew);
				insertStmt.executeInsert();
				insertStmt.close();
			}

			return true;

		} catch (Exception ee) {
			return false;
		}
	}

	/**
	 * Single-row form of insertIntoRequiredProcedureSteps with IsOnServer fixed to "true". The
	 * result starts as "false" and the catch block is empty, so any failure, including a null
	 * name, order or question, returns plain "false" with no reason.
	 */
	public String insertSingleSafeWorkProcedureStep(
			RequiredProcedureStep newReqStep) {
		String result = "false";
		try {
			String INSERT = "INSERT OR REPLACE INTO RequiredProcedureSteps(RequiredProcedureId, AvailableProcedureId, name,Orderr,question,Description,childAvailableProcedureId,IsOnServer) VALUES(?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt = db.compileStatement(INSERT);

			insertStmt.bindString(1, newReqStep.getproceduresteprequiredid());
			insertStmt.bindString(2, newReqStep.getprocedurid());
			insertStmt.bindString(3, newReqStep.getname());
			insertStmt.bindString(4, newReqStep.getOrder());
			insertStmt.bindString(5, newReqStep.getQuestion());
			if (newReqStep.getproceduredescription() == null) {
				insertStmt.bindString(6, "");
			} else {
				insertStmt.bindString(6, newReqStep.getproceduredescription());
			}
			if (newReqStep.getchildAvailableProcedureId() == null) {
				insertStmt.bindString(7, "na");
			} else {
				insertStmt.bindString(7, newReqStep.getchildAvailableProcedureId());
			}
			insertStmt.bindString(8, "true");
			insertStmt.executeInsert();
			insertStmt.close();
			result = "true";
		} catch (Exception ee) {

		}

		return result;
	}

	/**
	 * Writes each procedure risk and stores isNew in IsOnServer. Only description is replaced when
	 * null. Any other null field makes bindString throw, which ends the loop and returns false,
	 * with the earlier rows kept.
	 */
	public boolean insertIntoRisks(List<Risk> newRisk, String isNew) {
		try {

			for (int i = 0; i < newRisk.size(); i++) {
				String INSERT = "INSERT OR REPLACE INTO Risks(RiskId, AvailableProcedureId, name,dateAdded,description,IsOnServer) VALUES(?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, newRisk.get(i).getRiskId());
				insertStmt.bindString(2, newRisk.get(i).getavailableProcedureId());
				insertStmt.bindString(3, newRisk.get(i).getname());
				insertStmt.bindString(4, newRisk.get(i).getdateAdded());
				if (newRisk.get(i).getdescription() == null) {
					insertStmt.bindString(5, "");
				} else {
					insertStmt.bindString(5, newRisk.get(i).getdescription());
				}
				insertStmt.bindString(6, isNew);

				insertStmt.executeInsert();
				insertStmt.close();
			}
			return true;

		} catch (Exception ee) {
			return false;
		}
	}
	
	/**
	 * Single-row form of insertIntoRisks with IsOnServer fixed to "true". Errors are swallowed, so
	 * the result is only "true" or "false".
	 */
	public String InsertSingleRisks(Risk newRisk){
		String result = "false";
	
		try {

				String INSERT = "INSERT OR REPLACE INTO Risks(RiskId, AvailableProcedureId, name,dateAdded,description,IsOnServer) VALUES(?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, newRisk.getRiskId());
				insertStmt.bindString(2, newRisk.getavailableProcedureId());
				insertStmt.bindString(3, newRisk.getname());
				insertStmt.bindString(4, newRisk.getdateAdded());
				if (newRisk.getdescription() == null) {
					insertStmt.bindString(5, "");
				} else {
					insertStmt.bindString(5, newRisk.getdescription());
				}
				insertStmt.bindString(6, "true");

				insertStmt.executeInsert();
				insertStmt.close();
			
			
			result =  "true";

		} catch (Exception ee) {
			
		}
		return result;
	}

	
	/**
	 * Writes procedure hazards and puts isNew into the IsInsert column, not into an on-server
	 * flag. Returns "true", or "false - " plus the exception. Rows written before a failure stay.
	 */
	public String insertIntoHazzards(List<Hazzard> newHazz, String isNew) {
		String result;
		try {

			for (int i = 0; i < newHazz.size(); i++) {
				String INSERT = "INSERT OR REPLACE INTO Hazzards(HazzardId, AvailableProcedureId, name,HazzardOrder,description,IsInsert) VALUES(?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, newHazz.get(i).getHazzardId());
				insertStmt.bindString(2, newHazz.get(i).getavailableProcedureId());
				insertStmt.bindString(3, newHazz.get(i).getname());
				insertStmt.bindString(4, newHazz.get(i).getHazzardOrder());
				insertStmt.bindString(5, newHazz.get(i).getdescription());
				insertStmt.bindString(6, isNew);
				insertStmt.executeInsert();
				insertStmt.close();

			}

			result =  "true";

		} catch (Exception ee) {
			result = "false - " + ee.toString();
		}

		return result;
	}
	
	/**
	 * Single-row form of insertIntoHazzards that writes IsInsert as "false". Returns "true", or
	 * "false - " plus the exception.
	 */
	public String InsertSingleHazard(Hazzard newHazz) {
		String result;
		try {

				String INSERT = "INSERT OR REPLACE INTO Hazzards(HazzardId, AvailableProcedureId, name,HazzardOrder,description,IsInsert) VALUES(?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, newHazz.getHazzardId());
				insertStmt.bindString(2, newHazz.getavailableProcedureId());
				insertStmt.bindString(3, newHazz.getname());
				insertStmt.bindString(4, newHazz.getHazzardOrder());
				insertStmt.bindString(5, newHazz.getdescription());
				insertStmt.bindString(6, "false");
				insertStmt.executeInsert();
				insertStmt.close();

			result =  "true";

		} catch (Exception ee) {
			result = "false - " + ee.toString();
		}

		return result;
	}

    /**
     * Every method uses this handle without checking it, so it must be set to an open, writable
     * database first. If it is null, the resulting NullPointerException is caught and reported the
     * same way as a failed insert.
     */
    //region hazzards

    public String insertIntoHazzardsLocal(List<Hazzard> newHazz,String reviewEdit) {
        // Writes hazards that belong to a risk assessment. Only HazzardId, name, RiskAssessmentId,
        // IsInsert and ReviewEdit are set, so a new row takes the table's defaults for
        // AvailableProcedureId, HazzardOrder and description. A replaced row loses its old values
        // in those columns, because INSERT OR REPLACE deletes the old row first. Passing "false"
        // as reviewEdit makes getEditedAddedHazzardForSynch return the rows.
        try {
            for (int index = 0; index < newHazz.size(); index++) {
                String INSERT = "INSERT OR REPLACE INTO Hazzards(HazzardId,name,RiskAssessmentId,IsInsert,ReviewEdit) VALUES(?,?,?,?,?)";
                SQLiteStatement insertStmt = db.compileStatement(INSERT);
                insertStmt.bindString(1, newHazz.get(index).getHazzardId());
                insertStmt.bindString(2, newHazz.get(index).getname());
                insertStmt.bindString(3, newHazz.get(index).getRiskAssessmentId());
                // IsInsert is copied from the entity. setIdentifiedHazard and
                // setIdentifiedHazardUpToDate reset it to "false" once the hazard has been sent.
                insertStmt.bindString(4, newHazz.get(index).getInsert());
                insertStmt.bindString(5, reviewEdit);
                insertStmt.executeInsert();
                insertStmt.close();
            }
            return "true";
        } catch (Exception ee) {
            return "false" + " - " + ee.toString();

        }
    }

    /**
     * Single-row form of insertIntoHazzardsLocal that writes ReviewEdit as "false". The new hazard
     * is therefore returned by getEditedAddedHazzardForSynch until setIdentifiedHazard or
     * setIdentifiedHazardUpToDate marks it "true". Returns "true", or "false - " plus the
     * exception.
     */
    public String InsertSingleIdentifiedHazard(Hazzard newHazz) {
        try {
            String INSERT = "INSERT OR REPLACE INTO Hazzards(HazzardId,name,RiskAssessmentId,IsInsert,ReviewEdit) VALUES(?,?,?,?,?)";
            SQLiteStatement insertStmt = db.compileStatement(INSERT);
            insertStmt.bindString(1, newHazz.getHazzardId());
            insertStmt.bindString(2, newHazz.getname());
            insertStmt.bindString(3, newHazz.getRiskAssessmentId());
            insertStmt.bindString(4, newHazz.getInsert());
            insertStmt.bindString(5, "false");
            insertStmt.executeInsert();
            insertStmt.close();
            return "true";
        } catch (Exception ee) {
            return "false" + " - " + ee.toString();

        }
    }
    //endregion

    //region HouseKeepingSteps
    public boolean insertIntoHouseKeepingStep(List<HouseKeepingStep> newHKStep,String isNew) {
        // Writes housekeeping step templates and stores isNew in IsOnServer; "false" makes
        // getHouseKeepingStepsForSync pick them up. Returns false at the first failing row,
        // keeping the earlier rows and no reason.
        try {
            for (int index = 0; index < newHKStep.size(); index++) {
                String INSERT = "INSERT OR REPLACE INTO HouseKeepingSteps(HouseKeepingStepId, AvailableProcedureId, name,description,IsOnServer) VALUES(?,?,?,?,?)";
                SQLiteStatement insertStmt = db.compileStatement(INSERT);
                insertStmt.bindString(1, newHKStep.get(index).getHouseKeepingStepId());
                insertStmt.bindString(2, newHKStep.get(index).getavailableProcedureId());
                insertStmt.bindString(3, newHKStep.get(index).getname());
                insertStmt.bindString(4, newHKStep.get(index).getdescription());
                insertStmt.bindString(5, isNew);
                insertStmt.executeInsert();
                insertStmt.close();
            }
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Single-row form with IsOnServer fixed to "true". Failures are swallowed and only "false"
     * comes back. A null description is not replaced here and makes the insert fail, whereas
     * getHouseKeepingSteps turns a stored NULL into "".
     */
    public String InsertSingleHouseKeepingStep(HouseKeepingStep newHKStep) {
        String result = "false";
        try {
            String INSERT = "INSERT OR REPLACE INTO HouseKeepingSteps(HouseKeepingStepId, AvailableProcedureId, name,description,IsOnServer) VALUES(?,?,?,?,?)";
            SQLiteStatement insertStmt = db.compileStatement(INSERT);
            insertStmt.bindString(1, newHKStep.getHouseKeepingStepId());
            insertStmt.bindString(2, newHKStep.getavailableProcedureId());
            insertStmt.bindString(3, newHKStep.getname());
            insertStmt.bindString(4, newHKStep.getdescription());
            insertStmt.bindString(5, "true");
            insertStmt.executeInsert();
            insertStmt.close();
            result = "true";
        } catch (Exception e) {


        }

        return result;
    }
    //endregion

    //region PersonalProtectiveEquipement
    public boolean insertIntoPersonalProtectiveEquipement(List<PPE> newPPE,String isNew) {
        // Links PPE items to a procedure and stores isNew in IsOnServer. "false" queues them for
        // getPPEForSync, and setPPEIsonServer later sets "true". PPEDetailId is stored as given.
        // Returns false at the first failure, keeping the earlier rows.
        try {
            for (int index = 0; index < newPPE.size(); index++) {
                String INSERT = "INSERT OR REPLACE INTO PersonalProtectiveEquipement(PersonalEquipementId, name, AvailableProcedureId,PPEDetailId,IsOnServer) VALUES(?,?,?,?,?)";
                SQLiteStatement insertStmt = db.compileStatement(INSERT);
                insertStmt.bindString(1, newPPE.get(index).getPersonalEquipementId());
                insertStmt.bindString(2, newPPE.get(index).getname());
                insertStmt.bindString(3, newPPE.get(index).getavailableProcedureId());
                insertStmt.bindString(4, newPPE.get(index).getPPEDetailId());
                insertStmt.bindString(5, isNew);

                insertStmt.executeInsert();
                insertStmt.close();
            }
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Single-row form with IsOnServer fixed to "true". Any failure returns plain "false".
     */
    public String InsertSinglePPE(PPE newPPE) {
        String result = "false";
        try {
            String INSERT = "INSERT OR REPLACE INTO PersonalProtectiveEquipement(PersonalEquipementId, name, AvailableProcedureId,PPEDetailId,IsOnServer) VALUES(?,?,?,?,?)";
            SQLiteStatement insertStmt = db.compileStatement(INSERT);
            insertStmt.bindString(1, newPPE.getPersonalEquipementId());
            insertStmt.bindString(2, newPPE.getname());
            insertStmt.bindString(3, newPPE.getavailableProcedureId());
            insertStmt.bindString(4, newPPE.getPPEDetailId());
            insertStmt.bindString(5, "true");

            insertStmt.executeInsert();
            insertStmt.close();
            result = "true";
        } catch (Exception e) {

        }

        return result;
    }
    //endregion

    //region PreChecks
    public boolean insertIntoPreChecks(List<PreCheck> pCheck,String isNew) {
        // Writes pre-operational check templates and stores isNew in IsOnServer. The three
        // optional fields QuestionToAnswer, preCheckType and ParentTypeId become "na" when null,
        // so readers see "na" rather than null. name, description, checkOrder and
        // AvailableProcedureId must be non-null, or the row fails, the loop stops and the method
        // returns false.
        try {
            for (int index = 0; index < pCheck.size(); index++) {
                String INSERT = "INSERT OR REPLACE INTO PreChecks(PreCheckId, name, description,checkOrder,AvailableProcedureId,QuestionToAnswer,preCheckType,ParentTypeId,IsOnServer) VALUES(?,?,?,?,?,?,?,?,?)";
                SQLiteStatement insertStmt = db.compileStatement(INSERT);
                insertStmt.bindString(1, pCheck.get(index).getPreCheckId());
                insertStmt.bindString(2, pCheck.get(index).getname());
                insertStmt.bindString(3, pCheck.get(index).getdescription());
                insertStmt.bindString(4, pCheck.get(index).getcheckOrder());
                insertStmt.bindString(5, pCheck.get(index).getavailableProcedureId());
                if (pCheck.get(index).getQuestionToAnswer() == null) {
                    insertStmt.bindString(6, "na");
                } else {
                    insertStmt.bindString(6, pCheck.get(index).getQuestionToAnswer());
                }
                if (pCheck.get(index).getpreCheckType() == null) {
                    insertStmt.bindString(7, "na");
                } else {
                    insertStmt.bindString(7, pCheck.get(index).getpreCheckType());
                }
                if (pCheck.get(index).getParentTypeId() == null) {
                    insertStmt.bindString(8, "na");
                } else {
                    insertStmt.bindString(8, pCheck.get(index).getParentTypeId());
                }
                insertStmt.bindString(9, isNew);
                insertStmt.executeInsert();
                insertStmt.close();
            }
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Single-row form of insertIntoPreChecks with IsOnServer fixed to "true". Every failure
     * returns plain "false".
     */
    public String insertSinglePreCheck(PreCheck pCheck) {
        String result = "false";
        try {
            String INSERT = "INSERT OR REPLACE INTO PreChecks(PreCheckId, name, description,checkOrder,AvailableProcedureId,QuestionToAnswer,preCheckType,ParentTypeId,IsOnServer) VALUES(?,?,?,?,?,?,?,?,?)";
            SQLiteStatement insertStmt = db.compileStatement(INSERT);
            insertStmt.bindString(1, pCheck.getPreCheckId());
            insertStmt.bindString(2, pCheck.getname());
            insertStmt.bindString(3, pCheck.getdescription());
            insertStmt.bindString(4, pCheck.getcheckOrder());
            insertStmt.bindString(5, pCheck.getavailableProcedureId());
            if (pCheck.getQuestionToAnswer() == null) {
                insertStmt.bindString(6, "na");
            } else {
                insertStmt.bindString(6, pCheck.getQuestionToAnswer());
            }
            if (pCheck.getpreCheckType() == null) {
                insertStmt.bindString(7, "na");
            } else {
                insertStmt.bindString(7, pCheck.getpreCheckType());
            }
            if (pCheck.getParentTypeId() == null) {
                insertStmt.bindString(8, "na");
            } else {
                insertStmt.bindString(8, pCheck.getParentTypeId());
            }
            insertStmt.bindString(9, "true");
            insertStmt.executeInsert();
            insertStmt.close();
            result = "true";
        } catch (Exception e) {

        }

        return result;
    }
    //endregion

    //region ProhibitedActivities

    public boolean insertIntoProhibitedActivities(List<ProhibitedActivity> pAct,String isNew) {
        // Writes prohibited activities for a procedure and stores isNew in IsOnServer. No field is
        // replaced when null, so a null value ends the loop and returns false, with the earlier
        // rows kept.
        try {
            for (int index = 0; index < pAct.size(); index++) {
                String INSERT = "INSERT OR REPLACE INTO ProhibitedActivities(ProhibitedActivitieId, AvailableProcedureId, name,description,activityOrder,IsOnServer) VALUES(?,?,?,?,?,?)";
                SQLiteStatement insertStmt = db.compileStatement(INSERT);
                insertStmt.bindString(1, pAct.get(index).getProhibitedActivitieId());
                insertStmt.bindString(2, pAct.get(index).getavailableProcedureId());
                insertStmt.bindString(3, pAct.get(index).getname());
                insertStmt.bindString(4, pAct.get(index).getdescription());
                insertStmt.bindString(5, pAct.get(index).getactivityOrder());
                insertStmt.bindString(6, isNew);
                insertStmt.executeInsert();
                insertStmt.close();
            }
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Single-row form with IsOnServer fixed to "true". Failures are swallowed and return "false".
     */
    public String InsertSingleProhibitedActivity(ProhibitedActivity pAct) {
        String result = "false";
        try {
            String INSERT = "INSERT OR REPLACE INTO ProhibitedActivities(ProhibitedActivitieId, AvailableProcedureId, name,description,activityOrder,IsOnServer) VALUES(?,?,?,?,?,?)";
            SQLiteStatement insertStmt = db.compileStatement(INSERT);
            insertStmt.bindString(1, pAct.getProhibitedActivitieId());
            insertStmt.bindString(2, pAct.getavailableProcedureId());
            insertStmt.bindString(3, pAct.getname());
            insertStmt.bindString(4, pAct.getdescription());
            insertStmt.bindString(5, pAct.getactivityOrder());
            insertStmt.bindString(6, "true");
            insertStmt.executeInsert();
            insertStmt.close();
            result = "true";
        } catch (Exception e) {

        }

        return result;
    }
    //endregion

    //region Training
    public String insertIntoTrainingFromServer(List<Training> newt) {
        // Writes training courses received from the server, with isOnServer "true" so that
        // getTrainingForSynch skips them. insertIntoTrainingFromMobile is identical except that it
        // writes "false". A null TrainingId or description is stored as "". If TrainingId is the
        // table's key, several courses without an id all land on the key "" and each replaces the
        // one before. name and retrainFrequency must be non-null.
        try {
            for (int index = 0; index < newt.size(); index++) {
                String INSERT = "INSERT OR REPLACE INTO Training(TrainingId, description, name,isOnServer,retrainFrequency) VALUES(?,?,?,?,?)";
                SQLiteStatement insertStmt = db.compileStatement(INSERT);
                if(newt.get(index).getTrainingId()==null){
                insertStmt.bindString(1, "");
                }else{
                    insertStmt.bindString(1, newt.get(index).getTrainingId());
                }
                if(newt.get(index).getdescription()==null){
                    insertStmt.bindString(2, "");
                }else{
                    insertStmt.bindString(2, newt.get(index).getdescription());
                }

                insertStmt.bindString(3, newt.get(index).getname());
                insertStmt.bindString(4, "true");
                insertStmt.bindString(5, newt.get(index).getRetrainFrequency());
                insertStmt.executeInsert();
                insertStmt.close();
            }
            return "true";
        } catch (Exception ee) {
            String result = "false" + ee.toString();

            return result;
        }
    }

    /**
     * Single-row form of insertIntoTrainingFromServer, which also marks the course as on the
     * server. Returns "true", or "false" joined directly to the exception text.
     */
    public String InsertSingleTraining(Training newt) {
        try {
            String INSERT = "INSERT OR REPLACE INTO Training(TrainingId, description, name,isOnServer,retrainFrequency) VALUES(?,?,?,?,?)";
            SQLiteStatement insertStmt = db.compileStatement(INSERT);
            if(newt.getTrainingId()==null){
                insertStmt.bindString(1, "");
            }else{
                insertStmt.bindString(1, newt.getTrainingId());
            }

            if(newt.getdescription()==null){
                insertStmt.bindString(2, "");
            }else{
                insertStmt.bindString(2, newt.getdescription());
            }
            insertStmt.bindString(3, newt.getname());
            insertStmt.bindString(4, "true");
            insertStmt.bindString(5, newt.getRetrainFrequency());
            insertStmt.executeInsert();
            insertStmt.close();
            return "true";
        } catch (Exception ee) {
            String result = "false" + ee.toString();

            return result;
        }
    }

    /**
     * Differs from insertIntoTrainingFromServer only in writing isOnServer "false". This queues
     * the courses for getTrainingForSynch until setTrainingIsonServer flips them.
     */
    public String insertIntoTrainingFromMobile(List<Training> newt) {
        try {
            for (int index = 0; index < newt.size(); index++) {
                String INSERT = "INSERT OR REPLACE INTO Training(TrainingId, description, name,isOnServer,retrainFrequency) VALUES(?,?,?,?,?)";
                SQLiteStatement insertStmt = db.compileStatement(INSERT);
                if(newt.get(index).getTrainingId()==null){
                    insertStmt.bindString(1, "");
                }else{
                    insertStmt.bindString(1, newt.get(index).getTrainingId());
                }
                if(newt.get(index).getdescription()==null){
                    insertStmt.bindString(2, "");
                }else{
                    insertStmt.bindString(2, newt.get(index).getdescription());
                }
                insertStmt.bindString(3, newt.get(index).getname());
                insertStmt.bindString(4, "false");
                insertStmt.bindString(5, newt.get(index).getRetrainFrequency()   );

                insertStmt.executeInsert();
                insertStmt.close();
            }
            return "true";
        } catch (Exception ee) {
            String result = "false" + ee.toString();

            return result;
        }
    }
    //endregion

    //region issuedPPE
    public String insertIntoIssuedPPE(List<IssuedPPE> newiss, String insert, String upToDate) {
        // Records PPE handed to users. The insert argument goes to MustInsert and upToDate goes to
        // upToDate. getIssuedPPEForSynch selects rows whose upToDate is "false", and
        // setIssuedPPEOnServer clears MustInsert and sets upToDate "true". signatureData starts
        // empty here and is filled later by SignIssuedPPE, so replacing an existing row also drops
        // any signature it had.
        try {
            for (int index = 0; index < newiss.size(); index++) {
                String INSERT = "INSERT OR REPLACE INTO IssuedPPE(IssuedPPEId, RecipientUserId, PPEId,IssuerUserId,dateIssued,MustInsert,signatureData,inspectionDate,upToDate) VALUES(?,?,?,?,?,?,?,?,?)";
                SQLiteStatement insertStmt = db.compileStatement(INSERT);
                insertStmt.bindString(1, newiss.get(index).getIssuedPPEId());
                insertStmt.bindString(2, newiss.get(index).getRecipientUserId());
                insertStmt.bindString(3, newiss.get(index).getPPEId());
                insertStmt.bindString(4, newiss.get(index).getIssuerUserId());
                insertStmt.bindString(5, newiss.get(index).getdateIssued());
                insertStmt.bindString(6, insert);
                insertStmt.bindString(7, "");
                insertStmt.bindString(8, newiss.get(index).getinspectionDate());
                insertStmt.bindString(9, upToDate);
                insertStmt.executeInsert();
                insertStmt.close();
            }
            return "true";
        } catch (Exception ee) {
            String result = "false" + ee.toString();

            return result;
        }
    }

    /**
     * Single-row form that writes MustInsert "false" and upToDate "true", so getIssuedPPEForSynch
     * does not return the row until an inspection date change resets upToDate.
     */
    public String InsertSingleIssuedPPE(IssuedPPE newiss) {
        try {
            String INSERT = "INSERT OR REPLACE INTO IssuedPPE(IssuedPPEId, RecipientUserId, PPEId,IssuerUserId,dateIssued,MustInsert,signatureData,inspectionDate,upToDate) VALUES(?,?,?,?,?,?,?,?,?)";
            SQLiteStatement insertStmt = db.compileStatement(INSERT);
            insertStmt.bindString(1, newiss.getIssuedPPEId());
            insertStmt.bindString(2, newiss.getRecipientUserId());
            insertStmt.bindString(3, newiss.getPPEId());
            insertStmt.bindString(4, newiss.getIssuerUserId());
            insertStmt.bindString(5, newiss.getdateIssued());
            insertStmt.bindString(6, "false");
            insertStmt.bindString(7, "");
            insertStmt.bindString(8, newiss.getinspectionDate());
            insertStmt.bindString(9, "true");
            insertStmt.executeInsert();
            insertStmt.close();
            return "true";
        } catch (Exception ee) {
            String result = "false" + ee.toString();

            return result;
        }
    }
    //endregion

    public String insertIntoTrainingLog(List<TrainingLog> tlog, String isonServer) {
        // Writes training log entries and copies isonServer into isOnServer. "false" queues them
        // for getTrainingLogforSynch, and setTrainingLogIsonServer deletes them once sent.
        // UserisCompetent and both signatures become "" when null; every other field must be
        // non-null. Returns "true", or "false" plus the exception, keeping rows written before a
        // failure.
        try {
            for (int index = 0; index < tlog.size(); index++) {
                String INSERT = "INSERT OR REPLACE INTO TrainingLog(TrainingLogId, TrainedUserId, TrainingId,DateDone,TrainedByUserId,InstructorComments,UserisCompetent,isOnServer,pupilSignature,instructorSignature) VALUES(?,?,?,?,?,?,?,?,?,?)";
                SQLiteStatement insertStmt = db.compileStatement(INSERT);
                insertStmt.bindString(1, tlog.get(index).getTrainingLogId());
                insertStmt.bindString(2, tlog.get(index).getTrainedUserId());
                insertStmt.bindString(3, tlog.get(index).getTrainingId());
                insertStmt.bindString(4, tlog.get(index).getDateDone());
                insertStmt.bindString(5, tlog.get(index).getTrainedByUserId());
                insertStmt.bindString(6, tlog.get(index).getInstructorComments());
                if (tlog.get(index).getUserisCompetent() == null) {
                    insertStmt.bindString(7, "");
                } else {
                    insertStmt.bindString(7, tlog.get(index).getUserisCompetent());
                }
                insertStmt.bindString(8, isonServer);
                if (tlog.get(index).getpupilSignature() == null) {
                    insertStmt.bindString(9, "");
                } else {
                    insertStmt.bindString(9, tlog.get(index).getpupilSignature());
                }
                if (tlog.get(index).getinstructorSignature() == null) {
                    insertStmt.bindString(10, "");

                } else {
                    insertStmt.bindString(10, tlog.get(index).getinstructorSignature());

                }
                insertStmt.executeInsert();
                insertStmt.close();
            }
            return "true";
        } catch (Exception ee) {
            String result = "false" + ee.toString();

            return result;
        }
    }

    /**
     * Single-row form of insertIntoTrainingLog with isOnServer fixed to "true", so the entry does
     * not appear in getTrainingLogforSynch.
     */
    public String InsertSingleTrainingLog(TrainingLog tlog) {
        try {
            String INSERT = "INSERT OR REPLACE INTO TrainingLog(TrainingLogId, TrainedUserId, TrainingId,DateDone,TrainedByUserId,InstructorComments,UserisCompetent,isOnServer,pupilSignature,instructorSignature) VALUES(?,?,?,?,?,?,?,?,?,?)";
            SQLiteStatement insertStmt = db.compileStatement(INSERT);
            insertStmt.bindString(1, tlog.getTrainingLogId());
            insertStmt.bindString(2, tlog.getTrainedUserId());
            insertStmt.bindString(3, tlog.getTrainingId());
            insertStmt.bindString(4, tlog.getDateDone());
            insertStmt.bindString(5, tlog.getTrainedByUserId());
            insertStmt.bindString(6, tlog.getInstructorComments());
            if (tlog.getUserisCompetent() == null) {
                insertStmt.bindString(7, "");
            } else {
                insertStmt.bindString(7, tlog.getUserisCompetent());
            }
            insertStmt.bindString(8, "true");
            if (tlog.getpupilSignature() == null) {
                insertStmt.bindString(9, "");
            } else {
                insertStmt.bindString(9, tlog.getpupilSignature());
            }
            if (tlog.getinstructorSignature() == null) {
                insertStmt.bindString(10, "");

            } else {
                insertStmt.bindString(10, tlog.getinstructorSignature());

            }
            insertStmt.executeInsert();
            insertStmt.close();
            return "true";
        } catch (Exception ee) {
            String result = "false" + ee.toString();

            return result;
        }
    }


    // ===============================================================================================
    /*

                Inserts

    */
    // ===============================================================================================


    public String insertCompletedPreChecks(List<CompletedPreCheck> completedPreChecks){
        // Writes the answers for a run's pre-checks, each with isOnServer "false" so
        // getCompletedPreCheckToSynch picks them up. No field is replaced when null, so the entity
        // must carry text, even blank, in every field, including notes and Answer, which
        // CompletePreCheckStep fills in only later. Returns "true", or "false" plus the exception,
        // with earlier rows kept.
        try {
            for (int i = 0; i < completedPreChecks.size(); i++) {
                String INSERT = "INSERT OR REPLACE INTO CompletedPreChecks(completedPreCheckId, preCheckId, name,checkBeenDone,dateDone,userId,companyId,notes,complications,procedureId,description,orderr,QuestionToAnswer,Answer,isOnServer) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
                insertStmt.bindString(1, completedPreChecks.get(i).getcompletedPreCheckId());
                insertStmt.bindString(2, completedPreChecks.get(i).getpreCheckId());
                insertStmt.bindString(3, completedPreChecks.get(i).getname());
                insertStmt.bindString(4, completedPreChecks.get(i).getcheckBeenDone());
                insertStmt.bindString(5, completedPreChecks.get(i).getdateDone());
                insertStmt.bindString(6, completedPreChecks.get(i).getuserId());
                insertStmt.bindString(7, completedPreChecks.get(i).getcompanyId());
                insertStmt.bindString(8, completedPreChecks.get(i).getnotes());
                insertStmt.bindString(9, completedPreChecks.get(i).getcomplications());
                insertStmt.bindString(10, completedPreChecks.get(i).getprocedureId());
                insertStmt.bindString(11, completedPreChecks.get(i).getdescription());
                insertStmt.bindString(12, completedPreChecks.get(i).getOrder());
                insertStmt.bindString(13, completedPreChecks.get(i).getQuestionToAnswer());
                insertStmt.bindString(14, completedPreChecks.get(i).getAnswer());
                insertStmt.bindString(15, "false");



                insertStmt.executeInsert();
                insertStmt.close();
            }
            return "true";
        } catch (Exception ee) {
            return "false" + ee.toString();
        }
    }

    /**
     * Writes one observation header with isOnServer "false". SignatureData is bound as given, so
     * it must be non-null. An empty string keeps the observation in
     * GetIncompletePlannedTaskObservations until completePTO stores a signature. Any failure
     * returns false.
     */
    public boolean insertPlannedTaskObservation(PlannedTaskObservation observation){
        try {
            String INSERT = "INSERT OR REPLACE INTO PlannedTaskObservation(PlannedTaskObservationId, name, dateDone,notes,userid,procedureId,observedUserId,companyId,correctPPEWorn,isOnServer,SignatureData) VALUES(?,?,?,?,?,?,?,?,?,?,?)";

            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, observation.getPlannedTaskObservationId());
            insertStmt.bindString(2, observation.getname());
            insertStmt.bindString(3, observation.getdateDone());
            insertStmt.bindString(4, observation.getnotes());
            insertStmt.bindString(5, observation.getuserid());
            insertStmt.bindString(6, observation.getprocedureId());
            insertStmt.bindString(7, observation.getobservedUserId());
            insertStmt.bindString(8, observation.getcompanyId());
            insertStmt.bindString(9, observation.getcorrectPPEWorn());
            insertStmt.bindString(10, "false");
            insertStmt.bindString(11, observation.getSignatureData());


            insertStmt.executeInsert();
            insertStmt.close();

            return true;
        } catch (Exception ee) {
            return false;
        }
    }

    /**
     * Writes observation steps using each entity's own id and stepOrder, with isOnServer "false".
     * Unlike the single-step overload, it neither creates ids nor shifts existing steps, so the
     * numbering it stores is exactly what the caller passes in. Returns false at the first
     * failure, keeping the earlier rows.
     */
    public boolean insertPlannedObservationStep(List<PlannedTaskObservationStep> ptoStep){
        try {
            for (int i = 0; i < ptoStep.size(); i++) {
                String INSERT = "INSERT OR REPLACE INTO PlannedTaskObservationStep(PlannedTaskObservationStepId, parentStepId, stepName,notes,userid,PlannedTaskObservationId,dateDone,companyId,isOnServer,stepOrder,stepType) VALUES(?,?,?,?,?,?,?,?,?,?,?)";

                SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
                insertStmt.bindString(1, ptoStep.get(i).getPlannedTaskObservationStepId());
                insertStmt.bindString(2, ptoStep.get(i).getparentStepId());
                insertStmt.bindString(3, ptoStep.get(i).getstepName());
                insertStmt.bindString(4, ptoStep.get(i).getnotes());
                insertStmt.bindString(5, ptoStep.get(i).getuserid());
                insertStmt.bindString(6, ptoStep.get(i).getPlannedTaskObservationId());
                insertStmt.bindString(7, ptoStep.get(i).getdateDone());
                insertStmt.bindString(8, ptoStep.get(i).getcompanyId());
                insertStmt.bindString(9, "false");
                insertStmt.bindString(10, ptoStep.get(i).getstepOrder());
                insertStmt.bindString(11, ptoStep.get(i).getstepType() );

                insertStmt.executeInsert();
                insertStmt.close();
            }
            return true;
        } catch (Exception ee) {
            return false;
        }
    }

    /**
     * Adds one step at the position given by its stepOrder and pushes the steps at or after that
     * position back by one. The key is a fresh random UUID, whatever id the entity holds. That
     * UUID is returned so the caller can refer to the new row; any failure returns "false".
     */
    public String insertPlannedObservationStep(PlannedTaskObservationStep ptoStep){
        try {

            // Created before the insert so that the renumbering loop can tell the new row apart
            // from the existing ones.
            String New_PTOSteps_Id = UUID.randomUUID().toString();

            String INSERT = "INSERT OR REPLACE INTO PlannedTaskObservationStep(PlannedTaskObservationStepId, parentStepId, stepName,notes,userid,PlannedTaskObservationId,dateDone,companyId,isOnServer,stepOrder,stepType) VALUES(?,?,?,?,?,?,?,?,?,?,?)";

            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, New_PTOSteps_Id);
            insertStmt.bindString(2, ptoStep.getparentStepId());
            insertStmt.bindString(3, ptoStep.getstepName());
            insertStmt.bindString(4, ptoStep.getnotes());
            insertStmt.bindString(5, ptoStep.getuserid());
            insertStmt.bindString(6, ptoStep.getPlannedTaskObservationId());
            insertStmt.bindString(7, ptoStep.getdateDone());
            insertStmt.bindString(8, ptoStep.getcompanyId());
            insertStmt.bindString(9, "false");
            insertStmt.bindString(10, ptoStep.getstepOrder());
            insertStmt.bindString(11, ptoStep.getstepType() );

            insertStmt.executeInsert();
            insertStmt.close();

            //We must now  run through the steps now and increment as necessary the step orders

            List<PlannedTaskObservationStep> Steps = this.GetAllPTOSteps(ptoStep.getPlannedTaskObservationId());

            // Walks every step of the same observation, now including the new one, and raises by
            // one every other step whose order is at or above the inserted order. With existing
            // orders 1, 2, 3 and a new step at 2, the old 2 becomes 3 and the old 3 becomes 4,
            // giving 1, 2 (new), 3, 4. A stepOrder that is not a number makes parseInt throw and
            // returns "false", but the new row has already been written by then.
            for (int i = 0; i < Steps.size(); i++) {

                //make sure were not touching the current one im working on
                if (!Steps.get(i).getPlannedTaskObservationStepId().equalsIgnoreCase(New_PTOSteps_Id)) {

                    // stepOrder is held as text, so both sides are parsed and compared as numbers;
                    // compared as text, "10" would come before "2".
                    int InsertedStepsOrder = Integer.parseInt(ptoStep.getstepOrder());
                    int CurrentStepsOrder = Integer.parseInt(Steps.get(i).getstepOrder());

                    if (CurrentStepsOrder >= InsertedStepsOrder) {

                        ContentValues args = new ContentValues();
                        // The new order is stored as an integer, while inserts bind stepOrder as
                        // text. The numeric CAST in GetAllPTOSteps sorts both forms the same way.
                        args.put("stepOrder", CurrentStepsOrder + 1);
                        db.update("PlannedTaskObservationStep", args, "PlannedTaskObservationStepId = ?", new String[]{Steps.get(i).getPlannedTaskObservationStepId()});

                    }

                }

            }

            return New_PTOSteps_Id;
        } catch (Exception ee) {
            return "false";
        }
    }

    /**
     * Writes one violation type. isOnServer is not in the column list, so the row gets the table's
     * default there; setVioIsonServer sets it explicitly later. Any failure returns false.
     */
    public boolean insertSafetyViolation(SafetyViolation newsv){
        boolean success = true;
        try {
            String INSERT = "INSERT OR REPLACE INTO SafetyViolations(SafetyViolationId, violationname, Description,addedUserId,dateAdded,companyId) VALUES(?,?,?,?,?,?)";

            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, newsv.getSafetyViolationId());
            insertStmt.bindString(2, newsv.getviolationname());
            insertStmt.bindString(3, newsv.getDescription());
            insertStmt.bindString(4, newsv.getaddedUserId());
            insertStmt.bindString(5, newsv.getdateAdded());
            insertStmt.bindString(6, newsv.getcompanyId());
            insertStmt.executeInsert();
            insertStmt.close();
        } catch (Exception ee) {
            success = false;
        }

        return success;
    }
    /**
     * Records a violation committed by a user. Severity is passed separately from the entity, and
     * isOnServer is "false" so getCommitedSafetyViolationsForSynch picks the row up until
     * setComVioIsonServer marks it. imageId and beenAllerted must be non-null. Any failure returns
     * false.
     */
    public boolean insertCommitedSafetyViolation(CommitedSafetyViolation newcsv, String Severity){
        boolean success = true;
        try {
            String INSERT = "INSERT OR REPLACE INTO CommittedSafetyViolations(CommittedSafetyViolationId, guiltyUserId, violationname,SafetyViolationId,userid,dateDone,companyId,imageId,beenAllerted,isOnServer,Severity) VALUES(?,?,?,?,?,?,?,?,?,?,?)";

            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, newcsv.getCommittedSafetyViolationId());
            insertStmt.bindString(2, newcsv.getguiltyUserId());
            insertStmt.bindString(3, newcsv.getviolationname());
            insertStmt.bindString(4, newcsv.getSafetyViolationId());
            insertStmt.bindString(5, newcsv.getuserid());
            insertStmt.bindString(6, newcsv.getdateDone());
            insertStmt.bindString(7, newcsv.getcompanyId());
            insertStmt.bindString(8, newcsv.getimageId());
            insertStmt.bindString(9, newcsv.getbeenAllerted());
            insertStmt.bindString(10, "false");
            insertStmt.bindString(11, Severity);
            insertStmt.executeInsert();
            insertStmt.close();
        } catch (Exception ee) {
            success = false;
        }

        return success;
    }
    /**
     * Writes scheduled training entries; no on-server flag is written, and gettrainingSchedule
     * reads them back. Returns "true", or "false-" plus the exception, with earlier rows kept
     * after a failure.
     */
    public String inserttrainingSchedule(List<trainingSchedule> schedules){
        try {
        for (int i = 0; i < schedules.size(); i++) {
            String INSERT = "INSERT OR REPLACE INTO trainingSchedule(trainingScheduleId, trainingId, trainingName,userId,dateAdded,additionalInformation,companyId) VALUES(?,?,?,?,?,?,?)";

                SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
                insertStmt.bindString(1, schedules.get(i).gettrainingScheduleId());
                insertStmt.bindString(2, schedules.get(i).gettrainingId());
                insertStmt.bindString(3, schedules.get(i).gettrainingName());
                insertStmt.bindString(4, schedules.get(i).getuserId());
                insertStmt.bindString(5, schedules.get(i).getdateAdded());
                insertStmt.bindString(6, schedules.get(i).getadditionalInformation());
                insertStmt.bindString(7, schedules.get(i).getcompanyId());

                insertStmt.executeInsert();
                insertStmt.close();
            }
            return "true";
        } catch (Exception ee) {
            return "false-" + ee.toString();
        }
    }


    /**
     * Single-row form of inserttrainingSchedule with the same result strings.
     */
    public String InsertSingleTrainingSchedule(trainingSchedule schedule){
        try {

            String INSERT = "INSERT OR REPLACE INTO trainingSchedule(trainingScheduleId, trainingId, trainingName,userId,dateAdded,additionalInformation,companyId) VALUES(?,?,?,?,?,?,?)";

            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, schedule.gettrainingScheduleId());
            insertStmt.bindString(2, schedule.gettrainingId());
            insertStmt.bindString(3, schedule.gettrainingName());
            insertStmt.bindString(4, schedule.getuserId());
            insertStmt.bindString(5, schedule.getdateAdded());
            insertStmt.bindString(6, schedule.getadditionalInformation());
            insertStmt.bindString(7, schedule.getcompanyId());

            insertStmt.executeInsert();
            insertStmt.close();

            return "true";
        } catch (Exception ee) {
            return "false-" + ee.toString();
        }
    }

    /**
     * Writes one random inspection with isOnServer "false". getRandomSafetyInspectionForSynch
     * selects it, and setRandomInspectionIsonServer turns the flag to "true". Any failure returns
     * false.
     */
    public boolean insertrandomSafetyInspection(RandomSafetyInspection rsi){
        boolean success = true;
        try {
            String INSERT = "INSERT OR REPLACE INTO randomSafetyInspections(randomSafetyInspectionId,name,description,userId,dateAdded,isOnServer,imageId) VALUES(?,?,?,?,?,?,?)";

            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, rsi.getrandomSafetyInspectionId());
            insertStmt.bindString(2, rsi.getname());
            insertStmt.bindString(3, rsi.getdescription());
            insertStmt.bindString(4, rsi.getuserId());
            insertStmt.bindString(5, rsi.getdateAdded());
            insertStmt.bindString(6, "false");
            insertStmt.bindString(7, rsi.getimageId());

            insertStmt.executeInsert();
            insertStmt.close();
        } catch (Exception ee) {
            success = false;
        }

        return success;
    }

    /**
     * Writes one concern with isOnServer "false" for getSafetyConcernsToSynch;
     * setConcernIsonServer marks it sent. linkTable and photoId must be non-null. Returns "true",
     * or "false" plus the exception.
     */
    public String insertSafetyConcern(SafetyConcern concern){
        try {
            String INSERT = "INSERT OR REPLACE INTO SafetyConcerns(SafetyConcernId,description,linkTable,photoId,dateLogged,isOnServer,name) VALUES(?,?,?,?,?,?,?)";

            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, concern.getSafetyConcernId());
            insertStmt.bindString(2, concern.getdescription());
            insertStmt.bindString(3, concern.getlinkTable());
            insertStmt.bindString(4, concern.getphotoId());
            insertStmt.bindString(5, concern.getdateLogged());
            insertStmt.bindString(6, "false");
            insertStmt.bindString(7, concern.getname());

            insertStmt.executeInsert();
            insertStmt.close();
            return "true";
        } catch (Exception ee) {
            return "false" + ee.toString();
        }
    }

    /**
     * An empty list returns "true" without writing. A failing row leaves the earlier rows in
     * place. The isNew argument is written into the IsOnServer column.
     */
    public String insertRequiredTraining(List<RequiredTraining> reqT,String isNew){
        // getRequiredTrainingForSync selects the rows written with "false", and
        // setRequiredTrainingOnServer later sets them to "true".
        try {

            for (int i = 0; i < reqT.size(); i++) {
                String INSERT = "INSERT OR REPLACE INTO RequiredTraining(RequiredTrainingId,TrainingId,AvailableProcedureId,IsOnServer) VALUES(?,?,?,?)";


            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, reqT.get(i).getRequiredTrainingId());
            insertStmt.bindString(2, reqT.get(i).getTrainingId());
            insertStmt.bindString(3, reqT.get(i).getAvailableProcedureId());
            insertStmt.bindString(4, isNew);

            insertStmt.executeInsert();
            insertStmt.close();
            }
            return "true";
        } catch (Exception ee) {
            return "false" + ee.toString();
        }
    }

    /**
     * Writes only the three id columns. IsOnServer is left out, so a new row gets the table's
     * default, and a replaced row loses the flag it had, because INSERT OR REPLACE deletes the old
     * row before inserting.
     */
    public String InsertSingleRequiredTraining(RequiredTraining reqT){
        try {

            String INSERT = "INSERT OR REPLACE INTO RequiredTraining(RequiredTrainingId,TrainingId,AvailableProcedureId) VALUES(?,?,?)";

            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, reqT.getRequiredTrainingId());
            insertStmt.bindString(2, reqT.getTrainingId());
            insertStmt.bindString(3, reqT.getAvailableProcedureId());

            insertStmt.executeInsert();
            insertStmt.close();

            return "true";
        } catch (Exception ee) {
            return "false" + ee.toString();
        }
    }

    /**
     * Writes equipment items with the caller's onServer and uptoDate flags;
     * getSafetyEquipmentForSynch selects rows whose upToDate is "false". Every entity field is
     * bound with no null replacement. Returns "true", or "false" plus the exception, keeping the
     * earlier rows.
     */
    public String insertSafetyEquipment(List<SafetyEquipment> equipment,String onServer, String uptoDate){
        try {

            for (int i = 0; i < equipment.size(); i++) {
                String INSERT = "INSERT OR REPLACE INTO SafetyEquipment(SafetyEquipmentId,name,description,manifacturer,ExpiryActionId,InServiceLifeSpan,Inspectiondate,Usable,dateAdded,imageData,EquipmentTypeId,OnServer,upToDate) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";


            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, equipment.get(i).getsafetyEquipmentId());
            insertStmt.bindString(2, equipment.get(i).getname());
            insertStmt.bindString(3, equipment.get(i).getdescription());
            insertStmt.bindString(4, equipment.get(i).getmanifacturer());
            insertStmt.bindString(5, equipment.get(i).getExpiryActionId());
            insertStmt.bindString(6, equipment.get(i).getInServiceLifeSpan());
            insertStmt.bindString(7, equipment.get(i).getInspectiondate());
            insertStmt.bindString(8, equipment.get(i).getUsable());
            insertStmt.bindString(9, equipment.get(i).getdateAdded());
            insertStmt.bindString(10, equipment.get(i).getimageData());
            insertStmt.bindString(11, equipment.get(i).getEquipmentTypeId());
                insertStmt.bindString(12, onServer);
                insertStmt.bindString(13, uptoDate);



                insertStmt.executeInsert();
                insertStmt.close();

            }
            return "true";
        } catch (Exception ee) {
            return "false" + ee.toString();
        }
    }

    /**
     * Unlike the list version, Usable, OnServer and upToDate are always stored as "true" here,
     * whatever equipmentItem holds.
     */
    public String InsertSingleSafetyEquipment(SafetyEquipment equipmentItem){
        // Returns "true", or "false" followed directly by the exception text.
        try{

            String INSERT = "INSERT OR REPLACE INTO SafetyEquipment(SafetyEquipmentId,name,description,manifacturer,ExpiryActionId,InServiceLifeSpan,Inspectiondate,Usable,dateAdded,imageData,EquipmentTypeId,OnServer,upToDate) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";


            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, equipmentItem.getsafetyEquipmentId());
            insertStmt.bindString(2, equipmentItem.getname());
            insertStmt.bindString(3, equipmentItem.getdescription());
            insertStmt.bindString(4, equipmentItem.getmanifacturer());
            insertStmt.bindString(5, equipmentItem.getExpiryActionId());
            insertStmt.bindString(6, equipmentItem.getInServiceLifeSpan());
            insertStmt.bindString(7, equipmentItem.getInspectiondate());
            insertStmt.bindString(8, "true");
            insertStmt.bindString(9, equipmentItem.getdateAdded());
            insertStmt.bindString(10, equipmentItem.getimageData());
            insertStmt.bindString(11, equipmentItem.getEquipmentTypeId());
            insertStmt.bindString(12, "true");
            insertStmt.bindString(13, "true");


            insertStmt.executeInsert();
            insertStmt.close();

            return "true";
        } catch (Exception ee) {
            return "false" + ee.toString();
        }
    }

    /**
     * Writes the risks identified for a hazard of a risk assessment. The entity's consequence goes
     * into the Fatality column and getRiskId into IdentifiedRiskId, and the readers map them back
     * the same way. isOnServer starts as "false", and ReviewEdit takes the caller's value; "false"
     * queues the row for the no-argument getIdentifiedRisksForSynch. Returns "true", or "false: "
     * plus the exception.
     */
    public String insertIdentifiedRisks(List<Risk> risks,String reviewEdit){
        try {

            for (int i = 0; i < risks.size(); i++) {
                String INSERT = "INSERT OR REPLACE INTO IdentifiedRisks(IdentifiedRiskId,name,Probability,Fatality,RiskAssessmentId,isOnServer,HazardId,IsInsert,ReviewEdit) VALUES(?,?,?,?,?,?,?,?,?)";


            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, risks.get(i).getRiskId());
            insertStmt.bindString(2, risks.get(i).getname());
            insertStmt.bindString(3, risks.get(i).getProbability());
            insertStmt.bindString(4, risks.get(i).getConsequence());
            insertStmt.bindString(5, risks.get(i).getRiskAssessmentId());
            insertStmt.bindString(6, "false");
            insertStmt.bindString(7, risks.get(i).getHazardId());
                insertStmt.bindString(8, risks.get(i).getInsert());
                insertStmt.bindString(9, reviewEdit);


                insertStmt.executeInsert();
            insertStmt.close();
            }
            return "true";
        } catch (Exception ee) {
            return "false: " + ee.toString();
        }
    }

    /**
     * Single-row form that writes isOnServer "true" but ReviewEdit "false". The new risk therefore
     * still appears in getIdentifiedRisksForSynch until setIdentifiedRisks or
     * setIdentifiedRiskUpToDate sets ReviewEdit to "true".
     */
    public String InsertSingleIdentifiedRisk(Risk risk){
        try {

            String INSERT = "INSERT OR REPLACE INTO IdentifiedRisks(IdentifiedRiskId,name,Probability,Fatality,RiskAssessmentId,isOnServer,HazardId,IsInsert,ReviewEdit) VALUES(?,?,?,?,?,?,?,?,?)";

            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, risk.getRiskId());
            insertStmt.bindString(2, risk.getname());
            insertStmt.bindString(3, risk.getProbability());
            insertStmt.bindString(4, risk.getConsequence());
            insertStmt.bindString(5, risk.getRiskAssessmentId());
            insertStmt.bindString(6, "true");
            insertStmt.bindString(7, risk.getHazardId());
            insertStmt.bindString(8, risk.getInsert());
            insertStmt.bindString(9, "false");


            insertStmt.executeInsert();
            insertStmt.close();

            return "true";
        } catch (Exception ee) {
            return "false: " + ee.toString();
        }
    }


	/**
	 * Writes risk controls. The entity's description is stored in the name column and its
	 * consequence in Fatality, matching how getRiskcontrolsFromRiskId and the other readers copy
	 * them back. isOnServer starts as "false", and ReviewEdit takes the caller's value; "false"
	 * makes getRiskcontrolsForSync return the row.
	 */
	public String insertRiskControl(List<RiskControl> controls, String reviewEdit) {
		String s;
		try {
			for (int i = 0; i < controls.size(); i++) {
				String INSERT = "INSERT OR REPLACE INTO Riskcontrols(RiskcontrolId,name,Probability,Fatality,IdentifiedRiskId,RiskAssessmentId,isOnServer,IsInsert,ReviewEdit) VALUES(?,?,?,?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);
				insertStmt.bindString(1, controls.get(i).getRiskControlId());
				insertStmt.bindString(2, controls.get(i).getdescription());
				insertStmt.bindString(3, controls.get(i).getProbability());
				insertStmt.bindString(4, controls.get(i).getConsequence());
				insertStmt.bindString(5, controls.get(i).getIdentifiedRiskId());
				insertStmt.bindString(6, controls.get(i).getRiskAssessmentId());
				insertStmt.bindString(7, "false");
				insertStmt.bindString(8, controls.get(i).getInsert());
				insertStmt.bindString(9, reviewEdit);
				insertStmt.executeInsert();
				insertStmt.close();
			}
			s = "true";
		} catch (Exception ee) {
			s = "false" + ee.toString();
		}
		return s;
	}

	/**
	 * Single-row form that writes both isOnServer and ReviewEdit as "false", so the new control is
	 * picked up by getRiskcontrolsForSync.
	 */
	public String InsertSingleRiskControl(RiskControl control) {
		String s;
		try {
			String INSERT = "INSERT OR REPLACE INTO Riskcontrols(RiskcontrolId,name,Probability,Fatality,IdentifiedRiskId,RiskAssessmentId,isOnServer,IsInsert,ReviewEdit) VALUES(?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt = db.compileStatement(INSERT);
			insertStmt.bindString(1, control.getRiskControlId());
			insertStmt.bindString(2, control.getdescription());
			insertStmt.bindString(3, control.getProbability());
			insertStmt.bindString(4, control.getConsequence());
			insertStmt.bindString(5, control.getIdentifiedRiskId());
			insertStmt.bindString(6, control.getRiskAssessmentId());
			insertStmt.bindString(7, "false");
			insertStmt.bindString(8, control.getInsert());
			insertStmt.bindString(9, "false");
			insertStmt.executeInsert();
			insertStmt.close();
			s = "true";
		} catch (Exception ee) {
			s = "false" + ee.toString();
		}
		return s;
	}

	/*** for single ppe **/
	public String InsertSinglePPEDetail(PPEDetail pped) {
		// Writes one PPE detail record. Only imageData may be null, in which case it is stored as
		// "". No sync flag is written. Returns "true", or "false" plus the exception.
		String s;
		try {
			String INSERT = "INSERT OR REPLACE INTO PPEDetails(PPEDetailsId,imageData,inServiceLifespan,issueServiceStartDate,isUsable,manifacturer,name,description,expiryAction) VALUES(?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt = db.compileStatement(INSERT);
			insertStmt.bindString(1, pped.getPPEDetailsId());
			if (pped.getimageData() == null) {
				insertStmt.bindString(2, "");
			} else {
				insertStmt.bindString(2, pped.getimageData());
			}
			insertStmt.bindString(3, pped.getinServiceLifespan());
			insertStmt.bindString(4, pped.getissueServiceStartDate());
			insertStmt.bindString(5, pped.getisUsable());
			insertStmt.bindString(6, pped.getmanifacturer());
			insertStmt.bindString(7, pped.getname());
			insertStmt.bindString(8, pped.getdescription());
			insertStmt.bindString(9, pped.getexpiryAction());
			insertStmt.executeInsert();
			insertStmt.close();
			s = "true";
		} catch (Exception ee) {
			s = "false" + ee.toString();
		}
		return s;
	}

	/**
	 * Each call writes one row under a new random UUID, which getCompliancePercentage reads back.
	 * If the insert fails after the table was recreated, the table stays empty and the getter
	 * returns "". Returns "true", or "false" plus the exception.
	 */
	public String InsertCompliancePercentage(String Percentage) {
		String s;
		try {
			// The table is recreated so that it only ever holds the latest value
			db.execSQL("DROP TABLE IF EXISTS CompanyInformation");
			db.execSQL("CREATE TABLE CompanyInformation (CompanyInformationId VARCHAR(200) PRIMARY KEY, compliancePercentage VARCHAR(200))");
			String INSERT = "INSERT OR REPLACE INTO CompanyInformation(CompanyInformationId,compliancePercentage) VALUES(?,?)";
			SQLiteStatement insertStmt = db.compileStatement(INSERT);
			insertStmt.bindString(1, UUID.randomUUID().toString());
			insertStmt.bindString(2, Percentage);
			insertStmt.executeInsert();
			insertStmt.close();
			s = "true";
		} catch (Exception ee) {
			s = "false" + ee.toString();
		}
		return s;
	}

	/**
	 * Reads the single stored percentage. simpleQueryForString throws when there is no row, and
	 * querying a missing table throws too; both cases end in the catch and return "".
	 */
	public String getCompliancePercentage() {
		String Percentage = "";
		try {
			String SELECT = "SELECT compliancePercentage from CompanyInformation";
			SQLiteStatement select = db.compileStatement(SELECT);
			try {
				Percentage = select.simpleQueryForString();
			} finally {
				// Runs whether or not the read succeeded, so the compiled statement is released
				// even when no row exists.
				select.close();
			}
		} catch (Exception ee) {
			Percentage = "";
		}
		return Percentage;
	}

	/**
	 * Returns the steps of one procedure run, or of all runs when procedureId is "all" in any
	 * letter case. No sort order is given, so use Orderr on each entity to sequence them. A null
	 * procedureId throws NullPointerException before any query runs.
	 */
	public List<ProcedureStep> getProcedureSteps(String procedureId) {
		Cursor thecursor;
		if (procedureId.equalsIgnoreCase("all")) {
			thecursor = db.query("ProcedureSteps", null, null, null, null,
					null, null);
		} else {
			thecursor = db.query("ProcedureSteps", null, "ProcedureId = ?",
					new String[] { procedureId }, null, null, null);
		}
		List<ProcedureStep> listItems = new ArrayList<ProcedureStep>(
				thecursor.getCount());
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) {
			ProcedureStep ProcReq = new ProcedureStep();
			ProcReq.setCompleted(thecursor.getString(thecursor
					.getColumnIndex("Completed")));
			ProcReq.setUserId(thecursor.getString(thecursor
					.getColumnIndex("UserId")));
			ProcReq.setLatitude(thecursor.getString(thecursor
					.getColumnIndex("Latitude")));
			ProcReq.setLongitude(thecursor.getString(thecursor
					.getColumnIndex("Longitude")));
			ProcReq.setCompletedDateTime(thecursor.getString(thecursor
					.getColumnIndex("CompletedDate")));
			ProcReq.setComplications(thecursor.getString(thecursor
					.getColumnIndex("Complications")));
			ProcReq.setname(thecursor.getString(thecursor
					.getColumnIndex("name")));
			ProcReq.setOrder(thecursor.getString(thecursor
					.getColumnIndex("Orderr")));
			ProcReq.setdescription(thecursor.getString(thecursor
					.getColumnIndex("Description")));
			ProcReq.setQuestion(thecursor.getString(thecursor
					.getColumnIndex("Question")));
			ProcReq.setStartedDateTime(thecursor.getString(thecursor
					.getColumnIndex("StartDate")));
			ProcReq.setProcedureId(thecursor.getString(thecursor
					.getColumnIndex("ProcedureId")));
			ProcReq.setsafeprocedurestepid(thecursor.getString(thecursor
					.getColumnIndex("ProcedureStepId")));
			ProcReq.setchildAvailableProcedureId(thecursor.getString(thecursor
					.getColumnIndex("childAvailableProcedureId")));
			listItems.add(ProcReq);
			thecursor.moveToNext();

		}
		thecursor.close();
		return listItems;
	}

	/**
	 * Reads every PPE detail row and copies all nine columns. An imageData stored as "" by the
	 * inserts comes back as "".
	 */
	public List<PPEDetail> getPPEDetails() {
		Cursor thecursor = db.query("PPEDetails", null, null, null, null, null,
				null);
		List<PPEDetail> listItems = new ArrayList<PPEDetail>(
				thecursor.getCount());
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) {
			PPEDetail ProcReq = new PPEDetail();
			ProcReq.setPPEDetailsId(thecursor.getString(thecursor
					.getColumnIndex("PPEDetailsId")));
			ProcReq.setimageData(thecursor.getString(thecursor
					.getColumnIndex("imageData")));
			ProcReq.setissueServiceStartDate(thecursor.getString(thecursor
					.getColumnIndex("issueServiceStartDate")));
			ProcReq.setisUsable(thecursor.getString(thecursor
					.getColumnIndex("isUsable")));
			ProcReq.setmanifacturer(thecursor.getString(thecursor
					.getColumnIndex("manifacturer")));
			ProcReq.setname(thecursor.getString(thecursor
					.getColumnIndex("name")));
			ProcReq.setdescription(thecursor.getString(thecursor
					.getColumnIndex("description")));
			ProcReq.setexpiryAction(thecursor.getString(thecursor
					.getColumnIndex("expiryAction")));

			ProcReq.setinServiceLifespan(thecursor.getString(thecursor
					.getColumnIndex("inServiceLifespan")));

			listItems.add(ProcReq);
			thecursor.moveToNext();

		}
		thecursor.close();
		return listItems;
	}

	/**
	 * Uses the same mapping, limited to rows with the given PPEDetailsId. Returns an empty list
	 * when nothing matches, and at most one element when the id is unique in the table.
	 */
	public List<PPEDetail> getSpecificPPEDetail(String ppeDetailId) {
		Cursor thecursor = db.query("PPEDetails", null,
				"PPEDetailsId = ?", new String[] { ppeDetailId }, null, null,
				null);
		List<PPEDetail> listItems = new ArrayList<PPEDetail>(
				thecursor.getCount());
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) {
			PPEDetail ProcReq = new PPEDetail();
			ProcReq.setPPEDetailsId(thecursor.getString(thecursor
					.getColumnIndex("PPEDetailsId")));
			ProcReq.setimageData(thecursor.getString(thecursor
					.getColumnIndex("imageData")));
			ProcReq.setissueServiceStartDate(thecursor.getString(thecursor
					.getColumnIndex("issueServiceStartDate")));
			ProcReq.setisUsable(thecursor.getString(thecursor
					.getColumnIndex("isUsable")));
			ProcReq.setmanifacturer(thecursor.getString(thecursor
					.getColumnIndex("manifacturer")));
			ProcReq.setname(thecursor.getString(thecursor
					.getColumnIndex("name")));
			ProcReq.setdescription(thecursor.getString(thecursor
					.getColumnIndex("description")));
			ProcReq.setexpiryAction(thecursor.getString(thecursor
					.getColumnIndex("expiryAction")));

			ProcReq.setinServiceLifespan(thecursor.getString(thecursor
					.getColumnIndex("inServiceLifespan")));

			listItems.add(ProcReq);
			thecursor.moveToNext();

		}
		thecursor.close();
		return listItems;
	}

	/**
	 * Reads every equipment row in no set order. OnServer and upToDate are not copied, so the
	 * entities carry no sync state.
	 */
	public List<SafetyEquipment> getSafetyEquipment() {
		Cursor thecursor = db.query("SafetyEquipment", null, null, null, null,
				null, null);

		List<SafetyEquipment> listItems = new ArrayList<SafetyEquipment>(
				thecursor.getCount());
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) {
			SafetyEquipment ProcReq = new SafetyEquipment();
			ProcReq.setsafetyEquipmentId(thecursor.getString(thecursor
					.getColumnIndex("SafetyEquipmentId")));
			ProcReq.setname(thecursor.getString(thecursor
					.getColumnIndex("name")));
			ProcReq.setdescription(thecursor.getString(thecursor
					.getColumnIndex("description")));
			ProcReq.setmanifacturer(thecursor.getString(thecursor
					.getColumnIndex("manifacturer")));
			ProcReq.setExpiryActionId(thecursor.getString(thecursor
					.getColumnIndex("ExpiryActionId")));
			ProcReq.setInServiceLifeSpan(thecursor.getString(thecursor
					.getColumnIndex("InServiceLifeSpan")));
			ProcReq.setInspectiondate(thecursor.getString(thecursor
					.getColumnIndex("Inspectiondate")));
			ProcReq.setUsable(thecursor.getString(thecursor
					.getColumnIndex("Usable")));
			ProcReq.setdateAdded(thecursor.getString(thecursor
					.getColumnIndex("dateAdded")));
			ProcReq.setimageData(thecursor.getString(thecursor
					.getColumnIndex("imageData")));
			ProcReq.setEquipmentTypeId(thecursor.getString(thecursor
					.getColumnIndex("EquipmentTypeId")));
			listItems.add(ProcReq);
			thecursor.moveToNext();

		}
		thecursor.close();
		return listItems;
	}

	/**
	 * Same mapping as getSafetyEquipment, limited to names containing searchCriteria. The criteria
	 * is wrapped in % and matched by LIKE, which ignores ASCII case, and % or _ inside it act as
	 * wildcards.
	 */
	public List<SafetyEquipment> getSafetyEquipmentFromSearch(
			String searchCriteria) {
		Cursor thecursor = db.query("SafetyEquipment", null,
				"name like ?", new String[] { "%" + searchCriteria + "%" }, null, null, null);

		List<SafetyEquipment> listItems = new ArrayList<SafetyEquipment>(
				thecursor.getCount());
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) {
			SafetyEquipment ProcReq = new SafetyEquipment();
			ProcReq.setsafetyEquipmentId(thecursor.getString(thecursor
					.getColumnIndex("SafetyEquipmentId")));
			ProcReq.setname(thecursor.getString(thecursor
					.getColumnIndex("name")));
			ProcReq.setdescription(thecursor.getString(thecursor
					.getColumnIndex("description")));
			ProcReq.setmanifacturer(thecursor.getString(thecursor
					.getColumnIndex("manifacturer")));
			ProcReq.setExpiryActionId(thecursor.getString(thecursor
					.getColumnIndex("ExpiryActionId")));
			ProcReq.setInServiceLifeSpan(thecursor.getString(thecursor
					.getColumnIndex("InServiceLifeSpan")));
			ProcReq.setInspectiondate(thecursor.getString(thecursor
					.getColumnIndex("Inspectiondate")));
			ProcReq.setUsable(thecursor.getString(thecursor
					.getColumnIndex("Usable")));
			ProcReq.setdateAdded(thecursor.getString(thecursor
					.getColumnIndex("dateAdded")));
			ProcReq.setimageData(thecursor.getString(thecursor
					.getColumnIndex("imageData")));
			ProcReq.setEquipmentTypeId(thecursor.getString(thecursor
					.getColumnIndex("EquipmentTypeId")));
			listItems.add(ProcReq);
			thecursor.moveToNext();

		}
		thecursor.close();
		return listItems;
	}

	/**
	 * List form of InsertSinglePPEDetail. It stops at the first failing row, keeps the rows
	 * written before it, and returns "false" plus the exception.
	 */
	public String insertPPEDEtails(List<PPEDetail> pped) {
		String s;
		try {
			for (int i = 0; i < pped.size(); i++) {
				String INSERT = "INSERT OR REPLACE INTO PPEDetails(PPEDetailsId,imageData,inServiceLifespan,issueServiceStartDate,isUsable,manifacturer,name,description,expiryAction) VALUES(?,?,?,?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);
				insertStmt.bindString(1, pped.get(i).getPPEDetailsId());
				if (pped.get(i).getimageData() == null) {
					insertStmt.bindString(2, "");
				} else {
					insertStmt.bindString(2, pped.get(i).getimageData());
				}
				insertStmt.bindString(3, pped.get(i).getinServiceLifespan());
				insertStmt.bindString(4,
						pped.get(i).getissueServiceStartDate());
				insertStmt.bindString(5, pped.get(i).getisUsable());
				insertStmt.bindString(6, pped.get(i).getmanifacturer());
				insertStmt.bindString(7, pped.get(i).getname());
				insertStmt.bindString(8, pped.get(i).getdescription());
				insertStmt.bindString(9, pped.get(i).getexpiryAction());
				insertStmt.executeInsert();
				insertStmt.close();
			}
			s = "true";
		} catch (Exception ee) {
			s = "false" + ee.toString();
		}
		return s;
	}

	/**
	 * Writes one risk assessment marked isOnServer "true", so getRiskAssessmentsForSynch skips it.
	 * A missing external reference is stored as "N/A". Every other field, including imageData and
	 * the filter name, must be non-null.
	 */
	public String InsertSingleRiskAssessment(RiskAssessment riskAssessment) {
		String s;
		try {
			String INSERT = "INSERT OR REPLACE INTO RiskAssessment(RiskAssessmentId,name,reviewDate,reviewFrequency,reviewedBy,imageData,isOnServer,ExternalRefernece,RiskAssessmentFilterName) VALUES(?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt = db.compileStatement(INSERT);
			insertStmt.bindString(1, riskAssessment.getRiskAssessmentId());
			insertStmt.bindString(2, riskAssessment.getname());
			insertStmt.bindString(3, riskAssessment.getreviewDate());
			insertStmt.bindString(4, riskAssessment.getreviewFrequency());
			insertStmt.bindString(5, riskAssessment.getreviewBy());
			insertStmt.bindString(6, riskAssessment.getimageData());
			insertStmt.bindString(7, "true");
			if (riskAssessment.getExternalRefernece() == null) {
				insertStmt.bindString(8, "N/A");
			} else {
				insertStmt.bindString(8, riskAssessment.getExternalRefernece());
			}
			insertStmt.bindString(9, riskAssessment.getRiskAssessmentFilterName());
			insertStmt.executeInsert();
			insertStmt.close();
			s = "true";
		} catch (Exception ee) {
			s = "false" + ee.toString();
		}
		return s;
	}

	/**
	 * Returns the step templates of one procedure sorted by Orderr, or every template unsorted
	 * when the id is "all". The sort has no CAST, so it follows the type the values are stored
	 * with; if Orderr holds text, "10" sorts before "2".
	 */
	public List<RequiredProcedureStep> getRequiredProcedureSteps(
			String strProcedureId) {
		Cursor thecursor;
		if (strProcedureId.equalsIgnoreCase("all")) {
			thecursor = db.query("RequiredProcedureSteps", null, null, null,
					null, null, null);
		} else {
			thecursor = db.query("RequiredProcedureSteps", null,
					"AvailableProcedureId = ?",
					new String[] { strProcedureId }, null, null,
					"Orderr ASC");
		}
		List<RequiredProcedureStep> listItems = new ArrayList<RequiredProcedureStep>(
				thecursor.getCount());
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) {
			RequiredProcedureStep ProcReq = new RequiredProcedureStep();
			ProcReq.setname(thecursor.getString(thecursor
					.getColumnIndex("name")));
			ProcReq.setOrder(thecursor.getString(thecursor
					.getColumnIndex("Orderr")));
			ProcReq.setproceduresteprequiredid(thecursor.getString(thecursor
					.getColumnIndex("RequiredProcedureId")));
			ProcReq.setprocedurid(thecursor.getString(thecursor
					.getColumnIndex("AvailableProcedureId")));
			ProcReq.setQuestion(thecursor.getString(thecursor
					.getColumnIndex("question")));
			ProcReq.setproceduredescription(thecursor.getString(thecursor
					.getColumnIndex("Description")));
			ProcReq.setchildAvailableProcedureId(thecursor.getString(thecursor
					.getColumnIndex("childAvailableProcedureId")));
			listItems.add(ProcReq);
			thecursor.moveToNext();

		}
		thecursor.close();
		return listItems;
	}

	/**
	 * Looks templates up by their own RequiredProcedureId, so when that id is unique the list
	 * holds at most one element. Returns an empty list when nothing matches.
	 */
	public List<RequiredProcedureStep> getSpecificRequiredProcedureSteps(
			String requiredProcStepId) {
		Cursor thecursor = db.query("RequiredProcedureSteps", null,
				"RequiredProcedureId = ?",
				new String[] { requiredProcStepId }, null, null, "Orderr ASC");
		List<RequiredProcedureStep> listItems = new ArrayList<RequiredProcedureStep>(
				thecursor.getCount());
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) {
			RequiredProcedureStep ProcReq = new RequiredProcedureStep();
			ProcReq.setname(thecursor.getString(thecursor
					.getColumnIndex("name")));
			ProcReq.setOrder(thecursor.getString(thecursor
					.getColumnIndex("Orderr")));
			ProcReq.setproceduresteprequiredid(thecursor.getString(thecursor
					.getColumnIndex("RequiredProcedureId")));
			ProcReq.setprocedurid(thecursor.getString(thecursor
					.getColumnIndex("AvailableProcedureId")));
			ProcReq.setQuestion(thecursor.getString(thecursor
					.getColumnIndex("question")));
			ProcReq.setproceduredescription(thecursor.getString(thecursor
					.getColumnIndex("Description")));
			ProcReq.setchildAvailableProcedureId(thecursor.getString(thecursor
					.getColumnIndex("childAvailableProcedureId")));
			listItems.add(ProcReq);
			thecursor.moveToNext();

		}
		thecursor.close();
		return listItems;
	}

	/**
	 * Returns the template with the given id, wrapped in a list. Unlike getAllAvailableProcedure,
	 * it does not copy CompanyId onto the entity.
	 */
	public List<AvailableProcedure> getAvailableProcedure(String strProcedureId) {
		Cursor thecursor = db.query("AvailableProcedures", null,
				"AvailableProcedureId = ?", new String[] { strProcedureId },
				null, null, null);
		List<AvailableProcedure> listItems = new ArrayList<AvailableProcedure>(
				thecursor.getCount());
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) {
			AvailableProcedure ProcReq = new AvailableProcedure();
			ProcReq.setUserId(thecursor.getString(thecursor
					.getColumnIndex("UserId")));
			ProcReq.setname(thecursor.getString(thecursor
					.getColumnIndex("name")));
			ProcReq.setdescription(thecursor.getString(thecursor
					.getColumnIndex("description")));
			ProcReq.setdateAdded(thecursor.getString(thecursor
					.getColumnIndex("dateAdded")));
			ProcReq.setAvailableProcedureId(thecursor.getString(thecursor
					.getColumnIndex("AvailableProcedureId")));
			ProcReq.setLinkedProcedureTypeId(thecursor.getString(thecursor
					.getColumnIndex("LinkedProcedureTypeId")));
			ProcReq.setRiskAssesmentRating(thecursor.getString(thecursor
					.getColumnIndex("riskRating")));
			listItems.add(ProcReq);
			thecursor.moveToNext();

		}
		thecursor.close();
		return listItems;
	}


/**
 * Database read methods that fetch available procedures, procedures, pre-checks,
 * planned task observations and their steps from the local store, and map each
 * row onto its entity.
 */


    public List<AvailableProcedure> getAllAvailableProcedure(String CompanyId) {
        // Lists one company's procedure templates sorted by name, with CompanyId included. Unless
        // the column declares another collation, SQLite compares names byte by byte, so upper-case
        // names sort before lower-case ones.
        Cursor thecursor = db.query(
                "AvailableProcedures",
                null,// all fields
                "CompanyId = ?",
                new String[] {CompanyId}, // values for the
                // "where" clause
                null, // columns to
                // group by
                null, // columns to
                // filter by
                "name ASC" // sort order
        );

        List<AvailableProcedure> listItems = new ArrayList<AvailableProcedure>(
                thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            AvailableProcedure ProcReq = new AvailableProcedure();
            ProcReq.setUserId(thecursor.getString(thecursor
                    .getColumnIndex("UserId")));
            ProcReq.setname(thecursor.getString(thecursor
                    .getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor
                    .getColumnIndex("description")));
            ProcReq.setdateAdded(thecursor.getString(thecursor
                    .getColumnIndex("dateAdded")));
            ProcReq.setAvailableProcedureId(thecursor.getString(thecursor
                    .getColumnIndex("AvailableProcedureId")));
            ProcReq.setLinkedProcedureTypeId(thecursor.getString(thecursor
                    .getColumnIndex("LinkedProcedureTypeId")));
            ProcReq.setRiskAssesmentRating(thecursor.getString(thecursor
                    .getColumnIndex("riskRating")));
            ProcReq.setcompanyId(thecursor.getString(thecursor.getColumnIndex("CompanyId")));

            // Add the AvailableProcedure to the list
            listItems.add(ProcReq);
            thecursor.moveToNext();

        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns templates whose IsOnServer is exactly "false". Those rows come from
     * insertIntoAvailableProcedures when asked, and setAvailablePrcoedureIsOnServer clears them
     * after upload. The comparison is case-sensitive, so "False" is not selected. CompanyId is not
     * copied.
     */
    public List<AvailableProcedure> getAvailableProceduresForSynch() {
        Cursor thecursor = db.query("AvailableProcedures", null,
                "IsOnServer = ?",
                new String[] {
                        "false"
                }, null, null, null);

        List<AvailableProcedure> listItems = new ArrayList<AvailableProcedure>(
                thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            AvailableProcedure ProcReq = new AvailableProcedure();
            ProcReq.setUserId(thecursor.getString(thecursor
                    .getColumnIndex("UserId")));
            ProcReq.setname(thecursor.getString(thecursor
                    .getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor
                    .getColumnIndex("description")));
            ProcReq.setdateAdded(thecursor.getString(thecursor
                    .getColumnIndex("dateAdded")));
            ProcReq.setAvailableProcedureId(thecursor.getString(thecursor
                    .getColumnIndex("AvailableProcedureId")));
            ProcReq.setLinkedProcedureTypeId(thecursor.getString(thecursor
                    .getColumnIndex("LinkedProcedureTypeId")));
            ProcReq.setRiskAssesmentRating(thecursor.getString(thecursor
                    .getColumnIndex("riskRating")));

            // Add the AvailableProcedure to the list
            listItems.add(ProcReq);
            thecursor.moveToNext();

        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns the run with the given id, or null when the query fails, no row matches, or a column
     * is missing. ProcedureId and isOnServer are not copied onto the entity.
     */
    public Procedure getProcedure(String procedureId) {
        Cursor thecursor = null;
        List<Procedure> listItems = null;
        try {
            thecursor = db.query(
                    "Procedures",
                    null,// all fields
                    "ProcedureId = ?",
                    new String[] {procedureId}, // values for the
                    // "where" clause
                    null, // columns to
                    // group by
                    null, // columns to
                    // filter by
                    null // sort order
            );
            listItems = new ArrayList<Procedure>(
                    thecursor.getCount());
        } catch (Exception e) {
            // Query errors, such as a missing table, end here with null instead of an exception.
            return null;
        }
        try {
            thecursor.moveToFirst();
            while (!thecursor.isAfterLast()) {
                Procedure ProcReq = new Procedure();
                ProcReq.setAvailableProcedureId(thecursor.getString(thecursor
                        .getColumnIndex("AvailableProcedureId")));
                ProcReq.setstrUserId(thecursor.getString(thecursor
                        .getColumnIndex("userId")));
                ProcReq.setstrname(thecursor.getString(thecursor
                        .getColumnIndex("name")));
                ProcReq.setstrStartDateTime(thecursor.getString(thecursor
                        .getColumnIndex("StartDate")));
                ProcReq.setstrLatitude(thecursor.getString(thecursor
                        .getColumnIndex("Latitude")));
                ProcReq.setstrLongitude(thecursor.getString(thecursor
                        .getColumnIndex("Longitude")));
                ProcReq.setbnCompleted(thecursor.getString(thecursor
                        .getColumnIndex("Completed")));
                ProcReq.setDescription(thecursor.getString(thecursor
                        .getColumnIndex("Description")));
                ProcReq.setstrComplications(thecursor.getString(thecursor
                        .getColumnIndex("Complications")));
                ProcReq.setstrPhotoData(thecursor.getString(thecursor
                        .getColumnIndex("PhotoData")));
                ProcReq.setCompanyId(thecursor.getString(thecursor
                        .getColumnIndex("CompanyId")));
                ProcReq.setstrEndDateTime(thecursor.getString(thecursor
                        .getColumnIndex("EndDate")));
                ProcReq.setStartPageBoxesTicked(thecursor.getString(thecursor
                        .getColumnIndex("StartPageBoxesTicked")));
                // Add the Procedure to the list
                listItems.add(ProcReq);
                thecursor.moveToNext();
            }

            thecursor.close();
            // Fails when no row matched, which ends up returning null
            Procedure proc = listItems.get(0);
            return proc;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns every run, unsorted, with isOnServer copied but without ProcedureId. Exceptions are
     * not caught.
     */
    public List<Procedure> getAllProcedures() {
        Cursor thecursor = db.query(
                "Procedures",
                null,// all fields
                null, // the columns for the "where" clause
                null, // values for the "where" clause
                null, // columns to
                // group by
                null, // columns to
                // filter by
                null // sort order
        );

        List<Procedure> listItems = new ArrayList<Procedure>(
                thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Procedure ProcReq = new Procedure();
            ProcReq.setAvailableProcedureId(thecursor.getString(thecursor
                    .getColumnIndex("AvailableProcedureId")));
            ProcReq.setstrUserId(thecursor.getString(thecursor
                    .getColumnIndex("userId")));
            ProcReq.setstrname(thecursor.getString(thecursor
                    .getColumnIndex("name")));
            ProcReq.setstrStartDateTime(thecursor.getString(thecursor
                    .getColumnIndex("StartDate")));
            ProcReq.setstrLatitude(thecursor.getString(thecursor
                    .getColumnIndex("Latitude")));
            ProcReq.setstrLongitude(thecursor.getString(thecursor
                    .getColumnIndex("Longitude")));
            ProcReq.setbnCompleted(thecursor.getString(thecursor
                    .getColumnIndex("Completed")));
            ProcReq.setDescription(thecursor.getString(thecursor
                    .getColumnIndex("Description")));
            ProcReq.setstrComplications(thecursor.getString(thecursor
                    .getColumnIndex("Complications")));
            ProcReq.setstrPhotoData(thecursor.getString(thecursor
                    .getColumnIndex("PhotoData")));
            ProcReq.setCompanyId(thecursor.getString(thecursor
                    .getColumnIndex("CompanyId")));
            ProcReq.setstrEndDateTime(thecursor.getString(thecursor
                    .getColumnIndex("EndDate")));
            ProcReq.setStartPageBoxesTicked(thecursor.getString(thecursor
                    .getColumnIndex("StartPageBoxesTicked")));
            ProcReq.setisonServer(thecursor.getString(thecursor.getColumnIndex("isOnServer")));
            // Add the Procedure to the list
            listItems.add(ProcReq);
            thecursor.moveToNext();

        }
        thecursor.close();
        return listItems;

    }

    /**
     * Returns runs whose Completed text is exactly "false"; CompleteProcedure sets it to "true".
     * Unlike getAllProcedures and getProcedure, this copies ProcedureId.
     */
    public List<Procedure> getIncompleteProcedures() {
        Cursor thecursor = db.query("Procedures", null,
                "Completed = ?",
                new String[] {
                        "false"
                }, null, null, null);

        List<Procedure> listItems = new ArrayList<Procedure>(
                thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Procedure ProcReq = new Procedure();
            ProcReq.setAvailableProcedureId(thecursor.getString(thecursor
                    .getColumnIndex("AvailableProcedureId")));
            ProcReq.setstrUserId(thecursor.getString(thecursor
                    .getColumnIndex("userId")));
            ProcReq.setstrname(thecursor.getString(thecursor
                    .getColumnIndex("name")));
            ProcReq.setstrStartDateTime(thecursor.getString(thecursor
                    .getColumnIndex("StartDate")));
            ProcReq.setstrLatitude(thecursor.getString(thecursor
                    .getColumnIndex("Latitude")));
            ProcReq.setstrLongitude(thecursor.getString(thecursor
                    .getColumnIndex("Longitude")));
            ProcReq.setbnCompleted(thecursor.getString(thecursor
                    .getColumnIndex("Completed")));
            ProcReq.setDescription(thecursor.getString(thecursor
                    .getColumnIndex("Description")));
            ProcReq.setstrComplications(thecursor.getString(thecursor
                    .getColumnIndex("Complications")));
            ProcReq.setstrPhotoData(thecursor.getString(thecursor
                    .getColumnIndex("PhotoData")));
            ProcReq.setCompanyId(thecursor.getString(thecursor
                    .getColumnIndex("CompanyId")));
            ProcReq.setstrEndDateTime(thecursor.getString(thecursor
                    .getColumnIndex("EndDate")));
            ProcReq.setStartPageBoxesTicked(thecursor.getString(thecursor
                    .getColumnIndex("StartPageBoxesTicked")));
            ProcReq.setisonServer(thecursor.getString(thecursor.getColumnIndex("isOnServer")));
            ProcReq.setProcedureid(thecursor.getString(thecursor.getColumnIndex("ProcedureId")));

            // Add the Procedure to the list
            listItems.add(ProcReq);
            thecursor.moveToNext();

        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns procedures whose isOnServer is the text "false", in no set order. Like
     * getIncompleteProcedures, it also sets ProcedureId, so each returned entity carries its key.
     */
    public List<Procedure> getAllProceduresToSynch() {
        // After a run is uploaded, setProcedureIsOnServer deletes its row, and that is how the run
        // leaves this list.
        Cursor thecursor = db.query("Procedures", null,
                "isOnServer = ?",
                new String[] {
                        "false"
                }, null, null, null);
        List<Procedure> listItems = new ArrayList<Procedure>(
                thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Procedure ProcReq = new Procedure();
            ProcReq.setAvailableProcedureId(thecursor.getString(thecursor
                    .getColumnIndex("AvailableProcedureId")));
            ProcReq.setstrUserId(thecursor.getString(thecursor
                    .getColumnIndex("userId")));
            ProcReq.setstrname(thecursor.getString(thecursor
                    .getColumnIndex("name")));
            ProcReq.setstrStartDateTime(thecursor.getString(thecursor
                    .getColumnIndex("StartDate")));
            ProcReq.setstrLatitude(thecursor.getString(thecursor
                    .getColumnIndex("Latitude")));
            ProcReq.setstrLongitude(thecursor.getString(thecursor
                    .getColumnIndex("Longitude")));
            ProcReq.setbnCompleted(thecursor.getString(thecursor
                    .getColumnIndex("Completed")));
            ProcReq.setDescription(thecursor.getString(thecursor
                    .getColumnIndex("Description")));
            ProcReq.setstrComplications(thecursor.getString(thecursor
                    .getColumnIndex("Complications")));
            ProcReq.setstrPhotoData(thecursor.getString(thecursor
                    .getColumnIndex("PhotoData")));
            ProcReq.setCompanyId(thecursor.getString(thecursor
                    .getColumnIndex("CompanyId")));
            ProcReq.setstrEndDateTime(thecursor.getString(thecursor
                    .getColumnIndex("EndDate")));
            ProcReq.setStartPageBoxesTicked(thecursor.getString(thecursor
                    .getColumnIndex("StartPageBoxesTicked")));
            ProcReq.setisonServer(thecursor.getString(thecursor.getColumnIndex("isOnServer")));
            ProcReq.setProcedureid(thecursor.getString(thecursor.getColumnIndex("ProcedureId")));
            // Add the Procedure to the list
            listItems.add(ProcReq);
            thecursor.moveToNext();

        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns answered pre-checks still marked isOnServer "false", or null if the query or the
     * mapping fails, so callers must handle null as well as an empty list. setpreCheckIsonServer
     * deletes each row once it has been sent.
     */
    public List<CompletedPreCheck> getCompletedPreCheckToSynch() {
        Cursor thecursor = null;
        List<CompletedPreCheck> listItems = null;
        try {
            thecursor = db.query("CompletedPreChecks", null,
                    "isOnServer = ?",
                    new String[]
                    {
                            "false"
                    }, null, null, null);

            listItems = new ArrayList<CompletedPreCheck>(
                    thecursor.getCount());

        } catch (Exception e) {
            return null;
        }

        try {
            thecursor.moveToFirst();

            while (!thecursor.isAfterLast()) {
                CompletedPreCheck ProcReq = new CompletedPreCheck();
                ProcReq.setcompletedPreCheckId(thecursor.getString(thecursor
                        .getColumnIndex("completedPreCheckId")));
                ProcReq.setpreCheckId(thecursor.getString(thecursor
                        .getColumnIndex("preCheckId")));
                ProcReq.setname(thecursor.getString(thecursor
                        .getColumnIndex("name")));
                ProcReq.setcheckBeenDone(thecursor.getString(thecursor
                        .getColumnIndex("checkBeenDone")));
                ProcReq.setdateDone(thecursor.getString(thecursor
                        .getColumnIndex("dateDone")));
                ProcReq.setuserId(thecursor.getString(thecursor
                        .getColumnIndex("userId")));
                ProcReq.setcompanyId(thecursor.getString(thecursor
                        .getColumnIndex("companyId")));
                ProcReq.setnotes(thecursor.getString(thecursor
                        .getColumnIndex("notes")));
                ProcReq.setcomplications(thecursor.getString(thecursor
                        .getColumnIndex("complications")));
                ProcReq.setprocedureId(thecursor.getString(thecursor
                        .getColumnIndex("procedureId")));
                ProcReq.setdescription(thecursor.getString(thecursor
                        .getColumnIndex("description")));
                ProcReq.setorder(thecursor.getString(thecursor
                        .getColumnIndex("orderr")));
                ProcReq.setQuestionToAnswer(thecursor.getString(thecursor
                        .getColumnIndex("QuestionToAnswer")));
                ProcReq.setAnswer(thecursor.getString(thecursor
                        .getColumnIndex("Answer")));
                // Add the CompletedPreCheck to the list
                listItems.add(ProcReq);
                thecursor.moveToNext();

            }
            thecursor.close();

        } catch (Exception e) {
            return null;
        }

        return listItems;
    }

    /**
     * Returns observations whose isOnServer is "false". insertPlannedTaskObservation and
     * completePTO both write "false", so an observation stays in this list until setPTOIsonServer
     * deletes it. companyId is not copied.
     */
    public List<PlannedTaskObservation> getPlannedTaskObservationForSynch() {
        Cursor thecursor = db.query("PlannedTaskObservation", null,
                "isOnServer = ?",
                new String[] {
                        "false"
                }, null, null, null);

        List<PlannedTaskObservation> listItems = new ArrayList<PlannedTaskObservation>(
                thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PlannedTaskObservation ProcReq = new PlannedTaskObservation();
            ProcReq.setPlannedTaskObservationId(thecursor.getString(thecursor
                    .getColumnIndex("PlannedTaskObservationId")));
            ProcReq.setname(thecursor.getString(thecursor
                    .getColumnIndex("name")));
            ProcReq.setdateDone(thecursor.getString(thecursor
                    .getColumnIndex("dateDone")));
            ProcReq.setnotes(thecursor.getString(thecursor
                    .getColumnIndex("notes")));
            ProcReq.setuserid(thecursor.getString(thecursor
                    .getColumnIndex("userid")));
            ProcReq.setprocedureId(thecursor.getString(thecursor
                    .getColumnIndex("procedureId")));
            ProcReq.setobservedUserId(thecursor.getString(thecursor
                    .getColumnIndex("observedUserId")));
            ProcReq.setcorrectPPEWorn(thecursor.getString(thecursor
                    .getColumnIndex("correctPPEWorn")));
            ProcReq.setSignatureData(thecursor.getString(thecursor
                    .getColumnIndex("SignatureData")));

            // Add the PlannedTaskObservation to the list
            listItems.add(ProcReq);
            thecursor.moveToNext();

        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns run steps with isOnServer "false", without childAvailableProcedureId.
     * setProcedureStepIsOnServer deletes each step once it has been sent.
     */
    public List<ProcedureStep> getAllProcedureStepsToSynch() {
        Cursor thecursor = db.query("ProcedureSteps",
                null, "isOnServer = ?",
                new String[] {
                        "false"
                }, null, null, null);

        List<ProcedureStep> listItems = new ArrayList<ProcedureStep>(
                thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            ProcedureStep ProcReq = new ProcedureStep();
            ProcReq.setCompleted(thecursor.getString(thecursor.getColumnIndex("Completed")));
            ProcReq.setUserId(thecursor.getString(thecursor.getColumnIndex("UserId")));
            ProcReq.setLatitude(thecursor.getString(thecursor.getColumnIndex("Latitude")));
            ProcReq.setLongitude(thecursor.getString(thecursor.getColumnIndex("Longitude")));
            ProcReq.setCompletedDateTime(thecursor.getString(thecursor.getColumnIndex("CompletedDate")));
            ProcReq.setComplications(thecursor.getString(thecursor.getColumnIndex("Complications")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setOrder(thecursor.getString(thecursor.getColumnIndex("Orderr")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("Description")));
            ProcReq.setQuestion(thecursor.getString(thecursor.getColumnIndex("Question")));
            ProcReq.setStartedDateTime(thecursor.getString(thecursor.getColumnIndex("StartDate")));
            ProcReq.setProcedureId(thecursor.getString(thecursor.getColumnIndex("ProcedureId")));
            ProcReq.setsafeprocedurestepid(thecursor.getString(thecursor.getColumnIndex("ProcedureStepId")));
            // Add the ProcedureStep to the list
            listItems.add(ProcReq);
            thecursor.moveToNext();

        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns observation steps with isOnServer "false", including supervisorAnswer.
     * setPTOStepIsonServer deletes each one once it has been sent.
     */
    public List<PlannedTaskObservationStep> getPlannedTaskObservationStepToSynch() {
        Cursor thecursor = db.query("PlannedTaskObservationStep", null,
                "isOnServer = ?",
                new String[]
                {
                        "false"
                }, null, null, null);

        List<PlannedTaskObservationStep> listItems = new ArrayList<PlannedTaskObservationStep>(
                thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PlannedTaskObservationStep ProcReq = new PlannedTaskObservationStep();
            ProcReq.setPlannedTaskObservationId(thecursor.getString(thecursor
                    .getColumnIndex("PlannedTaskObservationId")));
            ProcReq.setparentStepId(thecursor.getString(thecursor
                    .getColumnIndex("parentStepId")));
            ProcReq.setPlannedTaskObservationStepId(thecursor.getString(thecursor
                    .getColumnIndex("PlannedTaskObservationStepId")));
            ProcReq.setstepName(thecursor.getString(thecursor
                    .getColumnIndex("stepName")));
            ProcReq.setnotes(thecursor.getString(thecursor
                    .getColumnIndex("notes")));
            ProcReq.setuserid(thecursor.getString(thecursor
                    .getColumnIndex("userid")));
            ProcReq.setdateDone(thecursor.getString(thecursor
                    .getColumnIndex("dateDone")));
            ProcReq.setstepOrder(thecursor.getString(thecursor
                    .getColumnIndex("stepOrder")));
            ProcReq.setsupervisorAnswer(thecursor.getString(thecursor
                    .getColumnIndex("supervisorAnswer")));
            ProcReq.setstepType(thecursor.getString(thecursor
                    .getColumnIndex("stepType")));

            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns every step of one observation in numeric stepOrder, including supervisorAnswer.
     * insertPlannedObservationStep, EditPTO and DeletePTOStep read the current order through this
     * method before renumbering.
     */
    public List<PlannedTaskObservationStep> GetAllPTOSteps(String PTOId) {
        Cursor thecursor = db.query("PlannedTaskObservationStep",
                null,
                "PlannedTaskObservationId = ?",
                new String[] {
                        PTOId
                },
                null,
                null,
                // step order is stored as text, so sort it numerically
                "CAST(stepOrder AS INT) ASC");

        List<PlannedTaskObservationStep> listItems = new ArrayList<PlannedTaskObservationStep>(
                thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PlannedTaskObservationStep ProcReq = new PlannedTaskObservationStep();
            ProcReq.setPlannedTaskObservationId(thecursor.getString(thecursor
                    .getColumnIndex("PlannedTaskObservationId")));
            ProcReq.setparentStepId(thecursor.getString(thecursor
                    .getColumnIndex("parentStepId")));
            ProcReq.setPlannedTaskObservationStepId(thecursor.getString(thecursor
                    .getColumnIndex("PlannedTaskObservationStepId")));
            ProcReq.setstepName(thecursor.getString(thecursor
                    .getColumnIndex("stepName")));
            ProcReq.setnotes(thecursor.getString(thecursor
                    .getColumnIndex("notes")));
            ProcReq.setuserid(thecursor.getString(thecursor
                    .getColumnIndex("userid")));
            ProcReq.setdateDone(thecursor.getString(thecursor
                    .getColumnIndex("dateDone")));
            ProcReq.setstepOrder(thecursor.getString(thecursor
                    .getColumnIndex("stepOrder")));
            ProcReq.setsupervisorAnswer(thecursor.getString(thecursor
                    .getColumnIndex("supervisorAnswer")));
            ProcReq.setstepType(thecursor.getString(thecursor
                    .getColumnIndex("stepType")));

            // Add the PlannedTaskObservationStep to the list
            listItems.add(ProcReq);
            thecursor.moveToNext();

        }
        thecursor.close();
        return listItems;
    }


    /**
     * Returns housekeeping results with isOnServer "false". The Concerns column, which
     * completeHousekeepingStep fills from its notes argument, is copied through setConcerns.
     */
    public List<CompletedHousekeeping> getcompletedHousekeepingToSynch() {

        Cursor thecursor = db.query("CompletedHousekeeping", null, "isOnServer = ?", new String[]{"false"}, null, null, null);

        List<CompletedHousekeeping> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            CompletedHousekeeping ProcReq = new CompletedHousekeeping();

            ProcReq.setdateCompleted(thecursor.getString(thecursor.getColumnIndex("dateCompleted")));
            ProcReq.setCompletedBy(thecursor.getString(thecursor.getColumnIndex("CompletedBy")));
            ProcReq.setCompleted(thecursor.getString(thecursor.getColumnIndex("Completed")));
            ProcReq.setparentId(thecursor.getString(thecursor.getColumnIndex("parentId")));
            ProcReq.setprocedureId(thecursor.getString(thecursor.getColumnIndex("procedureId")));
            ProcReq.setcompanyId(thecursor.getString(thecursor.getColumnIndex("companyId")));
            ProcReq.setcomments(thecursor.getString(thecursor.getColumnIndex("comments")));
            ProcReq.setConcerns(thecursor.getString(thecursor.getColumnIndex("Concerns")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Returns concerns not yet sent, or null if the query or the mapping fails.
     * setConcernIsonServer flips isOnServer to "true", which takes them out of this list.
     */
    public List<SafetyConcern> getSafetyConcernsToSynch() {

        Cursor thecursor;
        try {
            thecursor = db.query("SafetyConcerns", null, "isOnServer = ?", new String[]{"false"}, null, null, null);
        } catch (Exception e) {
            return null;
        }
        try {
            List<SafetyConcern> listItems = new ArrayList<>(thecursor.getCount());

            thecursor.moveToFirst();
            while (!thecursor.isAfterLast()) {
                SafetyConcern ProcReq = new SafetyConcern();

                ProcReq.setSafetyConcernId(thecursor.getString(thecursor.getColumnIndex("SafetyConcernId")));
                ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
                ProcReq.setlinkTable(thecursor.getString(thecursor.getColumnIndex("linkTable")));
                ProcReq.setphotoId(thecursor.getString(thecursor.getColumnIndex("photoId")));
                ProcReq.setdateLogged(thecursor.getString(thecursor.getColumnIndex("dateLogged")));
                ProcReq.setisOnServer(thecursor.getString(thecursor.getColumnIndex("isOnServer")));
                ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));

                listItems.add(ProcReq);

                thecursor.moveToNext();
            }
            thecursor.close();
            return listItems;
        }catch (Exception e){
            return null;
        }

    }

    /**
     * Returns inspections with isOnServer "false", or null on any failure.
     * setRandomInspectionIsonServer removes them from this list by setting "true".
     */
    public List<RandomSafetyInspection> getRandomSafetyInspectionForSynch() {

        Cursor thecursor;
        try {
            thecursor = db.query("randomSafetyInspections", null, "isOnServer = ?", new String[]{"false"}, null, null, null);
        } catch (Exception e) {
            return null;
        }
        try {
            List<RandomSafetyInspection> listItems = new ArrayList<>(thecursor.getCount());

            thecursor.moveToFirst();
            while (!thecursor.isAfterLast()) {
                RandomSafetyInspection ProcReq = new RandomSafetyInspection();

                ProcReq.setrandomSafetyInspectionId(thecursor.getString(thecursor.getColumnIndex("randomSafetyInspectionId")));
                ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
                ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
                ProcReq.setuserId(thecursor.getString(thecursor.getColumnIndex("userId")));
                ProcReq.setdateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
                ProcReq.setisOnServer(thecursor.getString(thecursor.getColumnIndex("isOnServer")));

                ProcReq.setimageId(thecursor.getString(thecursor.getColumnIndex("imageId")));
                ProcReq.setcompanyId(thecursor.getString(thecursor.getColumnIndex("companyId")));

                listItems.add(ProcReq);

                thecursor.moveToNext();
            }
            thecursor.close();
            return listItems;
        }catch (Exception e){
            return null;
        }

    }

    /**
     * Selects on upToDate rather than an on-server flag. A row comes back here whenever
     * setIssuedPPEInspectionDate records a new inspection date, and leaves when
     * setIssuedPPEOnServer sets "true". MustInsert and upToDate are copied onto the entity too.
     */
    public List<IssuedPPE> getIssuedPPEForSynch() {

        Cursor thecursor = db.query("IssuedPPE", null, "upToDate = ?", new String[]{"false"}, null, null, null);

        List<IssuedPPE> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            IssuedPPE ProcReq = new IssuedPPE();

            ProcReq.setIssuedPPEId(thecursor.getString(thecursor.getColumnIndex("IssuedPPEId")));
            ProcReq.seRecipientUserIdt(thecursor.getString(thecursor.getColumnIndex("RecipientUserId")));
            ProcReq.setPPEId(thecursor.getString(thecursor.getColumnIndex("PPEId")));
            ProcReq.setIssuerUserId(thecursor.getString(thecursor.getColumnIndex("IssuerUserId")));
            ProcReq.setdateIssued(thecursor.getString(thecursor.getColumnIndex("dateIssued")));
            ProcReq.setsignatureImageData(thecursor.getString(thecursor.getColumnIndex("signatureData")));
            ProcReq.setinspectionDate(thecursor.getString(thecursor.getColumnIndex("inspectionDate")));
            ProcReq.setinsert(thecursor.getString(thecursor.getColumnIndex("MustInsert")));
            ProcReq.setupToDate(thecursor.getString(thecursor.getColumnIndex("upToDate")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Returns courses written by insertIntoTrainingFromMobile, which is the only training insert
     * in this class that stores isOnServer "false".
     */
    public List<Training> getTrainingForSynch() {

        Cursor thecursor = db.query("Training", null, "isOnServer = ?", new String[]{"false"}, null, null, null);

        List<Training> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Training ProcReq = new Training();

            ProcReq.setTrainingId(thecursor.getString(thecursor.getColumnIndex("TrainingId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setRetrainFrequency(thecursor.getString(thecursor.getColumnIndex("retrainFrequency")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Returns log entries with isOnServer "false", including both signatures.
     * setTrainingLogIsonServer deletes each entry once it has been sent.
     */
    public List<TrainingLog> getTrainingLogforSynch() {

        Cursor thecursor = db.query("TrainingLog", null, "isOnServer = ?", new String[]{"false"}, null, null, null);

        List<TrainingLog> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            TrainingLog ProcReq = new TrainingLog();

            ProcReq.setTrainingLogId(thecursor.getString(thecursor.getColumnIndex("TrainingLogId")));
            ProcReq.setTrainedUserId(thecursor.getString(thecursor.getColumnIndex("TrainedUserId")));
            ProcReq.setTrainingId(thecursor.getString(thecursor.getColumnIndex("TrainingId")));
            ProcReq.setDateDone(thecursor.getString(thecursor.getColumnIndex("DateDone")));
            ProcReq.setTrainedByUserId(thecursor.getString(thecursor.getColumnIndex("TrainedByUserId")));
            ProcReq.setInstructorComments(thecursor.getString(thecursor.getColumnIndex("InstructorComments")));
            ProcReq.setUserisCompetent(thecursor.getString(thecursor.getColumnIndex("UserisCompetent")));
            ProcReq.setpupilSignature(thecursor.getString(thecursor.getColumnIndex("pupilSignature")));
            ProcReq.setinstructorSignature(thecursor.getString(thecursor.getColumnIndex("instructorSignature")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Selects on upToDate, which setSafetyEquipmentInspectionDate resets to "false" and
     * setSafetyEquipmentUpToDate sets back to "true".
     */
    public List<SafetyEquipment> getSafetyEquipmentForSynch() {

        Cursor thecursor = db.query("SafetyEquipment", null, "upToDate = ?", new String[]{"false"}, null, null, null);

        List<SafetyEquipment> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            SafetyEquipment ProcReq = new SafetyEquipment();

            ProcReq.setsafetyEquipmentId(thecursor.getString(thecursor.getColumnIndex("SafetyEquipmentId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setmanifacturer(thecursor.getString(thecursor.getColumnIndex("manifacturer")));
            ProcReq.setExpiryActionId(thecursor.getString(thecursor.getColumnIndex("ExpiryActionId")));
            ProcReq.setInServiceLifeSpan(thecursor.getString(thecursor.getColumnIndex("InServiceLifeSpan")));
            ProcReq.setInspectiondate(thecursor.getString(thecursor.getColumnIndex("Inspectiondate")));
            ProcReq.setUsable(thecursor.getString(thecursor.getColumnIndex("Usable")));
            ProcReq.setdateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
            ProcReq.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
            ProcReq.setEquipmentTypeId(thecursor.getString(thecursor.getColumnIndex("EquipmentTypeId")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Returns PPE linked to one procedure, or every link when the id is "all" in any letter case.
     * A null id throws NullPointerException before the query.
     */
    public List<PPE> getPPE(String AvailableProcedureId) {
        Cursor thecursor;
        if (AvailableProcedureId.equalsIgnoreCase("all"))
           thecursor = db.query("PersonalProtectiveEquipement", null, null, null, null, null, null);
        else
            thecursor = db.query("PersonalProtectiveEquipement", null, "AvailableProcedureId = ?",new String[]{AvailableProcedureId},null, null, null);


        List<PPE> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PPE ProcReq = new PPE();

            ProcReq.setPersonalEquipementId(thecursor.getString(thecursor.getColumnIndex("PersonalEquipementId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setPPEDetailId(thecursor.getString(thecursor.getColumnIndex("PPEDetailId")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Returns PPE links with IsOnServer "false"; setPPEIsonServer sets each to "true" once sent.
     */
    public List<PPE> getPPEForSync() {


        Cursor thecursor = db.query("PersonalProtectiveEquipement", null, "IsOnServer = ?",new String[]{"false"},null, null, null);



        List<PPE> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PPE ProcReq = new PPE();

            ProcReq.setPersonalEquipementId(thecursor.getString(thecursor.getColumnIndex("PersonalEquipementId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setPPEDetailId(thecursor.getString(thecursor.getColumnIndex("PPEDetailId")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Works like getPPE but filters on the item's own PersonalEquipementId, so a unique id yields
     * at most one element.
     */
    public List<PPE> getSpecificPPE(String PPEId) {
        Cursor thecursor;
        if (PPEId.equalsIgnoreCase("all"))
            thecursor = db.query("PersonalProtectiveEquipement", null, null, null, null, null, null);
        else
            thecursor = db.query("PersonalProtectiveEquipement", null, "PersonalEquipementId = ?",new String[]{PPEId},null, null, null);


        List<PPE> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PPE ProcReq = new PPE();

            ProcReq.setPersonalEquipementId(thecursor.getString(thecursor.getColumnIndex("PersonalEquipementId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setPPEDetailId(thecursor.getString(thecursor.getColumnIndex("PPEDetailId")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Returns the hazards of one procedure, or every hazard when the id is "all".
     * RiskAssessmentId, IsInsert and ReviewEdit are not copied.
     */
    public List<Hazzard> getHazzards(String availableProcedureId) {
        Cursor thecursor;
        if (availableProcedureId.equalsIgnoreCase("all"))
            thecursor = db.query("Hazzards", null, null, null, null, null, null);
        else
            thecursor = db.query("Hazzards", null, "AvailableProcedureId = ?", new String[]{availableProcedureId}, null, null, null);

        List<Hazzard> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Hazzard ProcReq = new Hazzard();

            ProcReq.setHazzardId(thecursor.getString(thecursor.getColumnIndex("HazzardId")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setHazzardOrder(thecursor.getString(thecursor.getColumnIndex("HazzardOrder")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Filters only on RiskAssessmentId with no flag condition, so hazards that were already sent
     * and hazards still pending both come back. IsInsert and ReviewEdit are not copied.
     */
    public List<Hazzard> getHazzardForSynch(String RiskAssessmentId) {

            Cursor thecursor = db.query("Hazzards", null, "RiskAssessmentId = ?", new String[]{RiskAssessmentId}, null, null, null);

        List<Hazzard> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Hazzard ProcReq = new Hazzard();

            ProcReq.setHazzardId(thecursor.getString(thecursor.getColumnIndex("HazzardId")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setHazzardOrder(thecursor.getString(thecursor.getColumnIndex("HazzardOrder")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Returns hazards with ReviewEdit "false". These are new ones from
     * InsertSingleIdentifiedHazard, those written by insertIntoHazzardsLocal with "false", and any
     * flagged by setHazardEdited. IsInsert is copied as well. setIdentifiedHazard or
     * setIdentifiedHazardUpToDate takes a hazard out of this list.
     */
    public List<Hazzard> getEditedAddedHazzardForSynch() {

        Cursor thecursor = db.query("Hazzards", null, "ReviewEdit = ?", new String[]{"false"}, null, null, null);

        List<Hazzard> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Hazzard ProcReq = new Hazzard();

            ProcReq.setHazzardId(thecursor.getString(thecursor.getColumnIndex("HazzardId")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setHazzardOrder(thecursor.getString(thecursor.getColumnIndex("HazzardOrder")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            ProcReq.setInsert(thecursor.getString(thecursor.getColumnIndex("IsInsert")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Uses the same filter as getHazzardForSynch but copies description and IsInsert, and leaves
     * out AvailableProcedureId and HazzardOrder.
     */
    public List<Hazzard> getIdentifiedHazzards(String riskAssessmentId) {

        Cursor thecursor = db.query("Hazzards", null, "RiskAssessmentId = ?",new String[]{riskAssessmentId},null, null, null);

        List<Hazzard> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Hazzard ProcReq = new Hazzard();

            ProcReq.setHazzardId(thecursor.getString(thecursor.getColumnIndex("HazzardId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setInsert(thecursor.getString(thecursor.getColumnIndex("IsInsert")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * The argument is matched against AvailableProcedureId, and "all" returns every step. A NULL
     * description becomes "", so callers never see null in that field.
     */
    public List<HouseKeepingStep> getHouseKeepingSteps(String requiredPPEId) {

        Cursor thecursor;
        if (requiredPPEId.equalsIgnoreCase("all"))
            thecursor = db.query("HouseKeepingSteps", null, null ,null, null, null, null);
        else
         thecursor = db.query("HouseKeepingSteps", null, "AvailableProcedureId = ?", new String[]{requiredPPEId}, null, null, null);

        List<HouseKeepingStep> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            HouseKeepingStep ProcReq = new HouseKeepingStep();

            ProcReq.setHouseKeepingStepId(thecursor.getString(thecursor.getColumnIndex("HouseKeepingStepId")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            if (thecursor.getString(thecursor.getColumnIndex("description")) == null)
                ProcReq.setdescription("");
            else
                ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }

    /**
     * Returns steps with IsOnServer "false", with the same NULL-to-empty handling of description.
     * setHouseKeepingStepOnServer sets each one to "true".
     */
    public List<HouseKeepingStep> getHouseKeepingStepsForSync() {


        Cursor thecursor = db.query("HouseKeepingSteps", null, "IsOnServer = ?", new String[]{"false"}, null, null, null);

        List<HouseKeepingStep> listItems = new ArrayList<>(thecursor.getCount());

        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            HouseKeepingStep ProcReq = new HouseKeepingStep();

            ProcReq.setHouseKeepingStepId(thecursor.getString(thecursor.getColumnIndex("HouseKeepingStepId")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            if (thecursor.getString(thecursor.getColumnIndex("description")) == null)
                ProcReq.setdescription("");
            else
                ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));

            listItems.add(ProcReq);

            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;

    }



////////////////// get preoperational checklist
/////////////////////////////////////////////////////////////////////////////////////////////////
    public List<PreCheck> getPreChecks(String requiredPPEId)
    {
        // Returns the checks of one procedure sorted by checkOrder, or every check unsorted when
        // the id is "all". ParentTypeId is not copied here; getSpecificPreChecks is the only
        // pre-check getter that includes it.
        Cursor thecursor ;
        if (requiredPPEId.equalsIgnoreCase("all"))
        {
            String table = "PreChecks";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }
        else
        {
            String table = "PreChecks";
            String[] columns = null;
            String selection = "AvailableProcedureId = ?";
            String[] selectionArgs = {requiredPPEId};
            String groupBy = null;
            String having = null;
            String orderBy = "checkOrder ASC";
            thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }

        List<PreCheck> listItems = new ArrayList<PreCheck>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PreCheck ProcReq = new PreCheck();
            ProcReq.setPreCheckId(thecursor.getString(thecursor.getColumnIndex("PreCheckId")));
            ProcReq.setcheckOrder(thecursor.getString(thecursor.getColumnIndex("checkOrder")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setQuestionToAnswer(thecursor.getString(thecursor.getColumnIndex("QuestionToAnswer")));
            ProcReq.setpreCheckType(thecursor.getString(thecursor.getColumnIndex("preCheckType")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

////////////////// get preop checks by their id (or all of them)
/////////////////////////////////////////////////////////////////////////////////////////////////
    public List<PreCheck> getSpecificPreChecks(String preCheckId)
    {
        // Looks checks up by their own PreCheckId, or returns all of them for "all", with
        // ParentTypeId included. A null id throws NullPointerException.
        Cursor thecursor ;
        if (preCheckId.equalsIgnoreCase("all"))
        {
            String table = "PreChecks";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }
        else
        {
            String table = "PreChecks";
            String[] columns = null;
            String selection = "PreCheckId = ?";
            String[] selectionArgs = {preCheckId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }

        List<PreCheck> listItems = new ArrayList<PreCheck>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PreCheck ProcReq = new PreCheck();
            ProcReq.setPreCheckId(thecursor.getString(thecursor.getColumnIndex("PreCheckId")));
            ProcReq.setcheckOrder(thecursor.getString(thecursor.getColumnIndex("checkOrder")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setQuestionToAnswer(thecursor.getString(thecursor.getColumnIndex("QuestionToAnswer")));
            ProcReq.setpreCheckType(thecursor.getString(thecursor.getColumnIndex("preCheckType")));
            ProcReq.setParentTypeId(thecursor.getString(thecursor.getColumnIndex("ParentTypeId")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

////////////////// get one particular preop check
/////////////////////////////////////////////////////////////////////////////////////////////////
    public List<PreCheck> getPreCheckByOrder(String preOpCheckId, String thorder)
    {
        // Finds the check at one position of a procedure: preOpCheckId is matched against
        // AvailableProcedureId and thorder against checkOrder. Returns an empty list when no check
        // has that order.
        Cursor thecursor;

        String table = "PreChecks";
        String[] columns = null;
        String selection = "AvailableProcedureId = ? AND checkOrder=?";
        String[] selectionArgs = {preOpCheckId,thorder};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        List<PreCheck> listItems = new ArrayList<PreCheck>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PreCheck ProcReq = new PreCheck();
            ProcReq.setPreCheckId(thecursor.getString(thecursor.getColumnIndex("PreCheckId")));
            ProcReq.setcheckOrder(thecursor.getString(thecursor.getColumnIndex("checkOrder")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setQuestionToAnswer(thecursor.getString(thecursor.getColumnIndex("QuestionToAnswer")));
            ProcReq.setpreCheckType(thecursor.getString(thecursor.getColumnIndex("preCheckType")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }


///////// get precheck to syncronize
///////////////////////////////////////
    public List<PreCheck> getPreChecksForSync()
    {
        // Returns checks with IsOnServer "false"; setRequiredPreCheckIsonServer sets each one to
        // "true".
        Cursor thecursor ;
        String table = "PreChecks";
        String[] columns = null;
        String selection = "IsOnServer = ?";
        String[] selectionArgs = {"false"};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        List<PreCheck> listItems = new ArrayList<PreCheck>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PreCheck ProcReq = new PreCheck();
            ProcReq.setPreCheckId(thecursor.getString(thecursor.getColumnIndex("PreCheckId")));
            ProcReq.setcheckOrder(thecursor.getString(thecursor.getColumnIndex("checkOrder")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setQuestionToAnswer(thecursor.getString(thecursor.getColumnIndex("QuestionToAnswer")));
            ProcReq.setpreCheckType(thecursor.getString(thecursor.getColumnIndex("preCheckType")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

////////////////// getting the prohibited activities /////////////
/////////////////////////////////////////////////////////////////////
    public List<ProhibitedActivity> getProhibitedActivitys(String requiredPPEId)
    {
        // Returns one procedure's prohibited activities, or all of them for "all", in no set
        // order; activityOrder is copied onto each entity.
        Cursor thecursor ;
        if (requiredPPEId.equalsIgnoreCase("all"))
        {
            String table = "ProhibitedActivities";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }
        else
        {
            String table = "ProhibitedActivities";
            String[] columns = null;
            String selection = "AvailableProcedureId = ?";
            String[] selectionArgs = {requiredPPEId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }

        List<ProhibitedActivity> listItems = new ArrayList<ProhibitedActivity>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            ProhibitedActivity ProcReq = new ProhibitedActivity();
            ProcReq.setProhibitedActivitieId(thecursor.getString(thecursor.getColumnIndex("ProhibitedActivitieId")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setactivityOrder(thecursor.getString(thecursor.getColumnIndex("activityOrder")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

////////////////// getting the risks /////////////
/////////////////////////////////////////////////////////////////////
    public List<Risk> getRisks(String requiredPPEId)
    {
        // Reads procedure-level risks from the Risks table, which is separate from the
        // IdentifiedRisks table used by the risk assessment methods. Rows come back unsorted.
        Cursor thecursor ;
        if (requiredPPEId.equalsIgnoreCase("all"))
        {
            String table = "Risks";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }
        else
        {
            String table = "Risks";
            String[] columns = null;
            String selection = "AvailableProcedureId = ?";
            String[] selectionArgs = {requiredPPEId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }

        List<Risk> listItems = new ArrayList<Risk>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Risk ProcReq = new Risk();
            ProcReq.setRiskId(thecursor.getString(thecursor.getColumnIndex("RiskId")));
            ProcReq.setavailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setdateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns every course sorted by name, whatever its isOnServer value.
     */
    public List<Training> getTraining()
    {
        Cursor thecursor ;
        String table = "Training";
        String[] columns = null;
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = "name ASC";
        thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        List<Training> listItems = new ArrayList<Training>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Training ProcReq = new Training();
            ProcReq.setTrainingId(thecursor.getString(thecursor.getColumnIndex("TrainingId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setRetrainFrequency(thecursor.getString(thecursor.getColumnIndex("retrainFrequency")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns the course with this id, in a list that is empty when there is no match.
     */
    public List<Training> getSpecificTraining(String TrainingId)
    {
        Cursor thecursor ;
        String table = "Training";
        String[] columns = null;
        String selection = "TrainingId = ?";
        String[] selectionArgs = {TrainingId};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        List<Training> listItems = new ArrayList<Training>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Training ProcReq = new Training();
            ProcReq.setTrainingId(thecursor.getString(thecursor.getColumnIndex("TrainingId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setRetrainFrequency(thecursor.getString(thecursor.getColumnIndex("retrainFrequency")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }


    /**
     * Returns observed users whose OnServer is "false", as InsertPTOObservedUsers writes them.
     * UsersFullName is not copied. UpdatePTOObservedUser removes a row by its id.
     */
    public List<PTOObservedUser> getPTOObservedUsersForSync()
    {
        Cursor thecursor ;
        String table = "PTOObservedUsers";
        String[] columns = null;
        String selection = "OnServer = ?";
        String[] selectionArgs = {"false"};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        List<PTOObservedUser> listItems = new ArrayList<PTOObservedUser>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PTOObservedUser ProcReq = new PTOObservedUser();
            ProcReq.setPTOObservedUserId(thecursor.getString(thecursor.getColumnIndex("PTOObservedUserId")));
            ProcReq.setPTOId(thecursor.getString(thecursor.getColumnIndex("PTOId")));
            ProcReq.setUserId(thecursor.getString(thecursor.getColumnIndex("UserId")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns the users observed in one observation, including their full names.
     */
    public List<PTOObservedUser> getPTOObservedUsers(String PTOId)
    {
        Cursor thecursor ;
        String table = "PTOObservedUsers";
        String[] columns = null;
        String selection = "PTOId = ?";
        String[] selectionArgs = {PTOId};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        List<PTOObservedUser> listItems = new ArrayList<PTOObservedUser>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PTOObservedUser ProcReq = new PTOObservedUser();
            ProcReq.setPTOObservedUserId(thecursor.getString(thecursor.getColumnIndex("PTOObservedUserId")));
            ProcReq.setPTOId(thecursor.getString(thecursor.getColumnIndex("PTOId")));
            ProcReq.setUserId(thecursor.getString(thecursor.getColumnIndex("UserId")));
            ProcReq.setUsersFullName(thecursor.getString(thecursor.getColumnIndex("UsersFullName")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns the training one procedure requires, whatever its IsOnServer value.
     */
    public List<RequiredTraining> getRequiredTraining(String AvailableProcedureId)
    {
        Cursor thecursor ;
        String table = "RequiredTraining";
        String[] columns = null;
        String selection = "AvailableProcedureId = ?";
        String[] selectionArgs = {AvailableProcedureId};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        List<RequiredTraining> listItems = new ArrayList<RequiredTraining>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            RequiredTraining ProcReq = new RequiredTraining();
            ProcReq.setRequiredTrainingId(thecursor.getString(thecursor.getColumnIndex("RequiredTrainingId")));
            ProcReq.setTrainingId(thecursor.getString(thecursor.getColumnIndex("TrainingId")));
            ProcReq.setAvailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }


    /**
     * Returns requirements with IsOnServer "false"; setRequiredTrainingOnServer sets each one to
     * "true".
     */
    public List<RequiredTraining> getRequiredTrainingForSync()
    {
        Cursor thecursor ;
        String table = "RequiredTraining";
        String[] columns = null;
        String selection = "IsOnServer = ?";
        String[] selectionArgs = {"false"};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        List<RequiredTraining> listItems = new ArrayList<RequiredTraining>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            RequiredTraining ProcReq = new RequiredTraining();
            ProcReq.setRequiredTrainingId(thecursor.getString(thecursor.getColumnIndex("RequiredTrainingId")));
            ProcReq.setTrainingId(thecursor.getString(thecursor.getColumnIndex("TrainingId")));
            ProcReq.setAvailableProcedureId(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }


    /**
     * Returns the issue record with this id, with signature, inspection date and both flags
     * included.
     */
    public List<IssuedPPE> getSpecificIssuedPPE(String issuedppeId)
    {
        Cursor thecursor ;
        String table = "IssuedPPE";
        String[] columns = null;
        String selection = "IssuedPPEId = ?";
        String[] selectionArgs = {issuedppeId};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        List<IssuedPPE> listItems = new ArrayList<IssuedPPE>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            IssuedPPE ProcReq = new IssuedPPE();
            ProcReq.setIssuedPPEId(thecursor.getString(thecursor.getColumnIndex("IssuedPPEId")));
            ProcReq.seRecipientUserIdt(thecursor.getString(thecursor.getColumnIndex("RecipientUserId")));
            ProcReq.setPPEId(thecursor.getString(thecursor.getColumnIndex("PPEId")));
            ProcReq.setIssuerUserId(thecursor.getString(thecursor.getColumnIndex("IssuerUserId")));
            ProcReq.setdateIssued(thecursor.getString(thecursor.getColumnIndex("dateIssued")));

            ProcReq.setsignatureImageData(thecursor.getString(thecursor.getColumnIndex("signatureData")));
            ProcReq.setinspectionDate(thecursor.getString(thecursor.getColumnIndex("inspectionDate")));
            ProcReq.setinsert(thecursor.getString(thecursor.getColumnIndex("MustInsert")));
            ProcReq.setupToDate(thecursor.getString(thecursor.getColumnIndex("upToDate")));

            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }


    /**
     * Returns the answers of one run, or all answers for "all". Any failure, including a null
     * procedureId, yields null instead of an exception.
     */
    public List<CompletedPreCheck> getCompletedPreChecks(String procedureId)
    {
        Cursor thecursor ;
        List<CompletedPreCheck> listItems ;
        try {
            if (procedureId.equalsIgnoreCase("all")) {
                String table = "CompletedPreChecks";
                String[] columns = null;
                String selection = null;
                String[] selectionArgs = null;
                String groupBy = null;
                String having = null;
                String orderBy = null;
                thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            } else {
                String table = "CompletedPreChecks";
                String[] columns = null;
                String selection = "procedureId = ?";
                String[] selectionArgs = {procedureId};
                String groupBy = null;
                String having = null;
                String orderBy = null;
                thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            }


            listItems = new ArrayList<CompletedPreCheck>(thecursor.getCount());
            thecursor.moveToFirst();
            while (!thecursor.isAfterLast()) {
                CompletedPreCheck ProcReq = new CompletedPreCheck();
                ProcReq.setcompletedPreCheckId(thecursor.getString(thecursor.getColumnIndex("completedPreCheckId")));
                ProcReq.setpreCheckId(thecursor.getString(thecursor.getColumnIndex("preCheckId")));
                ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));

                ProcReq.setcheckBeenDone(thecursor.getString(thecursor.getColumnIndex("checkBeenDone")));
                ProcReq.setdateDone(thecursor.getString(thecursor.getColumnIndex("dateDone")));
                ProcReq.setuserId(thecursor.getString(thecursor.getColumnIndex("userId")));
                ProcReq.setcompanyId(thecursor.getString(thecursor.getColumnIndex("companyId")));
                ProcReq.setnotes(thecursor.getString(thecursor.getColumnIndex("notes")));

                ProcReq.setcomplications(thecursor.getString(thecursor.getColumnIndex("complications")));
                ProcReq.setprocedureId(thecursor.getString(thecursor.getColumnIndex("procedureId")));
                ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
                ProcReq.setorder(thecursor.getString(thecursor.getColumnIndex("orderr")));
                ProcReq.setQuestionToAnswer(thecursor.getString(thecursor.getColumnIndex("QuestionToAnswer")));
                ProcReq.setAnswer(thecursor.getString(thecursor.getColumnIndex("Answer")));
                listItems.add(ProcReq);
                thecursor.moveToNext();
            }
            thecursor.close();
        }
        catch (Exception eee)
        {
            listItems = null;
        }
        return listItems;


    }


    /**
     * Returns every concern, sent or not, or null if anything fails.
     */
    public List<SafetyConcern> getSafetyConcerns()
    {
        Cursor thecursor ;
        List<SafetyConcern> listItems ;
        try{
            String table = "SafetyConcerns";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            listItems = new ArrayList<SafetyConcern>(thecursor.getCount());
            thecursor.moveToFirst();
            while (!thecursor.isAfterLast()) {
                SafetyConcern ProcReq = new SafetyConcern();
                ProcReq.setSafetyConcernId(thecursor.getString(thecursor.getColumnIndex("SafetyConcernId")));
                ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
                ProcReq.setlinkTable(thecursor.getString(thecursor.getColumnIndex("linkTable")));
                ProcReq.setphotoId(thecursor.getString(thecursor.getColumnIndex("photoId")));
                ProcReq.setdateLogged(thecursor.getString(thecursor.getColumnIndex("dateLogged")));

                ProcReq.setisOnServer(thecursor.getString(thecursor.getColumnIndex("isOnServer")));
                ProcReq.setcompanyId(thecursor.getString(thecursor.getColumnIndex("companyId")));
                ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));

                listItems.add(ProcReq);
                thecursor.moveToNext();
            }
            thecursor.close();
            return listItems;
        }
        catch (Exception eee)
        {
            return null;
        }
    }






  /**
   * Looks one answer up by completedPreCheckId, or returns all answers for "all". Returns null on
   * any failure, including a null id.
   */
  public List<CompletedPreCheck> getCompletedPreCheck(String completedPreCheckId) {
    List<CompletedPreCheck> list = null;
    try {
      Cursor thecursor;
      if (completedPreCheckId.equalsIgnoreCase("all")) {
        thecursor = db.query("CompletedPreChecks", null, null, null, null, null, null);
      } else {
        thecursor = db.query("CompletedPreChecks", null, 
          "completedPreCheckId = ?", new String[]{completedPreCheckId}, null, null, null);
      }
      list = new ArrayList(thecursor.getCount());
      thecursor.moveToFirst();
      while (!thecursor.isAfterLast()) {
        CompletedPreCheck ProcReq = new CompletedPreCheck();
        ProcReq.setcompletedPreCheckId(thecursor.getString(thecursor.getColumnIndex("completedPreCheckId")));
        ProcReq.setpreCheckId(thecursor.getString(thecursor.getColumnIndex("preCheckId")));
        ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
        ProcReq.setcheckBeenDone(thecursor.getString(thecursor.getColumnIndex("checkBeenDone")));
        ProcReq.setdateDone(thecursor.getString(thecursor.getColumnIndex("dateDone")));
        ProcReq.setuserId(thecursor.getString(thecursor.getColumnIndex("userId")));
        ProcReq.setcompanyId(thecursor.getString(thecursor.getColumnIndex("companyId")));
        ProcReq.setnotes(thecursor.getString(thecursor.getColumnIndex("notes")));
        
        ProcReq.setcomplications(thecursor.getString(thecursor.getColumnIndex("complications")));
        ProcReq.setprocedureId(thecursor.getString(thecursor.getColumnIndex("procedureId")));
        ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
        ProcReq.setorder(thecursor.getString(thecursor.getColumnIndex("orderr")));
        ProcReq.setQuestionToAnswer(thecursor.getString(thecursor.getColumnIndex("QuestionToAnswer")));
        ProcReq.setAnswer(thecursor.getString(thecursor.getColumnIndex("Answer")));
        
        list.add(ProcReq);
        thecursor.moveToNext();
      }
      thecursor.close();
      return list;
    } catch (Exception ex) {
      list = null;
    }
    return list;
  }

  /**
   * Finds a run's answer at a given orderr. When procedureId is "all", the order argument is
   * ignored and every answer in the table comes back.
   */
  public List<CompletedPreCheck> getCompletedPreCheckByOrder(String procedureId,String order) {
    List<CompletedPreCheck> list = null;
    try {
      Cursor thecursor;
      if (procedureId.equalsIgnoreCase("all")) {
        thecursor = db.query("CompletedPreChecks", null, null, null, null, null, null);
      } else {
        thecursor = db.query("CompletedPreChecks", null, 
          "procedureId = ? AND orderr = ?", new String[]{procedureId,order}, null, null, null);
      }
      list = new ArrayList(thecursor.getCount());
      thecursor.moveToFirst();
      while (!thecursor.isAfterLast()) {
        CompletedPreCheck ProcReq = new CompletedPreCheck();
        ProcReq.setcompletedPreCheckId(thecursor.getString(thecursor.getColumnIndex("completedPreCheckId")));
        ProcReq.setpreCheckId(thecursor.getString(thecursor.getColumnIndex("preCheckId")));
        ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
        ProcReq.setcheckBeenDone(thecursor.getString(thecursor.getColumnIndex("checkBeenDone")));
        ProcReq.setdateDone(thecursor.getString(thecursor.getColumnIndex("dateDone")));
        ProcReq.setuserId(thecursor.getString(thecursor.getColumnIndex("userId")));
        ProcReq.setcompanyId(thecursor.getString(thecursor.getColumnIndex("companyId")));
        ProcReq.setnotes(thecursor.getString(thecursor.getColumnIndex("notes")));
        
        ProcReq.setcomplications(thecursor.getString(thecursor.getColumnIndex("complications")));
        ProcReq.setprocedureId(thecursor.getString(thecursor.getColumnIndex("procedureId")));
        ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
        ProcReq.setorder(thecursor.getString(thecursor.getColumnIndex("orderr")));
        ProcReq.setQuestionToAnswer(thecursor.getString(thecursor.getColumnIndex("QuestionToAnswer")));
        ProcReq.setAnswer(thecursor.getString(thecursor.getColumnIndex("Answer")));
  
        list.add(ProcReq);
        thecursor.moveToNext();
      }
      thecursor.close();
      return list;
    } catch (Exception ex) {
      list = null;
    }
    return list;
  }   

  /**
   * Same lookup as getSpecificRequiredProcedureSteps, without sorting. Returns an empty list when
   * the id matches nothing.
   */
  public List<RequiredProcedureStep> getRequiredProcedureStep(String reqprocedureStepId) {
    Cursor thecursor = db.query("RequiredProcedureSteps", null, 
      "RequiredProcedureId = ?", new String[]{reqprocedureStepId}, null, null, null);
    List<RequiredProcedureStep> listItems = new ArrayList(thecursor.getCount());
    thecursor.moveToFirst();
    while (!thecursor.isAfterLast()) {
      RequiredProcedureStep ProcReq = new RequiredProcedureStep();
      
      ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
      ProcReq.setOrder(thecursor.getString(thecursor.getColumnIndex("Orderr")));
      ProcReq.setproceduresteprequiredid(thecursor.getString(thecursor.getColumnIndex("RequiredProcedureId")));
      ProcReq.setprocedurid(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
      ProcReq.setQuestion(thecursor.getString(thecursor.getColumnIndex("question")));
      ProcReq.setproceduredescription(thecursor.getString(thecursor.getColumnIndex("Description")));
      ProcReq.setchildAvailableProcedureId(thecursor.getString(thecursor.getColumnIndex("childAvailableProcedureId")));
      
      listItems.add(ProcReq);
      thecursor.moveToNext();
    }
    thecursor.close();
    return listItems;
  }

  /**
   * Returns templates with IsOnServer "false"; setRequiredProcedureStepIsOnServer sets each one to
   * "true".
   */
  public List<RequiredProcedureStep> getRequiredProcedureStepsForSync() {
    Cursor thecursor = db.query("RequiredProcedureSteps", null, 
      "IsOnServer = ?", new String[]{"false"}, null, null, null);
    List<RequiredProcedureStep> listItems = new ArrayList(thecursor.getCount());
    thecursor.moveToFirst();
    while (!thecursor.isAfterLast()) {
      RequiredProcedureStep ProcReq = new RequiredProcedureStep();
      
      ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
      ProcReq.setOrder(thecursor.getString(thecursor.getColumnIndex("Orderr")));
      ProcReq.setproceduresteprequiredid(thecursor.getString(thecursor.getColumnIndex("RequiredProcedureId")));
      ProcReq.setprocedurid(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
      ProcReq.setQuestion(thecursor.getString(thecursor.getColumnIndex("question")));
      ProcReq.setproceduredescription(thecursor.getString(thecursor.getColumnIndex("Description")));
      ProcReq.setchildAvailableProcedureId(thecursor.getString(thecursor.getColumnIndex("childAvailableProcedureId")));
      
      listItems.add(ProcReq);
      thecursor.moveToNext();
    }
    thecursor.close();
    return listItems;
  }  

  /**
   * Finds a run's step at a given Orderr. The arguments are bound in the order the WHERE clause
   * names them, DisplayOrder first and then procedureId, which is the reverse of the parameter
   * list.
   */
  public List<ProcedureStep> getProcedureStepByDisplayOrder(String procedureId , String DisplayOrder) {
    Cursor thecursor = db.query("ProcedureSteps", null, 
      "Orderr = ? AND ProcedureId = ?", new String[]{DisplayOrder,procedureId}, null, null, null);
    List<ProcedureStep> listItems = new ArrayList(thecursor.getCount());
    thecursor.moveToFirst();
    while (!thecursor.isAfterLast()) {
      ProcedureStep ProcReq = new ProcedureStep();
      
      ProcReq.setCompleted(thecursor.getString(thecursor.getColumnIndex("Completed")));
      ProcReq.setUserId(thecursor.getString(thecursor.getColumnIndex("UserId")));
      ProcReq.setLatitude(thecursor.getString(thecursor.getColumnIndex("Latitude")));
      ProcReq.setLongitude(thecursor.getString(thecursor.getColumnIndex("Longitude")));
      ProcReq.setCompletedDateTime(thecursor.getString(thecursor.getColumnIndex("CompletedDate")));
      ProcReq.setComplications(thecursor.getString(thecursor.getColumnIndex("Complications")));
      
      ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
      ProcReq.setOrder(thecursor.getString(thecursor.getColumnIndex("Orderr")));
      ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("Description")));
      ProcReq.setQuestion(thecursor.getString(thecursor.getColumnIndex("Question")));
      ProcReq.setStartedDateTime(thecursor.getString(thecursor.getColumnIndex("StartDate")));
      
      ProcReq.setsafeprocedurestepid(thecursor.getString(thecursor.getColumnIndex("ProcedureStepId")));
      ProcReq.setProcedureId(thecursor.getString(thecursor.getColumnIndex("ProcedureId")));
      ProcReq.setchildAvailableProcedureId(thecursor.getString(thecursor.getColumnIndex("childAvailableProcedureId")));
      
      listItems.add(ProcReq);
      thecursor.moveToNext();
    }
    thecursor.close();
    return listItems;
  }  

  /**
   * Returns the run step with this id, with its child procedure id included.
   */
  public List<ProcedureStep> getProcedureStep(String procedureStepId) {
    Cursor thecursor = db.query("ProcedureSteps", null, 
      "ProcedureStepId = ?", new String[]{procedureStepId}, null, null, null);
    List<ProcedureStep> listItems = new ArrayList(thecursor.getCount());
    thecursor.moveToFirst();
    while (!thecursor.isAfterLast()) {
      ProcedureStep ProcReq = new ProcedureStep();
      
      ProcReq.setCompleted(thecursor.getString(thecursor.getColumnIndex("Completed")));
      ProcReq.setUserId(thecursor.getString(thecursor.getColumnIndex("UserId")));
      ProcReq.setLatitude(thecursor.getString(thecursor.getColumnIndex("Latitude")));
      ProcReq.setLongitude(thecursor.getString(thecursor.getColumnIndex("Longitude")));
      ProcReq.setCompletedDateTime(thecursor.getString(thecursor.getColumnIndex("CompletedDate")));
      ProcReq.setComplications(thecursor.getString(thecursor.getColumnIndex("Complications")));
      
      ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
      ProcReq.setOrder(thecursor.getString(thecursor.getColumnIndex("Orderr")));
      ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("Description")));
      ProcReq.setQuestion(thecursor.getString(thecursor.getColumnIndex("Question")));
      ProcReq.setStartedDateTime(thecursor.getString(thecursor.getColumnIndex("StartDate")));
      
      ProcReq.setsafeprocedurestepid(thecursor.getString(thecursor.getColumnIndex("ProcedureStepId")));
      ProcReq.setProcedureId(thecursor.getString(thecursor.getColumnIndex("ProcedureId")));
      ProcReq.setchildAvailableProcedureId(thecursor.getString(thecursor.getColumnIndex("childAvailableProcedureId")));
      
      listItems.add(ProcReq);
      thecursor.moveToNext();
    }
    thecursor.close();
    return listItems;
  }

  /**
   * COUNT(*) always yields one row, so simpleQueryForString has a value to return, and the text is
   * parsed back to an int. String.valueOf turns a null procedureId into the text "null", which is
   * then counted like any other id.
   */
  public int getCompletedPreCheckCount(String procedureId) {
   String SELECT = "SELECT COUNT(*) from CompletedPreChecks WHERE procedureId = ?";
   SQLiteStatement select = db.compileStatement(SELECT);
   select.bindString(1, String.valueOf(procedureId));
   return Integer.parseInt(select.simpleQueryForString());
  }  

  /**
   * Returns the PPE issued to one recipient, or every issue when the id is "all". A null id throws
   * NullPointerException.
   */
  public List<IssuedPPE> getIssuedPPE(String userId) {
    Cursor thecursor = null;
    if (userId.equalsIgnoreCase("all")) {
      thecursor = db.query("IssuedPPE", null, null, null, null, null, null);
    } else {
      thecursor = db.query("IssuedPPE", null, 
        "RecipientUserId = ?", new String[]{userId},
        null, null, null);
    }
    List<IssuedPPE> listItems = new ArrayList(thecursor.getCount());
    
    thecursor.moveToFirst();
    while (!thecursor.isAfterLast()) {
      IssuedPPE ProcReq = new IssuedPPE();
      ProcReq.setIssuedPPEId(thecursor.getString(thecursor.getColumnIndex("IssuedPPEId")));
      ProcReq.seRecipientUserIdt(thecursor.getString(thecursor.getColumnIndex("RecipientUserId")));
      ProcReq.setPPEId(thecursor.getString(thecursor.getColumnIndex("PPEId")));
      ProcReq.setIssuerUserId(thecursor.getString(thecursor.getColumnIndex("IssuerUserId")));
      ProcReq.setdateIssued(thecursor.getString(thecursor.getColumnIndex("dateIssued")));
      ProcReq.setsignatureImageData(thecursor.getString(thecursor.getColumnIndex("signatureData")));
      ProcReq.setinspectionDate(thecursor.getString(thecursor.getColumnIndex("inspectionDate")));
      ProcReq.setinsert(thecursor.getString(thecursor.getColumnIndex("MustInsert")));
      ProcReq.setupToDate(thecursor.getString(thecursor.getColumnIndex("upToDate")));
      
      listItems.add(ProcReq);
      thecursor.moveToNext();
    }
    thecursor.close();
    return listItems;
  }
  
  /**
   * Returns " - " when the user was never issued that item, because simpleQueryForString throws
   * when there is no row and the exception is swallowed.
   */
  public String getIssuedPPEDate(String UserId,String PPEDetailsId) {
    String strTheResult = " - ";
    try{
      // The stored date text is sorted as a whole, newest first, as with the other date sorts in
      // this class. LIMIT 1 keeps only the top row.
      String SELECT = "SELECT dateIssued FROM IssuedPPE WHERE RecipientUserId = ? AND PPEId = ? ORDER BY dateIssued DESC LIMIT 1";
      SQLiteStatement select = db.compileStatement(SELECT);
      select.bindString(1, String.valueOf(UserId));
      select.bindString(2, String.valueOf(PPEDetailsId));
      try {
        strTheResult = select.simpleQueryForString();
      } finally {
        select.close();
      }
    }catch(Exception ex){}
    return strTheResult;
  }   
 
  /**
   * Returns one user's training logs, or all logs for "all", unsorted and without signatures.
   */
  public List<TrainingLog> getDoneTraining(String userId) {
    Cursor thecursor = null;
    if (userId.equalsIgnoreCase("all")) {
      thecursor = db.query("TrainingLog", null, null, null, null, null, null);
    } else {
      thecursor = db.query("TrainingLog", null, 
        "TrainedUserId = ?", new String[]{userId},
        null, null, null);
    }
    List<TrainingLog> listItems = new ArrayList(thecursor.getCount());
    
    thecursor.moveToFirst();
    while (!thecursor.isAfterLast()) {
      TrainingLog ProcReq = new TrainingLog();
      ProcReq.setTrainingLogId(thecursor.getString(thecursor.getColumnIndex("TrainingLogId")));
      ProcReq.setTrainedUserId(thecursor.getString(thecursor.getColumnIndex("TrainedUserId")));
      ProcReq.setTrainingId(thecursor.getString(thecursor.getColumnIndex("TrainingId")));
      ProcReq.setDateDone(thecursor.getString(thecursor.getColumnIndex("DateDone")));
      ProcReq.setTrainedByUserId(thecursor.getString(thecursor.getColumnIndex("TrainedByUserId")));
      ProcReq.setInstructorComments(thecursor.getString(thecursor.getColumnIndex("InstructorComments")));
      ProcReq.setUserisCompetent(thecursor.getString(thecursor.getColumnIndex("UserisCompetent")));
      
      listItems.add(ProcReq);
      thecursor.moveToNext();
    }
    thecursor.close();
    return listItems;
  }  

  /**
   * Returns a user's logs for one course, newest DateDone first by text order, with the pupil
   * signature but not the instructor's.
   */
  public List<TrainingLog> getTrainingLogByUserAndCourse(String userId , String TrainingCourseId) {
    Cursor thecursor = null;
    thecursor = db.query("TrainingLog", null, 
        "TrainedUserId = ? AND TrainingId = ?", new String[]{userId,TrainingCourseId},
        null, null, "DateDone DESC");

    List<TrainingLog> listItems = new ArrayList(thecursor.getCount());
    
    thecursor.moveToFirst();
    while (!thecursor.isAfterLast()) {
      TrainingLog ProcReq = new TrainingLog();
      ProcReq.setTrainingLogId(thecursor.getString(thecursor.getColumnIndex("TrainingLogId")));
      ProcReq.setTrainedUserId(thecursor.getString(thecursor.getColumnIndex("TrainedUserId")));
      ProcReq.setTrainingId(thecursor.getString(thecursor.getColumnIndex("TrainingId")));
      ProcReq.setDateDone(thecursor.getString(thecursor.getColumnIndex("DateDone")));
      ProcReq.setTrainedByUserId(thecursor.getString(thecursor.getColumnIndex("TrainedByUserId")));
      ProcReq.setInstructorComments(thecursor.getString(thecursor.getColumnIndex("InstructorComments")));
      ProcReq.setUserisCompetent(thecursor.getString(thecursor.getColumnIndex("UserisCompetent")));
      ProcReq.setpupilSignature(thecursor.getString(thecursor.getColumnIndex("pupilSignature")));
      
      listItems.add(ProcReq);
      thecursor.moveToNext();
    }
    thecursor.close();
    return listItems;
  }   

  /**
   * Returns the observation with this id. correctPPEWorn is not copied.
   */
  public List<PlannedTaskObservation> getSpecifiecPlannedTaskObservation(String PToId) {
    Cursor thecursor = db.query("PlannedTaskObservation", null, 
        "PlannedTaskObservationId = ?", new String[]{PToId}, null, null, null);
    List<PlannedTaskObservation> listItems = new ArrayList(thecursor.getCount());
    
    thecursor.moveToFirst();
    while (!thecursor.isAfterLast()) {
      PlannedTaskObservation ProcReq = new PlannedTaskObservation();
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

  /**
   * Returns every observation, newest dateDone first by text order, without correctPPEWorn.
   */
  public List<PlannedTaskObservation> getPlannedTaskObservation() {
    Cursor thecursor = db.query("PlannedTaskObservation", null,null, null, null, null, "dateDone DESC");
    List<PlannedTaskObservation> listItems = new ArrayList(thecursor.getCount());
    
    thecursor.moveToFirst();
    while (!thecursor.isAfterLast()) {
      PlannedTaskObservation ProcReq = new PlannedTaskObservation();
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

// Manages safety data in a local SQLite database: planned task observation steps, safety violations,
// required procedure steps, committed violations, training schedules and identified risks.


    /*Get Table functions  */


    public List<PlannedTaskObservationStep> getPlannedTaskObservationStep( String ptoId) {

        // Returns every step of one observation, unsorted. GetAllPTOSteps returns the same rows in
        // numeric order.
        Cursor thecursor;

        thecursor = db.query("PlannedTaskObservationStep", null, "PlannedTaskObservationId = ?",
                new String[]{ptoId}, null, null, null
        );

        List<PlannedTaskObservationStep> listItems = new ArrayList<PlannedTaskObservationStep>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PlannedTaskObservationStep ProcReq = new PlannedTaskObservationStep();

            ProcReq.setPlannedTaskObservationId(thecursor
                    .getString(thecursor.getColumnIndex("PlannedTaskObservationId")));
            ProcReq.setparentStepId(thecursor.getString(thecursor.getColumnIndex("parentStepId")));
            ProcReq.setPlannedTaskObservationStepId(thecursor
                    .getString(thecursor.getColumnIndex("PlannedTaskObservationStepId")));
            ProcReq.setstepName(thecursor.getString(thecursor.getColumnIndex("stepName")));
            ProcReq.setnotes(thecursor.getString(thecursor.getColumnIndex("notes")));
            ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("userid")));
            ProcReq.setdateDone(thecursor.getString(thecursor.getColumnIndex("dateDone")));

            ProcReq.setstepOrder(thecursor.getString(thecursor.getColumnIndex("stepOrder")));
            ProcReq.setsupervisorAnswer(thecursor.getString(thecursor.getColumnIndex("supervisorAnswer")));

            ProcReq.setstepType(thecursor.getString(thecursor.getColumnIndex("stepType")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();
        return listItems;
    }





    /**
     * Returns every violation type in no set order. isOnServer is not copied.
     */
    public List<SafetyViolation> getSafetyViolations() {

        Cursor thecursor;

        thecursor = db.query("SafetyViolations", null, null, null, null, null, null);

        List<SafetyViolation> listItems = new ArrayList<SafetyViolation>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            SafetyViolation ProcReq = new SafetyViolation();

            ProcReq.setSafetyViolationId(thecursor
                    .getString(thecursor.getColumnIndex("SafetyViolationId")));
            ProcReq.setviolationname(thecursor.getString(thecursor.getColumnIndex("violationname")));
            ProcReq.setDescription(thecursor.getString(thecursor.getColumnIndex("Description")));
            ProcReq.setaddedUserId(thecursor.getString(thecursor.getColumnIndex("addedUserId")));
            ProcReq.setdateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
            ProcReq.setcompanyId(thecursor.getString(thecursor.getColumnIndex("companyId")));


            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();
        return listItems;
    }

    /**
     * ptoId is matched against PlannedTaskObservationStepId, so this returns at most the one step
     * with that key when step ids are unique.
     */
    public List<PlannedTaskObservationStep> getSpecificPlannedTaskObservationStep(String ptoId) {

        Cursor thecursor;

        thecursor = db.query("PlannedTaskObservationStep", null, "PlannedTaskObservationStepId = ?",
                new String[]{ptoId}, null, null, null
        );

        List<PlannedTaskObservationStep> listItems = new ArrayList<PlannedTaskObservationStep>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PlannedTaskObservationStep ProcReq = new PlannedTaskObservationStep();

            ProcReq.setPlannedTaskObservationId(thecursor
                    .getString(thecursor.getColumnIndex("PlannedTaskObservationId")));
            ProcReq.setparentStepId(thecursor.getString(thecursor.getColumnIndex("parentStepId")));
            ProcReq.setPlannedTaskObservationStepId(thecursor
                    .getString(thecursor.getColumnIndex("PlannedTaskObservationStepId")));
            ProcReq.setstepName(thecursor.getString(thecursor.getColumnIndex("stepName")));
            ProcReq.setnotes(thecursor.getString(thecursor.getColumnIndex("notes")));
            ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("userid")));
            ProcReq.setdateDone(thecursor.getString(thecursor.getColumnIndex("dateDone")));

            ProcReq.setstepOrder(thecursor.getString(thecursor.getColumnIndex("stepOrder")));
            ProcReq.setsupervisorAnswer(thecursor.getString(thecursor.getColumnIndex("supervisorAnswer")));

            ProcReq.setstepType(thecursor.getString(thecursor.getColumnIndex("stepType")));

            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();
        return listItems;
    }

    /**
     * Finds the step of type "PreCheck" at a given stepOrder of one observation. supervisorAnswer
     * is not copied.
     */
    public List<PlannedTaskObservationStep> getPlannedTaskObservationPreCheckStepByOrder(String ptoId, String steporder) {

        Cursor thecursor;

        thecursor = db.query("PlannedTaskObservationStep", null, "PlannedTaskObservationId = ? AND stepOrder = ? AND stepType = ?",
                new String[]{ptoId, steporder,"PreCheck"}, null, null, null
        );

        List<PlannedTaskObservationStep> listItems = new ArrayList<PlannedTaskObservationStep>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PlannedTaskObservationStep ProcReq = new PlannedTaskObservationStep();

            ProcReq.setPlannedTaskObservationId(thecursor
                    .getString(thecursor.getColumnIndex("PlannedTaskObservationId")));
            ProcReq.setparentStepId(thecursor.getString(thecursor.getColumnIndex("parentStepId")));
            ProcReq.setPlannedTaskObservationStepId(thecursor
                    .getString(thecursor.getColumnIndex("PlannedTaskObservationStepId")));
            ProcReq.setstepName(thecursor.getString(thecursor.getColumnIndex("stepName")));
            ProcReq.setnotes(thecursor.getString(thecursor.getColumnIndex("notes")));
            ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("userid")));
            ProcReq.setdateDone(thecursor.getString(thecursor.getColumnIndex("dateDone")));
            ProcReq.setstepOrder(thecursor.getString(thecursor.getColumnIndex("stepOrder")));
            ProcReq.setstepType(thecursor.getString(thecursor.getColumnIndex("stepType")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();
        return listItems;
    }

    /**
     * The query has no stepType condition, so it returns the step at that position whatever its
     * type, with supervisorAnswer included.
     */
    public List<PlannedTaskObservationStep> getPlannedTaskObservationSafeProcedureStepByOrder(String ptoId, String steporder) {

        Cursor thecursor;

        thecursor = db.query("PlannedTaskObservationStep", null, "PlannedTaskObservationId = ? AND stepOrder = ?",
                new String[]{ptoId, steporder}, null, null, null
        );

        List<PlannedTaskObservationStep> listItems = new ArrayList<PlannedTaskObservationStep>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PlannedTaskObservationStep ProcReq = new PlannedTaskObservationStep();

            ProcReq.setPlannedTaskObservationId(thecursor
                    .getString(thecursor.getColumnIndex("PlannedTaskObservationId")));
            ProcReq.setparentStepId(thecursor.getString(thecursor.getColumnIndex("parentStepId")));
            ProcReq.setPlannedTaskObservationStepId(thecursor
                    .getString(thecursor.getColumnIndex("PlannedTaskObservationStepId")));
            ProcReq.setstepName(thecursor.getString(thecursor.getColumnIndex("stepName")));
            ProcReq.setnotes(thecursor.getString(thecursor.getColumnIndex("notes")));
            ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("userid")));
            ProcReq.setdateDone(thecursor.getString(thecursor.getColumnIndex("dateDone")));
            ProcReq.setstepOrder(thecursor.getString(thecursor.getColumnIndex("stepOrder")));
            ProcReq.setstepType(thecursor.getString(thecursor.getColumnIndex("stepType")));

            ProcReq.setstepOrder(thecursor.getString(thecursor.getColumnIndex("stepOrder")));
            ProcReq.setsupervisorAnswer(thecursor.getString(thecursor.getColumnIndex("supervisorAnswer")));

            ProcReq.setstepType(thecursor.getString(thecursor.getColumnIndex("stepType")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();
        return listItems;
    }




    // Returns the unanswered step with the lowest numeric stepOrder for the observation, or null if there is none.
    public PlannedTaskObservationStep getFirstIncompletePTOStep( String ptoId) {



        // Every matching row is mapped but only the first is used. Any failure returns null.
        try {
            Cursor thecursor;

            // Without the CAST the text column sorts as strings, so "10" would come before "2".
            // With it, orders 1, 2, 10 come back in that numeric order. Steps already answered
            // through completePTOStep are skipped, since supervisorAnswer stays NULL until then.
            thecursor = db.query("PlannedTaskObservationStep", null, "PlannedTaskObservationId = ? AND supervisorAnswer IS NULL",
                    new String[]{ptoId}, null, null, "CAST(stepOrder AS INT) ASC"
            );



            List<PlannedTaskObservationStep> listItems = new ArrayList<PlannedTaskObservationStep>(thecursor.getCount());
            thecursor.moveToFirst();
            while (!thecursor.isAfterLast()) {
                PlannedTaskObservationStep ProcReq = new PlannedTaskObservationStep();

                ProcReq.setPlannedTaskObservationId(thecursor
                        .getString(thecursor.getColumnIndex("PlannedTaskObservationId")));
                ProcReq.setparentStepId(thecursor.getString(thecursor.getColumnIndex("parentStepId")));
                ProcReq.setPlannedTaskObservationStepId(thecursor
                        .getString(thecursor.getColumnIndex("PlannedTaskObservationStepId")));
                ProcReq.setstepName(thecursor.getString(thecursor.getColumnIndex("stepName")));
                ProcReq.setnotes(thecursor.getString(thecursor.getColumnIndex("notes")));
                ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("userid")));
                ProcReq.setdateDone(thecursor.getString(thecursor.getColumnIndex("dateDone")));

                ProcReq.setstepOrder(thecursor.getString(thecursor.getColumnIndex("stepOrder")));
                ProcReq.setstepType(thecursor.getString(thecursor.getColumnIndex("stepType")));
                ProcReq.setstepOrder(thecursor.getString(thecursor.getColumnIndex("stepOrder")));
                ProcReq.setsupervisorAnswer(thecursor.getString(thecursor.getColumnIndex("supervisorAnswer")));

                ProcReq.setstepType(thecursor.getString(thecursor.getColumnIndex("stepType")));
                listItems.add(ProcReq);
                thecursor.moveToNext();
            }

            thecursor.close();
            if (listItems.size() > 0)
                return listItems.get(0);
            else
                return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Counts an observation's steps whose stepType is exactly "PreCheck"; getPTOSafeProcedureCount
     * does the same for "SafeProcedure".
     */
    public int getPTOPreCheckCount( String PTOId) {

        String SELECT = "SELECT COUNT(*) from PlannedTaskObservationStep WHERE PlannedTaskObservationId = ?" +
                " AND stepType = 'PreCheck'";

        SQLiteStatement select = db.compileStatement(SELECT);
        select.bindString(1, String.valueOf(PTOId));

        return Integer.parseInt(select.simpleQueryForString());
    }

    /**
     * Counts an observation's steps of type "SafeProcedure". A null id is turned into the text
     * "null" by String.valueOf.
     */
    public int getPTOSafeProcedureCount( String PTOId) {

        String SELECT = "SELECT COUNT(*) from PlannedTaskObservationStep WHERE PlannedTaskObservationId = ?" +
                " AND stepType = 'SafeProcedure'";

        SQLiteStatement select = db.compileStatement(SELECT);
        select.bindString(1, String.valueOf(PTOId));

        return Integer.parseInt(select.simpleQueryForString());
    }

    /**
     * Looks templates up by RequiredProcedureId, or returns all of them for "all".
     * childAvailableProcedureId is not copied.
     */
    public List<RequiredProcedureStep> getSpecificRequiredProcedureStep(String requiredprocStepID ) {

        Cursor thecursor;
        if (requiredprocStepID.equalsIgnoreCase("all")) {
            thecursor = db.query("RequiredProcedureSteps", null, null, null, null, null, null);
        } else {
            thecursor = db.query("RequiredProcedureSteps", null, "RequiredProcedureId = ?", new String[]{requiredprocStepID},
                    null, null, null);
        }

        List<RequiredProcedureStep> listItems = new ArrayList<RequiredProcedureStep>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            RequiredProcedureStep ProcReq = new RequiredProcedureStep();
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setOrder(
                    thecursor.getString(thecursor.getColumnIndex("Orderr")));
            ProcReq.setproceduresteprequiredid(thecursor
                    .getString(thecursor.getColumnIndex("RequiredProcedureId")));
            ProcReq.setprocedurid(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setQuestion(thecursor.getString(thecursor.getColumnIndex("question")));
            ProcReq.setproceduredescription(thecursor.getString(thecursor.getColumnIndex("Description")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();
        return listItems;
    }

    /**
     * Finds a procedure's template at a given Orderr. Returns an empty list when none sits there,
     * and childAvailableProcedureId is not copied.
     */
    public List<RequiredProcedureStep> getRequiredProcedureStepByOrder(String procID, String Order) {

        Cursor thecursor;

            thecursor = db.query("RequiredProcedureSteps", null, "AvailableProcedureId = ? AND Orderr = ?",
                    new String[]{procID,Order }, null, null, null
            );


        List<RequiredProcedureStep> listItems = new ArrayList<RequiredProcedureStep>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            RequiredProcedureStep ProcReq = new RequiredProcedureStep();
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setOrder(
                    thecursor.getString(thecursor.getColumnIndex("Orderr")));
            ProcReq.setproceduresteprequiredid(thecursor
                    .getString(thecursor.getColumnIndex("RequiredProcedureId")));
            ProcReq.setprocedurid(thecursor.getString(thecursor.getColumnIndex("AvailableProcedureId")));
            ProcReq.setQuestion(thecursor.getString(thecursor.getColumnIndex("question")));
            ProcReq.setproceduredescription(thecursor.getString(thecursor.getColumnIndex("Description")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();
        return listItems;
    }

    /**
     * Returns one user's committed violations, or all of them for "all", with Severity included.
     */
    public List<CommitedSafetyViolation> getCommitedSafetyViolations(String guiltyUserId) {


        Cursor thecursor;

        if (guiltyUserId.equalsIgnoreCase("all")) {
            thecursor = db.query("CommittedSafetyViolations", null, null, null, null, null, null);
        } else {
            thecursor = db.query("CommittedSafetyViolations", null, "guiltyUserId = ?", new String[]{guiltyUserId},
                    null, null, null);
        }

        List<CommitedSafetyViolation> listItems = new ArrayList<CommitedSafetyViolation>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            CommitedSafetyViolation ProcReq = new CommitedSafetyViolation();

            ProcReq.setCommittedSafetyViolationId(thecursor
                    .getString(thecursor.getColumnIndex("CommittedSafetyViolationId")));
            ProcReq.setguiltyUserId(thecursor.getString(thecursor.getColumnIndex("guiltyUserId")));
            ProcReq.setviolationname(thecursor.getString(thecursor.getColumnIndex("violationname")));
            ProcReq.setSafetyViolationId(thecursor.getString(thecursor.getColumnIndex("SafetyViolationId")));
            ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("userid")));
            ProcReq.setdateDone(thecursor.getString(thecursor.getColumnIndex("dateDone")));
            ProcReq.setcompanyId(thecursor.getString(thecursor.getColumnIndex("companyId")));
            ProcReq.setimageId(thecursor.getString(thecursor.getColumnIndex("imageId")));

            ProcReq.setbeenAllerted(thecursor.getString(thecursor.getColumnIndex("beenAllerted")));
            ProcReq.setSeverity(thecursor.getString(thecursor.getColumnIndex("Severity")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();
        return listItems;
    }

    /**
     * Returns committed violations with isOnServer "false"; setComVioIsonServer sets each one to
     * "true".
     */
    public List<CommitedSafetyViolation> getCommitedSafetyViolationsForSynch() {


        Cursor thecursor;

            thecursor = db.query("CommittedSafetyViolations", null, "isOnServer = ?", new String[]{"false"},
                    null, null, null);


        List<CommitedSafetyViolation> listItems = new ArrayList<CommitedSafetyViolation>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            CommitedSafetyViolation ProcReq = new CommitedSafetyViolation();

            ProcReq.setCommittedSafetyViolationId(thecursor
                    .getString(thecursor.getColumnIndex("CommittedSafetyViolationId")));
            ProcReq.setguiltyUserId(thecursor.getString(thecursor.getColumnIndex("guiltyUserId")));
            ProcReq.setviolationname(thecursor.getString(thecursor.getColumnIndex("violationname")));
            ProcReq.setSafetyViolationId(thecursor.getString(thecursor.getColumnIndex("SafetyViolationId")));
            ProcReq.setuserid(thecursor.getString(thecursor.getColumnIndex("userid")));
            ProcReq.setdateDone(thecursor.getString(thecursor.getColumnIndex("dateDone")));
            ProcReq.setcompanyId(thecursor.getString(thecursor.getColumnIndex("companyId")));
            ProcReq.setimageId(thecursor.getString(thecursor.getColumnIndex("imageId")));

            ProcReq.setbeenAllerted(thecursor.getString(thecursor.getColumnIndex("beenAllerted")));
            ProcReq.setSeverity(thecursor.getString(thecursor.getColumnIndex("Severity")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();
        return listItems;
    }

    /**
     * Returns every scheduled training entry. companyId is not copied.
     */
    public List<trainingSchedule> gettrainingSchedule() {

        Cursor thecursor;

        thecursor = db.query("trainingSchedule", null, null, null, null, null, null);

        List<trainingSchedule> listItems = new ArrayList<trainingSchedule>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            trainingSchedule ProcReq = new trainingSchedule();

            ProcReq.settrainingScheduleId(thecursor
                    .getString(thecursor.getColumnIndex("trainingScheduleId")));
            ProcReq.settrainingId(thecursor
                    .getString(thecursor.getColumnIndex("trainingId")));
            ProcReq.settrainingName(thecursor
                    .getString(thecursor.getColumnIndex("trainingName")));
            ProcReq.setuserId(thecursor
                    .getString(thecursor.getColumnIndex("userId")));
            ProcReq.setdateAdded(thecursor
                    .getString(thecursor.getColumnIndex("dateAdded")));
            ProcReq.setadditionalInformation(thecursor
                    .getString(thecursor.getColumnIndex("additionalInformation")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();
        return listItems;
    }

    /**
     * This overload filters only on HazardId and ignores sync flags. The no-argument overload is
     * the one that selects on ReviewEdit.
     */
    public List<Risk> getIdentifiedRisksForSynch( String HazardId) {


        Cursor thecursor;

            thecursor = db.query("IdentifiedRisks", null, "HazardId = ?",
                    new String[]{HazardId}, null, null, null
            );


        List<Risk> listItems = new ArrayList<Risk>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Risk ProcReq = new Risk();

            ProcReq.setRiskId(thecursor
                    .getString(thecursor.getColumnIndex("IdentifiedRiskId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setProbability(thecursor.getString(thecursor.getColumnIndex("Probability")));
            ProcReq.setConsequence(thecursor.getString(thecursor.getColumnIndex("Fatality")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            ProcReq.setHazardId(thecursor.getString(thecursor.getColumnIndex("HazardId")));
            ProcReq.setInsert(thecursor.getString(thecursor.getColumnIndex("IsInsert")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();
        return listItems;
    }





    /**
     * Returns the risks of one assessment, reading Fatality back into the consequence field.
     * IsInsert is not copied.
     */
    public List<Risk> getIdentifiedRisksFromRiskAssessmentId(String riskAssessmentId)
    {
        Cursor thecursor = db.query("IdentifiedRisks", null, "RiskAssessmentId" + " = ?",
                new String[] { riskAssessmentId }, null, null, null);
        List<Risk> listItems = new ArrayList<Risk>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Risk ProcReq = new Risk();
            ProcReq.setRiskId(thecursor.getString(thecursor.getColumnIndex("IdentifiedRiskId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setProbability(thecursor.getString(thecursor.getColumnIndex("Probability")));
            ProcReq.setConsequence(thecursor.getString(thecursor.getColumnIndex("Fatality")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            ProcReq.setHazardId(thecursor.getString(thecursor.getColumnIndex("HazardId")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * Same query and mapping as the HazardId overload of getIdentifiedRisksForSynch, including
     * IsInsert.
     */
    public List<Risk> getIdentifiedRisksFromHazardId(String HazardId)
    {
        Cursor thecursor = db.query("IdentifiedRisks", null, "HazardId" + " = ?", new String[] { HazardId }, null,
                null, null);
        List<Risk> listItems = new ArrayList<Risk>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Risk ProcReq = new Risk();
            ProcReq.setRiskId(thecursor.getString(thecursor.getColumnIndex("IdentifiedRiskId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setProbability(thecursor.getString(thecursor.getColumnIndex("Probability")));
            ProcReq.setConsequence(thecursor.getString(thecursor.getColumnIndex("Fatality")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            ProcReq.setHazardId(thecursor.getString(thecursor.getColumnIndex("HazardId")));
            ProcReq.setInsert(thecursor.getString(thecursor.getColumnIndex("IsInsert")));

            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns risks with ReviewEdit "false". These are new ones from InsertSingleIdentifiedRisk,
     * those written by insertIdentifiedRisks with "false", and any flagged by
     * setIdentifiedRiskEdited. setIdentifiedRisks or setIdentifiedRiskUpToDate sets ReviewEdit
     * back to "true".
     */
    public List<Risk> getIdentifiedRisksForSynch()
    {
        Cursor thecursor = db.query("IdentifiedRisks", null, "ReviewEdit" + " = ?", new String[] { "false" }, null,
                null, null);
        List<Risk> listItems = new ArrayList<Risk>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Risk ProcReq = new Risk();
            ProcReq.setRiskId(thecursor.getString(thecursor.getColumnIndex("IdentifiedRiskId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setProbability(thecursor.getString(thecursor.getColumnIndex("Probability")));
            ProcReq.setConsequence(thecursor.getString(thecursor.getColumnIndex("Fatality")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            ProcReq.setHazardId(thecursor.getString(thecursor.getColumnIndex("HazardId")));
            ProcReq.setInsert(thecursor.getString(thecursor.getColumnIndex("IsInsert")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns the controls of one identified risk. The name column goes into the description field
     * and Fatality into consequence.
     */
    public List<RiskControl> getRiskcontrolsFromRiskId(String IdentifiedRiskId)
    {
        Cursor thecursor = db.query("Riskcontrols", null, "IdentifiedRiskId" + " = ?",
                new String[] { IdentifiedRiskId }, null, null, null);
        List<RiskControl> listItems = new ArrayList<RiskControl>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            RiskControl ProcReq = new RiskControl();
            ProcReq.setRiskControlId(thecursor.getString(thecursor.getColumnIndex("RiskcontrolId")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setProbability(thecursor.getString(thecursor.getColumnIndex("Probability")));
            ProcReq.setConsequence(thecursor.getString(thecursor.getColumnIndex("Fatality")));
            ProcReq.setIdentifiedRiskId(thecursor.getString(thecursor.getColumnIndex("IdentifiedRiskId")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            ProcReq.setInsert(thecursor.getString(thecursor.getColumnIndex("IsInsert")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns the controls of one assessment. IsInsert is not copied.
     */
    public List<RiskControl> getRiskcontrolsFromRiskAssessmentId(String riskAssessmentId)
    {
        Cursor thecursor = db.query("Riskcontrols", null, "RiskAssessmentId" + " = ?",
                new String[] { riskAssessmentId }, null, null, null);
        List<RiskControl> listItems = new ArrayList<RiskControl>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            RiskControl ProcReq = new RiskControl();
            ProcReq.setRiskControlId(thecursor.getString(thecursor.getColumnIndex("RiskcontrolId")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setProbability(thecursor.getString(thecursor.getColumnIndex("Probability")));
            ProcReq.setConsequence(thecursor.getString(thecursor.getColumnIndex("Fatality")));
            ProcReq.setIdentifiedRiskId(thecursor.getString(thecursor.getColumnIndex("IdentifiedRiskId")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns controls with ReviewEdit "false". setRiskControlOnServer and setRiskControlUpToDater
     * set it back to "true".
     */
    public List<RiskControl> getRiskcontrolsForSync()
    {
        Cursor thecursor = db.query("Riskcontrols", null, "ReviewEdit" + " = ?", new String[] { "false" }, null,
                null, null);
        List<RiskControl> listItems = new ArrayList<RiskControl>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            RiskControl ProcReq = new RiskControl();
            ProcReq.setRiskControlId(thecursor.getString(thecursor.getColumnIndex("RiskcontrolId")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setProbability(thecursor.getString(thecursor.getColumnIndex("Probability")));
            ProcReq.setConsequence(thecursor.getString(thecursor.getColumnIndex("Fatality")));
            ProcReq.setIdentifiedRiskId(thecursor.getString(thecursor.getColumnIndex("IdentifiedRiskId")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            ProcReq.setInsert(thecursor.getString(thecursor.getColumnIndex("IsInsert")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * Selects assessments with isOnServer "false", whereas InsertSingleRiskAssessment writes
     * "true". The external reference and the filter name are not copied, and
     * setRiskAssessmentOnServer sets "true".
     */
    public List<RiskAssessment> getRiskAssessmentsForSynch()
    {
        Cursor thecursor = db.query("RiskAssessment", null, "isOnServer" + " = ?", new String[] { "false" }, null,
                null, null);
        List<RiskAssessment> listItems = new ArrayList<RiskAssessment>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            RiskAssessment ProcReq = new RiskAssessment();
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setreviewDate(thecursor.getString(thecursor.getColumnIndex("reviewDate")));
            ProcReq.setreviewFrequency(thecursor.getString(thecursor.getColumnIndex("reviewFrequency")));
            ProcReq.setreviewBy(thecursor.getString(thecursor.getColumnIndex("reviewedBy")));
            ProcReq.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns the assessment with this id only while its isOnServer is "false", so an empty list
     * also means it has already been sent.
     */
    public List<RiskAssessment> getSpecificRiskAssessmentsForSynch(String riskAssessmentId)
    {
        Cursor thecursor = db.query("RiskAssessment", null, "RiskAssessmentId = ? AND isOnServer = ?", new String[] { riskAssessmentId, "false" }, null,
                null, null);
        List<RiskAssessment> listItems = new ArrayList<RiskAssessment>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            RiskAssessment ProcReq = new RiskAssessment();
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setreviewDate(thecursor.getString(thecursor.getColumnIndex("reviewDate")));
            ProcReq.setreviewFrequency(thecursor.getString(thecursor.getColumnIndex("reviewFrequency")));
            ProcReq.setreviewBy(thecursor.getString(thecursor.getColumnIndex("reviewedBy")));
            ProcReq.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * Counts the steps of one run; the COUNT result is parsed from text to int.
     */
    public int getStepCount(String procedureId) {
        String SELECT = "SELECT COUNT(*) from ProcedureSteps" + " WHERE " + "ProcedureId" + " = ?";

        SQLiteStatement select = this.db.compileStatement(SELECT);
        select.bindString(1, String.valueOf(procedureId));
        return Integer.parseInt(select.simpleQueryForString());
    }

    /**
     * The argument is matched against AvailableProcedureId, so this counts one procedure's checks.
     */
    public int getPreCheckCount(String preCheckId) {
        String SELECT = "SELECT COUNT(*) from PreChecks" + " WHERE " + "AvailableProcedureId" + " = ?";

        SQLiteStatement select = this.db.compileStatement(SELECT);
        select.bindString(1, String.valueOf(preCheckId));
        return Integer.parseInt(select.simpleQueryForString());
    }

    /**
     * Counts one procedure's step templates.
     */
    public int getRequiredProcedureStepCount(String prodid) {
        String SELECT = "SELECT COUNT(*) from RequiredProcedureSteps" + " WHERE " + "AvailableProcedureId" + " = ?";

        SQLiteStatement select = this.db.compileStatement(SELECT);
        select.bindString(1, String.valueOf(prodid));
        return Integer.parseInt(select.simpleQueryForString());
    }

    /**
     * Returns the id of a template with exactly this name, or "" when none matches, because the
     * no-row exception is swallowed. If several templates share the name, simpleQueryForString
     * returns the first row SQLite yields.
     */
    public String getAvailableProcedureIDFromName(String ProcedureName) {
        String strTheResult = "";
        try {
            String SELECT = "SELECT " + "AvailableProcedureId" + " from AvailableProcedures" + " WHERE "
                    + "name" + " = ?";

            SQLiteStatement select = this.db.compileStatement(SELECT);
            select.bindString(1, String.valueOf(ProcedureName));
            strTheResult = select.simpleQueryForString();

        } catch (Exception e) {

        }
        return strTheResult;
    }

    /**
     * The parameter holds an id and is matched against AvailableProcedureId. Returns "" when no
     * template has it.
     */
    public String getAvailableProcedureNameFromID(String ProcedureName) {
        String strTheResult = "";
        try {
            String SELECT = "SELECT " + "name" + " from AvailableProcedures" + " WHERE "
                    + " AvailableProcedureId" + " = ?";

            SQLiteStatement select = this.db.compileStatement(SELECT);
            select.bindString(1, String.valueOf(ProcedureName));
            strTheResult = select.simpleQueryForString();

        } catch (Exception e) {

        }
        return strTheResult;
    }

    /**
     * Swaps the local id for the server's and sets isOnServer "true" in a single update. Rows in
     * Hazzards, IdentifiedRisks and Riskcontrols that still hold the old id are not touched here;
     * setIdentifiedHazard, setIdentifiedRisks and setRiskControlOnServer take the new assessment
     * id for them. Returns true even when no row matched, since the count from update is ignored.
     */
    public boolean setRiskAssessmentOnServer(String OldRiskAssessmentId, String newRiskAssessmentId) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("isOnServer", "true");
            args.put("RiskAssessmentId", newRiskAssessmentId);
            this.db.update("RiskAssessment", args, "RiskAssessmentId" + " = ?",
                    new String[] { String.valueOf(OldRiskAssessmentId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Rewrites a risk's own id and its links to the server's assessment and hazard ids, and clears
     * the pending state. isOnServer and ReviewEdit become "true" and IsInsert becomes "false",
     * which drops the row from getIdentifiedRisksForSynch. Controls still pointing at oldRiskId
     * are updated separately through setRiskControlOnServer.
     */
    public boolean setIdentifiedRisks(String oldRiskId, String newRiskId, String newRiskAssessmentId,
            String newHazardId) {
        boolean worked = false;

        try {
            ContentValues args = new ContentValues();
            args.put("isOnServer", "true");
            args.put("IdentifiedRiskId", newRiskId);
            args.put("RiskAssessmentId", newRiskAssessmentId);
            args.put("HazardId", newHazardId);
            args.put("ReviewEdit", "true");
            args.put("IsInsert", "false");
            this.db.update("IdentifiedRisks", args, "IdentifiedRiskId" + " = ?",
                    new String[] { String.valueOf(oldRiskId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * For a risk that already carries its server id, only the flags change, which takes an edited
     * risk out of getIdentifiedRisksForSynch.
     */
    public boolean setIdentifiedRiskUpToDate(String riskId) {
        boolean worked = false;

        try {
            ContentValues args = new ContentValues();
            args.put("isOnServer", "true");
            args.put("ReviewEdit", "true");
            args.put("IsInsert", "false");
            this.db.update("IdentifiedRisks", args, "IdentifiedRiskId" + " = ?",
                    new String[] { String.valueOf(riskId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Replaces a control's id and its links with the server's values and sets isOnServer and
     * ReviewEdit to "true", which takes it out of getRiskcontrolsForSync. IsInsert is not changed
     * here.
     */
    public boolean setRiskControlOnServer(String oldRiskcontrolId, String newRiskcontrolId, String newRiskAssessmentId,
            String newRiskId) {
        boolean worked = false;

        try {
            ContentValues args = new ContentValues();
            args.put("isOnServer", "true");
            args.put("RiskcontrolId", newRiskcontrolId);
            args.put("RiskAssessmentId", newRiskAssessmentId);
            args.put("IdentifiedRiskId", newRiskId);
            args.put("ReviewEdit", "true");
            this.db.update("Riskcontrols", args, "RiskcontrolId" + " = ?",
                    new String[] { String.valueOf(oldRiskcontrolId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Replaces a hazard's id and assessment link with the server's values. No on-server flag is
     * set: ReviewEdit "true" is what takes the hazard out of getEditedAddedHazzardForSynch.
     * Identified risks still holding oldHazardId are not updated here.
     */
    public boolean setIdentifiedHazard(String oldHazardId, String newHazardId, String newRiskAssessmentId) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("HazzardId", newHazardId);
            args.put("RiskAssessmentId", newRiskAssessmentId);
            args.put("ReviewEdit", "true");
            args.put("IsInsert", "false");
            this.db.update("Hazzards", args, "HazzardId" + " = ?", new String[] { String.valueOf(oldHazardId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * For a hazard that already carries its server id, only ReviewEdit and IsInsert change.
     */
    public boolean setIdentifiedHazardUpToDate(String hazardId) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("ReviewEdit", "true");
            args.put("IsInsert", "false");
            this.db.update("Hazzards", args, "HazzardId" + " = ?", new String[] { String.valueOf(hazardId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Marks a control as sent without changing its ids.
     */
    public boolean setRiskControlUpToDater(String riskControlId) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("isOnServer", "true");
            args.put("ReviewEdit", "true");
            this.db.update("Riskcontrols", args, "RiskcontrolId" + " = ?",
                    new String[] { String.valueOf(riskControlId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Stores the PPE answer exactly as given. Returns true even if no observation has that id.
     */
    public boolean UpdatePTOCorrectPPEWorn(String PTOId, String beingWorn) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("correctPPEWorn", beingWorn);
            this.db.update("PlannedTaskObservation", args, "PlannedTaskObservationId" + " = ?",
                    new String[] { String.valueOf(PTOId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Stores istrue as the run's StartPageBoxesTicked text without checking its value.
     */
    public boolean UpdateProcedureStartPage(String ProcedureId, String istrue) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("StartPageBoxesTicked", istrue);
            this.db.update("Procedures", args, "ProcedureId" + " = ?", new String[] { String.valueOf(ProcedureId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Marks a run as sent by deleting its Procedures row outright. Its ProcedureSteps and
     * CompletedPreChecks rows are removed separately, by setProcedureStepIsOnServer and
     * setpreCheckIsonServer. Deleting an id that does not exist still returns true.
     */
    public boolean setProcedureIsOnServer(String ProcedureId)
    {
        boolean worked = false;
        try {
            String DELETE = "DELETE FROM Procedures" + " WHERE " + "ProcedureId" + " = ?";
            SQLiteStatement deleteStmt = this.db.compileStatement(DELETE);
            deleteStmt.bindString(1, ProcedureId);
            deleteStmt.execute();
            deleteStmt.close();
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Deletes the sent run step. A null id makes bindString throw and returns false.
     */
    public boolean setProcedureStepIsOnServer(String ProcedureStepId) {
        boolean worked = false;
        try {
            String DELETE = "DELETE FROM ProcedureSteps" + " WHERE " + "ProcedureStepId" + " = ?";
            SQLiteStatement deleteStmt = this.db.compileStatement(DELETE);
            deleteStmt.bindString(1, ProcedureStepId);
            deleteStmt.execute();
            deleteStmt.close();
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * The id is matched against completedPreCheckId, and the sent answer row is deleted.
     */
    public boolean setpreCheckIsonServer(String PreCheckStepId) {
        boolean worked = false;
        try {
            String DELETE = "DELETE FROM CompletedPreChecks" + " WHERE " + "completedPreCheckId" + " = ?";
            SQLiteStatement deleteStmt = this.db.compileStatement(DELETE);
            deleteStmt.bindString(1, PreCheckStepId);
            deleteStmt.execute();
            deleteStmt.close();
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Deletes the sent housekeeping result; returns true even when no row had the id.
     */
    public boolean setCompletedHouseKeepingIsonServer(String completedHKId) {
        boolean worked = false;
        try {
            String DELETE = "DELETE FROM CompletedHousekeeping" + " WHERE " + "CompletedHousekeepingId" + " = ?";
            SQLiteStatement deleteStmt = this.db.compileStatement(DELETE);
            deleteStmt.bindString(1, completedHKId);
            deleteStmt.execute();
            deleteStmt.close();
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Deletes the observation header only; its steps in PlannedTaskObservationStep are deleted one
     * at a time through setPTOStepIsonServer. A null PTOId throws inside the try and returns
     * false.
     */
    public boolean setPTOIsonServer(String PTOId) {
        boolean worked = false;
        try {
            // "ALL" clears the whole table
            if (PTOId.equalsIgnoreCase("ALL")) {
                String DELETE = "DELETE FROM PlannedTaskObservation";
                SQLiteStatement deleteStmt = this.db.compileStatement(DELETE);

                deleteStmt.execute();
                deleteStmt.close();
            } else {
                String DELETE = "DELETE FROM PlannedTaskObservation" + " WHERE " + "PlannedTaskObservationId"
                        + " = ?";
                SQLiteStatement deleteStmt = this.db.compileStatement(DELETE);
                deleteStmt.bindString(1, PTOId);
                deleteStmt.execute();
                deleteStmt.close();
            }
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Sets IsOnServer "true" for one template, taking it out of getAvailableProceduresForSynch and
     * making getAPonServer report "true".
     */
    public boolean setAvailablePrcoedureIsOnServer(String ApId) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("IsOnServer", "true");
            this.db.update("AvailableProcedures", args, "AvailableProcedureId" + " = ?",
                    new String[] { String.valueOf(ApId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Sets IsOnServer "true" for the check whose PreCheckId matches, taking it out of
     * getPreChecksForSync.
     */
    public boolean setRequiredPreCheckIsonServer(String ApId) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("IsOnServer", "true");
            this.db.update("PreChecks", args, "PreCheckId" + " = ?", new String[] { String.valueOf(ApId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Sets IsOnServer "true" for one step template, taking it out of
     * getRequiredProcedureStepsForSync.
     */
    public boolean setRequiredProcedureStepIsOnServer(String ApId) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("IsOnServer", "true");
            this.db.update("RequiredProcedureSteps", args, "RequiredProcedureId" + " = ?",
                    new String[] { String.valueOf(ApId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Sets IsOnServer "true" for one PPE link, taking it out of getPPEForSync.
     */
    public boolean setPPEIsonServer(String ApId) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("IsOnServer", "true");
            this.db.update("PersonalProtectiveEquipement", args, "PersonalEquipementId" + " = ?",
                    new String[] { String.valueOf(ApId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Sets IsOnServer "true" for one housekeeping template, taking it out of
     * getHouseKeepingStepsForSync.
     */
    public boolean setHouseKeepingStepOnServer(String ApId) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("IsOnServer", "true");
            this.db.update("HouseKeepingSteps", args, "HouseKeepingStepId" + " = ?",
                    new String[] { String.valueOf(ApId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Sets IsOnServer "true" for one training requirement, taking it out of
     * getRequiredTrainingForSync.
     */
    public boolean setRequiredTrainingOnServer(String ApId) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("IsOnServer", "true");
            this.db.update("RequiredTraining", args, "RequiredTrainingId" + " = ?",
                    new String[] { String.valueOf(ApId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Marks an issue as fully sent, taking it out of getIssuedPPEForSynch until the next
     * inspection date change.
     */
    public boolean setIssuedPPEOnServer(String IssPPEId) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("MustInsert", "false");
            args.put("upToDate", "true");
            this.db.update("IssuedPPE", args, "IssuedPPEId" + " = ?", new String[] { String.valueOf(IssPPEId) });
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }



	/**
	 * Records a new inspection and resets upToDate to "false". This puts the row back into
	 * getIssuedPPEForSynch until setIssuedPPEOnServer runs again.
	 */
	public boolean setIssuedPPEInspectionDate(String inspectionDate, String IssuedppeId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("inspectionDate", inspectionDate);
			newValues.put("upToDate", "false");

			db.update("IssuedPPE", newValues, "IssuedPPEId = ?", new String[]{ IssuedppeId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	/**
	 * Records a new inspection and resets upToDate to "false", so getSafetyEquipmentForSynch
	 * returns the item until setSafetyEquipmentUpToDate runs.
	 */
	public boolean setSafetyEquipmentInspectionDate(String inspectionDate, String SafetyEquipmentId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("Inspectiondate", inspectionDate);
			newValues.put("upToDate", "false");

			db.update("SafetyEquipment", newValues, "SafetyEquipmentId = ?", new String[]{ SafetyEquipmentId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	/**
	 * Records a new inspection and resets upToDate to "false"; the new date is what
	 * getAdditionalRequirements and the search return afterwards.
	 */
	public boolean setAdditionalRequirementInspectionDate(String inspectionDate, String AdditionalRequirementId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("InspectionDate", inspectionDate);
			newValues.put("upToDate", "false");

			db.update("AdditionalRequirements", newValues, "AdditionalRequirementId = ?", new String[]{ AdditionalRequirementId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	/**
	 * Sets upToDate "true", taking the item out of getSafetyEquipmentForSynch.
	 */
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

	/**
	 * Returns true even when no step had the id.
	 */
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

	/**
	 * The argument is matched against CommittedSafetyViolationId, and isOnServer is set to "true",
	 * taking the row out of getCommitedSafetyViolationsForSynch.
	 */
	public boolean setComVioIsonServer(String PTOStepId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("isOnServer", "true");

			db.update("CommittedSafetyViolations", newValues, "CommittedSafetyViolationId = ?", new String[]{ PTOStepId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	/**
	 * The flag is set before the id is replaced, because both updates select by the old id; in the
	 * other order, the flag update would match nothing. isonserver is stored exactly as passed.
	 */
	public boolean setVioIsonServer(String isonserver, String newId, String PTOStepId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("isOnServer", isonserver);

			db.update("SafetyViolations", newValues, "SafetyViolationId = ?", new String[]{ PTOStepId });

			newValues = new ContentValues();

			newValues.put("SafetyViolationId", newId);

			// Replace the local id with the one given by the server.
			db.update("SafetyViolations", newValues, "SafetyViolationId = ?", new String[]{ PTOStepId });

			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}


	/**
	 * The argument is matched against randomSafetyInspectionId, and isOnServer is set to "true".
	 */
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


	/**
	 * The argument is matched against SafetyConcernId, and isOnServer is set to "true", taking the
	 * concern out of getSafetyConcernsToSynch.
	 */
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


	/**
	 * Sets isOnServer "true", taking the course out of getTrainingForSynch.
	 */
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


	/**
	 * Returns true even when no log entry had the id; a null id makes bindString throw and returns
	 * false.
	 */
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

	/**
	 * Overwrites the run's StartDate with the text given; returns true even if no run has the id.
	 */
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

	/**
	 * Sets the end date and Completed "true", which takes the run out of getIncompleteProcedures.
	 * isOnServer is left as it was.
	 */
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


	/**
	 * Marks a step done, with its location, times and complications. updateProcedureStepSkip
	 * writes the same columns but stores Completed "false", so a skipped step still records when
	 * and where it was reached.
	 */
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

	/**
	 * Same columns as updateProcedureStepComplete but with Completed "false"; the step stays in
	 * getAllProcedureStepsToSynch either way.
	 */
	public boolean updateProcedureStepSkip(String ProcedureStepId, String Lat, String Lon, String CompletedDateTime, String Complications, String StartDateTime){
		boolean success = false;
		try {
			ContentValues newValues = new ContentValues();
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

	/**
	 * Fills in a run's answer: dateDone, notes and Answer come from the caller, and checkBeenDone
	 * becomes "true".
	 */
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

	/**
	 * The notes argument is stored in the Concerns column, not in comments, which keeps what
	 * insertComletedHouseKeepingSteps wrote there.
	 */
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

	/**
	 * Stores the supervisor's answer, which is the field getFirstIncompletePTOStep tests. Once
	 * supervisorAnswer is non-NULL, the step is no longer returned there. An answer passed as null
	 * keeps the step incomplete.
	 */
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

	/**
	 * Renames a step and moves it from OrigionalStepOrder to StepOrder, then shifts the steps in
	 * between by one so that the other steps keep their relative order. Returns "true", or the
	 * exception text if something fails.
	 */
	public String EditPTO(String PTOStepId, String StepName, int StepOrder, int OrigionalStepOrder, String PTOId) {
		String success = "";
		try {
			ContentValues newValues = new ContentValues();
			newValues.put("stepName", StepName);
			newValues.put("stepOrder", StepOrder);
			// The moved step is written first, so the list read below already shows it at its new
			// order, and it is skipped by id.
			db.update("PlannedTaskObservationStep", newValues, "PlannedTaskObservationStepId = ?", new String[]{ PTOStepId });
			// Set before renumbering. A later exception replaces it with the exception text, but
			// the steps updated up to that point stay updated.
			success = "true";

			if (StepOrder != OrigionalStepOrder){
				List<PlannedTaskObservationStep> Steps = GetAllPTOSteps(PTOId);
				for(int i = 0; i < Steps.size(); i++){
					if(!(Steps.get(i).getPlannedTaskObservationStepId().equalsIgnoreCase(PTOStepId))){
						int TempStepPosition = Integer.parseInt(Steps.get(i).getstepOrder());
						// Moving towards the start, for example from 4 to 2: the steps at 2 and 3
						// become 3 and 4, and the moved step takes 2, so orders 1 to 4 stay
						// unique.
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
								// Moving towards the end, for example from 2 to 4: the steps at 3
								// and 4 become 2 and 3. The range also includes
								// OrigionalStepOrder, but when orders are unique the only step
								// there is the moved one, which is skipped by id.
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

	/**
	 * Stores the completion date and signature and sets isOnServer to "false" again, so
	 * getPlannedTaskObservationForSynch picks up the finished observation. A non-empty signature
	 * also takes it out of GetIncompletePlannedTaskObservations.
	 */
	public boolean completePTO(String PTOId, String CompletedDate, String notes, String SignatureData){
     boolean success = false;
     try {
		ContentValues newValues = new ContentValues();
		newValues.put("dateDone", CompletedDate);
		newValues.put("SignatureData", SignatureData);
		newValues.put("isOnServer", "false");
		db.update("PlannedTaskObservation", newValues, "PlannedTaskObservationId = ?", new String[]{ PTOId });
		success = true;
     } catch (Exception e) {success = false;}
	return success;
}

	/**
	 * Overwrites any notes already stored: with lat "12.5" and lon "7.25", the column holds
	 * "12.5,7.25".
	 */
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

	/**
	 * Applies one signature image to each listed issue as a separate update. A failure partway
	 * leaves the earlier rows signed and returns false. An empty list returns true without writing
	 * anything.
	 */
	public boolean SignIssuedPPE(List<String> issuedPPEId, String imageData){
		boolean success = false;
		try {
			for(int i = 0; i < issuedPPEId.size(); i++){
				ContentValues newValues = new ContentValues();
				newValues.put("signatureData", imageData);
				db.update("IssuedPPE", newValues, "IssuedPPEId = ?", new String[]{ issuedPPEId.get(i) });
			}
			success = true;
		} catch (Exception e) {success = false;}
		return success;
	}

	/**
	 * Signs every log of this user for this course, not just the newest: if there are two logs for
	 * the same course, both receive the image.
	 */
	public boolean SignTrainingPupil(String TrainingCourseId, String UserId, String imageData){
		boolean success = false;
		try {
				ContentValues newValues = new ContentValues();
				newValues.put("pupilSignature", imageData);
				db.update("TrainingLog", newValues, "TrainedUserId = ? AND TrainingId = ?", new String[]{ UserId, TrainingCourseId });

			success = true;
		} catch (Exception e) {success = false;}
		return success;
	}

	/**
	 * Signs a single log entry, chosen by its id.
	 */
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

	/**
	 * Renames only. The sync flag is set separately, by setHazardEdited.
	 */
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

	/**
	 * NewConseq goes into the Fatality column, which is where the inserts store consequence.
	 */
	public boolean updateIdentifiedRisk(String riskId, String newRiskName, String NewConseq, String NewProb){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();

			newValues.put("name", newRiskName);
			newValues.put("Probability", NewProb);
			newValues.put("Fatality", NewConseq);
			db.update("IdentifiedRisks", newValues, "IdentifiedRiskId = ?", new String[]{ riskId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	/**
	 * The name column holds what the entity calls description, and NewConseq goes into Fatality.
	 */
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

	/**
	 * ReviewEdit "false" puts the hazard into getEditedAddedHazzardForSynch.
	 */
	public boolean setHazardEdited(String hazardId){
		boolean successful = false;
		try {
			ContentValues newValues = new ContentValues();
			newValues.put("ReviewEdit", "false");
			db.update("Hazzards", newValues, "HazzardId = ?", new String[]{ hazardId });
			successful = true;
		} catch (Exception e) {successful = false;}
		return successful;
	}

	/**
	 * The argument is matched against IdentifiedRiskId. ReviewEdit "false" puts the risk into
	 * getIdentifiedRisksForSynch.
	 */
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

	/**
	 * ReviewEdit "false" puts the control into getRiskcontrolsForSync.
	 */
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
	 * Returns the stored IsOnServer text, or "failed" when no template has the id or the read
	 * throws.
	 */
	public String getAPonServer(String AvailableProcId){
		String strTheResult = "failed";
		try {
			String SELECT = "SELECT IsOnServer from AvailableProcedures WHERE AvailableProcedureId = ?";

			SQLiteStatement select = db.compileStatement(SELECT);
			select.bindString(1, AvailableProcId);
			try {
				strTheResult = select.simpleQueryForString();
			} finally {
				select.close();
			}
		} catch (Exception e) {}
		return strTheResult;
	}

	/**
	 * Returns the stored isOnServer text of an assessment, or "failed" when none has the id or the
	 * read throws.
	 */
	public String getRAonServer(String RAId){
		String strTheResult = "failed";
		try {
			String SELECT = "SELECT isOnServer from RiskAssessment WHERE RiskAssessmentId = ?";

			SQLiteStatement select = db.compileStatement(SELECT);
			select.bindString(1, RAId);
			try {
				strTheResult = select.simpleQueryForString();
			} finally {
				select.close();
			}
		} catch (Exception e) {}
		return strTheResult;
	}

	/**
	 * Removes the observed-user row with this id. Returns true even when none existed.
	 */
	public boolean UpdatePTOObservedUser(String PTOObservedUserId){
		boolean successful = false;
		try {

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

	/**
	 * Deletes a step and moves the later steps of the same observation up by one. StepOrder must
	 * be the deleted step's order, because it is not read from the database. Returns "true", or
	 * "false: " plus the exception.
	 */
	public String DeletePTOStep(String PTOStepId, int StepOrder, String PTOId){
		String success = "";
		try {
			String DELETE = "DELETE FROM PlannedTaskObservationStep "
					+ "WHERE PlannedTaskObservationStepId = ?";

			SQLiteStatement deleteStmt = db.compileStatement(DELETE);
			// bindString cannot take null, so a null id is bound as SQL NULL. Since "= NULL" is
			// never true in SQL, nothing is deleted, yet the renumbering below still runs.
			if (PTOStepId == null) {
				deleteStmt.bindNull(1);
			} else {
				deleteStmt.bindString(1, PTOStepId);
			}

			deleteStmt.execute();
			deleteStmt.close();

				// With StepOrder 1, every remaining step moves down by one: 2, 3, 4 become 1, 2,
				// 3.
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

						// For any other position, only the later steps move: deleting 3 from 1 to
						// 4 turns 4 into 3. A stepOrder that is not a number makes parseInt throw,
						// and the result becomes "false: " plus the exception, after the deletion
						// has already happened.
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

	/**
	 * Returns the "SafeProcedure" step with the lowest numeric order, answered or not, or null
	 * when there is none or anything fails. getFirstIncompletePTOStep differs in skipping answered
	 * steps and in not filtering on type.
	 */
	public PlannedTaskObservationStep GetFirstPTOStep(String ptoId){
		Cursor thecursor;
		PlannedTaskObservationStep ProcReq = null;
		List<PlannedTaskObservationStep> listItems;
		try{

			thecursor = db.query("PlannedTaskObservationStep", null, "PlannedTaskObservationId = ? AND stepType = ?", new String[]{ ptoId, "SafeProcedure" }, null, null, "CAST(stepOrder AS INT) ASC");
			listItems = new ArrayList<PlannedTaskObservationStep>(thecursor.getCount());
		} catch (Exception e){ return null;}

		try{
			thecursor.moveToFirst();
			while (!thecursor.isAfterLast()) {
				PlannedTaskObservationStep step = new PlannedTaskObservationStep();
				step.setPlannedTaskObservationId(thecursor.getString(thecursor.getColumnIndex("PlannedTaskObservationId")));
				step.setparentStepId(thecursor.getString(thecursor.getColumnIndex("parentStepId")));
				step.setPlannedTaskObservationStepId(thecursor.getString(thecursor.getColumnIndex("PlannedTaskObservationStepId")));
				step.setstepName(thecursor.getString(thecursor.getColumnIndex("stepName")));
				step.setnotes(thecursor.getString(thecursor.getColumnIndex("notes")));
				step.setuserid(thecursor.getString(thecursor.getColumnIndex("userid")));
				step.setdateDone(thecursor.getString(thecursor.getColumnIndex("dateDone")));
				step.setstepOrder(thecursor.getString(thecursor.getColumnIndex("stepOrder")));
				step.setstepType(thecursor.getString(thecursor.getColumnIndex("stepType")));
				step.setstepOrder(thecursor.getString(thecursor.getColumnIndex("stepOrder")));
				step.setsupervisorAnswer(thecursor.getString(thecursor.getColumnIndex("supervisorAnswer")));
				step.setstepType(thecursor.getString(thecursor.getColumnIndex("stepType")));
				listItems.add(step);
				thecursor.moveToNext();
			}

			thecursor.close();
			if(listItems.size() > 0){
				ProcReq = listItems.get(0);
			}
		} catch (Exception e){}
		return ProcReq;
	}

	/**
	 * Counts every step of an observation. A null id is bound as SQL NULL and matches no row,
	 * which gives 0.
	 */
	public int GetTotalPTOSteps(String PTOId){
		String SELECT = "SELECT COUNT(*) from PlannedTaskObservationStep WHERE PlannedTaskObservationId = ?";

		SQLiteStatement select = db.compileStatement(SELECT);
		if (PTOId == null) {
			select.bindNull(1);
		} else {
			select.bindString(1, PTOId);
		}
		return Integer.parseInt(select.simpleQueryForString());
	}

	public List<PlannedTaskObservation> GetIncompletePlannedTaskObservations(){
		// dateDone is set on creation as well, so completion is told by the signature that
		// completePTO stores: only rows without one are returned. Exceptions reach the caller.
		Cursor thecursor = db.query("PlannedTaskObservation", null, "SignatureData IS NULL OR SignatureData = ?", new String[]{ "" }, null, null, null);
		PlannedTaskObservation ProcReq;
		// Mapped like getPlannedTaskObservation but without correctPPEWorn.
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
