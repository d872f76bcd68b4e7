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

/**
 * Reads and writes work list tables through an SQLiteDatabase supplied by the caller. This class
 * never opens or closes it. Multi-row writes run without a transaction, so a failure keeps the
 * rows written before it.
 */
public class WorkListDataBaseManager {

	SQLiteDatabase db;


	public WorkListDataBaseManager(SQLiteDatabase db) {
		this.db = db;
	}
	
	/**
	 * Returns "true" on success, or "false - " followed by the exception text. A null field in any
	 * entry makes bindString throw and ends up here.
	 */
	public String AddRecentActivity(List<RecentActivity> wrl) {
		 
	  	 try
	  	 {
			// The table is dropped and rebuilt on every call, so the list replaces all earlier
			// recent activity. An empty list leaves an empty table. A failure partway keeps only
			// the rows inserted before it.
			db.execSQL("DROP TABLE IF EXISTS RecentActivity");
			// SQLite does not enforce VARCHAR lengths, so values longer than 200 characters are
			// stored as given.
			db.execSQL("CREATE TABLE RecentActivity (WorkListId VARCHAR(200) PRIMARY KEY, TaskName VARCHAR(200),Completed VARCHAR(200), UserId VARCHAR(200)," +
					"AdditionalInfo VARCHAR(200),ExternalLinkId VARCHAR(200),dateAdded VARCHAR(200))");

			for(int i=0;i<wrl.size();i++){
		 
				String INSERT = "INSERT OR REPLACE INTO RecentActivity(WorkListId,TaskName,Completed,UserId,AdditionalInfo,ExternalLinkId,dateAdded) " +
		                                   "VALUES(?,?,?,?,?,?,?)";
		          SQLiteStatement insertStmt = db.compileStatement(INSERT);
		          insertStmt.bindString(1, wrl.get(i).getWorkListId());
		          insertStmt.bindString(2, wrl.get(i).getTaskName());
		          insertStmt.bindString(3, wrl.get(i).getCompleted());
		          insertStmt.bindString(4, wrl.get(i).getUserId());
		          insertStmt.bindString(5, wrl.get(i).getAdditionalInfo());
		          insertStmt.bindString(6, wrl.get(i).getExternalLinkId());
		          insertStmt.bindString(7, wrl.get(i).getDateAdded());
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
	 * Returns "true" or "false - " with the exception text. An existing AttendanceRegisterId is
	 * replaced, and a null field makes bindString throw.
	 */
	public String InsertAttendanceRegisterEntry(AttendanceRegisterEntry Entry) {
		 
	  	 try
	  	 {
				String INSERT = "INSERT OR REPLACE INTO AttendanceRegister(AttendanceRegisterId,WorkListId,WorkListStepId,UserId,SignatureData,DateTimeStamp) " +
		                                   "VALUES(?,?,?,?,?,?)";
				  SQLiteStatement insertStmt = db.compileStatement(INSERT);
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
	 * Same result strings and replace behaviour as the attendance insert.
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
	 * Writes each entry into MiniRiskAssessments. An entry whose MiniRiskAssessmentId already
	 * exists replaces the stored row.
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
	
	public String InsertSavedMiniRiskAssessments(List<MiniRiskAssessment> lstMRA) {
		 
	  	 try
	  	 {
	  		 
	  		// Rebuilt from scratch each call, like RecentActivity, so the list given is the
	  		// complete saved set afterwards.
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
	 * Returns true whenever no exception is thrown, even when no row has that worklistId, because
	 * the update count is ignored.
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
	
	
	
	
	
	public List<RecentActivity> getRecentActivity(){
		
		// dateAdded is stored as text, so the DESC ordering is newest first only if the stored
		// dates sort lexically in time order.
		Cursor thecursor = db.query("RecentActivity", null, null,null, null, null, "dateAdded DESC");

		 List<RecentActivity> listItems = new ArrayList<RecentActivity>(thecursor.getCount());

		 // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		 // skipped and an empty list is returned.
		 thecursor.moveToFirst();
			while(!thecursor.isAfterLast()){

				RecentActivity ProcReq = new RecentActivity();
				
				// getColumnIndex returns -1 for a missing column, and getString(-1) then throws,
				// so these names must match the table's columns exactly.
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
	
	
	
	
	public List<AttendanceRegisterEntry> getAttendanceRegister(){
		
		Cursor thecursor = db.query("AttendanceRegister", null, null,null, null, null, null);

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
	 * Filters on the step id the register rows were saved under, with no ordering.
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
	 * Rows for one step, sorted by TaskDescription as text.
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
	 * The query has no filter: every saved row is returned, and each is stamped with the step and
	 * work list ids passed in, not the stored ones.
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
	
	
	
	public String AddWorkListSteps(List<WorkListStep> theWork) {
		 
	  	 try
	  	 {
	  		 
			for(int i=0;i<theWork.size();i++){
				
				// INSERT OR REPLACE swaps in a whole new row for an existing WorkListStepId, so
				// adding a step again resets its progress columns (completed, answer, ImageData,
				// upToDate and the rest) to the defaults bound below. The 27 column names and the
				// 27 placeholders are matched by position, so any added column needs its name, a
				// placeholder and a bind index in the same place.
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
                  // A fresh step is stored with synchAction "true", empty progress fields, and
                  // upToDate and checkBoxTicked "false".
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
				  // bindString throws on a null value. Only columns 21, 22, 26 and 27 get a
				  // fallback here. A null in any other getter aborts the loop, and the steps
				  // already inserted stay, because there is no transaction.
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
			 // Unlike the other writers, a failure here returns the bare exception text with no
			 // "false - " prefix, so callers can only test for "true".
			 return(ee.toString());
		 }	
	}
	
	
	
	
	/**
	 * Marks the step completed and sets upToDate to "false", so it counts as changed and not yet
	 * synced. Returns "true" only when exactly one row matched.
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
	   
	    int EffectedRows = db.update("WorkListSteps", args, "WorkListStepId = ?", new String[] { String.valueOf(WorkListStepId) });
	 
	    // With an unknown WorkListStepId this gives "Update Exception - Effected Rows = [0]".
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
	 * As with the start date update, true does not mean a row was changed.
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
	 * Moves the work list row from WorklistId to newId and marks it synced. Rows in other tables
	 * that still hold WorklistId are not touched here.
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
		      
		      // Anything other than exactly one row is reported, for example 0 when WorklistId was
		      // not found.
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
	
	
	
	
	
}
