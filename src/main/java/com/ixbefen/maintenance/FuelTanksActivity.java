/*
 * Lists diesel tanks from the local maintenance database and, when one is tapped, creates a
 * tank-dip task linked to that tank and opens it in MyWorkList. onCreate must run first: it opens
 * the database that both helper managers share, and it stores the ConnectivityManager that
 * hasInternetAccess reads. DipTank picks the task type and fills fields that run also reads. When
 * offline it creates the task at once; otherwise it shows a wait dialog and starts a worker thread
 * that posts the same creation back to the UI thread through handleReturns. Failures are shown as
 * toasts and saved as Error records through the DataBaseManager.
 */
package com.ixbefen.maintenance;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.maintenance.SourceTank;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.helpers.arrayadapters.maintenance.FuelTankArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import com.ixbefen.worklist.other.MyWorkList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The activity is itself the Runnable handed to WorkThread, so run and the posted callbacks read
 * this instance's fields directly.
 */
public class FuelTanksActivity extends Activity implements Runnable {
	/**
	 * Shown by DipTank before the worker starts and cancelled by a callback that run posts.
	 */
	private Dialog waitDialog;

	/**
	 * Set by DipTank and read later by run. A second tap before the worker finishes overwrites
	 * this and the other request fields below.
	 */
	private WorkListType addingTaskType;
	private DataBaseManager dbm = new DataBaseManager();
	private WorkListDataBaseManager wdbm;

	private WebServiceManager wsm = new WebServiceManager();
	/**
	 * Created while the activity is built on the main thread, so runnables posted to it from the
	 * worker execute on the UI thread.
	 */
	private Handler handleReturns = new Handler();
	private Thread WorkThread = null;
	private String NewTaskUserId = "";
	private String addInfo = "";
	/**
	 * DipTank sets this to true on every call, which decides which branch run takes.
	 */
	private boolean addingTaskLocally = false;
	private MaintenanceDatabaseManager mdbm;
	private String ExternalLinkId = "";

