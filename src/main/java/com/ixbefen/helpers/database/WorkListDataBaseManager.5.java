package com.ixbefen.helpers.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.worklist.PosableAnswer;
import com.ixbefen.entities.worklist.WorkListStep;
import java.util.ArrayList;
import java.util.List;

public class WorkListDataBaseManager{

	/**
	 * Every method reads db directly, so it must hold an open database before any call. Each step
	 * loader below turns one WorkListSteps row into one WorkListStep, and an empty cursor gives an
	 * empty list.
	 */
	SQLiteDatabase db;
	

	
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
		// The passed-answer order is read from the TrunkStep column. The same mapping appears in
		// every step loader, so a change here has to be made in all of them.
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
		// The DateCompleted values are strings, so the descending sort compares text. The first
		// element is the most recent step only when the stored dates sort correctly as text.
		// Completed must be exactly 'true' in lower case, because SQLite '=' is case sensitive by
		// default.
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
			// This loader never reads completed, ImageData, UnexpectedAnswerStepRuiting or answer.
			// Those fields keep whatever WorkListStep starts with.
			ProcReq.setstartDate(thecursor.getString(thecursor.getColumnIndex("startDate")));
			ProcReq.setDateCompleted(thecursor.getString(thecursor.getColumnIndex("DateCompleted")));
			ProcReq.setAdditionalSystemAction(thecursor.getString(thecursor.getColumnIndex("AdditionalSystemAction")));
			ProcReq.setUsersNotes(thecursor.getString(thecursor.getColumnIndex("UsersNotes")));
		
		
		listItems.add(ProcReq);
		thecursor.moveToNext();
		}
		thecursor.close();
		
		return listItems;
	}
	
	 public List<WorkListStep> getSpecificWorkListStep(String workListStepId) {
		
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
			// This is the only loader that fills answer.
			ProcReq.setanswer(thecursor.getString(thecursor.getColumnIndex("answer")));
			
		listItems.add(ProcReq);
		thecursor.moveToNext();
		}
		thecursor.close();
		
		return listItems;
	}
	
	public List<WorkListStep> getCheckListWorkListSteps(String workListId) {
		// The CAST sorts StepOrder as a number, so "10" comes after "9" rather than between "1"
		// and "2".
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
	 * This returns true when at least one completed CheckList step named No-Go was answered No.
	 * Any exception, including a null db, is reported as false.
	 */
	public boolean get_FailedTMMNoGo_ChecklistSteps(String WorkListId)
	{
		boolean Test = false;
		try
		{
			
		 String SELECT = "SELECT COUNT(*) from WorkListSteps WHERE completed = 'true' AND StepTypeName = 'CheckList' AND name = 'No-Go' AND answer = 'No' AND WorKListId = ?";
		 SQLiteStatement select = db.compileStatement(SELECT);
		 // String.valueOf turns a null id into the text "null", so no exception is thrown and only
		 // rows stored with that text would match.
		 select.bindString(1, String.valueOf(WorkListId));

		 if (Integer.parseInt(select.simpleQueryForString()) > 0)
				 {
				 Test = true;
				 }
		}
		catch (Exception e)
		{
			// any failure is reported as no failed step
		}
		return Test;
	}
	
	/**
	 * This follows the same rules as the No-Go check, but for steps named Go-But.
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
		}
		catch (Exception e)
		{
			// any failure is reported as no failed step
		}
		return Test;
	}
	
	
	public List<WorkListStep> getIncompleteWorkListSteps(String workListId) {
		// Completed must match "false", "False" or "" exactly. Rows where it is NULL, or where
		// StepTypeName is NULL, are never returned, because a comparison with NULL is not true.
		// CheckList steps are left out on purpose.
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
	
	public List<String> getWorkListGroupingCategories() {
		
		 // This lists only tasks whose completed value is exactly 'False'. A NULL AdditionalInfo
		 // comes back as a null element in the list.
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
	 * This returns true whenever no exception is thrown, even when no row had that id. Only the
	 * WorkList row is removed, and its WorkListSteps rows are left in place. A null id makes
	 * bindString throw, so the method returns false.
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
	 * This also returns true when no row matched the id.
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
	 * Unlike the other counts, this has no try block, so any database or parse error reaches the
	 * caller. The parameter is matched against WorKListId.
	 */
	public int getWorKListStepCount(String preCheckId)
	{
		 String SELECT = "SELECT COUNT(*) from WorkListSteps WHERE WorKListId = ?";
		 SQLiteStatement select = db.compileStatement(SELECT);
		 select.bindString(1, String.valueOf(preCheckId));
		// COUNT(*) always gives exactly one row, so simpleQueryForString returns a number as text.
		int test = Integer.parseInt(select.simpleQueryForString());
		 
		return test;
	}
	
	public int getOutstandingTaskCountByTypeId(String TaskTypeId)
	{
		int i = 0;
		try
		{ 
		 String SELECT = "SELECT COUNT(*) from WorkList WHERE tasktypesId = ? AND completed = 'False'";
		 SQLiteStatement select = db.compileStatement(SELECT);
		 select.bindString(1, String.valueOf(TaskTypeId));
		i = Integer.parseInt(select.simpleQueryForString());
		}
		
		catch (Exception e)
		{
			// count stays 0 on failure
		}
		return i;
	}
	
	/**
	 * A null AdditionalInfo is bound as the text "null". Tasks stored with a NULL group are
	 * therefore never counted. For example, a null entry from getWorkListGroupingCategories gives
	 * a count of 0 here.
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
		}
		
		catch (Exception e)
		{
			// count stays 0 on failure
		}
		return i;
	}
	
	public int getOutstandingTaskCount( )
	{
		int i = 0;
		try
		{ 
		 String SELECT = "SELECT COUNT(*) from WorkList WHERE completed = 'False'";
		 SQLiteStatement select = db.compileStatement(SELECT);
		i = Integer.parseInt(select.simpleQueryForString());
		}
		
		catch (Exception e)
		{
			// count stays 0 on failure
		}
		return i;
	}
	
	/**
	 * This returns the answers for one task-type step in no guaranteed order. Each answer's id
	 * comes from the PossableAnswerId column.
	 */
	public List<PosableAnswer> getPossableAnswers(String tasktypeStepId) {
		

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
		

		// This returns every row of PossableAnswers across all steps, unfiltered and unordered.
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
	
}
