/*
 * Stores and reads the app's offline work-list data in SQLite. The data covers task types and
 * their step templates, work lists and their steps, possible answers, attendance sign-ins, mini
 * risk assessments and a recent-activity cache. Every method works through the one SQLiteDatabase
 * handed to the constructor, binds values as text and copies cursor rows column by column onto
 * entity objects. Writers report by return value instead of throwing: most return the string
 * "true" or an error text, some a boolean, and several list readers return null on failure. Sync
 * is driven by text flags: completing a step or work list sets completed "true" and upToDate
 * "false", the ForSynch readers pick those rows up, and the setUpToDate methods set upToDate
 * "true" and can swap in a new id.
 */
package com.ixbefen.helpers.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.admin.AttendanceRegisterEntry;
import com.ixbefen.entities.safety.MiniRiskAssessment;
import com.ixbefen.entities.worklist.RecentActivity;
import com.ixbefen.entities.worklist.WorkListStep;
import java.util.ArrayList;
import java.util.List;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.entities.worklist.WorkListTypeStep;
import java.util.UUID;
import com.ixbefen.entities.worklist.PosableAnswer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


/**
 * Holds no state besides the database handle and caches nothing, so every read goes to SQLite and
 * sees the writes made earlier through the same handle.
 */
public class WorkListDataBaseManager {

	/**
	 * Set once by the constructor and used by every method; no method here opens, closes or begins
	 * a transaction on it, so each statement commits on its own.
	 */
	SQLiteDatabase db;


	/**
	 * The handle must already be open. RecentActivity and SavedMiniRiskAssessments are the only
	 * tables this class creates, in their insert methods, so every other table must exist before
	 * the other methods are called.
	 */
	public WorkListDataBaseManager(SQLiteDatabase db) {
		this.db = db;
	}
	
	/**
	 * Replaces the whole RecentActivity cache with the given list: the table is dropped and
	 * recreated, then each item is written. An empty list leaves an empty table. Returns "true",
	 * or "false - " plus the exception text. The steps run outside a transaction, so a failure
	 * part way keeps the rows already written.
	 */
	public String AddRecentActivity(List<RecentActivity> activities) {
		 
	  	 try
	  	 {
			// Dropping first means no row from an earlier call survives. OR REPLACE below then
			// only settles duplicate WorkListIds inside this list, the primary key of the new
			// table: the later item wins. Example: two items with WorkListId "A" leave one row
			// holding the second item's values.
			db.execSQL("DROP TABLE IF EXISTS RecentActivity");
			db.execSQL("CREATE TABLE RecentActivity (WorkListId VARCHAR(200) PRIMARY KEY, TaskName VARCHAR(200),Completed VARCHAR(200), UserId VARCHAR(200)," +
					"AdditionalInfo VARCHAR(200),ExternalLinkId VARCHAR(200),dateAdded VARCHAR(200))");

			for(int i=0;i<activities.size();i++){
		 
				String INSERT = "INSERT OR REPLACE INTO RecentActivity(WorkListId,TaskName,Completed,UserId,AdditionalInfo,ExternalLinkId,dateAdded) " +
		                                   "VALUES(?,?,?,?,?,?,?)";
		          // A statement is compiled and closed for each item. bindString rejects null, so
		          // a null from any getter throws and ends the method with the "false - " text.
		          SQLiteStatement insertStmt = db.compileStatement(INSERT);
		          insertStmt.bindString(1, activities.get(i).getWorkListId());
		          insertStmt.bindString(2, activities.get(i).getTaskName());
		          insertStmt.bindString(3, activities.get(i).getCompleted());
		          insertStmt.bindString(4, activities.get(i).getUserId());
		          insertStmt.bindString(5, activities.get(i).getAdditionalInfo());
		          insertStmt.bindString(6, activities.get(i).getExternalLinkId());
		          insertStmt.bindString(7, activities.get(i).getDateAdded());
		          insertStmt.executeInsert();
		          insertStmt.close();
		          
				}
			
			return("true");
		}
		catch(Exception ee) { 
			 return("false - "+ ee.toString());
		 }	
	}
	
	
	
	/**
	 * Writes one sign-in row. OR REPLACE makes a clash on a unique key of the table overwrite the
	 * stored row instead of failing. Every getter must return non-null because all six values go
	 * through bindString.
	 */
	public String InsertAttendanceRegisterEntry(AttendanceRegisterEntry Entry) {
		 
	  	 try
	  	 {
				String INSERT = "INSERT OR REPLACE INTO AttendanceRegister(AttendanceRegisterId,WorkListId,WorkListStepId,UserId,SignatureData,DateTimeStamp) " +
		                                   "VALUES(?,?,?,?,?,?)";
				  SQLiteStatement insertStmt = db.compileStatement(INSERT);
		          // The entity's AttendanceRegisterEntryId goes into the AttendanceRegisterId
		          // column, the same column the readers map back and RemoveAttendanceRegisterEntry
		          // deletes by.
		          insertStmt.bindString(1, Entry.getAttendanceRegisterEntryId());
		          insertStmt.bindString(2, Entry.getWorkListId());
		          insertStmt.bindString(3, Entry.getWorkListStepId());
		          insertStmt.bindString(4, Entry.getUserId());
		          insertStmt.bindString(5, Entry.getSignatureData());
		          insertStmt.bindString(6, Entry.getDateTimeStamp());
		         
		          insertStmt.executeInsert();
		          insertStmt.close();	
				return("true");
		}
		catch(Exception ee) { 
			 return("false - "+ ee.toString());
		 }	
	}
	
	
	/**
	 * Stores one assessment in MiniRiskAssessments. getMiniRiskAssessments and
	 * getMiniRiskAssessmentsForSync read that table, and UpdateMiniRiskAssessmentId and
	 * DeleteMiniRiskAssessment change it. All seven getters must return non-null.
	 */
	public String InsertMiniRiskAssessment(MiniRiskAssessment MRA) {
		 
	  	 try
	  	 {
				String INSERT = "INSERT OR REPLACE INTO MiniRiskAssessments(MiniRiskAssessmentId,TaskDescription,Hazards,Controls,WorkListId,DateTimeStamp,WorkListStepId) " +
		                                   "VALUES(?,?,?,?,?,?,?)";
				  SQLiteStatement insertStmt = db.compileStatement(INSERT);
		          insertStmt.bindString(1, MRA.getMiniRiskAssessmentId());
		          insertStmt.bindString(2, MRA.getTaskDescription());
		          insertStmt.bindString(3, MRA.getHazards());
		          insertStmt.bindString(4, MRA.getControls());
		          insertStmt.bindString(5, MRA.getWorkListId());
		          insertStmt.bindString(6, MRA.getDateTimeStamp());
		          insertStmt.bindString(7, MRA.getWorkListStepId());
		          
		          insertStmt.executeInsert();
		          insertStmt.close();	
				return("true");
		}
		catch(Exception ee) { 
			 return("false - "+ ee.toString());
		 }	
	}
	
	
	/**
	 * Copies a list of assessments into MiniRiskAssessments, one compiled statement per item. It
	 * pairs with getSavedMiniRiskAssessment, which returns saved templates already stamped with
	 * the target work list and step ids. Items before a failing one stay written and the result is
	 * "false - " with the error.
	 */
	public String InsertSavedMiniRiskAssessmentToWorkList(List<MiniRiskAssessment> lstMRA) {
		 
	  	 try
	  	 {
				for(int i=0;i<lstMRA.size();i++){
					
					String INSERT = "INSERT OR REPLACE INTO MiniRiskAssessments(MiniRiskAssessmentId,TaskDescription,Hazards,Controls,WorkListId,DateTimeStamp,WorkListStepId) " +
		                                   "VALUES(?,?,?,?,?,?,?)";
					  SQLiteStatement insertStmt = db.compileStatement(INSERT);
			          insertStmt.bindString(1, lstMRA.get(i).getMiniRiskAssessmentId());
			          insertStmt.bindString(2, lstMRA.get(i).getTaskDescription());
			          insertStmt.bindString(3, lstMRA.get(i).getHazards());
			          insertStmt.bindString(4, lstMRA.get(i).getControls());
			          insertStmt.bindString(5, lstMRA.get(i).getWorkListId());
			          insertStmt.bindString(6, lstMRA.get(i).getDateTimeStamp());
			          insertStmt.bindString(7, lstMRA.get(i).getWorkListStepId());
			          insertStmt.executeInsert();
			          insertStmt.close();	
				}
				return("true");
		}
		catch(Exception ee) { 
			 return("false - "+ ee.toString());
		 }	
	}
	
	/**
	 * Replaces the saved-template table wholesale, as AddRecentActivity does: drop, recreate with
	 * seven columns, then insert each item. MiniRiskAssessmentId is the primary key of the new
	 * table, so two items with the same id leave only the later one.
	 */
	public String InsertSavedMiniRiskAssessments(List<MiniRiskAssessment> lstMRA) {
		 
	  	 try
	  	 {
	  		 
	  		// This drop and create is the only place in this class that builds
	  		// SavedMiniRiskAssessments. getSavedMiniRiskAssessment therefore depends on this
	  		// method having run at least once on the database.
	  		db.execSQL("DROP TABLE IF EXISTS SavedMiniRiskAssessments");
	  		db.execSQL("CREATE TABLE SavedMiniRiskAssessments (MiniRiskAssessmentId VARCHAR(200) PRIMARY KEY, TaskDescription VARCHAR(200),Hazards VARCHAR(200)," +
	  				" Controls VARCHAR(200),WorkListId VARCHAR(200),DateTimeStamp VARCHAR(200),WorkListStepId VARCHAR(200))");
	  				
				for(int i=0;i<lstMRA.size();i++){
					
					String INSERT = "INSERT OR REPLACE INTO SavedMiniRiskAssessments(MiniRiskAssessmentId,TaskDescription,Hazards,Controls,WorkListId,DateTimeStamp,WorkListStepId) " +
		                                   "VALUES(?,?,?,?,?,?,?)";
					  SQLiteStatement insertStmt = db.compileStatement(INSERT);
			          insertStmt.bindString(1, lstMRA.get(i).getMiniRiskAssessmentId());
			          insertStmt.bindString(2, lstMRA.get(i).getTaskDescription());
			          insertStmt.bindString(3, lstMRA.get(i).getHazards());
			          insertStmt.bindString(4, lstMRA.get(i).getControls());
			          insertStmt.bindString(5, lstMRA.get(i).getWorkListId());
			          insertStmt.bindString(6, lstMRA.get(i).getDateTimeStamp());
			          insertStmt.bindString(7, lstMRA.get(i).getWorkListStepId());
			          insertStmt.executeInsert();
			          insertStmt.close();	
				}
				return("true");
		}
		catch(Exception ee) { 
			 return("false - "+ ee.toString());
		 }	
	}
	
	
	
	
	/**
	 * Sets startDate on the WorkList row with this id. The affected-row count from update is not
	 * checked, so true also comes back when no row matched; false only when update throws.
	 */
	public boolean UpdateWorklistStartDate(String WorkListId,String StartDate) {
		 
		  try
		  {
		 // Create the new values
		 ContentValues args = new ContentValues();
		 args.put("startDate", StartDate);
		 
		 // Specify which record to update
		    db.update("WorkList", args, "worklistId = ?", new String[] { String.valueOf(WorkListId) });
		 
			 	return true;
		  }
		  catch(Exception e)
			{
						return false;
			}	
	}
	
	
	
	
	