	/**
	 * Static and assigned in onCreate, so hasInternetAccess only works once some instance has been
	 * created.
	 */
	private static ConnectivityManager cm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);
		setTitle("Fuel Tanks");
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		// Both managers wrap the same database handle, so dbm.initialize must come before them.
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase());
		
		cm = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE);
		// If the window has no title view, the lookup gives null and the resulting exception is
		// ignored, leaving the default colour.
		try {
			// colour the title bar
			View title = getWindow().findViewById(
					android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);

		} catch (Exception e) {

		}
		try {
			PopulateList();
			TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
			tvHeading.setText("Fuel Tanks");

		} catch (Exception ee) {
			// notify the user and log the error
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Error Setting up display", Toast.LENGTH_LONG);
			rye.show();

			// Builds an error record with a fresh id and the current timestamp, then stores it
			// locally through dbm.
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("EquipmentActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error Setting up display");
			newEr.setErrorLogId(UUID.randomUUID().toString());

			dbm.AddError(newEr);

		}
	}

	/**
	 * Only the day comes from the Date, so the hours set on it never reach the output. The time
	 * comes from Calendar.HOUR_OF_DAY (0 to 23), with each part padded to two digits, e.g. 9 h 5 m 7 s
	 * gives "09:05:07".
	 */
	public String getTheCurrentDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);
		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);

		String shours = hours + "";
		if (hours < 10) {
			shours = "0" + hours;
		} else {
			shours = hours + "";
		}
		String sminutes = minutes + "";
		if (minutes < 10) {
			sminutes = "0" + minutes;
		} else {
			sminutes = minutes + "";
		}
		String sseconds = seconds + "";
		if (seconds < 10) {
			sseconds = "0" + seconds;
		} else {
			sseconds = seconds + "";
		}
		String thetime = shours + ":" + sminutes + ":" + sseconds;
		String sDate = dateFormat.format(date) + " " + thetime;
		return sDate;
	}

	
	public void PopulateList() {
		try {
			// ============================================================
			// Retrieve the diesel tanks
			// set the list view to this list
			// ============================================================

			ListView lvippe = (ListView) findViewById(R.id.LVHomeMenu2);
			// Declared final so the click listener below can index into the same list the adapter
			// displays.
			final List<SourceTank> theResultList = mdbm.getDieselTanks();
			
			ArrayAdapter<SourceTank> adapter = new FuelTankArrayAdapter(
					this, theResultList);
			lvippe.setAdapter(adapter);
			//====================================================================
			//Sort out task Creation
			//====================================================================
			lvippe.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
		
					// arg2 is the tapped row's position. Because the adapter was built from
					// theResultList, that position maps to the same tank.
					SourceTank selected = theResultList.get(arg2);
					DipTank(selected.getDieselTankId());
				}

			});

		} catch (Exception ee) {
			// notify the user and log the error
			Toast rye = Toast.makeText(getApplicationContext(),
					"Error in List Population...", Toast.LENGTH_LONG);
			rye.show();

			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("EquipmentActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error in List Population");
			newEr.setErrorLogId(UUID.randomUUID().toString());

			dbm.AddError(newEr);
		}

	}

	
	
	public void DipTank(String TankId){
		try {
			ExternalLinkId = TankId;
			List<WorkListType> Temp = wdbm
					.getTaskTypesbyTypeName("Dip Tank");
			// Falls back to "Generic Inspection" when no "Dip Tank" type exists. If that list is
			// also empty, get(0) throws and the catch below reports the failure.
			if (Temp.size()>0){
				addingTaskType = Temp.get(0);
			}else{
				addingTaskType = wdbm
						.getTaskTypesbyTypeName("Generic Inspection").get(0);
			}
			NewTaskUserId = dbm.getUserId();
			// Always true here, so both the offline and online branches end in local task
			// creation.
			addingTaskLocally = true;
			addInfo = "Inspection Task";

			String connection = hasInternetAccess();

			// Any other return value, meaning a connection subtype name, is treated as online.
			if (connection.equalsIgnoreCase("NoConnectionFound")
					|| connection.equalsIgnoreCase("DataOffUnavailable")) {
				Toast rye = Toast
						.makeText(
								getApplicationContext(),
								"Internet Access Not Found....Check [Mobile Data] is Enabled....Device in Offline Mode....",
								Toast.LENGTH_LONG);
				rye.show();
				// add to local Dbase
				createTaskOffLine(addingTaskType, NewTaskUserId, addInfo, ExternalLinkId);
			} else {

				// Stays on screen until the worker thread posts its cancel.
				waitDialog = ProgressDialog.show(this, "Dispatching",
						"Dispatching Task...");
				// Must be set before start, or run's loop would exit without doing anything.
				ThreadsRunning = true;
				WorkThread = new Thread(this);
				WorkThread.start();

			}

		} catch (Exception e) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Creating Task Failed", Toast.LENGTH_LONG);
			rye.show();

			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("FuelTanksActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(e.toString());
			newEr.setErrorTitle("(Fatal Exception) Dip Tank Task Setup");
			newEr.setErrorLogId(UUID.randomUUID().toString());

			dbm.AddError(newEr);
		}
	}
	

	/**
	 * Returns "NoConnectionFound" when there is no active network and "DataOffUnavailable" when a
	 * network exists but is not both connected and available. Otherwise it returns the network's
	 * subtype name. It reads the static cm and so fails if onCreate has not run.
	 */
	public static String hasInternetAccess() {
		//check for connection types
		NetworkInfo connectionType = cm.getActiveNetworkInfo();
		String accessType;
			if (connectionType == null){
				//no network connection available
				accessType="NoConnectionFound";
			}else{
				//get the name of the connection subtype
				String conType  = connectionType.getSubtypeName();
				boolean connected = connectionType.isConnected();
				boolean dataisAvailable = connectionType.isAvailable();
				if (connected && dataisAvailable){
					accessType = conType;
				}else{
					accessType = "DataOffUnavailable";
				}
				
				
			}
		return accessType;
	}
	
	/**
	 * Set by DipTank just before the thread starts and cleared by run after one pass.
	 */
	private boolean ThreadsRunning = false;
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Adds no items. Returning true still lets the system show the (empty) menu.
		return true;
	}

	public void createTaskOffLine(WorkListType selected, String userId,
			String addInfo, String extLnkId) {
		try {
			// This same id is stored on the task and passed to MyWorkList, so that screen can open
			// the new task.
			String newId = UUID.randomUUID().toString();
			WorkList wl = new WorkList();
			wl.setAdditionalInfo(addInfo);
			wl.setcompleted("False");
			wl.setdescription(selected.getdescription());
			wl.setTaskname(selected.getname());
			wl.settasktypesId(selected.getTaskTypesId());
			wl.setworklistId(newId);
			wl.setuserID(userId);
			wl.settaskTypeDescription(selected.getTaskTypeAdditionalInfo());
			wl.setworklistId(newId);
			// The dates are stored as the text "null", not as a Java null reference.
			wl.setstartDate("null");
			wl.setendDate("null");
			wl.setdueDate("null");
			wl.setimageData("");
			wl.setaudioData("");
			wl.setLatitude("");
			wl.setLongitude("");
			wl.setexternalLinkId(extLnkId);
			wl.setTaskDescription("Fuel Tank Dip");

			// Add task locally
			if (wdbm.AddSingleWorkList(wl, true, true, userId)
					.equalsIgnoreCase("true")) {
				// task added locally succesfully
				// =====================================================
				// Open the local my tasks module and switch to the target task
				// =====================================================
				Intent myint = new Intent(this, MyWorkList.class);
				Bundle b = new Bundle();
				// MyWorkList reads this "workListId" key to switch to the task just added.
				b.putString("workListId", newId);// pass taskid
				myint.putExtras(b);
				startActivity(myint);

			} else {
				// error adding locally - notify the user
				Toast fs = Toast.makeText(getApplicationContext(),
						"Exception - Creating Task Locally Failed",
						Toast.LENGTH_LONG);
				fs.show();
			}

		} catch (Exception ee) {
			// notify the user and log the error
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Creating Task Offline Failed",
					Toast.LENGTH_LONG);
			rye.show();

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
	 * Called from run on the worker thread when addingTaskLocally is false. It sends the task to
	 * the web service instead of storing it locally.
	 */
	public void addTask(WorkListType selected, String userId,
			String addInfo, String extLnkId) {
		try {

			WorkList wl = new WorkList();
			wl.setAdditionalInfo(addInfo);
			wl.setcompleted("False");
			wl.setdescription(selected.getdescription());
			wl.setTaskname(selected.getname());
			wl.settasktypesId(selected.getTaskTypesId());
			wl.setworklistId(UUID.randomUUID().toString());
			wl.setuserID(userId);
			wl.setdueDate("null");
			wl.setimageData("");
			wl.setaudioData("");
			wl.setexternalLinkId(extLnkId);
			wl.setTaskDescription("Fuel Tank Dip");
			

			// Blocking web-service call. The returned text is either the new task id or some other
			// message.
			final String result = wsm.insertWorkList(wl, dbm.getUser()
					.getCompanyId(), "false");

			// The outcome is handled on the UI thread, where toasts and error logging happen.
			handleReturns.post(new Runnable() {
				@Override
				public void run() {
					try {
						// the web service returns the new task id on success
						UUID.fromString(result);

						// job id successfully created
						Toast rye = Toast.makeText(getApplicationContext(),
								"Task Created Successfully", Toast.LENGTH_LONG);
						rye.show();
					} catch (Exception e) {
						// notify the user and log the returned message
						Toast rye = Toast.makeText(getApplicationContext(),
								"Exception - Creating Task Failed",
								Toast.LENGTH_LONG);
						rye.show();

						com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
						newEr.setActivityOccuredOn("WorkListHome");
						newEr.setdateOccured(getTheCurrentDateTime());
						// Records the service's own reply rather than an exception string, so the
						// stored error shows what the server sent back.
						newEr.setErrorMessage(result);
						newEr.setErrorTitle("(Fatal Exception) Add Task Web Service/SQL SP");
						newEr.setErrorLogId(UUID.randomUUID().toString());

						dbm.AddError(newEr);
					}
				}
			});

		} catch (Exception ee) {
			// notify the user and log the error
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Create Task Failed", Toast.LENGTH_LONG);
			rye.show();

			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("WorkListHome");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Add Job Method");
			newEr.setErrorLogId(UUID.randomUUID().toString());

			dbm.AddError(newEr);

		}
	}

	

	/**
	 * Runs on the worker thread started by DipTank. The loop body runs once, since ThreadsRunning
	 * is cleared at its end. DipTank always sets addingTaskLocally to true first, so this path
	 * posts createTaskOffLine to the UI thread, passing the tank id as the external link.
	 */
	@Override
	public void run() {
		while (ThreadsRunning) {
			if (addingTaskLocally) {
				handleReturns.post(new Runnable() {
					@Override
					public void run() {
						createTaskOffLine(addingTaskType, NewTaskUserId, addInfo, ExternalLinkId);
					}
				});
			} else {
				addTask(addingTaskType, NewTaskUserId, addInfo, ExternalLinkId);
			}
			// The handler runs posts in order, so the dialog is cancelled after the task-creation
			// callback has been queued ahead of it.
			handleReturns.post(new Runnable() {
				@Override
				public void run() {
					waitDialog.cancel();
				}
			});

			// Clearing the flag ends the loop after a single pass. Nulling WorkThread drops the
			// activity's reference to the finished thread.
			ThreadsRunning = false;
			WorkThread = null;

		}
	}

}
