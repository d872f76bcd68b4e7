package com.ixbefen.helpers.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.entities.worklist.WorkListTypeStep;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads work-list task types, step types and steps from the SQLite tables TaskTypes, TaskStepTypes
 * and WorkListSteps. Every method returns null on any exception and an empty list when no row
 * matches, so callers must tell null apart from empty.
 */
public class WorkListDataBaseManager {

    /**
     * Must be set before any method is called. In getallWorklistSteps the catch block also writes
     * through this field.
     */
    SQLiteDatabase db;


    /**
     * Returns every TaskTypes row whose ExternalLinkId equals the argument.
     */
    public List<WorkListType> getTaskTypesbyExternalLink(String externalLink) {
        List<WorkListType> list;
        Cursor thecursor;
        try {

            // A null externalLink cannot be bound as a selection argument. The resulting exception
            // is caught, and null is returned.
            thecursor = db.query("TaskTypes", null, "ExternalLinkId = ?", new String[]{externalLink}, null, null, null);

            list = new ArrayList<WorkListType>(thecursor.getCount());
            try {
                // On an empty result the cursor is already after the last row, so the loop is
                // skipped and an empty list is returned.
                thecursor.moveToFirst();
                while (!thecursor.isAfterLast()) {
                    WorkListType ProcReq = new WorkListType();
                    // getColumnIndex gives -1 for a missing column and getString(-1) throws, so
                    // one absent column makes the whole call return null.
                    ProcReq.setTaskTypesId(thecursor.getString(thecursor.getColumnIndex("TaskTypesId")));
                    ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
                    ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
                    ProcReq.setdateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
                    ProcReq.setMinimumRolePermitted(thecursor.getString(thecursor.getColumnIndex("MinimumRolePermitted")));
                    ProcReq.setdueDate(thecursor.getString(thecursor.getColumnIndex("dueDate")));
                    ProcReq.setExternalLinkId(thecursor.getString(thecursor.getColumnIndex("ExternalLinkId")));
                    ProcReq.setTaskTypeAdditionalInfo(thecursor.getString(thecursor.getColumnIndex("TaskTypeAdditionalInfo")));
                    ProcReq.setAddHoc(thecursor.getString(thecursor.getColumnIndex("AddHoc")));

                    list.add(ProcReq);
                    thecursor.moveToNext();
                }
                thecursor.close();
                return list;
            } catch (Exception e) {
                return null;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Looks up by TaskTypesId and still returns a list, so callers take the first element when
     * they expect one match.
     */
    public List<WorkListType> getTaskTypesbyId(String tasktrypeId) {
        List<WorkListType> list;
        Cursor thecursor;
        try {
            thecursor = db.query("TaskTypes", null, "TaskTypesId = ?", new String[]{tasktrypeId}, null, null, null);

            list = new ArrayList<WorkListType>(thecursor.getCount());
            try {
                thecursor.moveToFirst();
                while (!thecursor.isAfterLast()) {
                    WorkListType ProcReq = new WorkListType();
                    ProcReq.setTaskTypesId(thecursor.getString(thecursor.getColumnIndex("TaskTypesId")));
                    ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
                    ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
                    ProcReq.setdateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
                    ProcReq.setMinimumRolePermitted(thecursor.getString(thecursor.getColumnIndex("MinimumRolePermitted")));
                    ProcReq.setdueDate(thecursor.getString(thecursor.getColumnIndex("dueDate")));
                    ProcReq.setExternalLinkId(thecursor.getString(thecursor.getColumnIndex("ExternalLinkId")));
                    ProcReq.setTaskTypeAdditionalInfo(thecursor.getString(thecursor.getColumnIndex("TaskTypeAdditionalInfo")));
                    ProcReq.setAddHoc(thecursor.getString(thecursor.getColumnIndex("AddHoc")));

                    list.add(ProcReq);
                    thecursor.moveToNext();
                }
                thecursor.close();
                return list;
            } catch (Exception e) {
                return null;

            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Matches on name, which can return several task types that share one name.
     */
    public List<WorkListType> getTaskTypesbyTypeName(String name) {
        List<WorkListType> list;
        Cursor thecursor;
        try {
            thecursor = db.query("TaskTypes", null, "name = ?", new String[]{name}, null, null, null);

            list = new ArrayList<WorkListType>(thecursor.getCount());
            try {
                thecursor.moveToFirst();
                while (!thecursor.isAfterLast()) {
                    WorkListType ProcReq = new WorkListType();
                    ProcReq.setTaskTypesId(thecursor.getString(thecursor.getColumnIndex("TaskTypesId")));
                    ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
                    ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
                    ProcReq.setdateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
                    ProcReq.setMinimumRolePermitted(thecursor.getString(thecursor.getColumnIndex("MinimumRolePermitted")));
                    ProcReq.setdueDate(thecursor.getString(thecursor.getColumnIndex("dueDate")));
                    ProcReq.setExternalLinkId(thecursor.getString(thecursor.getColumnIndex("ExternalLinkId")));
                    ProcReq.setTaskTypeAdditionalInfo(thecursor.getString(thecursor.getColumnIndex("TaskTypeAdditionalInfo")));
                    ProcReq.setAddHoc(thecursor.getString(thecursor.getColumnIndex("AddHoc")));

                    list.add(ProcReq);
                    thecursor.moveToNext();
                }
                thecursor.close();
                return list;
            } catch (Exception e) {
                return null;

            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Step templates for one task type, in whatever order the table yields, because no ORDER BY is
     * given.
     */
    public List<WorkListTypeStep> getTaskStepTypes(String taskTypeId) {
        List<WorkListTypeStep> list;
        Cursor thecursor;
        try {
            thecursor = db.query("TaskStepTypes", null, "tasktypesId = ?", new String[]{taskTypeId}, null, null, null);
            list = new ArrayList<WorkListTypeStep>(thecursor.getCount());
            try {
                thecursor.moveToFirst();
                while (!thecursor.isAfterLast()) {
                    WorkListTypeStep ProcReq = new WorkListTypeStep();
                    ProcReq.setWorkListStepTypesId(thecursor.getString(thecursor.getColumnIndex("WorkListStepTypesId")));
                    ProcReq.settasktypesId(thecursor.getString(thecursor.getColumnIndex("tasktypesId")));
                    ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
                    ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
                    ProcReq.setdateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
                    ProcReq.setQuestion(thecursor.getString(thecursor.getColumnIndex("Question")));
                    ProcReq.setStepOrder(thecursor.getString(thecursor.getColumnIndex("StepOrder")));
                    ProcReq.setStepTypeName(thecursor.getString(thecursor.getColumnIndex("StepTypeName")));
                    ProcReq.setrequiredAnswer(thecursor.getString(thecursor.getColumnIndex("requiredAnswer")));
                    ProcReq.setMandatory(thecursor.getString(thecursor.getColumnIndex("Mandatory")));
                    ProcReq.setFailedAnswerStepOrder(thecursor.getString(thecursor.getColumnIndex("FailedAnswerStepOrder")));
                    // The passed-answer step order is read from the TrunkStep column.
                    ProcReq.setPassedAnserStepOrder(thecursor.getString(thecursor.getColumnIndex("TrunkStep")));
                    ProcReq.setUnexpectedAnswerStepRuiting(thecursor.getString(thecursor.getColumnIndex("UnexpectedAnswerStepRuiting")));
                    ProcReq.setAdditionalSystemAction(thecursor.getString(thecursor.getColumnIndex("AdditionalSystemAction")));
                    list.add(ProcReq);
                    thecursor.moveToNext();
                }
                thecursor.close();
                return list;
            } catch (Exception e) {
                return null;
            }
        } catch (Exception e) {
        }
        return null;

    }


    /**
     * Steps of one work list in numeric StepOrder. On failure an ErrorLog row is written and null
     * is returned.
     */
    public List<WorkListStep> getallWorklistSteps(String workListId) {
        List<WorkListStep> list;
        try {
            // Rows are ordered by StepOrder cast to an integer, so "10" comes after "2" instead of
            // between "1" and "2" as text ordering would put it.
            Cursor thecursor = db.query("WorkListSteps", null, "WorKListId = ?", new String[]{workListId}, null, null, "CAST(StepOrder AS INT)");

            list = new ArrayList<WorkListStep>(thecursor.getCount());

            thecursor.moveToFirst();
            while (!thecursor.isAfterLast()) {
                WorkListStep ProcReq = new WorkListStep();

                ProcReq.setWorkListStepId(thecursor.getString(thecursor.getColumnIndex("WorkListStepId")));
                ProcReq.setWorKListId(thecursor.getString(thecursor.getColumnIndex("WorKListId")));
                ProcReq.setname(thecursor.getString(thecursor.getColumnIndex("name")));
                ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
                ProcReq.setdateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
                ProcReq.settasksteptypesId(thecursor.getString(thecursor.getColumnIndex("tasksteptypesId")));
                ProcReq.setQuestion(thecursor.getString(thecursor.getColumnIndex("Question")));
                ProcReq.setStepOrder(thecursor.getString(thecursor.getColumnIndex("StepOrder")));
                ProcReq.setStepTypeName(thecursor.getString(thecursor.getColumnIndex("StepTypeName")));
                ProcReq.setrequiredAnswer(thecursor.getString(thecursor.getColumnIndex("requiredAnswer")));
                ProcReq.setrequiredAnswer(thecursor.getString(thecursor.getColumnIndex("evaluationType")));
                ProcReq.setMandatory(thecursor.getString(thecursor.getColumnIndex("Mandatory")));
                ProcReq.setImageData(thecursor.getString(thecursor.getColumnIndex("ImageData")));
                ProcReq.setanswer(thecursor.getString(thecursor.getColumnIndex("answer")));
                ProcReq.setConcerns(thecursor.getString(thecursor.getColumnIndex("Concerns")));
                // As with step types, the passed-answer step order comes from the TrunkStep
                // column.
                ProcReq.setPassedAnserStepOrder(thecursor.getString(thecursor.getColumnIndex("TrunkStep")));
                ProcReq.setFailedAnswerStepOrder(thecursor.getString(thecursor.getColumnIndex("FailedAnswerStepOrder")));
                ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
                ProcReq.setDateCompleted(thecursor.getString(thecursor.getColumnIndex("DateCompleted")));
                ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));
                ProcReq.setUnexpectedAnswerStepRuiting(thecursor.getString(thecursor.getColumnIndex("UnexpectedAnswerStepRuiting")));
                ProcReq.setAdditionalSystemAction(thecursor.getString(thecursor.getColumnIndex("AdditionalSystemAction")));
                ProcReq.setUsersNotes(thecursor.getString(thecursor.getColumnIndex("UsersNotes")));

                list.add(ProcReq);
                thecursor.moveToNext();
            }
            thecursor.close();

            return list;
        } catch (Exception e) {
            // Any failure is recorded in the ErrorLog table before returning null
            String INSERT = "INSERT OR REPLACE INTO ErrorLog(ErrorLogId,ActivityOccuredOn,ErrorTitle,ErrorMessage,dateOccured) VALUES(?,?,?,?,?)";

            SQLiteStatement insertStmt = db.compileStatement(INSERT);
            // Each log entry gets a fresh random UUID key, so INSERT OR REPLACE adds a new row
            // rather than replacing an earlier one.
            insertStmt.bindString(1, UUID.randomUUID().toString());
            insertStmt.bindString(2, "Work List Database Class (getallWorklistSteps)");
            insertStmt.bindString(3, "Failure Returning All Worklist Steps");
            // The stored message is the exception's class name followed by its message, if it has
            // one.
            insertStmt.bindString(4, e.toString());
            insertStmt.bindString(5, "2016-03-08 09:37:37.750");
            // If writing the log row throws, that exception leaves the method and null is not
            // returned.
            insertStmt.executeInsert();
            insertStmt.close();
            return null;
        }


    }

}