	/**
	 * Reads the cache written by AddRecentActivity, sorted by dateAdded descending. The sort
	 * compares text, so it is newest first only when every dateAdded string sorts chronologically
	 * as text, as yyyy-MM-dd HH:mm:ss does. There is no try block, so a missing table throws to
	 * the caller.
	 */
	public List<RecentActivity> getRecentActivity(){
		
		Cursor thecursor = db.query("RecentActivity", null, null,null, null, null, "dateAdded DESC");

		 // The list is presized from the row count. On an empty cursor moveToFirst fails and
		 // isAfterLast is true, so the loop is skipped and an empty list comes back.
		 List<RecentActivity> listItems = new ArrayList<RecentActivity>(thecursor.getCount());

		 thecursor.moveToFirst();
			while(!thecursor.isAfterLast()){

				RecentActivity ProcReq = new RecentActivity();
				
				ProcReq.setWorkListId(thecursor.getString(thecursor.getColumnIndex("WorkListId")));
				ProcReq.setTaskName(thecursor.getString(thecursor.getColumnIndex("TaskName")));
				ProcReq.setCompleted(thecursor.getString(thecursor.getColumnIndex("Completed")));
				ProcReq.setUserId(thecursor.getString(thecursor.getColumnIndex("UserId")));
				ProcReq.setAdditionalInfo(thecursor.getString(thecursor.getColumnIndex("AdditionalInfo")));
				ProcReq.setExternalLinkId(thecursor.getString(thecursor.getColumnIndex("ExternalLinkId")));
				ProcReq.setDateAdded(thecursor.getString(thecursor.getColumnIndex("dateAdded")));
				
				listItems.add(ProcReq);

				thecursor.moveToNext();
			}
			thecursor.close();
		 return listItems;
	}
	
	
	
	
	/**
	 * Returns every sign-in row with no filter and no ORDER BY, so the order is whatever SQLite
	 * yields. Errors such as a missing table reach the caller.
	 */
	public List<AttendanceRegisterEntry> getAttendanceRegister(){
		
		Cursor thecursor = db.query("AttendanceRegister", null, null,null, null, null, null);

		 List<AttendanceRegisterEntry> listItems = new ArrayList<AttendanceRegisterEntry>(thecursor.getCount());

		 thecursor.moveToFirst();
			while(!thecursor.isAfterLast()){

				AttendanceRegisterEntry Entry = new AttendanceRegisterEntry();
				
				// The AttendanceRegisterId column fills the entity's AttendanceRegisterEntryId,
				// the reverse of InsertAttendanceRegisterEntry.
				Entry.setAttendanceRegisterEntryId(thecursor.getString(thecursor.getColumnIndex("AttendanceRegisterId")));
				Entry.setDateTimeStamp(thecursor.getString(thecursor.getColumnIndex("DateTimeStamp")));
				Entry.setSignatureData(thecursor.getString(thecursor.getColumnIndex("SignatureData")));
				Entry.setUserId(thecursor.getString(thecursor.getColumnIndex("UserId")));
				Entry.setWorkListId(thecursor.getString(thecursor.getColumnIndex("WorkListId")));
				Entry.setWorkListStepId(thecursor.getString(thecursor.getColumnIndex("WorkListStepId")));
				
				
				listItems.add(Entry);

				thecursor.moveToNext();
			}
			thecursor.close();
		 return listItems;
	}
	
	
	/**
	 * Sign-ins whose stored WorkListStepId equals the argument. setWorkListStepUpToDate renames
	 * only the row in WorkListSteps and never touches this table, so the id a step had before sync
	 * is the one that still finds its entries here.
	 */
	public List<AttendanceRegisterEntry> getAttendanceRegisterForSync(String OldStepId){
		
		
		Cursor thecursor = db.query("AttendanceRegister", null, "WorkListStepId = ?",new String[] { OldStepId }, null, null, null);

		 List<AttendanceRegisterEntry> listItems = new ArrayList<AttendanceRegisterEntry>(thecursor.getCount());

		 thecursor.moveToFirst();
			while(!thecursor.isAfterLast()){

				AttendanceRegisterEntry Entry = new AttendanceRegisterEntry();
				
				Entry.setAttendanceRegisterEntryId(thecursor.getString(thecursor.getColumnIndex("AttendanceRegisterId")));
				Entry.setDateTimeStamp(thecursor.getString(thecursor.getColumnIndex("DateTimeStamp")));
				Entry.setSignatureData(thecursor.getString(thecursor.getColumnIndex("SignatureData")));
				Entry.setUserId(thecursor.getString(thecursor.getColumnIndex("UserId")));
				Entry.setWorkListId(thecursor.getString(thecursor.getColumnIndex("WorkListId")));
				Entry.setWorkListStepId(thecursor.getString(thecursor.getColumnIndex("WorkListStepId")));
				
				
				listItems.add(Entry);

				thecursor.moveToNext();
			}
			thecursor.close();
		 return listItems;
	}
	
	
	
	
	/**
	 * Assessments of one step, sorted by TaskDescription as text. No try block, so database errors
	 * reach the caller.
	 */
	public List<MiniRiskAssessment> getMiniRiskAssessments(String WorkListStepId){
		
		Cursor thecursor = db.query("MiniRiskAssessments", null, "WorkListStepId = ?",new String[] { WorkListStepId }, null, null, "TaskDescription");

		 List<MiniRiskAssessment> listItems = new ArrayList<MiniRiskAssessment>(thecursor.getCount());

		 thecursor.moveToFirst();
			while(!thecursor.isAfterLast()){

				MiniRiskAssessment Entry = new MiniRiskAssessment();
				
				Entry.setControls(thecursor.getString(thecursor.getColumnIndex("Controls")));
				Entry.setDateTimeStamp(thecursor.getString(thecursor.getColumnIndex("DateTimeStamp")));
				Entry.setHazards(thecursor.getString(thecursor.getColumnIndex("Hazards")));
				Entry.setMiniRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("MiniRiskAssessmentId")));
				Entry.setTaskDescription(thecursor.getString(thecursor.getColumnIndex("TaskDescription")));
				Entry.setWorkListId(thecursor.getString(thecursor.getColumnIndex("WorkListId")));
				Entry.setWorkListStepId(thecursor.getString(thecursor.getColumnIndex("WorkListStepId")));
				
				listItems.add(Entry);

