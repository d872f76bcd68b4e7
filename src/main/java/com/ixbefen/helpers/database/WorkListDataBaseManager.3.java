package com.ixbefen.helpers.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Wraps reads of the WorkList and TaskTypes tables. db is never assigned in this class, so it must
 * be set before any method runs, or the first query throws a NullPointerException.
 */
public class WorkListDataBaseManager {
    //The actual database
    SQLiteDatabase db;

    /**
     * Returns the task types flagged as ad hoc, ordered by name descending
     * @return the list, or null if the query or reading the rows fails
     */
    public List<WorkListType> getAdHocTaskTypesBACKUP() {
        // Declared outside the first try so that the second try can read from the same cursor.
        Cursor thecursor;
        List<WorkListType> list;
        try{
            //the flag is stored as text in either case
            thecursor = db.query("TaskTypes", null, "AddHoc = ? OR AddHoc = ?",
                    new String[] { "True", "true" }, null, null, "name DESC");
            // Building the list calls getCount, which forces the query to run. A bad table or
            // column therefore fails inside this try and gives null.
            list = new ArrayList<>( thecursor.getCount());
        }catch (Exception e){ return null;}
        try{
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            thecursor.moveToFirst();
            WorkListType ProcReq;
            while ( thecursor.isAfterLast() == false ) {
                ProcReq = new WorkListType();
                // getColumnIndex returns -1 for a column that is not in the result. getString(-1)
                // then throws, and the catch below turns that into a null return.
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
        }catch (Exception e){ }
        return null;
    }

    //WorkList Open
    public List<WorkList> getWorkListIncomplete() {
        List<WorkList> listItems;
        Cursor thecursor;
        // Only rows whose completed text is exactly "False" count as open. This call has no try,
        // so a query failure reaches the caller.
        thecursor = db.query("WorkList", null, "completed = ?",
                new String[] { "False" }, null, null, "dueDate ASC");
        // The list is sized to the row count, so it never has to grow while the rows are copied.
        listItems = new ArrayList<>( thecursor.getCount());
        thecursor.moveToFirst();
        WorkList ProcReq;
        while ( thecursor.isAfterLast() == false ) {
            ProcReq = new WorkList();
            //work list data ID
            ProcReq.setworklistId(thecursor.getString(thecursor.getColumnIndex("worklistId")));

            //        TASK RELATED DATA
            ProcReq.setTaskname(thecursor.getString(thecursor.getColumnIndex("Taskname")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            // The setter is named userID but reads the userId column.
            ProcReq.setuserID(thecursor.getString(thecursor.getColumnIndex("userId")));

            ProcReq.settasktypesId(thecursor.getString(thecursor.getColumnIndex("tasktypesId")));
            // taskTypeDescription is filled from the taskTypeCategory column, not from a
            // description column.
            ProcReq.settaskTypeDescription(thecursor.getString(thecursor.getColumnIndex("taskTypeCategory")));

//        LOCATION
            ProcReq.setLatitude(thecursor.getString(thecursor.getColumnIndex("Latitude")));
            ProcReq.setLongitude(thecursor.getString(thecursor.getColumnIndex("Longitude")));

    //    TASK DATES
            ProcReq.setdueDate(thecursor.getString(thecursor.getColumnIndex("dueDate")));
            ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
            ProcReq.setendDate(thecursor.getString(thecursor.getColumnIndex("endDate")));

//        Data associated
            ProcReq.setexternalLinkId(thecursor.getString(thecursor.getColumnIndex("externalLinkId")));
            ProcReq.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
            ProcReq.setaudioData(thecursor.getString(thecursor.getColumnIndex("audioData")));
            ProcReq.setAdditionalInfo(thecursor.getString(thecursor.getColumnIndex("AdditionalInfo")));

            // completed is read back as text, for example "False", and is not converted to a
            // boolean.
            ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));

            ProcReq.setsynchAction(thecursor.getString(thecursor.getColumnIndex("synchAction")));

            ProcReq.setTaskDescription(thecursor.getString(thecursor.getColumnIndex("TaskDescription")));



            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();

//	if there are no records it'll return an empty list
        return listItems;
    }

    /**
     * This will return all incomplete work list tasks based on Task ID passed
     * to it by another method
     * @param TaskTypeId (tasktypesId) the task id to pull all types for
     * @return the list
     */
    public List<WorkList> getWorkListIncompleteByType(String TaskTypeId) {
        List<WorkList> listItems;
        Cursor thecursor;
        //where statement
        thecursor = db.query("WorkList", null,
                "completed = ? AND tasktypesId = ?",
                new String[] { "False", TaskTypeId }, null, null,
                "dueDate ASC");
        // An empty match gives an empty list, not null.
        listItems = new ArrayList<>( thecursor.getCount());
        thecursor.moveToFirst();
        WorkList ProcReq;
        while ( thecursor.isAfterLast() == false ) {
            ProcReq = new WorkList();
            //work list data ID
            ProcReq.setworklistId(thecursor.getString(thecursor.getColumnIndex("worklistId")));

            //        TASK RELATED DATA
            ProcReq.setTaskname(thecursor.getString(thecursor.getColumnIndex("Taskname")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setuserID(thecursor.getString(thecursor.getColumnIndex("userId")));

            ProcReq.settasktypesId(thecursor.getString(thecursor.getColumnIndex("tasktypesId")));
            ProcReq.settaskTypeDescription(thecursor.getString(thecursor.getColumnIndex("taskTypeCategory")));

//        LOCATION
            ProcReq.setLatitude(thecursor.getString(thecursor.getColumnIndex("Latitude")));
            ProcReq.setLongitude(thecursor.getString(thecursor.getColumnIndex("Longitude")));

//    TASK DATES
            ProcReq.setdueDate(thecursor.getString(thecursor.getColumnIndex("dueDate")));
            ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
            ProcReq.setendDate(thecursor.getString(thecursor.getColumnIndex("endDate")));

//        Assoicated Data
            ProcReq.setexternalLinkId(thecursor.getString(thecursor.getColumnIndex("externalLinkId")));
            ProcReq.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
            ProcReq.setaudioData(thecursor.getString(thecursor.getColumnIndex("audioData")));
            ProcReq.setAdditionalInfo(thecursor.getString(thecursor.getColumnIndex("AdditionalInfo")));

            ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));

            ProcReq.setsynchAction(thecursor.getString(thecursor.getColumnIndex("synchAction")));

            ProcReq.setTaskDescription(thecursor.getString(thecursor.getColumnIndex("TaskDescription")));

            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();

//	if there are no records it'll return an empty list
        return listItems;
    }

    /**
     * This will return all incomplete work list tasks based on Task ID passed
     * to it by another method
     * @param TaskTypeId (tasktypesId) the task id to pull all types for
     * @param AdditionalInfo (AdditionalInfo)
     * @return the list
     */
    public List<WorkList> getWorkListIncompleteByTypeAndGroup(String TaskTypeId, String AdditionalInfo) {
        List<WorkList> listItems;
        Cursor thecursor;
        //where statement
        thecursor = db.query("WorkList", null,
                "completed = ? AND "
                        + "tasktypesId = ? AND "
                        + "AdditionalInfo = ?",
                new String[] { "False", TaskTypeId, AdditionalInfo }, null, null,
                "dueDate ASC");
        listItems = new ArrayList<>( thecursor.getCount());
        thecursor.moveToFirst();
        WorkList ProcReq;
        while ( thecursor.isAfterLast() == false ) {
            ProcReq = new WorkList();
            //work list data ID
            ProcReq.setworklistId(thecursor.getString(thecursor.getColumnIndex("worklistId")));

            //        TASK RELATED DATA
            ProcReq.setTaskname(thecursor.getString(thecursor.getColumnIndex("Taskname")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setuserID(thecursor.getString(thecursor.getColumnIndex("userId")));

            ProcReq.settasktypesId(thecursor.getString(thecursor.getColumnIndex("tasktypesId")));
            ProcReq.settaskTypeDescription(thecursor.getString(thecursor.getColumnIndex("taskTypeCategory")));

//        LOCATION
            ProcReq.setLatitude(thecursor.getString(thecursor.getColumnIndex("Latitude")));
            ProcReq.setLongitude(thecursor.getString(thecursor.getColumnIndex("Longitude")));

//    TASK DATES
            ProcReq.setdueDate(thecursor.getString(thecursor.getColumnIndex("dueDate")));
            ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
            ProcReq.setendDate(thecursor.getString(thecursor.getColumnIndex("endDate")));

//        Data associated
            ProcReq.setexternalLinkId(thecursor.getString(thecursor.getColumnIndex("externalLinkId")));
            ProcReq.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
            ProcReq.setaudioData(thecursor.getString(thecursor.getColumnIndex("audioData")));
            ProcReq.setAdditionalInfo(thecursor.getString(thecursor.getColumnIndex("AdditionalInfo")));

            ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));

            ProcReq.setsynchAction(thecursor.getString(thecursor.getColumnIndex("synchAction")));

            ProcReq.setTaskDescription(thecursor.getString(thecursor.getColumnIndex("TaskDescription")));

            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();

//	if there are no records it'll return an empty list
        return listItems;
    }

    /**
     * Returns the work list tasks that have not yet been alerted on
     * @return A list of Work List tasks whose alert flag is false
     */
    public List<WorkList> getWorkListUnallerted() {
        List<WorkList> listItems;
        Cursor thecursor;
        //where statement
        thecursor = db.query("WorkList", null, "BeenAlerted = ?",
                new String[] { "false" }, null, null, null);
        listItems = new ArrayList<>( thecursor.getCount());
        thecursor.moveToFirst();
        WorkList ProcReq;
        while ( thecursor.isAfterLast() == false ) {
            ProcReq = new WorkList();
            //work list data ID
            ProcReq.setworklistId(thecursor.getString(thecursor.getColumnIndex("worklistId")));

            //        TASK RELATED DATA
            ProcReq.setTaskname(thecursor.getString(thecursor.getColumnIndex("Taskname")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setuserID(thecursor.getString(thecursor.getColumnIndex("userId")));

            ProcReq.settasktypesId(thecursor.getString(thecursor.getColumnIndex("tasktypesId")));
            ProcReq.settaskTypeDescription(thecursor.getString(thecursor.getColumnIndex("taskTypeCategory")));

            //        LOCATION
            ProcReq.setLatitude(thecursor.getString(thecursor.getColumnIndex("Latitude")));
            ProcReq.setLongitude(thecursor.getString(thecursor.getColumnIndex("Longitude")));

            //    TASK DATES
            ProcReq.setdueDate(thecursor.getString(thecursor.getColumnIndex("dueDate")));
            ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
            ProcReq.setendDate(thecursor.getString(thecursor.getColumnIndex("endDate")));

            //        Data associated
            ProcReq.setexternalLinkId(thecursor.getString(thecursor.getColumnIndex("externalLinkId")));
            ProcReq.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
            ProcReq.setaudioData(thecursor.getString(thecursor.getColumnIndex("audioData")));
            ProcReq.setAdditionalInfo(thecursor.getString(thecursor.getColumnIndex("AdditionalInfo")));

            ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));

            // synchAction is not read here, so the items in this list leave it unset.
            ProcReq.setTaskDescription(thecursor.getString(thecursor.getColumnIndex("TaskDescription")));


            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();

//	if there are no records it'll return an empty list
        return listItems;
    }

    /**
     * This method takes as input a string which represents the Worklist ID and will return the associated worklist
     * @param WorkListId the worklist to extract details for
     * @return the list relevant to the passed WorkListId
     */
    public List<WorkList> getSpecificWorkList(String WorkListId) {
        List<WorkList> listItems;
        Cursor thecursor;
        //where statement
        thecursor = db.query("WorkList", null, "worklistId = ?",
                new String[] { WorkListId }, null, null, null);
        listItems = new ArrayList<>( thecursor.getCount());
        thecursor.moveToFirst();
        WorkList ProcReq;
        while ( thecursor.isAfterLast() == false ) {
            ProcReq = new WorkList();
            //work list data ID
            ProcReq.setworklistId(thecursor.getString(thecursor.getColumnIndex("worklistId")));

            //        TASK RELATED DATA
            ProcReq.setTaskname(thecursor.getString(thecursor.getColumnIndex("Taskname")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setuserID(thecursor.getString(thecursor.getColumnIndex("userId")));

            ProcReq.settasktypesId(thecursor.getString(thecursor.getColumnIndex("tasktypesId")));
            ProcReq.settaskTypeDescription(thecursor.getString(thecursor.getColumnIndex("taskTypeCategory")));

            //        LOCATION
            ProcReq.setLatitude(thecursor.getString(thecursor.getColumnIndex("Latitude")));
            ProcReq.setLongitude(thecursor.getString(thecursor.getColumnIndex("Longitude")));

    //    TASK DATES
            ProcReq.setdueDate(thecursor.getString(thecursor.getColumnIndex("dueDate")));
            ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
            ProcReq.setendDate(thecursor.getString(thecursor.getColumnIndex("endDate")));

//        Data associated
            ProcReq.setexternalLinkId(thecursor.getString(thecursor.getColumnIndex("externalLinkId")));
            ProcReq.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
            ProcReq.setaudioData(thecursor.getString(thecursor.getColumnIndex("audioData")));
            ProcReq.setAdditionalInfo(thecursor.getString(thecursor.getColumnIndex("AdditionalInfo")));

            // completed and synchAction are not read here, so the items in this list leave them
            // unset.
            ProcReq.setTaskDescription(thecursor.getString(thecursor.getColumnIndex("TaskDescription")));


            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();

//	if there are no records it'll return an empty list
        return listItems;
    }

    /**
     * This will pull the completed work list tasks that are not yet synchronised
     * @return the work list tasks as a list object, or null if reading them fails
     */
    public List<WorkList> getWorkListForSynch() {
        List<WorkList> listItems;
        try{
            // Both flags are matched as exact lower-case text. SQLite '=' on text is
            // case-sensitive by default, so "False" or "TRUE" rows are not picked up.
            Cursor thecursor = db.query("WorkList", null, "upToDate = ? AND "
                    + "completed = ?",
                    new String[] { "false", "true" }, null, null, null);
            listItems = new ArrayList<>( thecursor.getCount());

            thecursor.moveToFirst();
            WorkList ProcReq;
            while ( thecursor.isAfterLast() == false ) {
                ProcReq = new WorkList();
                // A row with a null worklistId gets a fixed all-zero id string instead of null, so
                // every such row in one result carries the same id.
                if(thecursor.getString(thecursor.getColumnIndex("worklistId")) == null){
                    ProcReq.setworklistId("00000000-0000-0000-0000-000000000000");
                }else{
                    //work list data ID
                    ProcReq.setworklistId(thecursor.getString(thecursor.getColumnIndex("worklistId")));
                }

                //        TASK RELATED DATA
                ProcReq.setTaskname(thecursor.getString(thecursor.getColumnIndex("Taskname")));
                ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
                ProcReq.setuserID(thecursor.getString(thecursor.getColumnIndex("userId")));

                ProcReq.settasktypesId(thecursor.getString(thecursor.getColumnIndex("tasktypesId")));
                ProcReq.settaskTypeDescription(thecursor.getString(thecursor.getColumnIndex("taskTypeCategory")));

//        LOCATION
                ProcReq.setLatitude(thecursor.getString(thecursor.getColumnIndex("Latitude")));
                ProcReq.setLongitude(thecursor.getString(thecursor.getColumnIndex("Longitude")));

                //    TASK DATES
                ProcReq.setdueDate(thecursor.getString(thecursor.getColumnIndex("dueDate")));
                ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
                ProcReq.setendDate(thecursor.getString(thecursor.getColumnIndex("endDate")));

                //        Data associated
                ProcReq.setexternalLinkId(thecursor.getString(thecursor.getColumnIndex("externalLinkId")));
                ProcReq.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
                ProcReq.setaudioData(thecursor.getString(thecursor.getColumnIndex("audioData")));
                ProcReq.setAdditionalInfo(thecursor.getString(thecursor.getColumnIndex("AdditionalInfo")));


                ProcReq.setsynchAction(thecursor.getString(thecursor.getColumnIndex("synchAction")));
                ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));

                // Only this method reads StepCount; lists from the other methods leave it unset.
                ProcReq.setStepCount(thecursor.getString(thecursor.getColumnIndex("StepCount")));

                ProcReq.setTaskDescription(thecursor.getString(thecursor.getColumnIndex("TaskDescription")));

                listItems.add(ProcReq);
                thecursor.moveToNext();
            }
            // The cursor is closed only after every row has been copied, because the WorkList
            // objects hold their own String values and not the cursor.
            thecursor.close();

        }catch (Exception e){ 
            //record the failure in the error log table
            String INSERT = "INSERT OR REPLACE INTO ErrorLog(ErrorLogId,ActivityOccuredOn,ErrorTitle,ErrorMessage,dateOccured) VALUES(?,?,?,?,?)";
            SQLiteStatement insertStmt = db.compileStatement(INSERT);
            // A fresh random id makes each log insert a new row, so the REPLACE part of the
            // statement does not overwrite earlier entries.
            insertStmt.bindString(1, UUID.randomUUID().toString());
            insertStmt.bindString(2, "Work List Database Class (getWorkListForSynch)");
            insertStmt.bindString(3, "Failure Returning Worklist for Sync");
            insertStmt.bindString(4, e.toString());
            insertStmt.bindString(5, "2016-03-08 09:37:37.750");
            insertStmt.executeInsert();
            insertStmt.close();
            // Callers must tell null (the read failed) apart from an empty list (no rows matched).
            listItems = null;
        }
//		if there are no records it'll return an empty list
        return listItems;
    }

    /**
     * This will return all work list tasks whose task name is Incident Report,
     * most recent start date first
     * @return the list
     */
    public List<WorkList> getRecentIncidentWorkList() {
        List<WorkList> listItems;
        Cursor thecursor;
        //where statement
        thecursor = db.query("WorkList", null,
                "Taskname LIKE ?", new String[] { "Incident Report" }, null, null, "startDate DESC");
        listItems = new ArrayList<>( thecursor.getCount());
        thecursor.moveToFirst();
        WorkList ProcReq;
        while ( thecursor.isAfterLast() == false ) {
            ProcReq = new WorkList();
            //work list data ID
            ProcReq.setworklistId(thecursor.getString(thecursor.getColumnIndex("worklistId")));

            //        TASK RELATED DATA
            ProcReq.setTaskname(thecursor.getString(thecursor.getColumnIndex("Taskname")));
            ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
            ProcReq.setuserID(thecursor.getString(thecursor.getColumnIndex("userId")));

            ProcReq.settasktypesId(thecursor.getString(thecursor.getColumnIndex("tasktypesId")));
            ProcReq.settaskTypeDescription(thecursor.getString(thecursor.getColumnIndex("taskTypeCategory")));

//        LOCATION
            ProcReq.setLatitude(thecursor.getString(thecursor.getColumnIndex("Latitude")));
            ProcReq.setLongitude(thecursor.getString(thecursor.getColumnIndex("Longitude")));

//    TASK DATES
            ProcReq.setdueDate(thecursor.getString(thecursor.getColumnIndex("dueDate")));
            ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
            ProcReq.setendDate(thecursor.getString(thecursor.getColumnIndex("endDate")));

//        Data associated
            ProcReq.setexternalLinkId(thecursor.getString(thecursor.getColumnIndex("externalLinkId")));
            ProcReq.setimageData(thecursor.getString(thecursor.getColumnIndex("imageData")));
            ProcReq.setaudioData(thecursor.getString(thecursor.getColumnIndex("audioData")));
            ProcReq.setAdditionalInfo(thecursor.getString(thecursor.getColumnIndex("AdditionalInfo")));

            ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));

            ProcReq.setsynchAction(thecursor.getString(thecursor.getColumnIndex("synchAction")));

            // TaskDescription is not read here, unlike most other WorkList readers.
            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();

//	if there are no records it'll return an empty list
        return listItems;
    }
}
