package com.ixbefen.helpers.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.CompletedPreCheck;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.entities.safety.Procedure;
import com.ixbefen.entities.safety.ProcedureStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Database read methods that fetch available procedures, procedures, pre-checks,
 * planned task observations and their steps from the local store, and map each
 * row onto its entity.
 */
public class SafetyDatabaseManager {

    /**
     * Every method dereferences this handle without a null check, so it must be assigned an open
     * database before any read is called. This class never opens or closes it.
     */
    SQLiteDatabase db;

    /**
     * Returns the available procedures of one company, sorted by name. An empty result gives an
     * empty list, never null. A column holding NULL comes through getString as null on the entity.
     */
    public List<AvailableProcedure> getAllAvailableProcedure(String CompanyId) {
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

        // getCount sizes the list to the row count up front, so adding rows never has to grow it.
        List<AvailableProcedure> listItems = new ArrayList<AvailableProcedure>(
                thecursor.getCount());
        // On an empty cursor moveToFirst returns false and isAfterLast is already true. The loop
        // body never runs and the empty list is returned.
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
            // The column is riskRating while the setter says RiskAssesmentRating. A rename on
            // either side must keep this pairing.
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
     * Returns every available procedure whose IsOnServer column holds the text "false", across all
     * companies and in no set order. The match is on that exact string, so a row holding NULL or
     * another spelling is not picked up. Unlike getAllAvailableProcedure, CompanyId is not read
     * and stays unset on these entities.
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
     * Returns the first row whose ProcedureId matches. It returns null when the query fails, when
     * no row matches, or when reading a row throws. If several rows match, the rest are dropped.
     * ProcedureId and isOnServer are not read, so they stay unset on the returned entity.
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

            // The cursor is closed before get(0). An empty result therefore still leaves it closed
            // when the exception below sends the method to return null.
            thecursor.close();
            // Fails when no row matched, which ends up returning null
            Procedure proc = listItems.get(0);
            return proc;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns every procedure, with no filter and no set order. ProcedureId is not read, so
     * entities from here carry no id.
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
            // The isOnServer flag is read as text, the same form the "false" filters elsewhere
            // compare against.
            ProcReq.setisonServer(thecursor.getString(thecursor.getColumnIndex("isOnServer")));
            // Add the Procedure to the list
            listItems.add(ProcReq);
            thecursor.moveToNext();

        }
        thecursor.close();
        return listItems;

    }

    /**
     * Returns procedures whose Completed column is exactly the text "false". Rows holding NULL or
     * any other value are left out, so a row must store "false" to appear here.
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

            // Add the Procedure to the list
            listItems.add(ProcReq);
            thecursor.moveToNext();

        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns procedures whose isOnServer is the text "false", in no set order. This is the only
     * procedure read that also sets ProcedureId, so each returned entity carries its key.
     */
    public List<Procedure> getAllProceduresToSynch() {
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
     * Unlike most reads here, this one catches failures and returns null. It does so both when the
     * query fails and when mapping a row throws. No matching rows gives an empty list, so callers
     * must tell null apart from empty.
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
                // The column is spelled orderr, and the key here must match that spelling in the
                // table.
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
            // A failure while mapping discards the rows already read; no partial list is returned.
            return null;
        }

        return listItems;
    }

    /**
     * Returns planned task observations whose isOnServer is the text "false", in no set order. The
     * isOnServer value itself is not copied onto the entity.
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
     * Returns procedure steps whose isOnServer is the text "false", in no set order. Steps of
     * different procedures come back mixed, each tagged by its ProcedureId.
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
            // The table column CompletedDate feeds CompletedDateTime, and StartDate below feeds
            // StartedDateTime. Column and setter names differ, so both must be kept in step.
            ProcReq.setCompletedDateTime(thecursor.getString(thecursor.getColumnIndex("CompletedDate")));
            ProcReq.setComplications(thecursor.getString(thecursor.getColumnIndex("Complications")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            // This column is Orderr with a capital O, whereas CompletedPreChecks uses orderr.
            ProcReq.setOrder(thecursor.getString(thecursor.getColumnIndex("Orderr")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("Description")));
            ProcReq.setQuestion(thecursor.getString(thecursor.getColumnIndex("Question")));
            ProcReq.setStartedDateTime(thecursor.getString(thecursor.getColumnIndex("StartDate")));
            ProcReq.setProcedureId(thecursor.getString(thecursor.getColumnIndex("ProcedureId")));
            // The ProcedureStepId column is stored through setsafeprocedurestepid.
            ProcReq.setsafeprocedurestepid(thecursor.getString(thecursor.getColumnIndex("ProcedureStepId")));
            // Add the ProcedureStep to the list
            listItems.add(ProcReq);
            thecursor.moveToNext();

        }
        thecursor.close();
        return listItems;
    }

    /**
     * Returns observation steps whose isOnServer is the text "false", unsorted and not grouped by
     * observation. GetAllPTOSteps is the read that orders steps by stepOrder.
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
     * Returns the steps of one planned task observation in step order. An unknown PTOId gives an
     * empty list.
     */
    public List<PlannedTaskObservationStep> GetAllPTOSteps(String PTOId) {
        // Sorting the text directly would put "10" before "2"; the cast orders them 2 then 10. A
        // stepOrder that is not a number casts to 0 in SQLite and sorts first. Steps with equal
        // order come back in no set order.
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
}
