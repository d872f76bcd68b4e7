package com.ixbefen.helpers.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.safety.CompletedPreCheck;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.ProcedureStep;
import com.ixbefen.entities.safety.RequiredProcedureStep;
import com.ixbefen.entities.safety.TrainingLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only queries over the local safety tables. Each method maps every column to a setter of the
 * matching entity. The db field must be assigned before any call; it is never set here. Every list
 * keeps the row order SQLite returns, unless an ORDER BY is given.
 */
public class SafetyDatabaseManager {
  SQLiteDatabase db;

  public List<CompletedPreCheck> getCompletedPreCheck(String completedPreCheckId) {
    List<CompletedPreCheck> list = null;
    try {
      Cursor thecursor;
      // The text "all", in any letter case, means no filter. A null id throws before any query
      // runs; the catch below turns that into a null result.
      if (completedPreCheckId.equalsIgnoreCase("all")) {
        thecursor = db.query("CompletedPreChecks", null, null, null, null, null, null);
      } else {
        thecursor = db.query("CompletedPreChecks", null, 
          "completedPreCheckId = ?", new String[]{completedPreCheckId}, null, null, null);
      }
      // Sized from the row count. On an empty result, moveToFirst leaves the cursor after the last
      // row, so the loop is skipped and an empty list comes back.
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
        // The column is spelled "orderr", not "order".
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

  public List<CompletedPreCheck> getCompletedPreCheckByOrder(String procedureId,String order) {
    List<CompletedPreCheck> list = null;
    try {
      Cursor thecursor;
      // "all" drops both conditions, so the order argument is ignored in that case.
      if (procedureId.equalsIgnoreCase("all")) {
        thecursor = db.query("CompletedPreChecks", null, null, null, null, null, null);
      } else {
        // Arguments bind by position: procedureId fills the first ?, order the second.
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
   * Filters on the RequiredProcedureId column, whatever the parameter is called. Nothing is caught
   * here, so query errors reach the caller. A null id fails at bind time, because Android rejects
   * null selection arguments.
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
   * Returns steps whose IsOnServer value equals the text "false". The argument is bound as a
   * string, so it matches only rows that store that exact text.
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
   * Parameter order differs from placeholder order. DisplayOrder binds to Orderr and procedureId
   * to ProcedureId, so keep the array in step with the WHERE clause.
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
      // The CompletedDate column feeds setCompletedDateTime, and StartDate feeds
      // setStartedDateTime further down.
      ProcReq.setCompletedDateTime(thecursor.getString(thecursor.getColumnIndex("CompletedDate")));
      ProcReq.setComplications(thecursor.getString(thecursor.getColumnIndex("Complications")));
      
      ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
      ProcReq.setOrder(thecursor.getString(thecursor.getColumnIndex("Orderr")));
      ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("Description")));
      ProcReq.setQuestion(thecursor.getString(thecursor.getColumnIndex("Question")));
      ProcReq.setStartedDateTime(thecursor.getString(thecursor.getColumnIndex("StartDate")));
      
      // The ProcedureStepId column fills setsafeprocedurestepid.
      ProcReq.setsafeprocedurestepid(thecursor.getString(thecursor.getColumnIndex("ProcedureStepId")));
      ProcReq.setProcedureId(thecursor.getString(thecursor.getColumnIndex("ProcedureId")));
      ProcReq.setchildAvailableProcedureId(thecursor.getString(thecursor.getColumnIndex("childAvailableProcedureId")));
      
      listItems.add(ProcReq);
      thecursor.moveToNext();
    }
    thecursor.close();
    return listItems;
  }  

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
   * COUNT(*) always yields one row, so parseInt gets a number: 0 when nothing matches.
   * String.valueOf turns a null id into the text "null", which binds as that literal and normally
   * counts 0.
   */
  public int getCompletedPreCheckCount(String procedureId) {
   String SELECT = "SELECT COUNT(*) from CompletedPreChecks WHERE procedureId = ?";
   SQLiteStatement select = db.compileStatement(SELECT);
   select.bindString(1, String.valueOf(procedureId));
   return Integer.parseInt(select.simpleQueryForString());
  }  

  public List<IssuedPPE> getIssuedPPE(String userId) {
    Cursor thecursor = null;
    // "all", in any case, returns every issued item. A null userId throws here and is not caught.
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
      // The stored column is signatureData. The entity setter is setsignatureImageData.
      ProcReq.setsignatureImageData(thecursor.getString(thecursor.getColumnIndex("signatureData")));
      ProcReq.setinspectionDate(thecursor.getString(thecursor.getColumnIndex("inspectionDate")));
      // The MustInsert column maps to setinsert.
      ProcReq.setinsert(thecursor.getString(thecursor.getColumnIndex("MustInsert")));
      ProcReq.setupToDate(thecursor.getString(thecursor.getColumnIndex("upToDate")));
      
      listItems.add(ProcReq);
      thecursor.moveToNext();
    }
    thecursor.close();
    return listItems;
  }
  
  /**
   * Returns " - " when the user has no matching row, or when the query fails for any reason.
   * Otherwise it returns the single dateIssued value that sorts first.
   */
  public String getIssuedPPEDate(String UserId,String PPEDetailsId) {
    String strTheResult = " - ";
    try{
      // SQLite has no DATE type, so this CAST uses numeric affinity. The sort key is the leading
      // numeric part of the stored text; text with no leading number casts to 0. LIMIT 1 keeps
      // only the top row.
      String SELECT = "SELECT dateIssued FROM IssuedPPE WHERE RecipientUserId = ? AND PPEId = ? ORDER BY CAST(dateIssued AS DATE) DESC LIMIT 1";
      SQLiteStatement select = db.compileStatement(SELECT);
      select.bindString(1, String.valueOf(UserId));
      select.bindString(2, String.valueOf(PPEDetailsId));
      strTheResult = select.simpleQueryForString();
    }catch(Exception ex){}
    return strTheResult;
  }   
 
  public List<TrainingLog> getDoneTraining(String userId) {
    Cursor thecursor = null;
    // Same "all" rule as the other user lookups. Rows come back unsorted.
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

  public List<TrainingLog> getTrainingLogByUserAndCourse(String userId , String TrainingCourseId) {
    Cursor thecursor = null;
    // Newest first, using DateDone as stored. Both ids are required, since null arguments are
    // rejected at bind time.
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
      // Only this lookup reads pupilSignature. Entries from getDoneTraining leave it unset.
      ProcReq.setpupilSignature(thecursor.getString(thecursor.getColumnIndex("pupilSignature")));
      
      listItems.add(ProcReq);
      thecursor.moveToNext();
    }
    thecursor.close();
    return listItems;
  }   

  /**
   * Looks up by primary id and still returns a list. Expect zero or one entry unless ids repeat in
   * the table.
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
   * Every observation, newest first by dateDone, compared as stored.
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
}
