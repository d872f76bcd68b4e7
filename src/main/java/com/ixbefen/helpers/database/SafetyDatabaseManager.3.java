package com.ixbefen.helpers.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.safety.CommitedSafetyViolation;
import com.ixbefen.entities.safety.CompletedPreCheck;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.entities.safety.RandomSafetyInspection;
import com.ixbefen.entities.safety.RequiredTraining;
import com.ixbefen.entities.safety.Risk;
import com.ixbefen.entities.safety.SafetyConcern;
import com.ixbefen.entities.safety.SafetyEquipment;
import com.ixbefen.entities.safety.SafetyViolation;
import com.ixbefen.entities.safety.trainingSchedule;
import java.util.List;
import java.util.UUID;

/**
 * Writes safety records into the local SQLite database held in db. Every method goes through
 * this.db, so it must be assigned before any call. If it is null, the NullPointerException is
 * caught and the method reports failure. No method opens a transaction, so each row is committed
 * on its own.
 */
public class SafetyDatabaseManager {

    // ===============================================================================================
    /*

                Inserts

    */
    // ===============================================================================================

    SQLiteDatabase  db;

    public String insertCompletedPreChecks(List<CompletedPreCheck> tlog){
        try {
            // An empty list writes nothing and still returns "true". If a row fails partway, the
            // rows before it stay written and the rest are skipped.
            for (int i = 0; i < tlog.size(); i++) {
                // INSERT OR REPLACE deletes and rewrites any existing row that conflicts on a
                // unique key. If the list repeats a key, the last entry wins.
                String INSERT = "INSERT OR REPLACE INTO CompletedPreChecks(completedPreCheckId, preCheckId, name,checkBeenDone,dateDone,userId,companyId,notes,complications,procedureId,description,orderr,QuestionToAnswer,Answer) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
                // Android's bindString throws IllegalArgumentException on a null value. Any null
                // getter result therefore aborts the whole call through the catch.
                insertStmt.bindString(1, tlog.get(i).getcompletedPreCheckId());
                insertStmt.bindString(2, tlog.get(i).getpreCheckId());
                insertStmt.bindString(3, tlog.get(i).getname());
                insertStmt.bindString(4, tlog.get(i).getcheckBeenDone());
                insertStmt.bindString(5, tlog.get(i).getdateDone());
                insertStmt.bindString(6, tlog.get(i).getuserId());
                insertStmt.bindString(7, tlog.get(i).getcompanyId());
                insertStmt.bindString(8, tlog.get(i).getnotes());
                insertStmt.bindString(9, tlog.get(i).getcomplications());
                insertStmt.bindString(10, tlog.get(i).getprocedureId());
                insertStmt.bindString(11, tlog.get(i).getdescription());
                insertStmt.bindString(12, tlog.get(i).getOrder());
                insertStmt.bindString(13, tlog.get(i).getQuestionToAnswer());
                insertStmt.bindString(14, tlog.get(i).getAnswer());



                insertStmt.executeInsert();
                insertStmt.close();
            }
            return "true";
        } catch (Exception ee) {
            // Failure is "false" followed by the exception text, so callers have to test the
            // prefix. An exact match against "false" never succeeds.
            return "false" + ee.toString();
        }
    }

