/*
 * Android screen that lists safety equipment from the local database, filters it by a search
 * string and lets the user create an inspection task for a chosen item. onCreate opens the
 * database and builds the two managers that share it, then setupDisplay wires the search button to
 * PopulateList. Tapping a row opens ShowInspectDialog; confirming copies the equipment, task type
 * and target user into fields of this activity. With no usable connection the task is written
 * locally at once; otherwise a progress dialog is shown and a worker thread runs run(), which
 * reads those same fields. Opened with an InspectionTaskId extra, onCreate stamps that equipment's
 * inspection date and starts the sync service.
 */
package com.ixbefen.safety.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.SafetyEquipment;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.helpers.arrayadapters.maintenance.SafetyEquipmentArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.MyWorkList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements Runnable so the activity itself is the body of the worker thread started from the
 * inspect dialog.
 */
public class SafetyEquipmentListing extends Activity implements Runnable {
	private SafetyDatabaseManager sdbm;
	private DataBaseManager dbm = new DataBaseManager();
	private WebServiceManager wsm = new WebServiceManager();

	private WorkListDataBaseManager wdbm;


	private Handler handleReturns = new Handler();

	/**
	 * Holds the worker started from the dialog; run() sets it back to null when its single pass
	 * ends.
	 */
	private Thread WorkThread = null;
	private Dialog waitDialog;
	/**
	 * These task fields are written on the UI thread in the dialog's positive button and read by
	 * run() on the worker, so they must all be set before WorkThread.start().
	 */
	private String NewTaskUserId = "";
	private String addInfo = "";
	/**
	 * True when the spinner's first entry was chosen; run() then creates the task in the local
	 * database instead of through the web service.
	 */
	private boolean addingTaskLocally = false;
	private WorkListType addingTaskType;
	private String ExternalLinkId = "";
	private String Name = "";
	private String Description = "";
	/**
	 * Loop flag for run(); set true just before the thread starts and cleared at the end of its
	 * first pass.
	 */
	private boolean ThreadsRunning = false;
	
