package com.ixbefen.helpers.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.worklist.PosableAnswer;
import com.ixbefen.entities.worklist.WorkList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WorkListDataBaseManager {

	/**
	 * Every method uses this handle without checking it, so it must be open before any call.
	 */
	SQLiteDatabase db;

	/**
	 * Returns true only when the delete runs without throwing; any exception gives false.
	 */
	public boolean DeleteStepsWithNullWorkListStepId(){
		boolean complete = true;
		try{
			String DELETE = "DELETE FROM WorkListSteps WHERE WorkListId = ?";
			SQLiteStatement deleteStmt =db.compileStatement(DELETE);
			String replaceValue = null;
			deleteStmt.bindString(1, replaceValue);
			deleteStmt.execute();
			deleteStmt.close();
		}catch (Exception e) {
			complete = false;
		}
		return complete;
	}

	/**
	 * Returns the text "true", or "false - " followed by the exception text. An empty list gives
	 * "true". Rows written before a failing one stay written, and INSERT OR REPLACE overwrites a
	 * row with the same key.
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

	public int getAllStepsCount(){
		String SELECT = "SELECT COUNT(*) from WorkListSteps";
		SQLiteStatement select = db.compileStatement(SELECT);
		// COUNT(*) comes back as text and is parsed to an int.
		return Integer.parseInt(select.simpleQueryForString());
	}
	/**
	 * Returns true once every incomplete task has been checked, or false on the first exception.
	 * Deletes already made before that exception remain.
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
						// Slash dates are read as month/day/year, with the year taken from the
						// first four characters of the third part. For example, "3/7/2024 10:00"
						// gives month 3, day 7, year 2024.
						if(dueDate.contains("/")){

							String[] UKItems = dueDate.split("/");
							Expirymonth = Integer.parseInt(UKItems[0]);
							Expiryday = Integer.parseInt(UKItems[1]);
							Expiryyear = Integer.parseInt(UKItems[2].substring(0,4));


						}else{

							// Other dates are read as year-month-day, with the day taken from the
							// first two characters of the third part. For example,
							// "2024-03-07T09:00" gives 2024, 3, 7.
							String[] UKItems = dueDate.split("-");
							Expirymonth =  Integer.parseInt(UKItems[1]);
							Expiryyear =  Integer.parseInt(UKItems[0]);
							Expiryday =  Integer.parseInt(UKItems[2].substring(0,2));
						}

						DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
						Date date = new Date();
						String sDate =  dateFormat.format(date);
						String[] nowItems = sDate.split("-");
						int nowMonth =  Integer.parseInt(nowItems[1]);
						int nowYear =  Integer.parseInt(nowItems[0]);
						int nowDay =  Integer.parseInt(nowItems[2]);
						// Zero padding keeps both values eight digits wide so they compare as
						// numbers. Without it, 2024-12-1 would become 2024121, which is lower than
						// 20240307.
						String tempExpirymonth = "" + Expirymonth;
						String tempExpiryday =  "" + Expiryday;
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

						// The test is strictly greater, so a task due today is kept.
						if(nowDateDouble > expiryDateDouble){

							//delete this task because it's overdue
							String DELETE = "DELETE FROM WorkList WHERE worklistId = ?";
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

		// "All" matches both report names. Any other filter has "Reports" turned into "Report", so
		// "Incident Reports" matches the stored "Incident Report".
		if(FilterName.equalsIgnoreCase("All")) {
			thecursor = db.query("WorkList", null,"Taskname = ? OR Taskname = ?",new String[]{"Incident Report", "Near Miss Report"},null ,null, "dueDate ASC");
		}else{
			thecursor = db.query("WorkList", null,"Taskname = ?",new String[]{FilterName.replace("Reports", "Report").trim()},null ,null, "dueDate ASC");
		
		}

		// An empty result leaves the cursor after the last row, so the loop is skipped and an
		// empty list is returned.
		List<WorkList> listItems = new ArrayList<WorkList>(thecursor.getCount());
		thecursor.moveToFirst();

		while (!thecursor.isAfterLast()) {
			WorkList ProcReq = new WorkList();
			ProcReq.setworklistId(thecursor.getString(thecursor.getColumnIndex("worklistId")));
			ProcReq.setTaskname(thecursor.getString(thecursor.getColumnIndex("Taskname")));
			ProcReq.setdescription(thecursor.getString(thecursor.getColumnIndex("description")));
			ProcReq.setuserID(thecursor.getString(thecursor.getColumnIndex("userId")));
			ProcReq.settasktypesId(thecursor.getString(thecursor.getColumnIndex("tasktypesId")));
			// The taskTypeCategory column is stored as the task type description.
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
	 * This yields true when the row is missing or the query throws. Otherwise it is true only for
	 * a stored value of "true", ignoring case; any other value, such as "1", gives false.
	 */
	public boolean getWorkListComplete(String WorkListId) {
		String SELECT = "SELECT completed from WorkList WHERE worklistId = ?";
		boolean Complete = true;
		try{
			SQLiteStatement select = db.compileStatement(SELECT);
			select.bindString(1, String.valueOf(WorkListId));
			Complete	= Boolean.parseBoolean(select.simpleQueryForString());
		}catch(Exception e){
			Complete = true;
		}
		return Complete;
	}
	
}