    /**
     * Returns only a boolean, so the exception detail is dropped.
     */
    public boolean insertPlannedTaskObservation(PlannedTaskObservation tlog){
        try {
            String INSERT = "INSERT OR REPLACE INTO PlannedTaskObservation(PlannedTaskObservationId, name, dateDone,notes,userid,procedureId,observedUserId,companyId,correctPPEWorn,isOnServer,SignatureData) VALUES(?,?,?,?,?,?,?,?,?,?,?)";

            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, tlog.getPlannedTaskObservationId());
            insertStmt.bindString(2, tlog.getname());
            insertStmt.bindString(3, tlog.getdateDone());
            insertStmt.bindString(4, tlog.getnotes());
            insertStmt.bindString(5, tlog.getuserid());
            insertStmt.bindString(6, tlog.getprocedureId());
            insertStmt.bindString(7, tlog.getobservedUserId());
            insertStmt.bindString(8, tlog.getcompanyId());
            insertStmt.bindString(9, tlog.getcorrectPPEWorn());
            // Rows created here start as not yet on the server. Only the literal string "false" is
            // stored, not a boolean.
            insertStmt.bindString(10, "false");
            insertStmt.bindString(11, tlog.getSignatureData());


            insertStmt.executeInsert();
            insertStmt.close();

            return true;
        } catch (Exception ee) {
            return false;
        }
    }

    /**
     * Stores the steps with their own ids and orders as given. Unlike the single-step overload, no
     * other step is renumbered.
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
                // As with the other local inserts, isOnServer starts as "false".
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
     * Adds one step under a freshly generated id, then shifts the later steps of the same
     * observation down by one. Any id already on ptoStep is ignored. Returns the new id on
     * success, or the literal "false" on any exception.
     */
    public String insertPlannedObservationStep(PlannedTaskObservationStep ptoStep){
        try {

            // The returned id is generated here so the shift loop below can tell the new row apart
            // from the existing ones by id.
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

            // Worked example: existing steps ordered 1, 2, 3 and a new step at 2 leave the new row
            // at 2 and move the old 2 and 3 to 3 and 4. Steps before the insertion point keep
            // their order.
            for (int i = 0; i < Steps.size(); i++) {

                //make sure were not touching the current one im working on
                if (!Steps.get(i).getPlannedTaskObservationStepId().equalsIgnoreCase(New_PTOSteps_Id)) {

                    // Both orders must parse as decimal ints. A NumberFormatException here lands
                    // in the catch after the new row is already written and some steps may already
                    // be shifted, so "false" does not mean nothing changed.
                    int InsertedStepsOrder = Integer.parseInt(ptoStep.getstepOrder());
                    int CurrentStepsOrder = Integer.parseInt(Steps.get(i).getstepOrder());

                    // Using >= rather than > moves the step that held the requested slot, so the
                    // new step takes that slot without a duplicate order.
                    if (CurrentStepsOrder >= InsertedStepsOrder) {

                        ContentValues args = new ContentValues();
                        args.put("stepOrder", CurrentStepsOrder + 1);
                        db.update("PlannedTaskObservationStep", args, "PlannedTaskObservationStepId = ?", new String[]{Steps.get(i).getPlannedTaskObservationStepId()});

                    }

                }

            }

            return New_PTOSteps_Id;
        } catch (Exception ee) {
            // The exception text is not appended here, so callers can compare this result directly
            // against the returned id.
            return "false";
        }
    }

    /**
     * success starts true and is cleared only by the catch. Any exception, including a null field,
     * returns false.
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
     * Severity comes from the caller rather than from newcsv. isOnServer is always stored as
     * "false".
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
     * Failure text uses "false-" as its prefix, with a dash, unlike the "false" and "false: "
     * prefixes used elsewhere in this class.
     */
    public String inserttrainingSchedule(List<trainingSchedule> newcsv){
        try {
        for (int i = 0; i < newcsv.size(); i++) {
            String INSERT = "INSERT OR REPLACE INTO trainingSchedule(trainingScheduleId, trainingId, trainingName,userId,dateAdded,additionalInformation,companyId) VALUES(?,?,?,?,?,?,?)";

                SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
                insertStmt.bindString(1, newcsv.get(i).gettrainingScheduleId());
                insertStmt.bindString(2, newcsv.get(i).gettrainingId());
                insertStmt.bindString(3, newcsv.get(i).gettrainingName());
                insertStmt.bindString(4, newcsv.get(i).getuserId());
                insertStmt.bindString(5, newcsv.get(i).getdateAdded());
                insertStmt.bindString(6, newcsv.get(i).getadditionalInformation());
                insertStmt.bindString(7, newcsv.get(i).getcompanyId());

                insertStmt.executeInsert();
                insertStmt.close();
            }
            return "true";
        } catch (Exception ee) {
            return "false-" + ee.toString();
        }
    }


    /**
     * Same row layout as inserttrainingSchedule, for a single record, with the same "true" /
     * "false-" result strings.
     */
    public String InsertSingleTrainingSchedule(trainingSchedule newcsv){
        try {

            String INSERT = "INSERT OR REPLACE INTO trainingSchedule(trainingScheduleId, trainingId, trainingName,userId,dateAdded,additionalInformation,companyId) VALUES(?,?,?,?,?,?,?)";

            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, newcsv.gettrainingScheduleId());
            insertStmt.bindString(2, newcsv.gettrainingId());
            insertStmt.bindString(3, newcsv.gettrainingName());
            insertStmt.bindString(4, newcsv.getuserId());
            insertStmt.bindString(5, newcsv.getdateAdded());
            insertStmt.bindString(6, newcsv.getadditionalInformation());
            insertStmt.bindString(7, newcsv.getcompanyId());

            insertStmt.executeInsert();
            insertStmt.close();

            return "true";
        } catch (Exception ee) {
            return "false-" + ee.toString();
        }
    }

    /**
     * isOnServer is fixed to "false". The other columns come from rsi, so a null in any of them
     * fails the insert.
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
     * isOnServer starts as "false". Success is the string "true", and failure is "false" directly
     * followed by the exception text.
     */
    public String insertSafetyConcern(SafetyConcern newcsv){
        try {
            String INSERT = "INSERT OR REPLACE INTO SafetyConcerns(SafetyConcernId,description,linkTable,photoId,dateLogged,isOnServer,name) VALUES(?,?,?,?,?,?,?)";

            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, newcsv.getSafetyConcernId());
            insertStmt.bindString(2, newcsv.getdescription());
            insertStmt.bindString(3, newcsv.getlinkTable());
            insertStmt.bindString(4, newcsv.getphotoId());
            insertStmt.bindString(5, newcsv.getdateLogged());
            insertStmt.bindString(6, "false");
            insertStmt.bindString(7, newcsv.getname());

            insertStmt.executeInsert();
            insertStmt.close();
            return "true";
        } catch (Exception ee) {
            return "false" + ee.toString();
        }
    }

    /**
     * An empty list returns "true" without writing. A failing row leaves the earlier rows in
     * place.
     */
    public String insertRequiredTraining(List<RequiredTraining> reqT){
        try {

            for (int i = 0; i < reqT.size(); i++) {
                String INSERT = "INSERT OR REPLACE INTO RequiredTraining(RequiredTrainingId,TrainingId,AvailableProcedureId) VALUES(?,?,?)";


            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, reqT.get(i).getRequiredTrainingId());
            insertStmt.bindString(2, reqT.get(i).getTrainingId());
            insertStmt.bindString(3, reqT.get(i).getAvailableProcedureId());

            insertStmt.executeInsert();
            insertStmt.close();
            }
            return "true";
        } catch (Exception ee) {
            return "false" + ee.toString();
        }
    }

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
     * The same onServer and uptoDate values are stored on every row in the list, while Usable
     * comes from each item.
     */
    public String insertSafetyEquipment(List<SafetyEquipment> reqT,String onServer, String uptoDate){
        try {

            for (int i = 0; i < reqT.size(); i++) {
                String INSERT = "INSERT OR REPLACE INTO SafetyEquipment(SafetyEquipmentId,name,description,manifacturer,ExpiryActionId,InServiceLifeSpan,Inspectiondate,Usable,dateAdded,imageData,EquipmentTypeId,OnServer,upToDate) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";


            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, reqT.get(i).getsafetyEquipmentId());
            insertStmt.bindString(2, reqT.get(i).getname());
            insertStmt.bindString(3, reqT.get(i).getdescription());
            insertStmt.bindString(4, reqT.get(i).getmanifacturer());
            insertStmt.bindString(5, reqT.get(i).getExpiryActionId());
            insertStmt.bindString(6, reqT.get(i).getInServiceLifeSpan());
            insertStmt.bindString(7, reqT.get(i).getInspectiondate());
            insertStmt.bindString(8, reqT.get(i).getUsable());
            insertStmt.bindString(9, reqT.get(i).getdateAdded());
            insertStmt.bindString(10, reqT.get(i).getimageData());
            insertStmt.bindString(11, reqT.get(i).getEquipmentTypeId());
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
     * whatever reqT holds.
     */
    public String InsertSingleSafetyEquipment(SafetyEquipment reqT){
        try{

            String INSERT = "INSERT OR REPLACE INTO SafetyEquipment(SafetyEquipmentId,name,description,manifacturer,ExpiryActionId,InServiceLifeSpan,Inspectiondate,Usable,dateAdded,imageData,EquipmentTypeId,OnServer,upToDate) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";


            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, reqT.getsafetyEquipmentId());
            insertStmt.bindString(2, reqT.getname());
            insertStmt.bindString(3, reqT.getdescription());
            insertStmt.bindString(4, reqT.getmanifacturer());
            insertStmt.bindString(5, reqT.getExpiryActionId());
            insertStmt.bindString(6, reqT.getInServiceLifeSpan());
            insertStmt.bindString(7, reqT.getInspectiondate());
            insertStmt.bindString(8, "true");
            insertStmt.bindString(9, reqT.getdateAdded());
            insertStmt.bindString(10, reqT.getimageData());
            insertStmt.bindString(11, reqT.getEquipmentTypeId());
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
     * Every row gets isOnServer "false" and the caller's reviewEdit. IsInsert comes from each
     * risk.
     */
    public String insertIdentifiedRisks(List<Risk> reqT,String reviewEdit){
        try {

            for (int i = 0; i < reqT.size(); i++) {
                String INSERT = "INSERT OR REPLACE INTO IdentifiedRisks(IdentifiedRiskId,name,Probability,Fatality,RiskAssessmentId,isOnServer,HazardId,IsInsert,ReviewEdit) VALUES(?,?,?,?,?,?,?,?,?)";


            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, reqT.get(i).getRiskId());
            insertStmt.bindString(2, reqT.get(i).getname());
            insertStmt.bindString(3, reqT.get(i).getProbability());
            // The Fatality column stores the value returned by getConsequence.
            insertStmt.bindString(4, reqT.get(i).getConsequence());
            insertStmt.bindString(5, reqT.get(i).getRiskAssessmentId());
            insertStmt.bindString(6, "false");
            insertStmt.bindString(7, reqT.get(i).getHazardId());
                insertStmt.bindString(8, reqT.get(i).getInsert());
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
     * Unlike insertIdentifiedRisks, this stores isOnServer as "true" and ReviewEdit as "false" for
     * the single risk.
     */
    public String InsertSingleIdentifiedRisk(Risk reqT){
        try {

            String INSERT = "INSERT OR REPLACE INTO IdentifiedRisks(IdentifiedRiskId,name,Probability,Fatality,RiskAssessmentId,isOnServer,HazardId,IsInsert,ReviewEdit) VALUES(?,?,?,?,?,?,?,?,?)";

            SQLiteStatement insertStmt = this.db.compileStatement(INSERT);
            insertStmt.bindString(1, reqT.getRiskId());
            insertStmt.bindString(2, reqT.getname());
            insertStmt.bindString(3, reqT.getProbability());
            insertStmt.bindString(4, reqT.getConsequence());
            insertStmt.bindString(5, reqT.getRiskAssessmentId());
            // Marked as already on the server. The list variant marks rows "false" instead.
            insertStmt.bindString(6, "true");
            insertStmt.bindString(7, reqT.getHazardId());
            insertStmt.bindString(8, reqT.getInsert());
            // ReviewEdit is always "false" here. The list variant takes it from the caller.
            insertStmt.bindString(9, "false");


            insertStmt.executeInsert();
            insertStmt.close();

            return "true";
        } catch (Exception ee) {
            return "false: " + ee.toString();
        }
    }

}
