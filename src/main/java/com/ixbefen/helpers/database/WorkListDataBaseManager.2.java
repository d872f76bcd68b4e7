package com.ixbefen.helpers.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.entities.worklist.WorkListTypeStep;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the WorkList, WorkListSteps, TaskTypes and TaskStepTypes tables through db.
 * Most methods report their outcome as a String: "true" on success, otherwise a message built from
 * the exception.
 */
public class WorkListDataBaseManager {

	/**
	 * Every method uses this directly, so it must hold an open database before any call.
	 */
	SQLiteDatabase db;

	public String setWorkListUpToDate(String WorklistId) {

		String status;
		try {
			ContentValues args = new ContentValues();
			args.put("upToDate", "true");
			args.put("synchAction", "false");

			// Returns "true" only when exactly one row matched. Zero or several matches give a
			// message that includes the count.
			int affected = db.update("WorkList", args, "worklistId = ?",
					new String[] { String.valueOf(WorklistId) });
			status = affected != 1 ? "Update Exception - Effected Rows = ["
					+ affected + "]" : "true";
		} catch (Exception ee) {
			status = "Exception - " + ee.toString();
		}

		return status;
	}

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
	 * Returns "true" even when no row matched, because execute reports no row count.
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
	 * Besides marking the step synced, this replaces its id with newId. It returns true even when
	 * no row matched, and false only on an exception.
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
	 * Moves all steps from OldTaskId to NewTaskId. SQLite column names ignore case, so
	 * "WorKListId" refers to the same column. Returns "true" whether or not any row matched.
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

