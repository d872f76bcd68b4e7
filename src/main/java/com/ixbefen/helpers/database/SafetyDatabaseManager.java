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
		// The database handle is owned by the caller. This class never opens or closes it.
		this.db = db;
	}

	public List<AdditionalRequirement> getAdditionalRequirements() {

		// Passing null for the columns selects every column. Each getColumnIndex lookup below
		// returns -1 for a missing column, and getString then throws.
		Cursor thecursor = db.query("AdditionalRequirements", null, null, null,
				null, null, null);

		List<AdditionalRequirement> listItems = new ArrayList<AdditionalRequirement>(
				thecursor.getCount());
		// On an empty table moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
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
	 * Writes one additional requirement. Returns "true", or "false" followed by the exception
	 * text.
	 */
	public String InsertAdditionalRequirement(AdditionalRequirement AddReq) {
		String s;

		try {
			// INSERT OR REPLACE deletes and rewrites any row that collides on a unique key, so
			// saving the same record again replaces it.
			String INSERT = "INSERT OR REPLACE INTO AdditionalRequirements(AdditionalRequirementId,Name,Description,InspectionFrequency,InspectionDate,DateAdded,ImageData,OnServer,upToDate,CategoryId) VALUES(?,?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt = db.compileStatement(INSERT);

			// Android's bindString throws on null, so any null getter value sends control to the
			// catch block and nothing is written.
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
			// Callers must compare against "true". Failure returns "false" followed by the
			// exception text, with no separator.
			s = "true";
		} catch (Exception ee) {
			s = "false" + ee.toString();
		}
		return s;

	}

	public List<AdditionalRequirement> getAdditionalRequirementsFromSearch(
			String SearchCriteria) {

		// The search text is wrapped in % so it matches anywhere in Name. Any % or _ it contains
		// still act as wildcards, and an empty string matches every non-null Name.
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
	 * Writes every observed user in the list. Returns "true", or "Failed - " with the exception
	 * text.
	 */
	public String InsertPTOObservedUsers(List<PTOObservedUser> newProc) {
		String s;
		try {
			// There is no surrounding transaction. If an item fails, the rows already written
			// stay, and the items after it are skipped.
			for (int i = 0; i < newProc.size(); i++) {

				String INSERT = "INSERT OR REPLACE INTO PTOObservedUsers(PTOObservedUserId, PTOId, UserId,OnServer,UsersFullName,UsersSignature) VALUES(?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, newProc.get(i).getPTOObservedUserId());
				insertStmt.bindString(2, newProc.get(i).getPTOId());
				insertStmt.bindString(3, newProc.get(i).getUserId());
				// New observers are always saved as not yet on the server and with an empty
				// signature. The signature is never taken from the entity.
				insertStmt.bindString(4, "false");
				insertStmt.bindString(5, newProc.get(i).getUsersFullName());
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
	 * Writes each available procedure and returns false on the first exception.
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
				// Android's bindString throws on a null value, so null and the "anyType{}"
				// placeholder are stored as a single space here, not "20" as in
				// insertSingleSafeWorkProcedure.
				if (newProc.get(i).getRiskAssesmentRating() == null
						|| newProc.get(i).getRiskAssesmentRating()
								.equalsIgnoreCase("anyType{}"))
					insertStmt.bindString(6, " ");
				else
					insertStmt.bindString(6, newProc.get(i).getRiskAssesmentRating());

				if (newProc.get(i).getLinkedProcedureTypeId() == null) {
					insertStmt.bindString(7, "");
				} else {
					insertStmt.bindString(7, newProc.get(i).getLinkedProcedureTypeId());
				}
				// The caller's flag is stored in IsOnServer for every row in the list.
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
	 * Writes or replaces one available procedure and returns "true", or "false: " with the
	 * exception.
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
			// A missing rating or the "anyType{}" placeholder is stored as "20". Otherwise any
			// double quotes become spaces and are trimmed, so "\"15\"" is stored as 15.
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
			// A single procedure saved here is always marked as already on the server.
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
			// Completed is stored as text by string concatenation.
			insertStmt.bindString(8, newProc.getbnCompleted() + "");
			insertStmt.bindString(9, newProc.getDescription());
			insertStmt.bindString(10, newProc.getstrComplications());
			insertStmt.bindString(11, newProc.getstrPhotoData());
			insertStmt.bindString(12, newProc.getCompanyId());
			insertStmt.bindString(13, newProc.getstrEndDateTime());
			insertStmt.bindString(14, newProc.getStartPageBoxesTicked());
			// Every procedure written here is flagged as not yet on the server, whatever its
			// previous value.
			insertStmt.bindString(15, "false");
			insertStmt.executeInsert();
			insertStmt.close();
			s = "true";

		} catch (Exception ee) {
			// Failure returns only the exception text, with no "false" prefix. Any result other
			// than "true" means failure.
			s = ee.toString();
		}
		return s;
	}

	/**
	 * Writes every procedure step as not yet on the server and returns "true" or the exception
	 * text.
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
				insertStmt.bindString(3, newPStep.get(i).getCompleted() + "");
				insertStmt.bindString(4, newPStep.get(i).getUserId());
				insertStmt.bindString(5, newPStep.get(i).getLatitude());
				insertStmt.bindString(6, newPStep.get(i).getLongitude());
				insertStmt.bindString(7, newPStep.get(i).getCompletedDateTime());
				insertStmt.bindString(8, newPStep.get(i).getComplications());
				insertStmt.bindString(9, newPStep.get(i).getname());
				// Orderr is stored as the text form of the step order.
				insertStmt.bindString(10, newPStep.get(i).getOrder() + "");
				insertStmt.bindString(11, newPStep.get(i).getdescription());
				insertStmt.bindString(12, newPStep.get(i).getQuestion());
				
				insertStmt.bindString(13, newPStep.get(i).getStartedDateTime());
				
				// A step without a child procedure stores "na" rather than an empty string.
				// Readers must treat "na" as "no child".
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
	 * Writes every completed housekeeping row and returns "true" or "false: " with the exception.
	 */
	public String insertComletedHouseKeepingSteps(
			List<CompletedHousekeeping> newHazz) {
		String result;
		try {

			for (int i = 0; i < newHazz.size(); i++) {
				String INSERT = "INSERT OR REPLACE INTO CompletedHousekeeping(CompletedHousekeepingId, dateCompleted, CompletedBy,Completed,parentId,procedureId,comments,isOnServer,name) VALUES(?,?,?,?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, newHazz.get(i)
						.getCompletedHousekeepingId());
				insertStmt.bindString(2, newHazz.get(i).getdateCompleted());
				insertStmt.bindString(3, newHazz.get(i).getCompletedBy());
				insertStmt.bindString(4, newHazz.get(i).getCompleted());
				insertStmt.bindString(5, newHazz.get(i).getparentId());
				insertStmt.bindString(6, newHazz.get(i).getprocedureId());
				insertStmt.bindString(7, newHazz.get(i).getcomments());
				// Completed housekeeping rows are always saved as not yet on the server.
				insertStmt.bindString(8, "false");
				insertStmt.bindString(9, newHazz.get(i).getname());

				insertStmt.executeInsert();
				insertStmt.close();

			}

			result = "true";

		} catch (Exception ee) {
			result = "false: " + ee.toString();
		}

		return result;
	}

	public boolean insertIntoRequiredProcedureSteps(
			List<RequiredProcedureStep> newReqStep, String isNew) {

		try {
			for (int i = 0; i < newReqStep.size(); i++) {

				// The Description and child columns take fallbacks ("" and "na") because
				// bindString rejects null. The other fields must be non-null or the whole call
				// returns false.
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
				// isNew is stored verbatim in IsOnServer, so its meaning follows the caller's
				// convention.
				insertStmt.bindString(8, isNew);
				insertStmt.executeInsert();
				insertStmt.close();
			}

			return true;

		} catch (Exception ee) {
			return false;
		}
	}

	public String insertSingleSafeWorkProcedureStep(
			RequiredProcedureStep newReqStep) {
		// Starts as "false" and is only set to "true" once executeInsert has run. The exception is
		// swallowed, so the cause is not reported.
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
			// A single required step is always saved as on the server, unlike the list variant,
			// which takes the flag from the caller.
			insertStmt.bindString(8, "true");
			insertStmt.executeInsert();
			insertStmt.close();
			result = "true";
		} catch (Exception ee) {

		}

		return result;
	}

	public boolean insertIntoRisks(List<Risk> newRisk, String isNew) {
		try {

			for (int i = 0; i < newRisk.size(); i++) {
				String INSERT = "INSERT OR REPLACE INTO Risks(RiskId, AvailableProcedureId, name,dateAdded,description,IsOnServer) VALUES(?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, newRisk.get(i).getRiskId());
				insertStmt.bindString(2, newRisk.get(i).getavailableProcedureId());
				insertStmt.bindString(3, newRisk.get(i).getname());
				insertStmt.bindString(4, newRisk.get(i).getdateAdded());
				// A null description becomes "" so that bindString does not throw. Other null
				// fields still abort the loop at that item.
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
				// A single risk is always saved with IsOnServer "true".
				insertStmt.bindString(6, "true");

				insertStmt.executeInsert();
				insertStmt.close();
			
			
			result =  "true";

		} catch (Exception ee) {
			
		}
		// Returns "false" with no detail if any bind or the insert throws.
		return result;
	}

	
	public String insertIntoHazzards(List<Hazzard> newHazz, String isNew) {
		String result;
		try {

			for (int i = 0; i < newHazz.size(); i++) {
				// The Hazzards table uses an IsInsert column where the other tables use
				// IsOnServer. The caller's isNew goes there.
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
				// A single hazard is always written with IsInsert "false".
				insertStmt.bindString(6, "false");
				insertStmt.executeInsert();
				insertStmt.close();

			result =  "true";

		} catch (Exception ee) {
			result = "false - " + ee.toString();
		}

		return result;
	}
}