				thecursor.moveToNext();
			}
			thecursor.close();
		 return listItems;
	}
	
	
	/**
	 * The same rows as getMiniRiskAssessments but unsorted. It is keyed by the step id stored when
	 * the assessment was written, which the step rename in setWorkListStepUpToDate leaves
	 * unchanged.
	 */
	public List<MiniRiskAssessment> getMiniRiskAssessmentsForSync(String OldStepId){
		
		Cursor thecursor = db.query("MiniRiskAssessments", null, "WorkListStepId = ?",new String[] { OldStepId }, null, null, null);

		 List<MiniRiskAssessment> listItems = new ArrayList<MiniRiskAssessment>(thecursor.getCount());

		 thecursor.moveToFirst();
			while(!thecursor.isAfterLast()){

				MiniRiskAssessment Entry = new MiniRiskAssessment();
				
				Entry.setControls(thecursor.getString(thecursor.getColumnIndex("Controls")));
				Entry.setDateTimeStamp(thecursor.getString(thecursor.getColumnIndex("DateTimeStamp")));
				Entry.setHazards(thecursor.getString(thecursor.getColumnIndex("Hazards")));
				Entry.setMiniRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("MiniRiskAssessmentId")));
				Entry.setTaskDescription(thecursor.getString(thecursor.getColumnIndex("TaskDescription")));
				Entry.setWorkListId(thecursor.getString(thecursor.getColumnIndex("WorkListId")));
				Entry.setWorkListStepId(thecursor.getString(thecursor.getColumnIndex("WorkListStepId")));
				
				listItems.add(Entry);

				thecursor.moveToNext();
			}
			thecursor.close();
		 return listItems;
	}
	
	
	
	/**
	 * Returns every saved template, sorted by TaskDescription, whatever the two arguments are.
	 * They are not used to filter: they replace the stored WorkListId and WorkListStepId on each
	 * returned item. The result is ready for InsertSavedMiniRiskAssessmentToWorkList to attach to
	 * that step.
	 */
	public List<MiniRiskAssessment> getSavedMiniRiskAssessment(String WorkListStepId,String WorkListId){
		
		Cursor thecursor = db.query("SavedMiniRiskAssessments", null, null,null, null, null, "TaskDescription");

		 List<MiniRiskAssessment> listItems = new ArrayList<MiniRiskAssessment>(thecursor.getCount());

		 thecursor.moveToFirst();
			while(!thecursor.isAfterLast()){

				MiniRiskAssessment Entry = new MiniRiskAssessment();
				
				Entry.setControls(thecursor.getString(thecursor.getColumnIndex("Controls")));
				Entry.setDateTimeStamp(thecursor.getString(thecursor.getColumnIndex("DateTimeStamp")));
				Entry.setHazards(thecursor.getString(thecursor.getColumnIndex("Hazards")));
				Entry.setMiniRiskAssessmentId(thecursor.getString(thecursor.getColumnIndex("MiniRiskAssessmentId")));
				Entry.setTaskDescription(thecursor.getString(thecursor.getColumnIndex("TaskDescription")));
				Entry.setWorkListId(WorkListId);
				Entry.setWorkListStepId(WorkListStepId);
				
				listItems.add(Entry);

				thecursor.moveToNext();
			}
			thecursor.close();
		 return listItems;
	}
	
	
	
	/**
	 * Writes the steps of a work list, one row per item. Template fields are copied from the
	 * entity and every runtime field is set to a starting value. Each new row starts with
	 * synchAction "true", upToDate and checkBoxTicked "false", and empty completed, dates,
	 * location, image, notes and answer. Returns "true" or the bare exception text, without the
	 * "false - " prefix other methods use.
	 */
	public String AddWorkListSteps(List<WorkListStep> theWork) {
		 
	  	 try
	  	 {
	  		 
			for(int i=0;i<theWork.size();i++){
				
				// Twenty-seven columns match twenty-seven placeholders, so a new column needs a
				// placeholder and a bind at the same position. TrunkStep at position 24 receives
				// the passed-answer step order, and every step reader in this class maps TrunkStep
				// back through setPassedAnserStepOrder.
				String INSERT = "INSERT OR REPLACE INTO WorkListSteps(WorkListStepId,WorKListId,name,description,dateAdded," +
	  		 		"tasksteptypesId,Question,StepOrder,StepTypeName,synchAction,startDate," +
	  		 		"completed,LatitudeData,LongitudeData,ImageData,DateCompleted,UsersNotes," +
	  		 		"upToDate,checkBoxTicked,answer,requiredAnswer,evaluationType," +
					"Mandatory,TrunkStep,FailedAnswerStepOrder,UnexpectedAnswerStepRuiting,AdditionalSystemAction)" +
                " VALUES(?,?,?,?,?,?,?,?,?,?," +
                        "?,?,?,?,?,?,?,?,?,?," +
						"?,?,?,?,?,?,?)";

				
				 SQLiteStatement insertStmt = db.compileStatement(INSERT);
		          insertStmt.bindString(1,  theWork.get(i).getWorkListStepId());
		          insertStmt.bindString(2,  theWork.get(i).getWorKListId());
		          insertStmt.bindString(3,  theWork.get(i).getname());
		          insertStmt.bindString(4,  theWork.get(i).getdescription());
		          insertStmt.bindString(5,  theWork.get(i).getdateAdded());
		          insertStmt.bindString(6,  theWork.get(i).gettasksteptypesId());
		          insertStmt.bindString(7,  theWork.get(i).getQuestion());
		          insertStmt.bindString(8,  theWork.get(i).getStepOrder());
		          insertStmt.bindString(9,  theWork.get(i).getStepTypeName());
                  // Positions 10 to 20 are fixed starting values, not entity data. completed is
                  // stored as an empty string, one of the three values getIncompleteWorkListSteps
                  // treats as not done. upToDate "false" at 18 does not yet queue the step for
                  // upload, because getWorkListStepForSynch also requires completed "true".
                  insertStmt.bindString(10, "true");
                  insertStmt.bindString(11, "");
                  insertStmt.bindString(12, "");
                  insertStmt.bindString(13, "");
                  insertStmt.bindString(14, "");
                  insertStmt.bindString(15, "");
                  insertStmt.bindString(16, "");
                  insertStmt.bindString(17, "");
                  insertStmt.bindString(18, "false");
                  insertStmt.bindString(19, "false");
                  insertStmt.bindString(20, "");
				  // Optional template fields get defaults because bindString throws on null.
				  // requiredAnswer and AdditionalSystemAction become "", evaluationType becomes
				  // "na", and UnexpectedAnswerStepRuiting becomes "false".
				  if(theWork.get(i).getrequiredAnswer()==null)
				  {
					  insertStmt.bindString(21, "");
				  }else
				  {
					  insertStmt.bindString(21, theWork.get(i).getrequiredAnswer());
				  }
					if(theWork.get(i).getEvaluationType()==null)
					{
						insertStmt.bindString(22, "na");
					}else
					{
						insertStmt.bindString(22, theWork.get(i).getEvaluationType());
					}

					// Mandatory and the two step-order fields have no null default. A step missing
					// any of them throws and ends the loop, and the steps written before it stay
					// in the table.
					insertStmt.bindString(23, theWork.get(i).getMandatory());
					insertStmt.bindString(24, theWork.get(i).getPassedAnserStepOrder());
					insertStmt.bindString(25, theWork.get(i).getFailedAnswerStepOrder());

					if(theWork.get(i).getUnexpectedAnswerStepRuiting()==null)
					{
						insertStmt.bindString(26, "false");
					}else
					{
						insertStmt.bindString(26, theWork.get(i).getUnexpectedAnswerStepRuiting());
					}

					if(theWork.get(i).getAdditionalSystemAction()==null)
					{
						insertStmt.bindString(27, "");
					}else
					{
						insertStmt.bindString(27, theWork.get(i).getAdditionalSystemAction());
					}


		          insertStmt.executeInsert();
		          insertStmt.close();	
			}

			
			
			
			return("true");
		}
		catch(Exception ee) { 
			 return(ee.toString());
		 }	
	}
	
	
	
	
	/**
	 * Records a finished step. It stores the start date, location, image, completion date, notes
	 * and answer, sets completed "true" and sets upToDate "false", so getWorkListStepForSynch and
	 * getAllCompleteWorklistSteps will return the row. Returns "true" only when exactly one row
	 * changed. Zero or several give "Update Exception - Effected Rows = [n]", and a thrown error
	 * gives "Failed - " plus its text.
	 */
	public String UpdateWorkListStepComplete(String WorkListStepId, String startDate,
            String lat, String lon, String ImageData, String DateCompleted,
            String UsersNotes,String answer, String QuestionCheckBox) {
		String result="";
		try
        {		
		ContentValues args = new ContentValues();
	    args.put("startDate", startDate);
	    args.put("completed", "true");
	    args.put("LatitudeData", lat);
	    args.put("LongitudeData", lon);
	    args.put("ImageData", ImageData);
	    args.put("DateCompleted", DateCompleted);
	    args.put("UsersNotes", UsersNotes);
	    args.put("upToDate", "false");
	    args.put("answer", answer);
	    // Normalises the tick flag: "true" in any letter case is stored as "true", anything else,
	    // null included, as "false". Example: "TRUE" gives "true" and "yes" gives "false".
	    args.put("checkBoxTicked", "true".equalsIgnoreCase(QuestionCheckBox) ? "true" : "false");
	   
	    // Matches on WorkListStepId. After setWorkListStepUpToDate has replaced a step's id, the
	    // old id matches nothing and the result reports 0 rows.
	    int EffectedRows = db.update("WorkListSteps", args, "WorkListStepId = ?", new String[] { String.valueOf(WorkListStepId) });
	 
	    if(EffectedRows!=1){
	    	result = "Update Exception - Effected Rows = ["+EffectedRows+"]";
	    }else{
	    	result = "true";
	    }    
	    
        }
        catch(Exception ee)
        {
        	result = "Failed - "+ee.toString();
        }
				
		return result;
	}
	
	
	
	/**
	 * Replaces only ImageData and leaves completion and sync flags unchanged. The affected-row
	 * count is not checked, so an unknown step id still returns true.
	 */
	public boolean UpdateWorkListStepImageData(String WorkListStepId, String ImageData) {
		 
		  try
		  {
			  
			    // New value for one column
		        
		        ContentValues args = new ContentValues();
		        args.put("ImageData", ImageData);
		        
		        // Specify which record to update
		        db.update("WorkListSteps", args, "WorkListStepId = ?", new String[] { String.valueOf(WorkListStepId) });
		        
			 
			 	return true;
		  }
		  catch(Exception e)
			{
						return false;
			}	
	}
	
	/**
	 * Sets only the step's startDate, with the same unchecked row count: true unless update
	 * throws.
	 */
	public boolean UpdateWorkListStepStartDate(String WorkListStepId, String startDate) {
		 
		  try
		  {
			  
			    // New value for one column
		        
		        ContentValues args = new ContentValues();
		        args.put("startDate", startDate);
		        
		        // Specify which record to update
		        db.update("WorkListSteps", args, "WorkListStepId = ?", new String[] { String.valueOf(WorkListStepId) });
		        
			 
			 	return true;
		  }
		  catch(Exception e)
			{
						return false;
			}	
	}
	
	

	
	
	/**
	 * Marks a synced work list as current and renames it in one update: upToDate "true",
	 * synchAction "false", worklistId set to newId. Steps still hold the old id in WorKListId, so
	 * UpdateWorkListStepsTaskId(old, new) must follow for getallWorklistSteps(newId) to find them.
	 * Example: renaming "A" to "B" succeeds once. A second call with "A" affects 0 rows and
	 * returns the Update Exception text.
	 */
	public String setWorkListUpToDateUpdate(String WorklistId,String newId){
		 
		 
		 try
		 {
		      ContentValues args = new ContentValues();
		      args.put("upToDate", "true");
		      args.put("synchAction", "false");
			  args.put("worklistId", newId);
		      // Specify which record to update
		      int Result = db.update("WorkList", args, "worklistId = ?", new String[] { String.valueOf(WorklistId) });
		      
		      if(Result!=1){
		    	  return "Update Exception - Effected Rows = ["+Result+"]";
		      }else{
		    	  return "true";
		      }
		      
		 }
		 catch(Exception ee)
		 {
			 return "Exception - "+ee.toString();
		 }
		 
	}
	
	
	
	
	



	/**
	 * Clears the sync flags as setWorkListUpToDateUpdate does but keeps the id. The result is
	 * "true" only when exactly one row matched; otherwise it is the row-count text or "Exception -
	 * " with the error.
	 */
	public String setWorkListUpToDate(String WorklistId) {

		String status;
		try {
			ContentValues args = new ContentValues();
			args.put("upToDate", "true");
			args.put("synchAction", "false");

			int affected = db.update("WorkList", args, "worklistId = ?",
					new String[] { String.valueOf(WorklistId) });
			status = affected != 1 ? "Update Exception - Effected Rows = ["
					+ affected + "]" : "true";
		} catch (Exception ee) {
			status = "Exception - " + ee.toString();
		}

		return status;
	}

	/**
	 * Rewrites TaskDescription, Hazards and Controls of the assessment found by
	 * MiniRiskAssessmentId; the id itself stays the same. It uses the same exactly-one-row result
	 * rule as the work list updates.
	 */
	public String UpdateMiniRiskAssessmentId(String MiniRiskAssessmentId,
			String TaskDescription, String Hazards, String Controls) {

		String status;
		try {
			ContentValues args = new ContentValues();
			args.put("TaskDescription", TaskDescription);
			args.put("Hazards", Hazards);
			args.put("Controls", Controls);

			int affected = db.update("MiniRiskAssessments", args,
					"MiniRiskAssessmentId = ?",
					new String[] { String.valueOf(MiniRiskAssessmentId) });
			status = affected != 1 ? "Update Exception - Effected Rows = ["
					+ affected + "]" : "true";
		} catch (Exception ee) {
			status = "Exception - " + ee.toString();
		}

		return status;
	}

	/**
	 * Deletes only the WorkList row; its steps, sign-ins and assessments stay in their tables.
	 * execute reports no row count, so an unknown id still gives "true".
	 */
	public String RemoveTask(String WorkListId) {
		String status;
		try {
			String DELETE = "DELETE FROM WorkList WHERE worklistId = ?";

			SQLiteStatement deleteStmt = db.compileStatement(DELETE);
			deleteStmt.bindString(1, WorkListId);

			deleteStmt.execute();
			deleteStmt.close();
			status = "true";
		} catch (Exception ee) {
			status = "Exception - " + ee.toString();
		}

		return status;
	}

	/**
	 * Deletes one step row by id. An unknown id is not detected and still gives "true".
	 */
	public String RemoveWorkListStep(String WorkListStepId) {
		String status;
		try {
			String DELETE = "DELETE FROM WorkListSteps WHERE WorkListStepId = ?";

			SQLiteStatement deleteStmt = db.compileStatement(DELETE);
			deleteStmt.bindString(1, WorkListStepId);

			deleteStmt.execute();
			deleteStmt.close();
			status = "true";
		} catch (Exception ee) {
			status = "Exception - " + ee.toString();
		}

		return status;
	}

	/**
	 * Deletes one sign-in by its AttendanceRegisterId; "true" also when no row had that id.
	 */
	public String RemoveAttendanceRegisterEntry(String AttendanceRegisterEntryId) {
		String status;
		try {
			String DELETE = "DELETE FROM AttendanceRegister WHERE AttendanceRegisterId = ?";

			SQLiteStatement deleteStmt = db.compileStatement(DELETE);
			deleteStmt.bindString(1, AttendanceRegisterEntryId);

			deleteStmt.execute();
			deleteStmt.close();
			status = "true";
		} catch (Exception ee) {
			status = "Exception - " + ee.toString();
		}

		return status;
	}

	/**
	 * After a step is uploaded, sets upToDate "true", synchAction "false" and replaces
	 * WorkListStepId with newId, which drops the row out of getWorkListStepForSynch. Exceptions
	 * are swallowed and reported as false. The row count is not checked, so a missing step still
	 * gives true.
	 */
	public boolean setWorkListStepUpToDate(String WorklistStepId, String newId) {
		boolean updated = false;
		try {

			ContentValues args = new ContentValues();
			args.put("upToDate", "true");
			args.put("synchAction", "false");
			args.put("WorkListStepId", newId);
			db.update("WorkListSteps", args, "WorkListStepId = ?",
					new String[] { String.valueOf(WorklistStepId) });
			updated = true;
		} catch (Exception ee) {
		}
		return updated;
	}

	/**
	 * Moves every step from OldTaskId to NewTaskId, the step-side half of renaming a work list.
	 * Returns "true" even when no steps matched, and "false" only when update throws.
	 */
	public String UpdateWorkListStepsTaskId(String OldTaskId, String NewTaskId) {

		String status = "false";
		try {

			ContentValues args = new ContentValues();

			args.put("WorKListId", NewTaskId);

			db.update("WorkListSteps", args, "WorKListId = ?",
					new String[] { String.valueOf(OldTaskId) });

			status = "true";
		} catch (Exception ee) {
		}

		return status;
	}

	/**
	 * Inserts or replaces one work list row, then increments the use counter of its task type.
	 * BeenAlerted copies local and synchAction copies offlineInsert. upToDate is "false" when
	 * either flag is true, else "true". Example: local false with offlineInsert true gives
	 * BeenAlerted "false", synchAction "true" and upToDate "false". A failing insert returns the
	 * exception text at once; a failing counter update is ignored and "true" is returned.
	 */
	public String AddSingleWorkList(WorkList theWork, boolean local,
			boolean offlineInsert, String userId) {
		try {
			// Twenty columns match twenty placeholders. taskTypeCategory is filled from the
			// entity's task type description, and the WorkList readers load it back into that same
			// field.
			String INSERT = "INSERT OR REPLACE INTO WorkList(worklistId,Taskname ,description ,userId ,tasktypesId ,taskTypeCategory ,completed,"
					+ "Latitude ,Longitude ,startDate , endDate ,dueDate ,BeenAlerted ,synchAction,upToDate ,"
					+ "externalLinkId,imageData ,audioData ,AdditionalInfo,TaskDescription) "
					+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			SQLiteStatement insertStmt = db.compileStatement(INSERT);

			// worklistId, Taskname, description, tasktypesId, task type description, completed and
			// TaskDescription have no null default; a null in any of them returns the exception
			// text and writes nothing. The owner at position 4 comes from the userId argument, not
			// from the entity.
			insertStmt.bindString(1, theWork.getworklistId());
			insertStmt.bindString(2, theWork.getTaskname());
			insertStmt.bindString(3, theWork.getdescription());
			insertStmt.bindString(4, userId);
			insertStmt.bindString(5, theWork.gettasktypesId());
			insertStmt.bindString(6, theWork.gettaskTypeDescription());
			insertStmt.bindString(7, theWork.getcompleted());
			
			// Null optional fields are stored as "" because bindString does not accept null.
			if (theWork.getLatitude() == null) {
				insertStmt.bindString(8, "");
			} else {
				insertStmt.bindString(8, theWork.getLatitude());
			}

			if (theWork.getLongitude() == null) {
				insertStmt.bindString(9, "");
			} else {
				insertStmt.bindString(9, theWork.getLongitude());
			}

			if (theWork.getstartDate() == null) {
				insertStmt.bindString(10, "");
			} else {
				insertStmt.bindString(10, theWork.getstartDate());
			}

			if (theWork.getendDate() == null) {
				insertStmt.bindString(11, "");
			} else {
				insertStmt.bindString(11, theWork.getendDate());
			}

			if (theWork.getdueDate() == null) {
				insertStmt.bindString(12, "");
			} else {
				insertStmt.bindString(12, theWork.getdueDate());
			}
			// BeenAlerted is the flag getWorkListUnallerted selects on, so only rows inserted with
			// local false appear there.
			if (local) {
				insertStmt.bindString(13, "true");
			} else {
				insertStmt.bindString(13, "false");
			}

			if (offlineInsert) {
				insertStmt.bindString(14, "true");
			} else {
				insertStmt.bindString(14, "false");
			}

			// upToDate "false" puts the row in line for upload once it is completed. Only a row
			// that is neither local nor an offline insert is stored as already current.
			if (offlineInsert || local) {
				insertStmt.bindString(15, "false");
			} else {
				insertStmt.bindString(15, "true");
			}
			if (theWork.getexternalLinkId() == null) {
				insertStmt.bindString(16, "");
			} else {
				insertStmt.bindString(16, theWork.getexternalLinkId());
			}

			if (theWork.getimageData() == null) {
				insertStmt.bindString(17, "");
			} else {
				insertStmt.bindString(17, theWork.getimageData());
			}

			if (theWork.getaudioData() == null) {
				insertStmt.bindString(18, "");
			} else {
				insertStmt.bindString(18, theWork.getaudioData());
			}
			// The literal text anyType{}, in any letter case, is stored as an empty string too, so
			// AdditionalInfo groups built from it merge with those built from null.
			if (theWork.getAdditionalInfo() == null
					|| theWork.getAdditionalInfo()
							.equalsIgnoreCase("anyType{}")) {
				insertStmt.bindString(19, "");
			} else {
				insertStmt.bindString(19, theWork.getAdditionalInfo());
			}
			insertStmt.bindString(20, theWork.getTaskDescription());
			insertStmt.executeInsert();
			insertStmt.close();
		} catch (Exception ee) {
			return ee.toString();
		}

		// Count how many tasks were created per task type; used for ordering
		try {
			// simpleQueryForString returns null for a NULL column, and the "" + concatenation
			// turns that into the text "null". A type never counted is therefore set to 0, and
			// later calls add one. Example: NULL becomes 0, then 1, then 2. A missing TaskTypes
			// row makes the query throw, and the empty catch skips the counter.
			// getTaskTypesByCreatedCount sorts on this value.
			String SELECT = "SELECT CreatedTasksCount from TaskTypes WHERE TaskTypesId = ?";
			SQLiteStatement select = db.compileStatement(SELECT);
			select.bindString(1, theWork.gettasktypesId());
			String result = "" + select.simpleQueryForString();

			if (result.equalsIgnoreCase("null")) {

				ContentValues args = new ContentValues();
				args.put("CreatedTasksCount", 0);
				db.update("TaskTypes", args, "TaskTypesId = ?",
						new String[] { String.valueOf(theWork.gettasktypesId()) });

			} else {
				// parseInt throws on non-numeric text; that too lands in the empty catch and
				// leaves the counter unchanged.
				int Count = Integer.parseInt(result);

				ContentValues args = new ContentValues();
				args.put("CreatedTasksCount", Count + 1);
				db.update("TaskTypes", args, "TaskTypesId = ?",
						new String[] { String.valueOf(theWork.gettasktypesId()) });

			}

		} catch (Exception ee) {

		}

		return "true";

	}

	/**
	 * Closes a work list: completed "true", upToDate "false" so getWorkListForSynch returns it,
	 * plus end date and location. StepCount comes from getWorKListStepCount at this moment, so
	 * steps must be stored first to be counted. The row count is not checked; "true" comes back
	 * for an unknown id, and any error gives "false - " with its text.
	 */
	public String CompleteWorklist(String WorkListId, String EndDate,
			String Latitude, String Longitude) {

		String result;
		try {

			ContentValues args = new ContentValues();
			args.put("upToDate", "false");
			args.put("completed", "true");
			args.put("endDate", EndDate);
			args.put("StepCount", getWorKListStepCount(WorkListId));
			args.put("Latitude", Latitude);
			args.put("Longitude", Longitude);

			db.update("WorkList", args, "worklistId = ?",
					new String[] { String.valueOf(WorkListId) });
			result = "true";
		} catch (Exception ee) {
			result = "false - " + ee.toString();
		}

		return result;

	}

	/**
	 * Inserts or replaces each task type, one compiled statement per item, and returns "true" or
	 * the bare exception text. When a row is replaced, unlisted columns such as CreatedTasksCount
	 * take their default again, because OR REPLACE deletes the clashing row before inserting.
	 */
	public String AddTaskType(List<WorkListType> taskTypes) {
		try {
			for (int i = 0; i < taskTypes.size(); i++) {
				String INSERT = "INSERT OR REPLACE INTO TaskTypes(TaskTypesId, "
						+ "name, description,dateAdded,MinimumRolePermitted,dueDate,ExternalLinkId,TaskTypeAdditionalInfo,AddHoc) "
						+ "VALUES(?,?,?,?,?,?,?,?,?)";

				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, taskTypes.get(i).getTaskTypesId());
				insertStmt.bindString(2, taskTypes.get(i).getname());
				insertStmt.bindString(3, taskTypes.get(i).getdescription());
				insertStmt.bindString(4, taskTypes.get(i).getdateAdded());
				insertStmt.bindString(5, taskTypes.get(i)
						.getMinimumRolePermitted());
				// A null dueDate leaves position 6 unbound, and SQLite treats an unbound parameter
				// as NULL, so the column becomes NULL rather than "".
				if (taskTypes.get(i).getdueDate() != null) {
					insertStmt.bindString(6, taskTypes.get(i).getdueDate());
				}

				if (taskTypes.get(i).getExternalLinkId() == null) {
					insertStmt.bindString(7, "");
				} else {
					insertStmt.bindString(7, taskTypes.get(i).getExternalLinkId());
				}

				if (taskTypes.get(i).getTaskTypeAdditionalInfo() == null) {
					insertStmt.bindString(8, "");
				} else {
					insertStmt.bindString(8, taskTypes.get(i)
							.getTaskTypeAdditionalInfo());
				}

				// AddHoc defaults to "false". The ad hoc readers select only "true" or "True", so
				// types without the flag never reach them.
				if (taskTypes.get(i).getAddHoc() == null) {
					insertStmt.bindString(9, "false");
				} else {
					insertStmt.bindString(9, taskTypes.get(i).getAddHoc());
				}

				insertStmt.executeInsert();
				insertStmt.close();
			}
			return "true";
		} catch (Exception ee) {
			return ee.toString();
		}
	}

	/**
	 * Single-item form of AddTaskType with the same column list, the same "" and "false" defaults
	 * and the same NULL dueDate rule.
	 */
	public String AddSingleTaskType(WorkListType taskType) {
		try {

			String INSERT = "INSERT OR REPLACE INTO TaskTypes(TaskTypesId, "
					+ "name, description,dateAdded,MinimumRolePermitted,dueDate,ExternalLinkId,TaskTypeAdditionalInfo,AddHoc) "
					+ "VALUES(?,?,?,?,?,?,?,?,?)";

			SQLiteStatement insertStmt = db.compileStatement(INSERT);

			insertStmt.bindString(1, taskType.getTaskTypesId());
			insertStmt.bindString(2, taskType.getname());
			insertStmt.bindString(3, taskType.getdescription());
			insertStmt.bindString(4, taskType.getdateAdded());
			insertStmt.bindString(5, taskType.getMinimumRolePermitted());
			if (taskType.getdueDate() != null) {
				insertStmt.bindString(6, taskType.getdueDate());
			}

			if (taskType.getExternalLinkId() == null) {
				insertStmt.bindString(7, "");
			} else {
				insertStmt.bindString(7, taskType.getExternalLinkId());
			}

			if (taskType.getTaskTypeAdditionalInfo() == null) {
				insertStmt.bindString(8, "");
			} else {
				insertStmt
						.bindString(8, taskType.getTaskTypeAdditionalInfo());
			}

			if (taskType.getAddHoc() == null) {
				insertStmt.bindString(9, "false");
			} else {
				insertStmt.bindString(9, taskType.getAddHoc());
			}

			insertStmt.executeInsert();
			insertStmt.close();

			return "true";
		} catch (Exception ee) {
			return ee.toString();
		}
	}

	/**
	 * Stores step templates of task types. The passed-answer step order goes into TrunkStep at
	 * position 14, and getTaskStepTypes reads it back through setPassedAnserStepOrder. Unlike
	 * AddSingleTaskTypeStep, AdditionalSystemAction is not in the column list.
	 */
	public String AddTaskTypeStep(List<WorkListTypeStep> typeSteps) {
		try {
			for (int i = 0; i < typeSteps.size(); i++) {
				String INSERT = "INSERT OR REPLACE INTO TaskStepTypes(WorkListStepTypesId, tasktypesId,"
						+ " description,name,dateAdded,Question,StepOrder,"
						+ "StepTypeName,requiredAnswer,Mandatory,SubStepTemplateId,"
						+ "UnexpectedAnswerStepRuiting,FailedAnswerStepOrder,TrunkStep)"
						+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, typeSteps.get(i).getWorkListStepTypesId());
				insertStmt.bindString(2, typeSteps.get(i).gettasktypesId());
				insertStmt.bindString(3, typeSteps.get(i).getdescription());
				insertStmt.bindString(4, typeSteps.get(i).getname());
				insertStmt.bindString(5, typeSteps.get(i).getdateAdded());
				insertStmt.bindString(6, typeSteps.get(i).getQuestion());
				insertStmt.bindString(7, typeSteps.get(i).getStepOrder());
				insertStmt.bindString(8, typeSteps.get(i).getStepTypeName());

				if (typeSteps.get(i).getrequiredAnswer() == null) {
					insertStmt.bindString(9, "");
				} else {
					insertStmt.bindString(9, typeSteps.get(i).getrequiredAnswer());
				}
				// Mandatory has no null default. A template without it throws and ends the loop,
				// keeping the templates stored before it.
				insertStmt.bindString(10, typeSteps.get(i).getMandatory());

				if (typeSteps.get(i).getSubStepTemplateId() == null) {
					insertStmt.bindString(11, "");
				} else {
					insertStmt.bindString(11, typeSteps.get(i)
							.getSubStepTemplateId());
				}

				if (typeSteps.get(i).getUnexpectedAnswerStepRuiting() == null) {
					insertStmt.bindString(12, "false");
				} else {
					insertStmt.bindString(12, typeSteps.get(i)
							.getUnexpectedAnswerStepRuiting());
				}

				if (typeSteps.get(i).getFailedAnswerStepOrder() == null) {
					insertStmt.bindString(13, "");
				} else {
					insertStmt.bindString(13, typeSteps.get(i)
							.getFailedAnswerStepOrder());
				}

				if (typeSteps.get(i).getPassedAnserStepOrder() == null) {
					insertStmt.bindString(14, "");
				} else {
					insertStmt.bindString(14, typeSteps.get(i)
							.getPassedAnserStepOrder());
				}

				insertStmt.executeInsert();
				insertStmt.close();
			}
			return "true";
		} catch (Exception ee) {
			return ee.toString();
		}
	}

	/**
	 * Writes to the same table as AddTaskTypeStep but lists fifteen columns in a different order:
	 * FailedAnswerStepOrder at 12, TrunkStep at 13, UnexpectedAnswerStepRuiting at 14,
	 * AdditionalSystemAction at 15. Bind positions here must follow this list, not the one in
	 * AddTaskTypeStep.
	 */
	public String AddSingleTaskTypeStep(WorkListTypeStep typeStep) {
		try {
			String INSERT = "INSERT OR REPLACE INTO TaskStepTypes(WorkListStepTypesId, tasktypesId,"
					+ " description,name,dateAdded,Question,StepOrder,"
					+ "StepTypeName,requiredAnswer,Mandatory,SubStepTemplateId,FailedAnswerStepOrder,TrunkStep,UnexpectedAnswerStepRuiting,AdditionalSystemAction)"
					+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			SQLiteStatement insertStmt = db.compileStatement(INSERT);

			insertStmt.bindString(1, typeStep.getWorkListStepTypesId());
			insertStmt.bindString(2, typeStep.gettasktypesId());
			insertStmt.bindString(3, typeStep.getdescription());
			insertStmt.bindString(4, typeStep.getname());
			insertStmt.bindString(5, typeStep.getdateAdded());
			insertStmt.bindString(6, typeStep.getQuestion());
			insertStmt.bindString(7, typeStep.getStepOrder());
			insertStmt.bindString(8, typeStep.getStepTypeName());

			if (typeStep.getrequiredAnswer() == null) {
				insertStmt.bindString(9, "");
			} else {
				insertStmt.bindString(9, typeStep.getrequiredAnswer());
			}
			insertStmt.bindString(10, typeStep.getMandatory());

			if (typeStep.getSubStepTemplateId() == null) {
				insertStmt.bindString(11, "");
			} else {
				insertStmt.bindString(11, typeStep.getSubStepTemplateId());
			}

			if (typeStep.getFailedAnswerStepOrder() == null) {
				insertStmt.bindString(12, "");
			} else {
				insertStmt.bindString(12, typeStep.getFailedAnswerStepOrder());
			}

			if (typeStep.getPassedAnserStepOrder() == null) {
				insertStmt.bindString(13, "");
			} else {
				insertStmt.bindString(13, typeStep.getPassedAnserStepOrder());
			}

			if (typeStep.getUnexpectedAnswerStepRuiting() == null) {
				insertStmt.bindString(14, "false");
			} else {
				insertStmt.bindString(14,
						typeStep.getUnexpectedAnswerStepRuiting());
			}

			if (typeStep.getAdditionalSystemAction() == null) {
				insertStmt.bindString(15, "");
			} else {
				insertStmt.bindString(15, typeStep.getAdditionalSystemAction());
			}

			insertStmt.executeInsert();
			insertStmt.close();

			return "true";
		} catch (Exception ee) {
			return ee.toString();
		}
	}

	/**
	 * All task types sorted by name. The query and the row reading sit in separate try blocks, and
	 * a failure in either returns null, so callers must test for null as well as for an empty
	 * list.
	 */
	public List<WorkListType> getTaskTypes() {
		Cursor thecursor = null;

		List<WorkListType> list;
		try {

			thecursor = db.query("TaskTypes", null, null, null, null, null,
					"name");

			// The list is only created once the query has succeeded; an empty table gives an empty
			// list, not null.
			list = new ArrayList<WorkListType>(thecursor.getCount());

		} catch (Exception e) {
			return null;
		}

		try {

			thecursor.moveToFirst();

			while (!thecursor.isAfterLast()) {
				WorkListType ProcReq = new WorkListType();
				ProcReq.setTaskTypesId(thecursor.getString(thecursor
						.getColumnIndex("TaskTypesId")));
				ProcReq.setname(thecursor.getString(thecursor
						.getColumnIndex("name")));
				ProcReq.setdescription(thecursor.getString(thecursor
						.getColumnIndex("description")));
				ProcReq.setdateAdded(thecursor.getString(thecursor
						.getColumnIndex("dateAdded")));
				ProcReq.setMinimumRolePermitted(thecursor.getString(thecursor
						.getColumnIndex("MinimumRolePermitted")));
				ProcReq.setdueDate(thecursor.getString(thecursor
						.getColumnIndex("dueDate")));
				ProcReq.setExternalLinkId(thecursor.getString(thecursor
						.getColumnIndex("ExternalLinkId")));
				ProcReq.setTaskTypeAdditionalInfo(thecursor.getString(thecursor
						.getColumnIndex("TaskTypeAdditionalInfo")));
				ProcReq.setAddHoc(thecursor.getString(thecursor
						.getColumnIndex("AddHoc")));

				list.add(ProcReq);

				thecursor.moveToNext();

			}
			thecursor.close();

			return list;
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Ad hoc task types (AddHoc "True" or "true"), most used first by CreatedTasksCount, with ties
	 * sorted by name. SQLite sorts NULL below every value, so under DESC never-counted types come
	 * last. Example: counts 5, 2 and NULL come out as 5, 2, then NULL.
	 */
	public List<WorkListType> getTaskTypesByCreatedCount() {
		Cursor thecursor = null;

		List<WorkListType> list;
		try {

			thecursor = db.query("TaskTypes", null, "AddHoc = ? OR AddHoc = ?",
					new String[] { "True", "true" }, null, null,
					"CreatedTasksCount DESC,name");

			list = new ArrayList<WorkListType>(thecursor.getCount());

		} catch (Exception e) {
			return null;
		}

		try {

			thecursor.moveToFirst();

			while (!thecursor.isAfterLast()) {
				WorkListType ProcReq = new WorkListType();
				ProcReq.setTaskTypesId(thecursor.getString(thecursor
						.getColumnIndex("TaskTypesId")));
				ProcReq.setname(thecursor.getString(thecursor
						.getColumnIndex("name")));
				ProcReq.setdescription(thecursor.getString(thecursor
						.getColumnIndex("description")));
				ProcReq.setdateAdded(thecursor.getString(thecursor
						.getColumnIndex("dateAdded")));
				ProcReq.setMinimumRolePermitted(thecursor.getString(thecursor
						.getColumnIndex("MinimumRolePermitted")));
				ProcReq.setdueDate(thecursor.getString(thecursor
						.getColumnIndex("dueDate")));
				ProcReq.setExternalLinkId(thecursor.getString(thecursor
						.getColumnIndex("ExternalLinkId")));
				ProcReq.setTaskTypeAdditionalInfo(thecursor.getString(thecursor
						.getColumnIndex("TaskTypeAdditionalInfo")));
				ProcReq.setAddHoc(thecursor.getString(thecursor
						.getColumnIndex("AddHoc")));

				list.add(ProcReq);

				thecursor.moveToNext();

			}
			thecursor.close();

			return list;
		} catch (Exception e) {

		}
		return null;
	}


/**
 * Wraps reads of the WorkList and TaskTypes tables. db is never assigned in this class, so it must
 * be set before any method runs, or the first query throws a NullPointerException.
 */
    //The actual database

    /**
     * Returns the task types flagged as ad hoc, ordered by name descending
     * @return the list, or null if the query or reading the rows fails
     */
    public List<WorkListType> getAdHocTaskTypesBACKUP() {
        Cursor thecursor;
        List<WorkListType> list;
        try{
            //the flag is stored as text in either case
            thecursor = db.query("TaskTypes", null, "AddHoc = ? OR AddHoc = ?",
                    new String[] { "True", "true" }, null, null, "name DESC");
            // Presized from the row count; a failing query returns null before any list exists.
            list = new ArrayList<>( thecursor.getCount());
        }catch (Exception e){ return null;}
        try{
            // The row mapping matches getTaskTypes; only the ad hoc filter and the name DESC order
            // differ.
            thecursor.moveToFirst();
            WorkListType ProcReq;
            while ( thecursor.isAfterLast() == false ) {
                ProcReq = new WorkListType();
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
        // Work lists whose completed text is "False", sorted by the dueDate text. CompleteWorklist
        // writes "true", so a closed row drops out of this list. DeleteOverdueTasks walks this
        // list. There is no try block, so a query error reaches the caller.
        List<WorkList> listItems;
        Cursor thecursor;
        thecursor = db.query("WorkList", null, "completed = ?",
                new String[] { "False" }, null, null, "dueDate ASC");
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
            // The taskTypeCategory column fills the entity's task type description, the reverse of
            // what AddSingleWorkList writes.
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
     * This will return all incomplete work list tasks based on Task ID passed
     * to it by another method
     * @param TaskTypeId (tasktypesId) the task id to pull all types for
     * @return the list
     */
    public List<WorkList> getWorkListIncompleteByType(String TaskTypeId) {
        // Same query as getWorkListIncomplete with an added tasktypesId filter. Its size equals
        // getOutstandingTaskCountByTypeId for the same id, which uses the same test.
        List<WorkList> listItems;
        Cursor thecursor;
        //where statement
        thecursor = db.query("WorkList", null,
                "completed = ? AND tasktypesId = ?",
                new String[] { "False", TaskTypeId }, null, null,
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
        // Adds an AdditionalInfo match to the type filter. The values
        // getWorkListGroupingCategories lists are the groups to pass here, and
        // getOutstandingTaskCountByTypeIdAndGroup counts the same rows.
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
        // Rows with BeenAlerted "false", in no set order, open or closed. AddSingleWorkList stores
        // that value when local is false. synchAction is not copied onto these entities.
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
        // Returns a list for one id: empty when the id is unknown, for example after
        // setWorkListUpToDateUpdate renamed it. completed and synchAction are not copied onto the
        // entity.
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
            // Selects completed work lists not yet uploaded, upToDate "false" and completed
            // "true": the state CompleteWorklist leaves. setWorkListUpToDate and
            // setWorkListUpToDateUpdate take a row out again.
            Cursor thecursor = db.query("WorkList", null, "upToDate = ? AND "
                    + "completed = ?",
                    new String[] { "false", "true" }, null, null, null);
            listItems = new ArrayList<>( thecursor.getCount());

            thecursor.moveToFirst();
            WorkList ProcReq;
            while ( thecursor.isAfterLast() == false ) {
                ProcReq = new WorkList();
                // A NULL id is replaced with a fixed placeholder id so the entity is not given
                // null.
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

                // StepCount is stored only by CompleteWorklist, so it is present on every row this
                // query can return that was closed through that method.
                ProcReq.setStepCount(thecursor.getString(thecursor.getColumnIndex("StepCount")));

                ProcReq.setTaskDescription(thecursor.getString(thecursor.getColumnIndex("TaskDescription")));

                listItems.add(ProcReq);
                thecursor.moveToNext();
            }
            thecursor.close();

        }catch (Exception e){ 
            //record the failure in the error log table
            String INSERT = "INSERT OR REPLACE INTO ErrorLog(ErrorLogId,ActivityOccuredOn,ErrorTitle,ErrorMessage,dateOccured) VALUES(?,?,?,?,?)";
            // The failure is logged with a random id so repeated failures never replace each
            // other. If writing the log row throws as well, that exception leaves the method
            // instead of the null return.
            SQLiteStatement insertStmt = db.compileStatement(INSERT);
            insertStmt.bindString(1, UUID.randomUUID().toString());
            insertStmt.bindString(2, "Work List Database Class (getWorkListForSynch)");
            insertStmt.bindString(3, "Failure Returning Worklist for Sync");
            insertStmt.bindString(4, e.toString());
            // English locale keeps the digits and the yyyy-MM-dd HH:mm:ss.SSS layout the same
            // whatever the device language.
            insertStmt.bindString(5, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date()));
            insertStmt.executeInsert();
            insertStmt.close();
            listItems = null;
        }
//		if there are no records it'll return an empty list
        return listItems;
    }

	/**
	 * Completed steps that the server does not have yet (upToDate "false"), of any work list.
	 */
	public List<WorkListStep> getWorkListStepForSynch() {
		// These two flags are what UpdateWorkListStepComplete sets and setWorkListStepUpToDate
		// clears. No ORDER BY is given, so steps of different work lists can come out interleaved.
		Cursor thecursor = db.query("WorkListSteps", null, "completed = ? AND upToDate = ?",
				new String[] { "true", "false" }, null, null, null);
		
		List<WorkListStep> listItems = new ArrayList<WorkListStep>(thecursor.getCount());
		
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
			ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));
			ProcReq.setImageData(thecursor.getString(thecursor.getColumnIndex("ImageData")));
			ProcReq.setLatitudeData(thecursor.getString(thecursor.getColumnIndex("LatitudeData")));
			ProcReq.setLongitudeData(thecursor.getString(thecursor.getColumnIndex("LongitudeData")));
			ProcReq.setanswer(thecursor.getString(thecursor.getColumnIndex("answer")));
			ProcReq.setcheckBoxTicked(thecursor.getString(thecursor.getColumnIndex("checkBoxTicked")));
			ProcReq.setrequiredAnswer(thecursor.getString(thecursor.getColumnIndex("requiredAnswer")));
			ProcReq.setEvaluationType(thecursor.getString(thecursor.getColumnIndex("evaluationType")));
			ProcReq.setMandatory(thecursor.getString(thecursor.getColumnIndex("Mandatory")));
			// TrunkStep is read back as the passed-answer step order, the column AddWorkListSteps
			// writes it to.
			ProcReq.setPassedAnserStepOrder(thecursor.getString(thecursor.getColumnIndex("TrunkStep")));
			ProcReq.setFailedAnswerStepOrder(thecursor.getString(thecursor.getColumnIndex("FailedAnswerStepOrder")));
			ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
			ProcReq.setDateCompleted(thecursor.getString(thecursor.getColumnIndex("DateCompleted")));
			ProcReq.setUnexpectedAnswerStepRuiting(thecursor.getString(thecursor.getColumnIndex("UnexpectedAnswerStepRuiting")));
			ProcReq.setAdditionalSystemAction(thecursor.getString(thecursor.getColumnIndex("AdditionalSystemAction")));
			ProcReq.setUsersNotes(thecursor.getString(thecursor.getColumnIndex("UsersNotes")));
			
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		
		return listItems;
	}
	
    /**
     * This will return all work list tasks whose task name is Incident Report,
     * most recent start date first
     * @return the list
     */
    public List<WorkList> getRecentIncidentWorkList() {
        // LIKE without wildcards matches the whole Taskname, and SQLite LIKE ignores ASCII letter
        // case, so "incident report" matches as well. The startDate order compares text.
        // TaskDescription is not copied onto these entities.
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

            listItems.add(ProcReq);
            thecursor.moveToNext();
        }

        thecursor.close();

//	if there are no records it'll return an empty list
        return listItems;
    }




    /**
     * Task types whose ExternalLinkId equals the argument, in no set order. A failing query or a
     * failing read both end in null, and a null argument is rejected by the query's selection
     * arguments, which also leads to null.
     */
    public List<WorkListType> getTaskTypesbyExternalLink(String externalLink) {
        List<WorkListType> list;
        Cursor thecursor;
        try {

            thecursor = db.query("TaskTypes", null, "ExternalLinkId = ?", new String[]{externalLink}, null, null, null);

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
        }
        return null;
    }

    /**
     * Looks up by TaskTypesId and returns a list: empty for an unknown id, null if the query or
     * the row reading throws.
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
     * Matches the name column against the argument; the list holds every type with that name, null
     * on failure.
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
     * Step templates of one task type with no ORDER BY, so the order is not defined by the query;
     * StepOrder is on each item for callers to sort by. TrunkStep fills the passed-answer order,
     * and null means the query or reading failed.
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


    public List<WorkListStep> getallWorklistSteps(String workListId) {
        List<WorkListStep> list;
        try {
            // CAST sorts StepOrder as a number, so "10" follows "9", where text order would put
            // "10" before "2". On failure null is returned after the error is logged.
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
                ProcReq.setEvaluationType(thecursor.getString(thecursor.getColumnIndex("evaluationType")));
                ProcReq.setMandatory(thecursor.getString(thecursor.getColumnIndex("Mandatory")));
                ProcReq.setImageData(thecursor.getString(thecursor.getColumnIndex("ImageData")));
                // The sync sends these as the step's lat and lon.
                ProcReq.setLatitudeData(thecursor.getString(thecursor.getColumnIndex("LatitudeData")));
                ProcReq.setLongitudeData(thecursor.getString(thecursor.getColumnIndex("LongitudeData")));
                ProcReq.setanswer(thecursor.getString(thecursor.getColumnIndex("answer")));
                ProcReq.setcheckBoxTicked(thecursor.getString(thecursor.getColumnIndex("checkBoxTicked")));
                ProcReq.setConcerns(thecursor.getString(thecursor.getColumnIndex("Concerns")));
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
            insertStmt.bindString(1, UUID.randomUUID().toString());
            insertStmt.bindString(2, "Work List Database Class (getallWorklistSteps)");
            insertStmt.bindString(3, "Failure Returning All Worklist Steps");
            insertStmt.bindString(4, e.toString());
            insertStmt.bindString(5, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date()));
            insertStmt.executeInsert();
            insertStmt.close();
            return null;
        }


    }



	

	
	/**
	 * Both values are bound as strings. The list holds every step of the work list whose StepOrder
	 * matches, and is empty when none does. Location, image, answer and tick flag are not copied
	 * onto these entities.
	 */
	public List<WorkListStep> getWorkListStepByOrder(String workListId, String order) {
		Cursor thecursor = db.query("WorkListSteps", null, "WorKListId = ? AND StepOrder = ? ", new String[] {workListId, order}, null, null, null);
		
		List<WorkListStep> listItems = new ArrayList<WorkListStep>(thecursor.getCount());
		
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
		ProcReq.setEvaluationType(thecursor.getString(thecursor.getColumnIndex("evaluationType")));
		ProcReq.setMandatory(thecursor.getString(thecursor.getColumnIndex("Mandatory")));
		ProcReq.setPassedAnserStepOrder(thecursor.getString(thecursor.getColumnIndex("TrunkStep")));
		ProcReq.setFailedAnswerStepOrder(thecursor.getString(thecursor.getColumnIndex("FailedAnswerStepOrder")));
		ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));
		ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
		ProcReq.setDateCompleted(thecursor.getString(thecursor.getColumnIndex("DateCompleted")));
		ProcReq.setUnexpectedAnswerStepRuiting(thecursor.getString(thecursor.getColumnIndex("UnexpectedAnswerStepRuiting")));
		ProcReq.setAdditionalSystemAction(thecursor.getString(thecursor.getColumnIndex("AdditionalSystemAction")));
		ProcReq.setUsersNotes(thecursor.getString(thecursor.getColumnIndex("UsersNotes")));
					
		
		listItems.add(ProcReq);
		thecursor.moveToNext();
		}
		thecursor.close();
		
		return listItems;
	}
	
	public List<WorkListStep> getLastCompletedWorkListStepForResume(String workListId) {
		// Completed steps of one work list with the greatest DateCompleted text first, so element
		// 0 is the latest only when those strings sort chronologically as text. The sort uses
		// stored dates, not StepOrder.
		Cursor thecursor = db.query("WorkListSteps", null, "WorKListId = ? AND completed = ? ", new String[] {workListId, "true"}, null, null, "DateCompleted Desc");
		
		List<WorkListStep> listItems = new ArrayList<WorkListStep>(thecursor.getCount());
		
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
			ProcReq.setEvaluationType(thecursor.getString(thecursor.getColumnIndex("evaluationType")));
			ProcReq.setMandatory(thecursor.getString(thecursor.getColumnIndex("Mandatory")));
			ProcReq.setPassedAnserStepOrder(thecursor.getString(thecursor.getColumnIndex("TrunkStep")));
			ProcReq.setFailedAnswerStepOrder(thecursor.getString(thecursor.getColumnIndex("FailedAnswerStepOrder")));
			ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
			ProcReq.setDateCompleted(thecursor.getString(thecursor.getColumnIndex("DateCompleted")));
			// UnexpectedAnswerStepRuiting, answer and completed are not copied here, unlike in
			// getSpecificWorkListStep.
			ProcReq.setAdditionalSystemAction(thecursor.getString(thecursor.getColumnIndex("AdditionalSystemAction")));
			ProcReq.setUsersNotes(thecursor.getString(thecursor.getColumnIndex("UsersNotes")));
		
		
		listItems.add(ProcReq);
		thecursor.moveToNext();
		}
		thecursor.close();
		
		return listItems;
	}
	
	 public List<WorkListStep> getSpecificWorkListStep(String workListStepId) {
		
		 // Looks one step up by WorkListStepId and returns it as a list. The list is empty for an
		 // unknown id, including an id replaced by setWorkListStepUpToDate. answer and ImageData
		 // are copied; location and tick flag are not.
		 Cursor thecursor = db.query("WorkListSteps", null, "WorkListStepId = ?", new String[] { workListStepId},
		 	null, null, null);
		 
		
		List<WorkListStep> listItems = new ArrayList<WorkListStep>(thecursor.getCount());
		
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
			ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));
			ProcReq.setImageData(thecursor.getString(thecursor.getColumnIndex("ImageData")));
			ProcReq.setrequiredAnswer(thecursor.getString(thecursor.getColumnIndex("requiredAnswer")));
			ProcReq.setEvaluationType(thecursor.getString(thecursor.getColumnIndex("evaluationType")));
			ProcReq.setMandatory(thecursor.getString(thecursor.getColumnIndex("Mandatory")));
			ProcReq.setPassedAnserStepOrder(thecursor.getString(thecursor.getColumnIndex("TrunkStep")));
			ProcReq.setFailedAnswerStepOrder(thecursor.getString(thecursor.getColumnIndex("FailedAnswerStepOrder")));
			ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
			ProcReq.setDateCompleted(thecursor.getString(thecursor.getColumnIndex("DateCompleted")));
			ProcReq.setUnexpectedAnswerStepRuiting(thecursor.getString(thecursor.getColumnIndex("UnexpectedAnswerStepRuiting")));
			ProcReq.setAdditionalSystemAction(thecursor.getString(thecursor.getColumnIndex("AdditionalSystemAction")));
			ProcReq.setUsersNotes(thecursor.getString(thecursor.getColumnIndex("UsersNotes")));
			ProcReq.setanswer(thecursor.getString(thecursor.getColumnIndex("answer")));
			
		listItems.add(ProcReq);
		thecursor.moveToNext();
		}
		thecursor.close();
		
		return listItems;
	}
	
	public List<WorkListStep> getCheckListWorkListSteps(String workListId) {
		// Only steps whose StepTypeName is "CheckList", in numeric StepOrder. The two failed-check
		// methods below count within this same set of steps.
		Cursor thecursor = db.query("WorkListSteps", null, "WorKListId = ? AND StepTypeName = ?", new String[] {workListId, "CheckList"}, null, null, "CAST(StepOrder AS INT) ASC");
		
		List<WorkListStep> listItems = new ArrayList<WorkListStep>(thecursor.getCount());
		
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
			ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));
			ProcReq.setImageData(thecursor.getString(thecursor.getColumnIndex("ImageData")));
			ProcReq.setrequiredAnswer(thecursor.getString(thecursor.getColumnIndex("requiredAnswer")));
			ProcReq.setEvaluationType(thecursor.getString(thecursor.getColumnIndex("evaluationType")));
			ProcReq.setMandatory(thecursor.getString(thecursor.getColumnIndex("Mandatory")));
			ProcReq.setPassedAnserStepOrder(thecursor.getString(thecursor.getColumnIndex("TrunkStep")));
			ProcReq.setFailedAnswerStepOrder(thecursor.getString(thecursor.getColumnIndex("FailedAnswerStepOrder")));
			ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
			ProcReq.setDateCompleted(thecursor.getString(thecursor.getColumnIndex("DateCompleted")));
			ProcReq.setUnexpectedAnswerStepRuiting(thecursor.getString(thecursor.getColumnIndex("UnexpectedAnswerStepRuiting")));
			ProcReq.setAdditionalSystemAction(thecursor.getString(thecursor.getColumnIndex("AdditionalSystemAction")));
			ProcReq.setUsersNotes(thecursor.getString(thecursor.getColumnIndex("UsersNotes")));
			
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		
		return listItems;
	}
	
	/**
	 * Returns true when at least one completed CheckList step named "No-Go" in this work list has
	 * answer "No". Example: two such steps give COUNT 2, and 2 > 0 yields true; none gives 0 and
	 * false.
	 */
	public boolean get_FailedTMMNoGo_ChecklistSteps(String WorkListId)
	{
		boolean Test = false;
		try
		{
			
		 String SELECT = "SELECT COUNT(*) from WorkListSteps WHERE completed = 'true' AND StepTypeName = 'CheckList' AND name = 'No-Go' AND answer = 'No' AND WorKListId = ?";
		 SQLiteStatement select = db.compileStatement(SELECT);
		 select.bindString(1, String.valueOf(WorkListId));

		 if (Integer.parseInt(select.simpleQueryForString()) > 0)
				 {
				 Test = true;
				 }
		 select.close();
		}
		catch (Exception e)
		{
			// any failure is reported as no failed step
		}
		return Test;
	}
	
	/**
	 * The same count as the No-Go check but for steps named "Go-But". Example: one completed
	 * Go-But step answered "No" gives COUNT 1 and true; answered "Yes" it is not counted.
	 */
	public boolean get_FailedTMMGoBut_ChecklistSteps(String WorkListId)
	{
		boolean Test = false;
		try
		{
		 String SELECT = "SELECT COUNT(*) from WorkListSteps WHERE " + 
		 		"completed = 'true' AND " +
		 		"StepTypeName = 'CheckList' AND " + 
		 		"name = 'Go-But' AND " + 
		 		"answer = 'No' AND " + 
		 		"WorKListId = ?";
		 SQLiteStatement select = db.compileStatement(SELECT);
		 select.bindString(1, String.valueOf(WorkListId));

		 if (Integer.parseInt(select.simpleQueryForString()) > 0)
				 {
				 Test = true;
				 }
		 select.close();
		}
		catch (Exception e)
		{
			// any failure is reported as no failed step
		}
		return Test;
	}
	
	
	public List<WorkListStep> getIncompleteWorkListSteps(String workListId) {
		// Non-CheckList steps of one work list whose completed text is "false", "False" or "". The
		// empty string is what AddWorkListSteps writes, and a NULL value matches none of the
		// three. Completed and completed name the same column because SQLite column names ignore
		// case. No ORDER BY is given.
		Cursor thecursor =  db.query("WorkListSteps", null, "WorKListId = ? AND StepTypeName <> ? AND (Completed = ? OR Completed = ? OR Completed = ?)", 
				new String[] { workListId, "CheckList", "false", "False", ""}, null, null, null);
		
		
		List<WorkListStep> listItems = new ArrayList<WorkListStep>(thecursor.getCount());
		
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
			ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));
			ProcReq.setImageData(thecursor.getString(thecursor.getColumnIndex("ImageData")));
			ProcReq.setrequiredAnswer(thecursor.getString(thecursor.getColumnIndex("requiredAnswer")));
			ProcReq.setEvaluationType(thecursor.getString(thecursor.getColumnIndex("evaluationType")));
			ProcReq.setMandatory(thecursor.getString(thecursor.getColumnIndex("Mandatory")));
			ProcReq.setPassedAnserStepOrder(thecursor.getString(thecursor.getColumnIndex("TrunkStep")));
			ProcReq.setFailedAnswerStepOrder(thecursor.getString(thecursor.getColumnIndex("FailedAnswerStepOrder")));
			ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
			ProcReq.setDateCompleted(thecursor.getString(thecursor.getColumnIndex("DateCompleted")));
			ProcReq.setUnexpectedAnswerStepRuiting(thecursor.getString(thecursor.getColumnIndex("UnexpectedAnswerStepRuiting")));
			ProcReq.setAdditionalSystemAction(thecursor.getString(thecursor.getColumnIndex("AdditionalSystemAction")));
			ProcReq.setUsersNotes(thecursor.getString(thecursor.getColumnIndex("UsersNotes")));
			
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		
		return listItems;
	}
	
	/**
	 * Completed steps of one work list in numeric StepOrder, CheckList steps included, for upload
	 * with their task.
	 */
	public List<WorkListStep> getAllCompleteWorklistSteps(String workListId) {
		// completed "true" is set in this class only by UpdateWorkListStepComplete. upToDate is
		// not filtered, so steps already synced are included as well.
		Cursor thecursor = db.query("WorkListSteps", null, "WorKListId = ? AND completed = ?",
				new String[] { workListId, "true" }, null, null, "CAST(StepOrder AS INT) ASC");
		
		List<WorkListStep> listItems = new ArrayList<WorkListStep>(thecursor.getCount());
		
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
			ProcReq.setcompleted(thecursor.getString(thecursor.getColumnIndex("completed")));
			ProcReq.setImageData(thecursor.getString(thecursor.getColumnIndex("ImageData")));
			ProcReq.setLatitudeData(thecursor.getString(thecursor.getColumnIndex("LatitudeData")));
			ProcReq.setLongitudeData(thecursor.getString(thecursor.getColumnIndex("LongitudeData")));
			ProcReq.setanswer(thecursor.getString(thecursor.getColumnIndex("answer")));
			ProcReq.setcheckBoxTicked(thecursor.getString(thecursor.getColumnIndex("checkBoxTicked")));
			ProcReq.setrequiredAnswer(thecursor.getString(thecursor.getColumnIndex("requiredAnswer")));
			ProcReq.setEvaluationType(thecursor.getString(thecursor.getColumnIndex("evaluationType")));
			ProcReq.setMandatory(thecursor.getString(thecursor.getColumnIndex("Mandatory")));
			ProcReq.setPassedAnserStepOrder(thecursor.getString(thecursor.getColumnIndex("TrunkStep")));
			ProcReq.setFailedAnswerStepOrder(thecursor.getString(thecursor.getColumnIndex("FailedAnswerStepOrder")));
			ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
			ProcReq.setDateCompleted(thecursor.getString(thecursor.getColumnIndex("DateCompleted")));
			ProcReq.setUnexpectedAnswerStepRuiting(thecursor.getString(thecursor.getColumnIndex("UnexpectedAnswerStepRuiting")));
			ProcReq.setAdditionalSystemAction(thecursor.getString(thecursor.getColumnIndex("AdditionalSystemAction")));
			ProcReq.setUsersNotes(thecursor.getString(thecursor.getColumnIndex("UsersNotes")));
			
			listItems.add(ProcReq);
			thecursor.moveToNext();
		}
		thecursor.close();
		
		return listItems;
	}
	
	public List<String> getWorkListGroupingCategories() {
		
		 // Distinct AdditionalInfo values among work lists with completed "False", each listed
		 // once, in no set order. A NULL value comes back as a null element, and the values feed
		 // the ByTypeAndGroup reader and counter.
		 Cursor thecursor = db.rawQuery("SELECT DISTINCT AdditionalInfo FROM WorkList WHERE completed = 'False'", null);
	
		List<String> listItems = new ArrayList<String>(thecursor.getCount());
		
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) {
		 
		String Temp = thecursor.getString( thecursor.getColumnIndex("AdditionalInfo"));
		
		listItems.add(Temp);
		thecursor.moveToNext();
		}
		thecursor.close();
		
		return listItems;
	}
	
	/**
	 * Runs the same delete as RemoveTask but reports a boolean. It returns true also for an
	 * unknown id, false only when the statement throws.
	 */
	public boolean deleteTaskFromWorkList(String WorkListId)
	{
		boolean Test = true;
	
		try
		{
			String DELETE = "DELETE FROM WorkList WHERE worklistId = ?";
			SQLiteStatement deleteStmt = db.compileStatement(DELETE);
			deleteStmt.bindString(1, WorkListId);
			deleteStmt.execute();
			deleteStmt.close();
		}
		
		catch (Exception e)
		{
			Test = false;
		}
		return Test;
	}
	
	/**
	 * Deletes one assessment by id; true unless the statement throws, so a missing id still gives
	 * true.
	 */
	public boolean DeleteMiniRiskAssessment(String MiniRiskAssessmentId)
	{
		boolean Test = true;
	
		try
		{
			String DELETE = "DELETE FROM MiniRiskAssessments WHERE MiniRiskAssessmentId = ?";
			SQLiteStatement deleteStmt = db.compileStatement(DELETE);
			deleteStmt.bindString(1, MiniRiskAssessmentId);
			deleteStmt.execute();
			deleteStmt.close();
		}
		
		catch (Exception e)
		{
			Test = false;
		}
		return Test;
	}
	
	/**
	 * Counts the steps stored under one work list id, CheckList steps included. There is no try
	 * block, so an error reaches the caller; CompleteWorklist turns it into its "false - " result.
	 */
	public int getWorKListStepCount(String preCheckId)
	{
		 String SELECT = "SELECT COUNT(*) from WorkListSteps WHERE WorKListId = ?";
		 SQLiteStatement select = db.compileStatement(SELECT);
		 select.bindString(1, String.valueOf(preCheckId));
		int test = Integer.parseInt(select.simpleQueryForString());
		 select.close();
		 
		return test;
	}
	
	/**
	 * Counts open work lists of one task type with the same completed "False" test as
	 * getWorkListIncompleteByType, so it equals that list's size. 0 on any error.
	 */
	public int getOutstandingTaskCountByTypeId(String TaskTypeId)
	{
		int i = 0;
		try
		{ 
		 String SELECT = "SELECT COUNT(*) from WorkList WHERE tasktypesId = ? AND completed = 'False'";
		 SQLiteStatement select = db.compileStatement(SELECT);
		 select.bindString(1, String.valueOf(TaskTypeId));
		i = Integer.parseInt(select.simpleQueryForString());
		 select.close();
		}
		
		catch (Exception e)
		{
			// count stays 0 on failure
		}
		return i;
	}
	
	/**
	 * The grouped form of the count above. It matches getWorkListIncompleteByTypeAndGroup row for
	 * row and gives 0 on error.
	 */
	public int getOutstandingTaskCountByTypeIdAndGroup(String TaskTypeId, String AdditionalInfo)
	{
		int i = 0;
		try
		{ 
		 String SELECT = "SELECT COUNT(*) from WorkList WHERE tasktypesId = ? AND completed = 'False' AND AdditionalInfo = ?";
		 SQLiteStatement select = db.compileStatement(SELECT);
		 select.bindString(1, String.valueOf(TaskTypeId));
		 select.bindString(2, String.valueOf(AdditionalInfo));
		i = Integer.parseInt(select.simpleQueryForString());
		 select.close();
		}
		
		catch (Exception e)
		{
			// count stays 0 on failure
		}
		return i;
	}
	
	/**
	 * Counts all rows with completed "False", the size of getWorkListIncomplete; 0 on error.
	 */
	public int getOutstandingTaskCount( )
	{
		int i = 0;
		try
		{ 
		 String SELECT = "SELECT COUNT(*) from WorkList WHERE completed = 'False'";
		 SQLiteStatement select = db.compileStatement(SELECT);
		i = Integer.parseInt(select.simpleQueryForString());
		 select.close();
		}
		
		catch (Exception e)
		{
			// count stays 0 on failure
		}
		return i;
	}
	
	public List<PosableAnswer> getPossableAnswers(String tasktypeStepId) {
		

		// Answer options of one step template, matched on tasktypeStepId, in no set order; errors
		// reach the caller.
		Cursor thecursor = db.query("PossableAnswers", null, "tasktypeStepId = ?", new String[] {tasktypeStepId}, null, null, null);
		List<PosableAnswer> listItems = new ArrayList<PosableAnswer>(thecursor.getCount());
		
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) {
			PosableAnswer ProcReq = new PosableAnswer();
		 
			ProcReq.setposableAnswerId(thecursor.getString(thecursor.getColumnIndex("PossableAnswerId")));
			ProcReq.settasktypeStepId(thecursor.getString(thecursor.getColumnIndex("tasktypeStepId")));
		 	ProcReq.settext(thecursor.getString(thecursor.getColumnIndex("text")));
		 
		 	listItems.add(ProcReq);
		 	thecursor.moveToNext();
		 }
		 thecursor.close();
		
		 return listItems;
	}
	
	public List<PosableAnswer> getAllPossableAnswers() {
		

		// Every answer option of every template, unfiltered and unsorted.
		Cursor thecursor = db.query("PossableAnswers", null, null, null, null, null, null);
		List<PosableAnswer> listItems = new ArrayList<PosableAnswer>(thecursor.getCount());
		
		thecursor.moveToFirst();
		while (!thecursor.isAfterLast()) {
			PosableAnswer ProcReq = new PosableAnswer();
		 
			ProcReq.setposableAnswerId(thecursor.getString(thecursor.getColumnIndex("PossableAnswerId")));
			ProcReq.settasktypeStepId(thecursor.getString(thecursor.getColumnIndex("tasktypeStepId")));
		 	ProcReq.settext(thecursor.getString(thecursor.getColumnIndex("text")));
		 
		 	listItems.add(ProcReq);
		 	thecursor.moveToNext();
		 }
		 thecursor.close();
		
		 return listItems;
	}
	



	/**
	 * Deletes steps whose WorkListId column is NULL. Binding null to "IS ?" makes the test IS
	 * NULL, which "= ?" could not do, because NULL = NULL is not true in SQL. WorkListId and
	 * WorKListId name the same column since SQLite ignores case in column names. Returns true
	 * unless the statement throws.
	 */
	public boolean DeleteStepsWithNullWorkListStepId(){
		boolean complete = true;
		try{
			String DELETE = "DELETE FROM WorkListSteps WHERE WorkListId IS ?";
			SQLiteStatement deleteStmt =db.compileStatement(DELETE);
			String replaceValue = null;
			deleteStmt.bindNull(1);
			deleteStmt.execute();
			deleteStmt.close();
		}catch (Exception e) {
			complete = false;
		}
		return complete;
	}

	/**
	 * Inserts or replaces each answer option; all three getters must be non-null. Returns "true",
	 * or "false - " with the error, keeping the items written before a failure.
	 */
	public String AddPosableAnswer(List<PosableAnswer> pAns) {

		try {
			for (int a = 0; a < pAns.size(); a++) {
				String INSERT = "INSERT OR REPLACE INTO PossableAnswers(PossableAnswerId,tasktypeStepId,text) VALUES(?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);
				insertStmt.bindString(1, pAns.get(a).getposableAnswerId());
				insertStmt.bindString(2, pAns.get(a).gettasktypeStepId());
				insertStmt.bindString(3, pAns.get(a).gettext());
				insertStmt.executeInsert();
				insertStmt.close();
			}
			return "true";
		} catch (Exception ee) {
			return "false - " + ee.toString();
		}
	}

	/**
	 * Single-item form of AddPosableAnswer with the same table, columns and result text.
	 */
	public String AddSinglePossableAnswer(PosableAnswer pAns) {

		try {
				String INSERT = "INSERT OR REPLACE INTO PossableAnswers(PossableAnswerId,tasktypeStepId,text) VALUES(?,?,?)";
				SQLiteStatement insertStmt = db.compileStatement(INSERT);
				insertStmt.bindString(1, pAns.getposableAnswerId());
				insertStmt.bindString(2, pAns.gettasktypeStepId());
				insertStmt.bindString(3, pAns.gettext());
				insertStmt.executeInsert();
				insertStmt.close();

			return "true";
		} catch (Exception ee) {
			return "false - " + ee.toString();
		}
	}

	/**
	 * Counts every step row across all work lists. Errors are not caught and reach the caller.
	 */
	public int getAllStepsCount(){
		String SELECT = "SELECT COUNT(*) from WorkListSteps";
		SQLiteStatement select = db.compileStatement(SELECT);
		return Integer.parseInt(select.simpleQueryForString());
	}
	/**
	 * Deletes every open work list whose due date is before today's date on the device. Empty,
	 * null or "null" due dates are skipped. Returns true after the loop. A parse or delete error
	 * returns false and keeps the deletions already made.
	 */
	public boolean DeleteOverdueTasks(String CurrentDateTime){
		boolean Overdue = false;

		try {
			List<WorkList> All = getWorkListIncomplete();
			for(int a = 0; a < All.size(); a++)
					 {
						//if the due date is past todays date then Delete
						int Expirymonth = 0;
						int Expiryday = 0;
						int Expiryyear = 0;
						String dueDate = All.get(a).getdueDate();
						if(dueDate == null || dueDate.length() == 0 || dueDate.equalsIgnoreCase("null")){
							continue;
						}
						// A due date with a slash is read as month/day/year, taking four year
						// digits. Otherwise it is read as year-month-day split on dashes, taking
						// two day digits.
						if(dueDate.contains("/")){

							// Example: "3/7/2024 10:00" splits into 3, 7 and "2024 10:00", giving
							// month 3, day 7, year 2024.
							String[] dateParts = dueDate.split("/");
							Expirymonth = Integer.parseInt(dateParts[0]);
							Expiryday = Integer.parseInt(dateParts[1]);
							Expiryyear = Integer.parseInt(dateParts[2].substring(0,4));


						}else{

							// Example: "2024-03-07T10:00:00" splits into 2024, 03 and
							// "07T10:00:00", giving year 2024, month 3, day 7.
							String[] dateParts = dueDate.split("-");
							Expirymonth =  Integer.parseInt(dateParts[1]);
							Expiryyear =  Integer.parseInt(dateParts[0]);
							Expiryday =  Integer.parseInt(dateParts[2].substring(0,2));
						}

						// Today comes from formatting the current time as yyyy-MM-dd in the
						// English locale, so the split gives three numeric parts.
						DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
						Date date = new Date();
						String sDate =  dateFormat.format(date);
						String[] nowItems = sDate.split("-");
						int nowMonth =  Integer.parseInt(nowItems[1]);
						int nowYear =  Integer.parseInt(nowItems[0]);
						int nowDay =  Integer.parseInt(nowItems[2]);
						String tempExpirymonth = "" + Expirymonth;
						String tempExpiryday =  "" + Expiryday;
						// Padding keeps month and day at two digits so the joined numbers compare
						// in date order. Without it, 10 March 2024 would become 2024310, smaller
						// than 20240307.
						if(tempExpirymonth.length() < 2){

							tempExpirymonth = "0" + tempExpirymonth;
						}
						if(tempExpiryday.length() < 2){

							tempExpiryday = "0" + tempExpiryday;
						}
						String tempNowMonth = "" + nowMonth;
						String tempNowDay =  "" + nowDay;
						if(tempNowMonth.length() < 2){
							tempNowMonth = "0" + tempNowMonth;
						}
						if(tempNowDay.length() < 2){
							tempNowDay = "0" + tempNowDay;
						}


						// dates compared as yyyyMMdd numbers
						String expiryDate = Expiryyear + tempExpirymonth + tempExpiryday;
						String nowDate = nowYear + tempNowMonth + tempNowDay;
						double expiryDateDouble = Double.parseDouble(expiryDate);
						double nowDateDouble = Double.parseDouble(nowDate);

						// The comparison is strict: a task due 20240307 is kept while today is
						// 20240307 and deleted once today is 20240308.
						if(nowDateDouble > expiryDateDouble){

							//delete this task because it's overdue
							String DELETE = "DELETE FROM WorkList WHERE worklistId = ?";
							// Only the WorkList row is removed; its steps stay in WorkListSteps.
							SQLiteStatement deleteStmt =db.compileStatement(DELETE);
							deleteStmt.bindString(1, String.valueOf(All.get(a).getworklistId()));
							deleteStmt.execute();
							deleteStmt.close();

						}

					 }

			return true;
		}catch(Exception e) {
			return Overdue;
		}
	}
	
	public List<WorkList> getIncidentsNearMisses(String FilterName) {
		Cursor thecursor;

		// FilterName "All", in any case, selects both report names. Any other value becomes a
		// Taskname by replacing "Reports" with "Report" and trimming. Example: "Near Miss Reports
		// " becomes "Near Miss Report". Open and completed reports are both returned, sorted by
		// the dueDate text.
		if(FilterName.equalsIgnoreCase("All")) {
			thecursor = db.query("WorkList", null,"Taskname = ? OR Taskname = ?",new String[]{"Incident Report", "Near Miss Report"},null ,null, "dueDate ASC");
		}else{
			thecursor = db.query("WorkList", null,"Taskname = ?",new String[]{FilterName.replace("Reports", "Report").trim()},null ,null, "dueDate ASC");
		
		}

		List<WorkList> listItems = new ArrayList<WorkList>(thecursor.getCount());
		thecursor.moveToFirst();

		while (!thecursor.isAfterLast()) {
			WorkList ProcReq = new WorkList();
			ProcReq.setworklistId(thecursor.getString(thecursor.getColumnIndex("worklistId")));
			ProcReq.setTaskname(thecursor.getString(thecursor.getColumnIndex("Taskname")));
			ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
			ProcReq.setuserID(thecursor.getString(thecursor.getColumnIndex("userId")));
			ProcReq.settasktypesId(thecursor.getString(thecursor.getColumnIndex("tasktypesId")));
			ProcReq.settaskTypeDescription(thecursor.getString(thecursor.getColumnIndex("taskTypeCategory")));
			ProcReq.setLatitude(thecursor.getString(thecursor.getColumnIndex("Latitude")));
			ProcReq.setLongitude(thecursor.getString(thecursor.getColumnIndex("Longitude")));
			ProcReq.setdueDate(thecursor.getString(thecursor.getColumnIndex("dueDate")));
			ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
			ProcReq.setendDate(thecursor.getString(thecursor.getColumnIndex("endDate")));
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
		return listItems;
	}


	public List<WorkList> GetTaskBasedRiskAssessments(String TaskName) {

		// Every work list whose Taskname equals the argument, open or completed, sorted by the
		// dueDate text, with the same row mapping as getIncidentsNearMisses.
		Cursor thecursor = db.query("WorkList", null,"Taskname = ?",new String[]{TaskName},null ,null, "dueDate ASC");

		List<WorkList> listItems = new ArrayList<WorkList>(thecursor.getCount());
		thecursor.moveToFirst();

		while (!thecursor.isAfterLast()) {
			WorkList ProcReq = new WorkList();
			ProcReq.setworklistId(thecursor.getString(thecursor.getColumnIndex("worklistId")));
			ProcReq.setTaskname(thecursor.getString(thecursor.getColumnIndex("Taskname")));
			ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
			ProcReq.setuserID(thecursor.getString(thecursor.getColumnIndex("userId")));
			ProcReq.settasktypesId(thecursor.getString(thecursor.getColumnIndex("tasktypesId")));
			ProcReq.settaskTypeDescription(thecursor.getString(thecursor.getColumnIndex("taskTypeCategory")));
			ProcReq.setLatitude(thecursor.getString(thecursor.getColumnIndex("Latitude")));
			ProcReq.setLongitude(thecursor.getString(thecursor.getColumnIndex("Longitude")));
			ProcReq.setdueDate(thecursor.getString(thecursor.getColumnIndex("dueDate")));
			ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
			ProcReq.setendDate(thecursor.getString(thecursor.getColumnIndex("endDate")));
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
		return listItems;
	}


	
	/**
	 * Reads one work list's completed text. parseBoolean is true only for "true" in any letter
	 * case, so "False", "" or NULL give false. An unknown id makes simpleQueryForString throw, and
	 * the catch then reports true, as it does for any other error.
	 */
	public boolean getWorkListComplete(String WorkListId) {
		String SELECT = "SELECT completed from WorkList WHERE worklistId = ?";
		boolean Complete = true;
		try{
			SQLiteStatement select = db.compileStatement(SELECT);
			select.bindString(1, String.valueOf(WorkListId));
			Complete	= Boolean.parseBoolean(select.simpleQueryForString());
			select.close();
		}catch(Exception e){
			Complete = true;
		}
		return Complete;
	}
	
}