	public String AddSingleWorkList(WorkList theWork, boolean local,
			boolean offlineInsert, String userId) {
		try {
			String INSERT = "INSERT OR REPLACE INTO WorkList(worklistId,Taskname ,description ,userId ,tasktypesId ,taskTypeCategory ,completed,"
					+ "Latitude ,Longitude ,startDate , endDate ,dueDate ,BeenAlerted ,synchAction,upToDate ,"
					+ "externalLinkId,imageData ,audioData ,AdditionalInfo,TaskDescription) "
					+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			SQLiteStatement insertStmt = db.compileStatement(INSERT);

			insertStmt.bindString(1, theWork.getworklistId());
			insertStmt.bindString(2, theWork.getTaskname());
			insertStmt.bindString(3, theWork.getdescription());
			insertStmt.bindString(4, userId);
			insertStmt.bindString(5, theWork.gettasktypesId());
			insertStmt.bindString(6, theWork.gettaskTypeDescription());
			insertStmt.bindString(7, theWork.getcompleted());
			
			// bindString throws on null, so optional fields are stored as "" instead. Fields bound
			// without this check (id, name, userId and so on) make the whole insert fail when
			// null.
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

			// upToDate is "false" whenever the row came from this device (local or offlineInsert),
			// so it is not treated as synced. For example, local=false and offlineInsert=true
			// stores BeenAlerted "false", synchAction "true" and upToDate "false".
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
			// The literal "anyType{}" is compared ignoring case and stored as "", the same as a
			// missing value.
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
			String SELECT = "SELECT CreatedTasksCount from TaskTypes WHERE TaskTypesId = ?";
			SQLiteStatement select = db.compileStatement(SELECT);
			select.bindString(1, theWork.gettasktypesId());
			// Prefixing "" turns a NULL column into the text "null", which is then tested below. A
			// count of 4 becomes 5, and a NULL count becomes 0 rather than 1.
			String result = "" + select.simpleQueryForString();

			if (result.equalsIgnoreCase("null")) {

				ContentValues args = new ContentValues();
				args.put("CreatedTasksCount", 0);
				db.update("TaskTypes", args, "TaskTypesId = ?",
						new String[] { String.valueOf(theWork.gettasktypesId()) });

			} else {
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

	public String CompleteWorklist(String WorkListId, String EndDate,
			String Latitude, String Longitude) {

		String result;
		try {

			ContentValues args = new ContentValues();
			// The row is marked not up to date so it is picked up again after completion.
			args.put("upToDate", "false");
			args.put("completed", "true");
			args.put("endDate", EndDate);
			// The step count is read before the WorkList row is changed and is stored alongside
			// the completion data.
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

	public String AddTaskType(List<WorkListType> newPic) {
		try {
			// Each item is written separately with no transaction, so items before a failing one
			// stay written and the later ones are skipped.
			for (int i = 0; i < newPic.size(); i++) {
				String INSERT = "INSERT OR REPLACE INTO TaskTypes(TaskTypesId, "
						+ "name, description,dateAdded,MinimumRolePermitted,dueDate,ExternalLinkId,TaskTypeAdditionalInfo,AddHoc) "
						+ "VALUES(?,?,?,?,?,?,?,?,?)";

				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, newPic.get(i).getTaskTypesId());
				insertStmt.bindString(2, newPic.get(i).getname());
				insertStmt.bindString(3, newPic.get(i).getdescription());
				insertStmt.bindString(4, newPic.get(i).getdateAdded());
				insertStmt.bindString(5, newPic.get(i)
						.getMinimumRolePermitted());
				// When dueDate is null, parameter 6 is left unbound, so SQLite stores NULL rather
				// than "".
				if (newPic.get(i).getdueDate() != null) {
					insertStmt.bindString(6, newPic.get(i).getdueDate());
				}

				if (newPic.get(i).getExternalLinkId() == null) {
					insertStmt.bindString(7, "");
				} else {
					insertStmt.bindString(7, newPic.get(i).getExternalLinkId());
				}

				if (newPic.get(i).getTaskTypeAdditionalInfo() == null) {
					insertStmt.bindString(8, "");
				} else {
					insertStmt.bindString(8, newPic.get(i)
							.getTaskTypeAdditionalInfo());
				}

				if (newPic.get(i).getAddHoc() == null) {
					insertStmt.bindString(9, "false");
				} else {
					insertStmt.bindString(9, newPic.get(i).getAddHoc());
				}

				insertStmt.executeInsert();
				insertStmt.close();
			}
			return "true";
		} catch (Exception ee) {
			return ee.toString();
		}
	}

	public String AddSingleTaskType(WorkListType newPic) {
		try {

			String INSERT = "INSERT OR REPLACE INTO TaskTypes(TaskTypesId, "
					+ "name, description,dateAdded,MinimumRolePermitted,dueDate,ExternalLinkId,TaskTypeAdditionalInfo,AddHoc) "
					+ "VALUES(?,?,?,?,?,?,?,?,?)";

			SQLiteStatement insertStmt = db.compileStatement(INSERT);

			insertStmt.bindString(1, newPic.getTaskTypesId());
			insertStmt.bindString(2, newPic.getname());
			insertStmt.bindString(3, newPic.getdescription());
			insertStmt.bindString(4, newPic.getdateAdded());
			insertStmt.bindString(5, newPic.getMinimumRolePermitted());
			if (newPic.getdueDate() != null) {
				insertStmt.bindString(6, newPic.getdueDate());
			}

			if (newPic.getExternalLinkId() == null) {
				insertStmt.bindString(7, "");
			} else {
				insertStmt.bindString(7, newPic.getExternalLinkId());
			}

			if (newPic.getTaskTypeAdditionalInfo() == null) {
				insertStmt.bindString(8, "");
			} else {
				insertStmt
						.bindString(8, newPic.getTaskTypeAdditionalInfo());
			}

			if (newPic.getAddHoc() == null) {
				insertStmt.bindString(9, "false");
			} else {
				insertStmt.bindString(9, newPic.getAddHoc());
			}

			insertStmt.executeInsert();
			insertStmt.close();

			return "true";
		} catch (Exception ee) {
			return ee.toString();
		}
	}

	public String AddTaskTypeStep(List<WorkListTypeStep> newPic) {
		try {
			for (int i = 0; i < newPic.size(); i++) {
				// Parameter positions follow this column list. The last columns are ordered
				// differently from the list in AddSingleTaskTypeStep, so index changes must be
				// made against each list separately.
				String INSERT = "INSERT OR REPLACE INTO TaskStepTypes(WorkListStepTypesId, tasktypesId,"
						+ " description,name,dateAdded,Question,StepOrder,"
						+ "StepTypeName,requiredAnswer,Mandatory,SubStepTemplateId,"
						+ "UnexpectedAnswerStepRuiting,FailedAnswerStepOrder,TrunkStep)"
						+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

				SQLiteStatement insertStmt = db.compileStatement(INSERT);

				insertStmt.bindString(1, newPic.get(i).getWorkListStepTypesId());
				insertStmt.bindString(2, newPic.get(i).gettasktypesId());
				insertStmt.bindString(3, newPic.get(i).getdescription());
				insertStmt.bindString(4, newPic.get(i).getname());
				insertStmt.bindString(5, newPic.get(i).getdateAdded());
				insertStmt.bindString(6, newPic.get(i).getQuestion());
				insertStmt.bindString(7, newPic.get(i).getStepOrder());
				insertStmt.bindString(8, newPic.get(i).getStepTypeName());

				if (newPic.get(i).getrequiredAnswer() == null) {
					insertStmt.bindString(9, "");
				} else {
					insertStmt.bindString(9, newPic.get(i).getrequiredAnswer());
				}
				insertStmt.bindString(10, newPic.get(i).getMandatory());

				if (newPic.get(i).getSubStepTemplateId() == null) {
					insertStmt.bindString(11, "");
				} else {
					insertStmt.bindString(11, newPic.get(i)
							.getSubStepTemplateId());
				}

				if (newPic.get(i).getUnexpectedAnswerStepRuiting() == null) {
					insertStmt.bindString(12, "false");
				} else {
					insertStmt.bindString(12, newPic.get(i)
							.getUnexpectedAnswerStepRuiting());
				}

				if (newPic.get(i).getFailedAnswerStepOrder() == null) {
					insertStmt.bindString(13, "");
				} else {
					insertStmt.bindString(13, newPic.get(i)
							.getFailedAnswerStepOrder());
				}

				// This value is bound to position 14, the TrunkStep column.
				if (newPic.get(i).getPassedAnserStepOrder() == null) {
					insertStmt.bindString(14, "");
				} else {
					insertStmt.bindString(14, newPic.get(i)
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

	public String AddSingleTaskTypeStep(WorkListTypeStep newPic) {
		try {
			// This column list adds AdditionalSystemAction and orders the trailing columns
			// differently from AddTaskTypeStep.
			String INSERT = "INSERT OR REPLACE INTO TaskStepTypes(WorkListStepTypesId, tasktypesId,"
					+ " description,name,dateAdded,Question,StepOrder,"
					+ "StepTypeName,requiredAnswer,Mandatory,SubStepTemplateId,FailedAnswerStepOrder,TrunkStep,UnexpectedAnswerStepRuiting,AdditionalSystemAction)"
					+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			SQLiteStatement insertStmt = db.compileStatement(INSERT);

			insertStmt.bindString(1, newPic.getWorkListStepTypesId());
			insertStmt.bindString(2, newPic.gettasktypesId());
			insertStmt.bindString(3, newPic.getdescription());
			insertStmt.bindString(4, newPic.getname());
			insertStmt.bindString(5, newPic.getdateAdded());
			insertStmt.bindString(6, newPic.getQuestion());
			insertStmt.bindString(7, newPic.getStepOrder());
			insertStmt.bindString(8, newPic.getStepTypeName());

			if (newPic.getrequiredAnswer() == null) {
				insertStmt.bindString(9, "");
			} else {
				insertStmt.bindString(9, newPic.getrequiredAnswer());
			}
			insertStmt.bindString(10, newPic.getMandatory());

			if (newPic.getSubStepTemplateId() == null) {
				insertStmt.bindString(11, "");
			} else {
				insertStmt.bindString(11, newPic.getSubStepTemplateId());
			}

			if (newPic.getFailedAnswerStepOrder() == null) {
				insertStmt.bindString(12, "");
			} else {
				insertStmt.bindString(12, newPic.getFailedAnswerStepOrder());
			}

			// This value is bound to position 13, the TrunkStep column.
			if (newPic.getPassedAnserStepOrder() == null) {
				insertStmt.bindString(13, "");
			} else {
				insertStmt.bindString(13, newPic.getPassedAnserStepOrder());
			}

			if (newPic.getUnexpectedAnswerStepRuiting() == null) {
				insertStmt.bindString(14, "false");
			} else {
				insertStmt.bindString(14,
						newPic.getUnexpectedAnswerStepRuiting());
			}

			if (newPic.getAdditionalSystemAction() == null) {
				insertStmt.bindString(15, "");
			} else {
				insertStmt.bindString(15, newPic.getAdditionalSystemAction());
			}

			insertStmt.executeInsert();
			insertStmt.close();

			return "true";
		} catch (Exception ee) {
			return ee.toString();
		}
	}

	/**
	 * Returns all task types sorted by name, or null if the query or reading fails.
	 */
	public List<WorkListType> getTaskTypes() {
		Cursor thecursor = null;

		List<WorkListType> list;
		try {

			thecursor = db.query("TaskTypes", null, null, null, null, null,
					"name");

			list = new ArrayList<WorkListType>(thecursor.getCount());

		} catch (Exception e) {
			return null;
		}

		try {

			// On an empty cursor isAfterLast is already true, so the loop is skipped and an empty
			// list is returned. null is returned only when the query or the reading of a row
			// fails.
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

	public List<WorkListType> getTaskTypesByCreatedCount() {
		Cursor thecursor = null;

		List<WorkListType> list;
		try {

			// SQLite compares text case-sensitively with =, so both spellings are listed. Other
			// casings are not returned.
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

}