    /**
     * Static and assigned in onCreate, so hasInternetAccess only works after an instance of this
     * activity has been created.
     */
    private static ConnectivityManager cm;


	
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safety_equipment_listing);
		setTitle("HSE Compliance: Safety Equipment");

		// Set DataBase Pointers
		
		dbm.setContext(this.getApplicationContext());
		// initialize must run before getTheDatabase so both managers below receive the same opened
		// database.
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Recolouring the title bar depends on the window's title view and its parent; if either
		// lookup fails the exception is swallowed and the default colours stay.
		try {
			// Change Android Title Background / Color
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);

		} catch (Exception e) {

		}

		// Setup Display & Get The Data
		this.setupDisplay();

		// When the activity is started without extras, getExtras() returns null, the call throws,
		// and the catch skips both the date stamp and the sync start.
		try {
			// If InspectionTask is created locally
			String issuePPEId = getIntent().getExtras().getString(
					"InspectionTaskId");
			sdbm.setSafetyEquipmentInspectionDate(this.getTheCurrentDateTime(),
					issuePPEId);

			// Start The Service to Insert Data
			Intent i = new Intent(getApplicationContext(), ATKSyncService.class);
			Bundle b = new Bundle();
			// Tells the sync service which kind of synchronisation to run; the flag lets it be
			// started from the application context.
			b.putString("SynchType", "WorkList Pull");
			i.putExtras(b);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(i);
		} catch (Exception ee) {
			// Not opened from an inspection task
		}
	}

	/**
	 * Builds "yyyy-MM-dd HH:mm:ss" from today's date plus the current Calendar time, padding each
	 * time field below 10 with a zero; for 9 hours, 5 minutes and 42 seconds the time part is
	 * "09:05:42", joined to the date by one space.
	 */
	public String getTheCurrentDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);

		// Get the current time as HH:mm:ss
		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY); // 24 hour format

		String shours = "";
		if (hours < 10) {
			shours = "0" + hours;
		} else {
			shours = "" + hours;
		}

		String sminutes = "";
		if (minutes < 10) {
			sminutes = "0" + minutes;
		} else {
			sminutes = "" + minutes;
		}

		String sseconds = "";
		if (seconds < 10) {
			sseconds = "0" + seconds;
		} else {
			sseconds = "" + seconds;
		}
		final String thetime = shours + ":" + sminutes + ":" + sseconds;

		final String sDate = dateFormat.format(date) + " " + thetime;
		return sDate;
	}

	/**
	 * Runs once from onCreate; any failure is written to the local error log through dbm rather
	 * than shown to the user.
	 */
	public void setupDisplay() {
		try {
			// Search button filters the list
			final EditText edSearch = (EditText) findViewById(R.id.editText1);
			Button btnSearch = (Button) findViewById(R.id.btnSearch);

			btnSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PopulateList(edSearch.getText().toString());

				}
			});

			// Empty criteria loads the initial list before the user searches.
			this.PopulateList("");
			
		} catch (Exception ee) {
			Error newEr = new Error();
			newEr.setActivityOccuredOn("Safety Equipment Listing");
			newEr.setdateOccured(this.getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setting Up Display");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	/**
	 * Queries sdbm with the given text and shows the matches; the row listener captures
	 * theResultList, so the clicked position indexes the same list that backs the adapter.
	 */
	public void PopulateList(String searchCriteria) {

		try {
			ListView lvippe = (ListView) findViewById(R.id.LVHomeMenu2);
			final List<SafetyEquipment> theResultList = sdbm
					.getSafetyEquipmentFromSearch(searchCriteria);
			
			// On zero matches the adapter is left unchanged, so the previous results stay on
			// screen and only the toast appears.
			if (theResultList.size() > 0) {
				ArrayAdapter<SafetyEquipment> adapter = new SafetyEquipmentArrayAdapter(
						this, theResultList);
				lvippe.setAdapter(adapter);

				lvippe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						ShowInspectDialog(theResultList.get(arg2));
					}
				});
			} else {
				Toast rye = Toast.makeText(getApplicationContext(),
						"No Safety Equipment Found for Entered Criteria",
						Toast.LENGTH_LONG);
				rye.show();

			}

		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Populating List Failed", Toast.LENGTH_LONG);
			rye.show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("Safety Equipment Listing");
			newEr.setdateOccured(this.getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) ListView Population");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}


	/**
	 * Builds a dialog with a user spinner; the positive button records the selection in the
	 * activity fields and either creates the task offline or hands it to the worker thread.
	 */
	public void ShowInspectDialog(final SafetyEquipment Selected) {
		try {
			AlertDialog.Builder inspectDialog = new AlertDialog.Builder(this);

			inspectDialog.setTitle("Create Inspection Task");

			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);

			final TextView tvUserHeading = new TextView(this);
			tvUserHeading.setText("Select Target User");
			tvUserHeading.setTextColor(Color.WHITE);

			final Spinner spnUsers = new Spinner(this);
			final List<User> users = dbm.getAllUserDevices();
			List<String> Usernames = new ArrayList<String>();

			// Position 0 is this device, which shifts each user by one: spinner position p maps to
			// users.get(p - 1), so position 2 selects users.get(1).
			Usernames.add("<This Device>");

			for (int a = 0; a < users.size(); a++) {
				Usernames.add(users.get(a).getFullname());
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, Usernames);

			spnUsers.setAdapter(adapter);

			lin.addView(tvUserHeading);
			lin.addView(spnUsers);

			inspectDialog.setView(lin);

			inspectDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}

			});

			inspectDialog.setPositiveButton("Inspect Now", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {

					// Close The Dialog
					dialog.dismiss();

					try {
						// Check the user may inspect safety equipment
						if (dbm.getUserSetting("Inspect Safety Equipment")) {
							try {
								ExternalLinkId = Selected.getsafetyEquipmentId();
								Name = Selected.getname();
								Description = Selected.getdescription();

								List<WorkListType> Temp = wdbm
										.getTaskTypesbyExternalLink(Selected
												.getEquipmentTypeId());

								// Get The WorkTypes
								if (Temp.size() > 0) {
									addingTaskType = Temp.get(0);
								} else {
									// If this lookup also returns nothing, get(0) throws and the
									// inner catch below shows its toast instead of creating a
									// task.
									addingTaskType = wdbm.getTaskTypesbyTypeName(
											"Generic Inspection").get(0);
								}

								// Is Targeting User < This Device>
								if (spnUsers.getSelectedItemPosition() == 0) {
									NewTaskUserId = dbm.getUserId();
									addingTaskLocally = true;
								} else {
									NewTaskUserId = users.get(
											spnUsers.getSelectedItemPosition() - 1)
											.getuserid();
									addingTaskLocally = false;
								}
								addInfo = "Inspection Task";

								dialog.dismiss();

								// Only the two sentinel strings count as offline; any other value
								// returned by hasInternetAccess is treated as connected.
								String connection = hasInternetAccess();

								if (connection.equalsIgnoreCase("NoConnectionFound")
										|| connection
												.equalsIgnoreCase("DataOffUnavailable")) {
									Toast rye = Toast
											.makeText(
													getApplicationContext(),
													"Internet Access Not Found....Check [Mobile Data] is Enabled....Device in Offline Mode....",
													Toast.LENGTH_LONG);
									rye.show();
									// Offline creation runs directly here on the UI thread, with
									// no progress dialog or worker.
									createTaskOffLine(addingTaskType, NewTaskUserId,
											addInfo, ExternalLinkId, Name,
											Description);
								} else {
	
									// Start a thread to Add Task To Db
									waitDialog = ProgressDialog.show(
											SafetyEquipmentListing.this,
											"Dispatching",
											"Dispatching Inspection Task...");

									ThreadsRunning = true;
									WorkThread = new Thread(SafetyEquipmentListing.this);
									WorkThread.start();
								}

							} catch (Exception e) {
								Toast rye = Toast.makeText(getApplicationContext(),
										"Exception - Select a Target User",
										Toast.LENGTH_LONG);
								rye.show();
							}
						}
					} catch (Exception ee) {
						Toast rye = Toast
								.makeText(
										getApplicationContext(),
										"Exception - No Safety Equipment Inspection TaskType Found!",
										Toast.LENGTH_LONG);
						rye.show();
						Error newEr = new Error();
						newEr.setActivityOccuredOn("Safety Equipment Listing");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) No Safety Equipment Inspection Task Found");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
					}
				}
			});

			inspectDialog.show();

		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Inspect Safety Equipment Dialog Display Failed",
					Toast.LENGTH_LONG);
			rye.show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("Safety Equipment Listing");
			newEr.setdateOccured(this.getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error in Inspect Safety Equipment Dialog");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}


    /**
     * Returns "NoConnectionFound" when there is no active network, "DataOffUnavailable" when one
     * exists but is not both connected and available, and otherwise the network's subtype name.
     */
    public static String hasInternetAccess(){
 
        //Check if connected to internet, output accordingly
    	NetworkInfo connectionType = cm.getActiveNetworkInfo();
    	String accessType = "";
    	
    	//Does any connection type exist?
    	if(connectionType == null)
    		accessType = "NoConnectionFound";
    	
    	//If a type of connection exist, then what are the parameters?
    	else{
    		
    		String conType = connectionType.getSubtypeName();
    		boolean connected = connectionType.isConnected();
    		boolean dataisAvailable = connectionType.isAvailable();
    		
    		//if there is a connection and date is availble (our criteria are satisfied)
    		if(connected && dataisAvailable)
    		accessType = conType;
    		
    		else
        		accessType = "DataOffUnavailable";
    		
    	}
    	
    	return accessType;

    }

	/**
	 * Returns true without inflating any items.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}


	/**
	 * Saves a new work list row under a fresh UUID and, on success, reopens this listing with the
	 * equipment id as InspectionTaskId and opens MyWorkList on that id.
	 */
	public void createTaskOffLine(WorkListType selected, String userId,
			String addInfo, String ExternalLinkId, String Name,
			String Description) {
		try {
			// Create a fresh Uuid
			String newId = UUID.randomUUID().toString();

			// Create a worklist
			WorkList wl = new WorkList();

			// Set all the necessary properties of the worklist
			wl.setAdditionalInfo(addInfo);
			// Completion and the three dates are stored as the strings "False" and "null", not as
			// booleans or null references.
			wl.setcompleted("False");
			wl.setdescription(Description);
			wl.setTaskname(Name);
			wl.settasktypesId(selected.getTaskTypesId());
			wl.setworklistId(newId);
			wl.setuserID(userId);
			wl.settaskTypeDescription(selected.getTaskTypeAdditionalInfo());
			wl.setworklistId(newId);
			wl.setstartDate("null");
			wl.setendDate("null");
			wl.setdueDate("null");
			wl.setimageData("");
			wl.setaudioData("");
			wl.setLatitude("");
			wl.setLongitude("");

			// Link the task to the selected safety equipment
			wl.setexternalLinkId(ExternalLinkId);

			wl.setTaskDescription("Safety Equipment Inspection");

			// Create a task in local database
			String result = wdbm.AddSingleWorkList(wl, true, true, userId);

			// The local insert reports success as the text "true"; any other result shows the
			// failure toast and opens nothing.
			if (result.equalsIgnoreCase("true")) {

				// Restarting this listing with InspectionTaskId makes the new instance's onCreate
				// stamp the inspection date and start the sync; MyWorkList is started afterwards,
				// so it opens on top with the new task's id.
				Intent relist = new Intent(this, SafetyEquipmentListing.class);
				relist.putExtra("InspectionTaskId", ExternalLinkId);
				startActivity(relist);
				finish();
				Intent myint = new Intent(this, MyWorkList.class);

				Bundle b = new Bundle();

				// Put the new task id into the bundle
				b.putString("workListId", newId);

				// Put The bundle into the intent
				myint.putExtras(b);

				// Start our Worklist activity and redirect to taskList view
				startActivity(myint);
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
			Error newEr = new Error();
			// Errors from this method are logged under "MyWorkList", not this screen's name.
			newEr.setActivityOccuredOn("MyWorkList");
			newEr.setdateOccured(this.getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Ofline Job Creation");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	/**
	 * Called from run() on the worker thread, so the web service call blocks that thread; every
	 * toast is posted through handleReturns to reach the UI thread.
	 */
	public void addTask(WorkListType selected, final String userId,
			final String addInfo, final String ExternalLinkId,
			final String Name, final String Description) {

		try {
			// Create a worklist
			WorkList wl = new WorkList();

			// Set all the necessary properties of the worklist
			wl.setAdditionalInfo(addInfo);
			wl.setcompleted("False");
			wl.setdescription(Description);
			wl.setTaskname(Name);
			wl.settasktypesId(selected.getTaskTypesId());
			// Unlike createTaskOffLine, this id is not kept; no local row is written and no screen
			// is opened here.
			wl.setworklistId(UUID.randomUUID().toString());
			wl.setuserID(userId);
			wl.setdueDate("null");
			wl.setimageData("");
			wl.setaudioData("");

			// Link the task to the selected safety equipment
			wl.setexternalLinkId(ExternalLinkId);

			wl.setTaskDescription("Safety Equipment Inspection");

			// We need to confirm this task was inserted
			final String result = wsm.insertWorkList(wl, dbm.getUser()
					.getCompanyId(), "false");

			// Post Runnable Handler - Updates screen
			handleReturns.post(new Runnable() {

				@Override
				public void run() {

					try {
						// Is the result a valid UUID?
						UUID.fromString(result);

						Toast rye = Toast.makeText(getApplicationContext(),
								"Task Created Successfully", Toast.LENGTH_LONG);
						rye.show();

					} catch (Exception e) {
						// Not a valid UUID - the web service returned an error
						Toast rye = Toast.makeText(getApplicationContext(),
								"Exception - Creating Task Failed",
								Toast.LENGTH_LONG);
						rye.show();
						Error newEr = new Error();
						newEr.setActivityOccuredOn("WorkListHome");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(result);
						newEr.setErrorTitle("(Fatal Exception) Add Task Web Service/SQL SP");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
					}
				}
			});

		} catch (Exception ee) {
			// Creating the task failed before a result was returned
			handleReturns.post(new Runnable() {
				@Override
				public void run() {
					Toast rye = Toast.makeText(getApplicationContext(),
							"Exception - Create Task Failed", Toast.LENGTH_LONG);
					rye.show();
				}
			});
			// Logging here runs on the worker thread, after the toast has only been queued.
			Error newEr = new Error();
			newEr.setActivityOccuredOn("WorkListHome");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Add Job Method");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Losing focus queues windowCloserRunnable with zero delay, so it runs after the current
		// message is handled rather than inside this callback.
		if (!hasFocus) {
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}

	private Handler windowCloseHandler = new Handler();
	/**
	 * Looks at the single topmost running task and, when the system recents screen is on top,
	 * calls toggleRecents to close it.
	 */
	private Runnable windowCloserRunnable = new Runnable() {
		public void run() {
			// Get the Activity Manager
			ActivityManager am = (ActivityManager) SafetyEquipmentListing.this
					.getApplicationContext().getSystemService(
							Context.ACTIVITY_SERVICE);
			// Get a list of running tasks, we are only interested in the last
			// one,
			// the top most so we give a 1 as parameter so we only get the topmost.
			List<ActivityManager.RunningTaskInfo> taskList = am
					.getRunningTasks(1);

			// Get The running task info for the first task in the taskList
			ComponentName topActivity = taskList.get(0).topActivity;

			if (topActivity != null
					&& topActivity
							.getClassName()
							.equals("com.android.systemui.recent.RecentsActivity")) {
				toggleRecents();

			}

		}
	};

	/**
	 * Sends the system UI's toggle-recents action straight to its recents component, kept out of
	 * the recents list itself.
	 */
	private void toggleRecents() {
		Intent closeRecents = new Intent(
				"com.android.systemui.recent.action.TOGGLE_RECENTS");
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui",
				"com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
	}


	
	
	
	/**
	 * The loop body runs once, because ThreadsRunning is cleared at the end of the first pass.
	 */
	@Override
	public void run() {
		// Keep Thread Runnning
		while (ThreadsRunning) {

			// Local creation is posted to the UI thread because createTaskOffLine shows toasts and
			// starts activities; remote creation runs here through addTask.
			if (addingTaskLocally) {
				handleReturns.post(new Runnable() {
					@Override
					public void run() {
						createTaskOffLine(addingTaskType, NewTaskUserId, addInfo,
								ExternalLinkId, Name, Description);
					}
				});
			} else {
				addTask(addingTaskType, NewTaskUserId, addInfo, ExternalLinkId,
						Name, Description);
			}
			// Posted after the task work, so the handler runs the local creation or addTask's
			// result toast before the progress dialog is cancelled.
			handleReturns.post(new Runnable() {
				@Override
				public void run() {
					waitDialog.cancel();
				}
			});
			ThreadsRunning = false;
			WorkThread = null;
		}
	}

}
