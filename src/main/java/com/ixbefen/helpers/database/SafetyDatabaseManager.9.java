package com.ixbefen.helpers.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.safety.CommitedSafetyViolation;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.entities.safety.RequiredProcedureStep;
import com.ixbefen.entities.safety.Risk;
import com.ixbefen.entities.safety.SafetyViolation;
import com.ixbefen.entities.safety.trainingSchedule;

import java.util.ArrayList;
import java.util.List;

// Manages safety data in a local SQLite database: planned task observation steps, safety violations,
// required procedure steps, committed violations, training schedules and identified risks.
public class SafetyDatabaseManager {

    /**
     * Every method dereferences this handle without a check, so it must hold an open database
     * before any call.
     */
    SQLiteDatabase db;

    /*Get Table functions  */


    public List<PlannedTaskObservationStep> getPlannedTaskObservationStep( String ptoId) {

        Cursor thecursor;

        // Returns all steps of one observation, in no guaranteed order because no ORDER BY is
        // given.
        thecursor = db.query("PlannedTaskObservationStep", null, "PlannedTaskObservationId = ?",
                new String[]{ptoId}, null, null, null
        );

        // getCount sizes the list to the result. On an empty cursor moveToFirst leaves it after
        // the last row, the loop never runs, and an empty list is returned.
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

        // The cursor is closed only after the loop completes. An exception from getString inside
        // the loop leaves it open.
        thecursor.close();
        return listItems;
    }





    /**
     * Returns every safety violation with no filter. The list is empty when the table has no rows.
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

    public List<PlannedTaskObservationStep> getSpecificPlannedTaskObservationStep(String ptoId) {

        Cursor thecursor;

        // The filter is on the step's own id, so at most the rows sharing that id are returned,
        // normally one. The parameter name ptoId holds a step id here.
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
     * Returns only PreCheck steps of the observation at the given order.
     */
    public List<PlannedTaskObservationStep> getPlannedTaskObservationPreCheckStepByOrder(String ptoId, String steporder) {

        Cursor thecursor;

        // stepType is bound as the fixed text "PreCheck". stepOrder is bound as a string, so it
        // must match the stored text form exactly.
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
            // supervisorAnswer is not read here, unlike the other step queries, so it stays at the
            // entity's default.
            ProcReq.setstepType(thecursor.getString(thecursor.getColumnIndex("stepType")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();
        return listItems;
    }

    /**
     * Returns the observation's steps at the given order.
     */
    public List<PlannedTaskObservationStep> getPlannedTaskObservationSafeProcedureStepByOrder(String ptoId, String steporder) {

        Cursor thecursor;

        // Only the observation and order are matched, not stepType. Every step type with that
        // order is returned, PreCheck included.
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




    // Returns the step with the lowest numeric stepOrder for the observation, or null if there is none.
    public PlannedTaskObservationStep getFirstIncompletePTOStep( String ptoId) {



        try {
            Cursor thecursor;

            // Without the CAST the text column sorts as strings, so "10" would come before "2".
            // With it, orders 1, 2, 10 come back in that numeric order. Completion (dateDone,
            // supervisorAnswer) is not part of the filter, so the lowest order is returned whether
            // or not it was done.
            thecursor = db.query("PlannedTaskObservationStep", null, "PlannedTaskObservationId = ?",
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
            // Any failure, including a missing column or an unopened db, is swallowed here, so a
            // null result can mean either no steps or an error.
            return null;
        }
    }

    /**
     * Counts the observation's steps whose type is exactly 'PreCheck'. The comparison is
     * case-sensitive.
     */
    public int getPTOPreCheckCount( String PTOId) {

        String SELECT = "SELECT COUNT(*) from PlannedTaskObservationStep WHERE PlannedTaskObservationId = ?" +
                " AND stepType = 'PreCheck'";

        SQLiteStatement select = db.compileStatement(SELECT);
        // String.valueOf on a null id yields the text "null", so a null PTOId counts rows whose id
        // is that literal text, normally 0, rather than throwing.
        select.bindString(1, String.valueOf(PTOId));

        // COUNT(*) always yields exactly one row, so simpleQueryForString has a value to return.
        // The result is 0 when nothing matches.
        return Integer.parseInt(select.simpleQueryForString());
    }

    /**
     * Counts the observation's steps whose type is exactly 'SafeProcedure'.
     */
    public int getPTOSafeProcedureCount( String PTOId) {

        String SELECT = "SELECT COUNT(*) from PlannedTaskObservationStep WHERE PlannedTaskObservationId = ?" +
                " AND stepType = 'SafeProcedure'";

        SQLiteStatement select = db.compileStatement(SELECT);
        select.bindString(1, String.valueOf(PTOId));

        return Integer.parseInt(select.simpleQueryForString());
    }

    /**
     * Returns the required procedure steps for one RequiredProcedureId, or the whole table for
     * "all".
     */
    public List<RequiredProcedureStep> getSpecificRequiredProcedureStep(String requiredprocStepID ) {

        Cursor thecursor;
        // The literal "all", compared case-insensitively, returns every row. Any other value is
        // matched against RequiredProcedureId, not AvailableProcedureId. A null argument throws
        // before any query runs.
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
            // The column is spelled "Orderr" in the table. Reads and the WHERE clause below must
            // use that exact name, or getColumnIndex returns -1 and getString throws.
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
     * Returns the required procedure steps of one available procedure at one order.
     */
    public List<RequiredProcedureStep> getRequiredProcedureStepByOrder(String procID, String Order) {

        Cursor thecursor;

            // Order is matched as a string, so "1" and "01" are different orders.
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
     * Returns the committed violations of one guilty user, or all of them for "all".
     */
    public List<CommitedSafetyViolation> getCommitedSafetyViolations(String guiltyUserId) {


        Cursor thecursor;

        // As above, "all" in any letter case disables the guiltyUserId filter. A null argument
        // throws a NullPointerException.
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
     * Returns the committed violations not yet marked as being on the server.
     */
    public List<CommitedSafetyViolation> getCommitedSafetyViolationsForSynch() {


        Cursor thecursor;

            // isOnServer is compared as the text "false". Rows holding NULL, 0 or another spelling
            // are not returned for sync.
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
     * Returns the whole training schedule table unfiltered.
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
     * Returns the identified risks recorded against one hazard.
     */
    public List<Risk> getIdentifiedRisksForSynch( String HazardId) {


        Cursor thecursor;

            // Only HazardId is filtered on. The IsInsert value is copied onto each Risk for the
            // caller to act on.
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
            // The Risk's consequence is filled from the "Fatality" column. The column name and the
            // setter name differ, so renaming either side must keep this pairing.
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



}
