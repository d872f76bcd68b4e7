package com.ixbefen.helpers.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.PPEDetail;
import com.ixbefen.entities.safety.ProcedureStep;
import com.ixbefen.entities.safety.RequiredProcedureStep;
import com.ixbefen.entities.safety.RiskAssessment;
import com.ixbefen.entities.safety.RiskControl;
import com.ixbefen.entities.safety.SafetyEquipment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Local store for safety records, working over the db field, which must be set before any method
 * is called. Insert methods return "true" on success, or "false" followed by the exception text,
 * instead of throwing.
 */
public class SafetyDatabaseManager {
	/**
	 * Left package-private. Every method dereferences it without a null check.
	 */
	SQLiteDatabase db;
	/**
	 * Rows are written one by one with no transaction around them. If row N fails, rows before it
	 * stay written and the method returns "false..." for the whole call.
	 */
	public String insertRiskControl(List<RiskControl> reqT, String reviewEdit) {
		String s;
		try {
			for (int i = 0; i < reqT.size(); i++) {
				// INSERT OR REPLACE means a RiskcontrolId already present has its row overwritten
				// rather than duplicated.
				String INSERT = "INSERT OR REPLACE INTO Riskcontrols(RiskcontrolId,name,Probability,Fatality,IdentifiedRiskId,RiskAssessmentId,isOnServer,IsInsert,ReviewEdit) VALUES(?,?,?,?,?,?,?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);
				// bindString rejects null, so any getter returning null here ends the loop and
				// yields the "false..." result.
				insertStmt.bindString(1, reqT.get(i).getRiskControlId());
				insertStmt.bindString(2, reqT.get(i).getdescription());
				insertStmt.bindString(3, reqT.get(i).getProbability());
				insertStmt.bindString(4, reqT.get(i).getConsequence());
				insertStmt.bindString(5, reqT.get(i).getIdentifiedRiskId());
				insertStmt.bindString(6, reqT.get(i).getRiskAssessmentId());
				// Rows written here always start with isOnServer as "false".
				insertStmt.bindString(7, "false");
				insertStmt.bindString(8, reqT.get(i).getInsert());
				// The same reviewEdit flag is applied to every row in the list.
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
	 * Same columns as insertRiskControl, but ReviewEdit is always written as "false" here.
	 */
	public String InsertSingleRiskControl(RiskControl reqT) {
		String s;
		try {
			String INSERT = "INSERT OR REPLACE INTO Riskcontrols(RiskcontrolId,name,Probability,Fatality,IdentifiedRiskId,RiskAssessmentId,isOnServer,IsInsert,ReviewEdit) VALUES(?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt = db.compileStatement(INSERT);
			insertStmt.bindString(1, reqT.getRiskControlId());
			insertStmt.bindString(2, reqT.getdescription());
			insertStmt.bindString(3, reqT.getProbability());
			insertStmt.bindString(4, reqT.getConsequence());
			insertStmt.bindString(5, reqT.getIdentifiedRiskId());
			insertStmt.bindString(6, reqT.getRiskAssessmentId());
			insertStmt.bindString(7, "false");
			insertStmt.bindString(8, reqT.getInsert());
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
		// Single-row form of insertPPEDEtails, with the same null handling for imageData.
		String s;
		try {
			String INSERT = "INSERT OR REPLACE INTO PPEDetails(PPEDetailsId,imageData,inServiceLifespan,issueServiceStartDate,isUsable,manifacturer,name,description,expiryAction) VALUES(?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt = db.compileStatement(INSERT);
			insertStmt.bindString(1, pped.getPPEDetailsId());
			// imageData is the only column here that tolerates null. It is stored as "", so
			// readers get "" back, not null.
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

	public String InsertCompliancePercentage(String Percentage) {
		String s;
		try {
			// The table is recreated so that it only ever holds the latest value
			db.execSQL("DROP TABLE IF EXISTS CompanyInformation");
			// If this CREATE fails after the DROP, the table no longer exists and
			// getCompliancePercentage returns "" until a later call succeeds.
			db.execSQL("CREATE TABLE CompanyInformation (CompanyInformationId VARCHAR(200) PRIMARY KEY, compliancePercentage VARCHAR(200))");
			String INSERT = "INSERT OR REPLACE INTO CompanyInformation(CompanyInformationId,compliancePercentage) VALUES(?,?)";
			SQLiteStatement insertStmt = db.compileStatement(INSERT);
			// A fresh random key means the REPLACE never matches an old row. The single row comes
			// from the DROP above, not from the key.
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
	 * Returns "" when the table is missing or empty, since simpleQueryForString throws when there
	 * is no row. With several rows, the first returned row's value is used.
	 */
	public String getCompliancePercentage() {
		String Percentage = "";
		try {
			String SELECT = "SELECT compliancePercentage from CompanyInformation";
			SQLiteStatement select = db.compileStatement(SELECT);
			Percentage = select.simpleQueryForString();
		} catch (Exception ee) {
			Percentage = "";
		}
		return Percentage;
	}

	/**
	 * Any casing of "all" returns every step unfiltered. Otherwise only steps whose ProcedureId
	 * matches are returned. Neither query sets an order. A null procedureId throws before any
	 * query runs.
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
		// On an empty cursor moveToFirst leaves it past the end, so the loop is skipped and an
		// empty list is returned.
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
			// The column is CompletedDate. It is read into the CompletedDateTime property.
			ProcReq.setCompletedDateTime(thecursor.getString(thecursor
					.getColumnIndex("CompletedDate")));
			ProcReq.setComplications(thecursor.getString(thecursor
					.getColumnIndex("Complications")));
			ProcReq.setname(thecursor.getString(thecursor
					.getColumnIndex("name")));
			// The column name is spelled Orderr and must match the table as written.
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
	 * Returns every PPE row. imageData reads back as "" for items inserted without an image.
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
	 * Returns a list even though the match is by id: empty when nothing matches, one entry per
	 * matching row otherwise.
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
	 * The criteria is wrapped as %criteria%, so it matches anywhere in name. For example, "mask"
	 * matches "Dust mask". SQLite LIKE ignores ASCII case by default. A % or _ in the input acts
	 * as a wildcard, and an empty string matches every non-null name.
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
	 * Unlike risk controls, assessments are written with isOnServer "true". imageData, name and
	 * the other non-reference fields must be non-null or the insert fails and returns "false...".
	 */
	public String InsertSingleRiskAssessment(RiskAssessment wrl) {
		String s;
		try {
			String INSERT = "INSERT OR REPLACE INTO RiskAssessment(RiskAssessmentId,name,reviewDate,reviewFrequency,reviewedBy,imageData,isOnServer,ExternalRefernece,RiskAssessmentFilterName) VALUES(?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertStmt = db.compileStatement(INSERT);
			insertStmt.bindString(1, wrl.getRiskAssessmentId());
			insertStmt.bindString(2, wrl.getname());
			insertStmt.bindString(3, wrl.getreviewDate());
			insertStmt.bindString(4, wrl.getreviewFrequency());
			insertStmt.bindString(5, wrl.getreviewBy());
			insertStmt.bindString(6, wrl.getimageData());
			insertStmt.bindString(7, "true");
			// A missing external reference is stored as "N/A", so readers see "N/A" rather than an
			// empty value.
			if (wrl.getExternalRefernece() == null) {
				insertStmt.bindString(8, "N/A");
			} else {
				insertStmt.bindString(8, wrl.getExternalRefernece());
			}
			insertStmt.bindString(9, wrl.getRiskAssessmentFilterName());
			insertStmt.executeInsert();
			insertStmt.close();
			s = "true";
		} catch (Exception ee) {
			s = "false" + ee.toString();
		}
		return s;
	}

	/**
	 * Any casing of "all" returns every required step unordered and unfiltered. Otherwise steps
	 * are filtered by AvailableProcedureId and sorted by Orderr. If Orderr holds text, "10" sorts
	 * before "2".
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
			// RequiredProcedureId is the row's own id, stored through setproceduresteprequiredid.
			ProcReq.setproceduresteprequiredid(thecursor.getString(thecursor
					.getColumnIndex("RequiredProcedureId")));
			ProcReq.setprocedurid(thecursor.getString(thecursor
					.getColumnIndex("AvailableProcedureId")));
			// The column here is lowercase question, unlike Question in ProcedureSteps.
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
	 * Filters on the step's own RequiredProcedureId, so normally at most one row is returned. The
	 * ordering only matters if ids repeat.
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
	 * Looks up a procedure by AvailableProcedureId. An unknown id gives an empty list, not null.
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
			// The riskRating column feeds the RiskAssesmentRating property.
			ProcReq.setRiskAssesmentRating(thecursor.getString(thecursor
					.getColumnIndex("riskRating")));
			listItems.add(ProcReq);
			thecursor.moveToNext();

		}
		thecursor.close();
		return listItems;
	}

}
