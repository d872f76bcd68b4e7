/*
 * Lists incident and near-miss work-list entries from the local database, filtered by a spinner,
 * and lets the user open an unfinished entry or log a new one. onCreate initializes the
 * DataBaseManager and builds the WorkListDataBaseManager over its database, then SetupDisplay
 * wires the spinner, whose selection drives PopulateListView. The new-report button opens a dialog
 * whose choice goes to CreateReportTask, which looks up the matching task type, then to
 * createTaskOffLine, which saves a new WorkList and opens it in MyWorkList. Failures are shown as
 * toasts, and createTaskOffLine also stores its failure as an error record.
 */
package com.ixbefen.safety.general;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.helpers.arrayadapters.worklist.WorkListArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.worklist.other.MyWorkList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class IncidentReport extends Activity {
	/**
	 * Needs setContext and initialize before use; wdbm is built over its database, and the user id
	 * and error logging also come from it.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	private List<String> lstHeadings;
	/**
	 * The rows bound to the list view; the item click listener indexes into it by position, so it
	 * is replaced together with the adapter.
	 */
	private List<WorkList> lstCurrentDisplay;
	private WorkListDataBaseManager wdbm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incidents_home);

		dbm.setContext(getApplicationContext());
		dbm.initialize();

		// Built only after dbm.initialize, since it takes the database dbm opened.
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		// Recolors the title bar; any failure, such as a missing title view making getParent
		// throw, is ignored so the screen still opens.
		try {
			final View title = IncidentReport.this.getWindow().findViewById(
					android.R.id.title);
			final View titleBar = (View) title.getParent();

			int MyGreen = getResources().getColor(R.color.hsegreen);

			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e) {
		}

		setTitle("Incident/Near Hit Reports");
		// Runs last because the spinner selection calls PopulateListView, which needs wdbm.
		SetupDisplay();
	}

	public void SetupDisplay() {
		try {
			Spinner spnHeading = (Spinner) findViewById(R.id.tvHeading);

			// Each heading is passed unchanged as the filter name to getIncidentsNearMisses.
			lstHeadings = new ArrayList<String>();
			lstHeadings.add("All");
			lstHeadings.add("Incident Reports");
			lstHeadings.add("Near Miss Reports");

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, lstHeadings);
			spnHeading.setAdapter(adapter);
			spnHeading
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							PopulateListView(lstHeadings.get(position));
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
			// Starts on "All"; the list itself is filled from onItemSelected.
			spnHeading.setSelection(0);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Setting up Display Failed..Please Retry...",
					Toast.LENGTH_LONG).show();
		}
	}

	public void PopulateListView(String FilterName) {
		try {

			ListView lvReports = (ListView) findViewById(R.id.LVHomeMenu2);

			// Every filter change reloads from the database and replaces the adapter and both
			// listeners.
			lstCurrentDisplay = wdbm.getIncidentsNearMisses(FilterName);

			ArrayAdapter<WorkList> adapter2 = new WorkListArrayAdapter(this,
					lstCurrentDisplay);
			lvReports.setAdapter(adapter2);

			lvReports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						WorkList Selected = lstCurrentDisplay.get(position);

						// Compared case-insensitively, so an entry saved with "False" by
						// createTaskOffLine stays editable, while "TRUE" or "true" blocks editing.
						if (Selected.getcompleted().equalsIgnoreCase("true")) {
							Toast.makeText(
									IncidentReport.this.getApplicationContext(),
									"Cannot be Edited Once Complete",
									Toast.LENGTH_LONG).show();
						} else {
							Intent myint = new Intent(IncidentReport.this,
									MyWorkList.class);

							Bundle b = new Bundle();
							// MyWorkList receives only the id, under the key "workListId".
							b.putString("workListId", Selected.getworklistId());
							myint.putExtras(b);
							startActivity(myint);
						}
					} catch (Exception b) {

					}
				}
			});

			// Set again on each filter change; the latest listener replaces the earlier one.
			Button btnLogNewReport = (Button) findViewById(R.id.button1);
			btnLogNewReport.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					IncidentReport.this.IncidentNearHitDialog();

				}
			});

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Pupulating Recent Reports Failed...Please Retry...",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The dialog can't be cancelled, so the user must pick one; the buttons pass "NearMiss" or
	 * "IncidentReport", the strings CreateReportTask checks.
	 */
	private void IncidentNearHitDialog() {
		try {
			// Ask which kind of report to create
			AlertDialog.Builder adbLogin = new AlertDialog.Builder(this);
			adbLogin.setTitle("Select Which Report you Would like to Complete");
			adbLogin.setCancelable(false);
			adbLogin.setPositiveButton("Near Hit Report",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							CreateReportTask("NearMiss");
						}
					});
			adbLogin.setNegativeButton("Accident/Incident Report",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							CreateReportTask("IncidentReport");
						}
					});

			adbLogin.show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Exception in Selection Dialog...Please Retry...",
					Toast.LENGTH_LONG).show();
		}
	}

	public void CreateReportTask(String ReportType) {
		try {
			// Any value other than "NearMiss", in any letter case, falls through to the incident
			// report branch.
			if (ReportType.equalsIgnoreCase("NearMiss")) {
				List<WorkListType> Temp = wdbm
						.getTaskTypesbyTypeName("Near Miss Report");
				// Only the first task type found under the name is used; an empty list shows a
				// toast and creates nothing.
				if (Temp.size() > 0) {
					createTaskOffLine(Temp.get(0), dbm.getUserId(),
							"Near Miss Report");

				} else {

					Toast rye = Toast.makeText(getApplicationContext(),
							"No Task Type Found. Contact Admin",
							Toast.LENGTH_LONG);
					rye.show();
				}
			} else {
				List<WorkListType> Temp = wdbm
						.getTaskTypesbyTypeName("Incident Report");
				if (Temp.size() > 0) {
					createTaskOffLine(Temp.get(0), dbm.getUserId(),
							"Incident Report");

				} else {

					Toast rye = Toast.makeText(getApplicationContext(),
							"No Task Type Found. Contact Admin",
							Toast.LENGTH_LONG);
					rye.show();
				}
			}
		} catch (Exception ee) {
			Toast.makeText(getApplicationContext(),
					"Creating Report Failed...Please Retry...",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Builds a WorkList from the task type with a new random UUID as its id, completed set to
	 * "False", dates as text and media and location empty, saves it through AddSingleWorkList, and
	 * only when that returns "true" in any case opens it in MyWorkList and closes this screen.
	 */
	public void createTaskOffLine(WorkListType selected, String userId,
			String addInfo) {
		try {

			String newId = UUID.randomUUID().toString();

			WorkList wl = new WorkList();

			wl.setAdditionalInfo("Incident Reports");
			wl.setcompleted("False");
			wl.setdescription(selected.getdescription());
			wl.setTaskname(selected.getname());
			wl.settasktypesId(selected.getTaskTypesId());
			wl.setworklistId(newId);
			wl.setuserID(userId);
			wl.settaskTypeDescription(selected.getTaskTypeAdditionalInfo());
			wl.setworklistId(newId);
			// The dates are stored as the four-letter text "null", not as Java null.
			wl.setstartDate("null");
			wl.setendDate("null");
			wl.setdueDate("null");
			wl.setimageData("");
			wl.setaudioData("");
			wl.setLatitude("");
			wl.setLongitude("");
			wl.setTaskDescription("Created on Mobile");

			if (wdbm.AddSingleWorkList(wl, true, true, userId).equalsIgnoreCase(
					"true")) {
				Intent myint = new Intent(IncidentReport.this, MyWorkList.class);

				Bundle b = new Bundle();
				b.putString("workListId", newId);
				myint.putExtras(b);
				startActivity(myint);
				// Finishing removes this list from the back stack, so leaving the new entry does
				// not return here.
				IncidentReport.this.finish();
			} else {
				Toast fs = Toast.makeText(getApplicationContext(),
						"Exception - Creating Task Locally Failed",
						Toast.LENGTH_LONG);
				fs.show();
			}
		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Creating Task Offline Failed",
					Toast.LENGTH_LONG);
			rye.show();

			// The failure is also saved through dbm.AddError, dated by getTheCurrentDateTime.
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();

			newEr.setActivityOccuredOn("MyWorkList");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Ofline Job Creation");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}

	}

	/**
	 * Takes the day from a Date formatted as yyyy-MM-dd and the time from a Calendar, zero-padding
	 * each field to two digits; at 9:05:07 the time part is "09:05:07", appended after the date
	 * and one space.
	 */
	public String getTheCurrentDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date date = new Date();
		// The pattern prints only the day, so these time changes do not reach the result.
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);

		Calendar c = Calendar.getInstance();

		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);

		String shours = "";
		if (hours < 10)
			shours = "0" + hours;
		else
			shours = hours + "";

		String sminutes = "";
		if (minutes < 10)
			sminutes = "0" + minutes;
		else
			sminutes = minutes + "";

		String sseconds = "";
		if (seconds < 10)
			sseconds = "0" + seconds;
		else
			sseconds = seconds + "";

		String thetime = shours + ":" + sminutes + ":" + sseconds;

		String sDate = dateFormat.format(date) + " " + thetime;

		return sDate;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items to the menu.
		return true;
	}
}
