package com.ixbefen.helpers.database;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.safety.Hazzard;
import com.ixbefen.entities.safety.HouseKeepingStep;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PPE;
import com.ixbefen.entities.safety.PreCheck;
import com.ixbefen.entities.safety.ProhibitedActivity;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.entities.safety.TrainingLog;
import java.util.List;

/**
 * Writes safety records into the local SQLite tables. Each table has a list method, where the
 * caller supplies the flag column, and a single-row method that fixes that flag. Every flag is
 * stored as the text "true" or "false", never as an integer.
 */
public class SafetyDatabaseManager {
    /**
     * Every method uses this handle without checking it, so it must be set to an open, writable
     * database first. If it is null, the resulting NullPointerException is caught and reported the
     * same way as a failed insert.
     */
    SQLiteDatabase db;
    //region hazzards

    public String insertIntoHazzardsLocal(List<Hazzard> newHazz,String reviewEdit) {
        // Returns "true" on success, or "false - " followed by the exception text, so callers must
        // test the prefix rather than compare for equality. An empty list writes nothing and still
        // returns "true". Each row is written by its own executeInsert, so a failure partway
        // through keeps the earlier rows unless the caller holds a transaction.
        try {
            for (int index = 0; index < newHazz.size(); index++) {
                // INSERT OR REPLACE means a row that clashes with an existing key or unique column
                // replaces that row instead of raising a constraint error. Re-saving the same
                // hazard therefore overwrites its name, assessment and flags.
                String INSERT = "INSERT OR REPLACE INTO Hazzards(HazzardId,name,RiskAssessmentId,IsInsert,ReviewEdit) VALUES(?,?,?,?,?)";
                SQLiteStatement insertStmt = db.compileStatement(INSERT);
                // bindString throws IllegalArgumentException on null. A null from any getter here
                // ends the whole call through the catch below.
                insertStmt.bindString(1, newHazz.get(index).getHazzardId());
                insertStmt.bindString(2, newHazz.get(index).getname());
                insertStmt.bindString(3, newHazz.get(index).getRiskAssessmentId());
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
     * ReviewEdit is always "false" here, while the list method takes it from the caller. A failure
     * uses the same "false - " prefix.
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
        // Returns a plain boolean and drops the exception, unlike the hazard methods. The isNew
        // argument is written into the IsOnServer column.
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
     * Always stores IsOnServer as "true". Any failure, including a null field, returns "false"
     * with no exception detail.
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
        // Uses the same contract as the housekeeping list method: boolean result, caller-supplied
        // IsOnServer, and rows written before a failure stay in place.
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
     * Always stores IsOnServer as "true". A failure returns "false" without the exception text.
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
        // Returns a plain boolean. The isNew argument fills IsOnServer, and an empty list returns
        // true without writing.
        try {
            for (int index = 0; index < pCheck.size(); index++) {
                String INSERT = "INSERT OR REPLACE INTO PreChecks(PreCheckId, name, description,checkOrder,AvailableProcedureId,QuestionToAnswer,preCheckType,ParentTypeId,IsOnServer) VALUES(?,?,?,?,?,?,?,?,?)";
                SQLiteStatement insertStmt = db.compileStatement(INSERT);
                insertStmt.bindString(1, pCheck.get(index).getPreCheckId());
                insertStmt.bindString(2, pCheck.get(index).getname());
                insertStmt.bindString(3, pCheck.get(index).getdescription());
                insertStmt.bindString(4, pCheck.get(index).getcheckOrder());
                insertStmt.bindString(5, pCheck.get(index).getavailableProcedureId());
                // A null QuestionToAnswer, preCheckType or ParentTypeId is stored as "na" because
                // bindString rejects null. The training tables use an empty string instead. The
                // first five fields are not guarded, so a null in any of them fails the call.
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
     * Uses the same "na" substitution as the list method, and IsOnServer is always "true". A
     * failure returns "false" with no detail.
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
        // activityOrder is bound as whatever string the entity holds. The isNew argument fills
        // IsOnServer, and a failure returns false without detail.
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
     * Always stores IsOnServer as "true". Any null field makes this return "false".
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
        // Rows are marked isOnServer "true", whereas insertIntoTrainingFromMobile writes the same
        // columns with "false". A failure returns "false" followed directly by the exception text,
        // with no " - " separator.
        try {
            for (int index = 0; index < newt.size(); index++) {
                String INSERT = "INSERT OR REPLACE INTO Training(TrainingId, description, name,isOnServer,retrainFrequency) VALUES(?,?,?,?,?)";
                SQLiteStatement insertStmt = db.compileStatement(INSERT);
                // A null TrainingId or description is stored as an empty string because bindString
                // rejects null. name and retrainFrequency are not guarded, so a null in either
                // ends the call.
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
     * Stores isOnServer as "true", like the server list method. The null handling and the
     * "false"-prefixed error text are the same as in that method.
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
     * Identical to insertIntoTrainingFromServer except that isOnServer is always "false".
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
        // The insert argument fills MustInsert and upToDate fills upToDate, both as given by the
        // caller. The error text is "false" plus the exception, with no separator.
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
                // signatureData is always written as an empty string, and the entity's own value
                // is never used. A row replaced through INSERT OR REPLACE therefore ends up with
                // no signature.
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
     * Fixes MustInsert to "false" and upToDate to "true". signatureData is cleared as in the list
     * method.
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
        // The isonServer argument fills the isOnServer column. Null UserisCompetent,
        // pupilSignature and instructorSignature become empty strings. The first six fields,
        // including InstructorComments, are not guarded, so a null in any of them ends the call
        // with "false" plus the exception text.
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
     * Always stores isOnServer as "true", with the same null-to-empty handling as the list method.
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
}
