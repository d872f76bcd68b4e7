package com.ixbefen.helpers.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.safety.Risk;
import com.ixbefen.entities.safety.RiskAssessment;
import com.ixbefen.entities.safety.RiskControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite access for risk assessments, procedures and related records. Status flags are
 * stored as the text "true" or "false", and every filter and update here compares or writes those
 * exact strings.
 */
public class SafetyDatabaseManager {
    /**
     * This must be assigned before any method is called, because every method dereferences it
     * without a check.
     */
    SQLiteDatabase db;

    /**
     * Reads every identified risk whose RiskAssessmentId matches. No matching rows gives an empty
     * list, never null.
     */
    public List<Risk> getIdentifiedRisksFromRiskAssessmentId(String riskAssessmentId)
    {
        Cursor thecursor = db.query("IdentifiedRisks", null, "RiskAssessmentId" + " = ?",
                new String[] { riskAssessmentId }, null, null, null);
        List<Risk> listItems = new ArrayList<Risk>(thecursor.getCount());
        // On an empty cursor moveToFirst returns false and isAfterLast is already true, so the
        // loop body is skipped.
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Risk ProcReq = new Risk();
            // Each column name must exist in the table. getColumnIndex returns -1 for an unknown
            // name, and getString then throws.
            ProcReq.setRiskId(thecursor.getString(thecursor.getColumnIndex("IdentifiedRiskId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setProbability(thecursor.getString(thecursor.getColumnIndex("Probability")));
            // The risk's consequence is stored in the column named "Fatality".
            ProcReq.setConsequence(thecursor.getString(thecursor.getColumnIndex("Fatality")));
            ProcReq.setRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("RiskAssessmentId")));
            ProcReq.setHazardId(thecursor.getString(thecursor.getColumnIndex("HazardId")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        // The cursor is closed only after the loop finishes, so it is not held open past the read.
        thecursor.close();
        return listItems;
    }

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
     * Rows count as pending sync while ReviewEdit holds the text "false". The comparison is on
     * text, so a stored 0 or "False" does not match.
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
     * Reads the controls attached to one identified risk.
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
            // The control's description is stored in the "name" column.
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
     * Controls still pending sync, selected with the same ReviewEdit = "false" rule as the
     * identified risks.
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
     * Assessments not yet uploaded, meaning isOnServer holds the text "false".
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

    public List<RiskAssessment> getSpecificRiskAssessmentsForSynch(String riskAssessmentId)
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
     * COUNT(*) always yields exactly one row, so simpleQueryForString does not throw for lack of a
     * result. No match gives "0", and this returns 0.
     */
    public int getStepCount(String procedureId) {
        String SELECT = "SELECT COUNT(*) from ProcedureSteps" + " WHERE " + "ProcedureId" + " = ?";

        SQLiteStatement select = this.db.compileStatement(SELECT);
        // String.valueOf turns a null id into the text "null". That matches no row, so the count
        // comes back as 0 instead of a bind error.
        select.bindString(1, String.valueOf(procedureId));
        return Integer.parseInt(select.simpleQueryForString());
    }

    /**
     * Counts by AvailableProcedureId, so the argument is matched against that column.
     */
    public int getPreCheckCount(String preCheckId) {
        String SELECT = "SELECT COUNT(*) from PreChecks" + " WHERE " + "AvailableProcedureId" + " = ?";

        SQLiteStatement select = this.db.compileStatement(SELECT);
        select.bindString(1, String.valueOf(preCheckId));
        return Integer.parseInt(select.simpleQueryForString());
    }

    public int getRequiredProcedureStepCount(String prodid) {
        String SELECT = "SELECT COUNT(*) from RequiredProcedureSteps" + " WHERE " + "AvailableProcedureId" + " = ?";

        SQLiteStatement select = this.db.compileStatement(SELECT);
        select.bindString(1, String.valueOf(prodid));
        return Integer.parseInt(select.simpleQueryForString());
    }

    /**
     * Returns "" both when no procedure has this name and when the query fails, so callers cannot
     * tell those two cases apart.
     */
    public String getAvailableProcedureIDFromName(String ProcedureName) {
        String strTheResult = "";
        try {
            String SELECT = "SELECT " + "AvailableProcedureId" + " from AvailableProcedures" + " WHERE "
                    + "name" + " = ?";

            SQLiteStatement select = this.db.compileStatement(SELECT);
            select.bindString(1, String.valueOf(ProcedureName));
            // simpleQueryForString throws when no row matches, which lands in the catch and leaves
            // "". If several rows share the name, it takes the first column of the first row.
            strTheResult = select.simpleQueryForString();

        } catch (Exception e) {

        }
        return strTheResult;
    }

    /**
     * Looks up by AvailableProcedureId. As with the reverse lookup, "" means either no row or a
     * failure.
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
     * Replaces the local assessment id with the server-issued id and marks the row uploaded, both
     * in one update. Afterwards OldRiskAssessmentId no longer finds this row. Child risks and
     * controls still carry the old id until they are re-keyed through setIdentifiedRisks or
     * setRiskControlOnServer.
     */
    public boolean setRiskAssessmentOnServer(String OldRiskAssessmentId, String newRiskAssessmentId) {
        boolean worked = false;
        try {
            ContentValues args = new ContentValues();
            args.put("isOnServer", "true");
            args.put("RiskAssessmentId", newRiskAssessmentId);
            // update's affected-row count is not checked. An id that matches nothing still reports
            // success.
            this.db.update("RiskAssessment", args, "RiskAssessmentId" + " = ?",
                    new String[] { String.valueOf(OldRiskAssessmentId) });
            // true means only that no exception was thrown, not that a row changed. The same holds
            // for every setter below.
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Re-keys one risk to its server id and points it at the server ids of its assessment and
     * hazard.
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
            // Setting ReviewEdit to "true" drops the row from getIdentifiedRisksForSynch, so it is
            // not sent again.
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
     * Marks a risk as synced without changing any ids.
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
     * Re-keys a control to its server id and to the new ids of its assessment and risk. ReviewEdit
     * "true" removes it from getRiskcontrolsForSync.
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
     * The table and key are spelled "Hazzards" and "HazzardId", and these strings must match the
     * stored schema exactly.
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
     * Marks a control as synced without changing its ids.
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
     * Stores beingWorn exactly as given, with no conversion to the "true"/"false" form.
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
     * Despite the name, this deletes the local row outright instead of setting a flag. The record
     * is gone locally once this succeeds. A missing id deletes nothing and still returns true.
     */
    public boolean setProcedureIsOnServer(String ProcedureId)
    {
        boolean worked = false;
        try {
            String DELETE = "DELETE FROM Procedures" + " WHERE " + "ProcedureId" + " = ?";
            SQLiteStatement deleteStmt = this.db.compileStatement(DELETE);
            // bindString rejects null, so a null id ends in the catch and returns false.
            deleteStmt.bindString(1, ProcedureId);
            deleteStmt.execute();
            deleteStmt.close();
            worked = true;
        } catch (Exception e) {

        }
        return worked;
    }

    /**
     * Deletes the step locally once it is on the server, as for procedures.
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
     * Removes a completed pre-check by its completedPreCheckId.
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
     * Removes a completed housekeeping record once uploaded.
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
     * The value "ALL", compared case-insensitively so "all" also qualifies, empties the whole
     * table. Any other value deletes the one matching row. A real id equal to "ALL" therefore
     * cannot be deleted on its own. A null id throws at equalsIgnoreCase and returns false.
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
     * Unlike the delete-based methods above, the rows from here on are kept and only flagged
     * IsOnServer "true".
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
     * Matched on RequiredProcedureId within RequiredProcedureSteps.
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
     * The table and key spellings "PersonalProtectiveEquipement" and "PersonalEquipementId" must
     * match the schema as written.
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
     * Issued PPE tracks sync with MustInsert and upToDate instead of IsOnServer, so both are set
     * here: the row is no longer due for insert and is current.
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

}
