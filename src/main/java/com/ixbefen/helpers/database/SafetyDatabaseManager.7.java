package com.ixbefen.helpers.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixbefen.entities.safety.CompletedPreCheck;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PTOObservedUser;
import com.ixbefen.entities.safety.PreCheck;
import com.ixbefen.entities.safety.ProhibitedActivity;
import com.ixbefen.entities.safety.RequiredTraining;
import com.ixbefen.entities.safety.Risk;
import com.ixbefen.entities.safety.SafetyConcern;
import com.ixbefen.entities.safety.Training;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads safety records from the local SQLite database into entity objects. Every method needs db
 * to hold an open database before it is called. Each call builds and returns a fresh list, and
 * closes its cursor once all rows have been copied.
 */
public class SafetyDatabaseManager {
    SQLiteDatabase db;

////////////////// get preoperational checklist
/////////////////////////////////////////////////////////////////////////////////////////////////
    public List<PreCheck> getPreChecks(String requiredPPEId)
    {
        Cursor thecursor ;
        // The word "all", in any case, skips the filter and returns every PreChecks row. Any other
        // value is matched against AvailableProcedureId, whatever the parameter is called. A null
        // argument throws NullPointerException here, before any query runs.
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
            // Only the filtered branch sorts by checkOrder. The "all" branch returns rows in
            // whatever order SQLite yields them.
            String orderBy = "checkOrder ASC";
            thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }

        // getCount runs the query, and sizing the list to it avoids regrowth. On an empty result
        // moveToFirst fails and isAfterLast is already true, so the loop is skipped and an empty
        // list comes back.
        List<PreCheck> listItems = new ArrayList<PreCheck>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            PreCheck ProcReq = new PreCheck();
            // getColumnIndex gives -1 for a column the table lacks, and getString(-1) then throws,
            // so each name here must match the schema exactly. A NULL cell leaves the field null.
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
            // Only this reader fills ParentTypeId. PreCheck objects from the other PreCheck
            // queries leave it unset.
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
        Cursor thecursor;

        String table = "PreChecks";
        String[] columns = null;
        // Both values are bound as text. Every row sharing that procedure and order comes back, so
        // a duplicated order yields more than one check in the list.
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
        Cursor thecursor ;
        String table = "PreChecks";
        String[] columns = null;
        // The flag is compared to the literal text "false". Only rows storing exactly that text
        // are picked up for sync; a NULL flag never matches, and neither does 0.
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
        Cursor thecursor ;
        // "all", in any case, returns every prohibited activity. Any other value is matched
        // against AvailableProcedureId. Neither branch sorts by activityOrder, so callers wanting
        // that order must sort the list themselves.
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
        Cursor thecursor ;
        // "all", in any case, returns every risk. Any other value is matched against
        // AvailableProcedureId. A null argument throws before the query.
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

    public List<Training> getTraining()
    {
        Cursor thecursor ;
        String table = "Training";
        String[] columns = null;
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        // This is the only full-table reader that sorts, alphabetically by name.
        String orderBy = "name ASC";
        thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        List<Training> listItems = new ArrayList<Training>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            Training ProcReq = new Training();
            ProcReq.setTrainingId(thecursor.getString(thecursor.getColumnIndex("TrainingId")));
            ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            // The column is retrainFrequency with a lowercase r, so it differs from the setter's
            // casing.
            ProcReq.setRetrainFrequency(thecursor.getString(thecursor.getColumnIndex("retrainFrequency")));
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }

    /**
     * An unknown TrainingId gives an empty list, not null. If ids repeat, every matching row is
     * returned.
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


    public List<PTOObservedUser> getPTOObservedUsersForSync()
    {
        Cursor thecursor ;
        String table = "PTOObservedUsers";
        String[] columns = null;
        // In this table the sync flag column is OnServer, not IsOnServer as in PreChecks and
        // RequiredTraining. It is matched against the same literal text "false".
        String selection = "OnServer = ?";
        String[] selectionArgs = {"false"};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        thecursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

        List<PTOObservedUser> listItems = new ArrayList<PTOObservedUser>(thecursor.getCount());
        thecursor.moveToFirst();
        while (!thecursor.isAfterLast()) {
            // Sync rows leave UsersFullName unset. Only getPTOObservedUsers reads that column.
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

    public List<PTOObservedUser> getPTOObservedUsers(String PTOId)
    {
        Cursor thecursor ;
        String table = "PTOObservedUsers";
        String[] columns = null;
        String selection = "PTOId = ?";
        // An unknown PTOId gives an empty list.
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

    public List<RequiredTraining> getRequiredTraining(String AvailableProcedureId)
    {
        Cursor thecursor ;
        String table = "RequiredTraining";
        String[] columns = null;
        String selection = "AvailableProcedureId = ?";
        // Only rows for this AvailableProcedureId are read, with no "all" shortcut. The literal
        // text "all" would simply match no procedure id unless one is stored that way.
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


    public List<RequiredTraining> getRequiredTrainingForSync()
    {
        Cursor thecursor ;
        String table = "RequiredTraining";
        String[] columns = null;
        String selection = "IsOnServer = ?";
        // Only rows whose IsOnServer holds exactly the text "false" are returned for sync.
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
            // The recipient goes through seRecipientUserIdt, which is the setter name the entity
            // declares.
            ProcReq.seRecipientUserIdt(thecursor.getString(thecursor.getColumnIndex("RecipientUserId")));
            ProcReq.setPPEId(thecursor.getString(thecursor.getColumnIndex("PPEId")));
            ProcReq.setIssuerUserId(thecursor.getString(thecursor.getColumnIndex("IssuerUserId")));
            ProcReq.setdateIssued(thecursor.getString(thecursor.getColumnIndex("dateIssued")));

            // Column names and setter names differ here. signatureData feeds
            // setsignatureImageData, and MustInsert feeds setinsert. Renaming either side must
            // keep these pairs together.
            ProcReq.setsignatureImageData(thecursor.getString(thecursor.getColumnIndex("signatureData")));
            ProcReq.setinspectionDate(thecursor.getString(thecursor.getColumnIndex("inspectionDate")));
            ProcReq.setinsert(thecursor.getString(thecursor.getColumnIndex("MustInsert")));
            // Like every other field here, upToDate is passed on as a raw string and is not
            // interpreted.
            ProcReq.setupToDate(thecursor.getString(thecursor.getColumnIndex("upToDate")));

            listItems.add(ProcReq);
            thecursor.moveToNext();
        }
        thecursor.close();
        return listItems;
    }


    /**
     * Unlike most readers here, this one returns null instead of throwing if anything in the query
     * or the row mapping fails, such as a missing column. Callers must tell null apart from an
     * empty list.
     */
    public List<CompletedPreCheck> getCompletedPreChecks(String procedureId)
    {
        Cursor thecursor ;
        List<CompletedPreCheck> listItems ;
        try {
            // A null procedureId throws inside the try, so it also ends in a null result. The word
            // "all", in any case, returns every completed check unfiltered.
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
                // The column read is orderr, with a double r. The name must match the
                // CompletedPreChecks table, not the setter.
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
     * Returns every row of SafetyConcerns, with no filter and no order. Any exception gives null
     * rather than an empty list, so callers must check for null.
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

                // isOnServer is copied as a raw string. Unlike the sync readers, this method does
                // not filter on it.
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




}
