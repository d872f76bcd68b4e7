/*
 * Lists additional requirements from the local safety database, filtered by a name search, and
 * turns a tapped requirement into an inspection work-list task. On start it stamps an inspection
 * date on the requirement whose id arrives as InspectionTaskId and asks ATKSyncService for a
 * work-list pull. The dialog's positive button copies the task type, target user and requirement
 * details into fields. With no usable network it then stores the task locally at once; otherwise
 * it shows a progress dialog and starts a worker thread whose run() reads those same fields, so
 * they must be set before the thread starts. A focus listener also closes the system recents
 * screen when it comes to the top.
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
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.AdditionalRequirement;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.helpers.arrayadapters.safety.AdditionalRequirementsArrayAdapter;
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

public class AdditionalRequirementsActivity  extends Activity implements Runnable {

	/**
	 * dbm owns the opened database; sdbm and wdbm are built on its handle in onCreate, so they
	 * only work after dbm.initialize().
	 */
	private DataBaseManager dbm = new DataBaseManager();
	private WebServiceManager wsm = new WebServiceManager();
	private SafetyDatabaseManager sdbm;
	private WorkListDataBaseManager wdbm;
	/**
	 * Created on the UI thread with the activity, so Runnables the worker thread posts here run on
	 * the UI thread, where toasts, dialogs and activity starts must happen.
	 */
	private Handler handleReturns = new Handler();

	private Thread WorkThread = null;
	/**
	 * Static so that the static hasInternetAccess can reach it; it is only assigned in onCreate,
	 * which must run before any connectivity check.
	 */
	private static ConnectivityManager cm;
	private Dialog waitDialog;

	/**
	 * The fields from here to Description carry the chosen task from the dialog's button handler
	 * to run(), which reads them on the worker thread.
	 */
	private WorkListType addingTaskType;
	private String NewTaskUserId = "";

	private String addInfo ="";
	
	/**
	 * True when spinner position 0 ("<This Device>") was chosen; run() then creates the task
	 * locally instead of calling the server.
	 */
	private boolean addingTaskLocally = false;
	private String ExternalLinkId 	= "";
	private String Name 			= "";
	private String Description		= "";

	/**
	 * Set true just before the worker starts and cleared at the end of run's first pass, so the
	 * loop body runs once per start.
	 */
	private boolean ThreadsRunning = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safety_equipment_listing);
		setTitle("Additional Requirements");

		dbm.setContext(getApplicationContext());
		dbm.initialize();


		// Both managers share the single database handle opened by dbm.
		sdbm =  new SafetyDatabaseManager(dbm.getTheDatabase());
		wdbm =  new WorkListDataBaseManager(dbm.getTheDatabase());

		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 

		//Colour title bar of window
		try{
			// The title view's parent is taken as the title bar; if there is no title view, the
			// failure is swallowed and the default colour stays.
			View title =  getWindow().findViewById(android.R.id.title);
			View titleBar = (View)title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e) {
			//Meh if it fails leave titlebar
		}		
		// setupDisplay also fills the list with every requirement through PopulateList("").
		setupDisplay();

		// Sync from the server
		try {
			// getExtras() returns null when the screen is launched without extras; the exception
			// then skips both the date stamp and the sync request.
			String issuePPEId = getIntent().getExtras().getString("InspectionTaskId");

			// Stamps the requirement named by InspectionTaskId with today's date and the current
			// time.
			sdbm.setAdditionalRequirementInspectionDate(getTheCurrentDateTime(), issuePPEId);

			Intent theSyncService = new Intent(getApplicationContext(), ATKSyncService.class);
			Bundle b = new Bundle();
			b.putString("SynchType", "WorkList Pull"); 
			theSyncService.putExtras(b); 
			theSyncService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			startService(theSyncService); 
		} catch (Exception ee) {
			// Meh no sync happens if fails here
		}

	}

	/**
	 * Builds "yyyy-MM-dd HH:mm:ss" in local time: the date part comes from a Date formatted with a
	 * date-only pattern, and the time part is built separately from a Calendar and zero-padded.
	 */
	public String getTheCurrentDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0); 
		date.setMinutes(0);
		date.setSeconds(1);

		Calendar c = Calendar.getInstance(); 

		int seconds 		= c.get(Calendar.SECOND);
		int minutes 		= c.get(Calendar.MINUTE);
		int hours 			= c.get(Calendar.HOUR_OF_DAY);

		// Pads single digits so each field is two characters: hours 9, minutes 5, seconds 7 give
		// "09:05:07", while 12 stays "12".
		String shours = (hours < 10)?"0"+hours:""+hours;
		String sminutes = (minutes < 10)?"0"+minutes:""+minutes;
		String sseconds = (seconds < 10)?"0"+seconds:""+seconds;

		String thetime = shours + ":"+sminutes+":"+sseconds;

		String sDate = dateFormat.format(date)+" "+thetime;
		return sDate;

	}


	/**
	 * Gets and sets up the display for the window
	 */
	public void setupDisplay() {
		// Any failure while wiring the views is written as an Error row through dbm.AddError
		// instead of crashing the screen.
		try {
			((TextView)(findViewById(R.id.textView1))).setText("Enter Requirement Name");
			/** Search Button */
			final EditText edSearch = (EditText)findViewById(R.id.editText1);
			edSearch.setHint("Enter Requirement Name");
			Button btnSearch = (Button)findViewById(R.id.btnSearch);
			// The search button reruns PopulateList with the typed text; the matching rule lives
			// in getAdditionalRequirementsFromSearch.
			btnSearch.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0) 
				{
					PopulateList(edSearch.getText().toString());
				}
			});

			// Show an initial list of all requirements
			PopulateList("");

		}
		catch(Exception ee)
		{
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("Safety Equipment Listing");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setting Up Display");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	/**
	 * populates the list to be updated
	 * @param searchCriteria string to get names like
	 */
	public void PopulateList(String searchCriteria)
	{
		try
		{
			ListView lvippe = (ListView)findViewById(R.id.LVHomeMenu2);

			// Final so the click listener can map a tapped row position straight to its
			// requirement.
			final List<AdditionalRequirement> theResultList = sdbm.getAdditionalRequirementsFromSearch(searchCriteria);

			// On an empty result only a toast is shown; the adapter and listener from the previous
			// search are left on the list view.
			if(theResultList.size() > 0 ) 
			{
				ArrayAdapter<AdditionalRequirement> adapter = new AdditionalRequirementsArrayAdapter(this, theResultList);
				lvippe.setAdapter(adapter);
				lvippe.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						// arg2 is the row position, which indexes theResultList because the
						// adapter was built from that same list.
						ShowInspectDialog(theResultList.get(arg2));
					}
				});
			} else {
				// Toast to say no items
				Toast rye = Toast.makeText(getApplicationContext(), "No Requirements Found for Entered Criteria", Toast.LENGTH_LONG);
				rye.show();
			}
		}
		catch(Exception ee) 
		{
			// General Exception
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Populating List Failed", Toast.LENGTH_LONG);
			rye.show();

			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("Safety Equipment Listing");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) ListView Population");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	/**
	 * Shows the dialog for inspecting the selected item
	 * @param Selected object
	 */
	public void ShowInspectDialog (final AdditionalRequirement Selected) {
		try{
			AlertDialog.Builder inspectDialog = new AlertDialog.Builder(this);
			inspectDialog.setTitle("Create Inspection Task");

			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);

			TextView tvUserHeading = new TextView(this);
			tvUserHeading.setText("Select Target User");
			tvUserHeading.setTextColor(Color.WHITE);

			final Spinner spnUsers = new Spinner(this);

			final List<User> users = dbm.getAllUserDevices();

			List<String> Usernames = new ArrayList<String>();
			// "<This Device>" takes spinner position 0, so the device user at spinner position n
			// is users.get(n - 1).
			Usernames.add("<This Device>");
			for (int i =0;i<users.size();i++) {
				Usernames.add(users.get(i).getFullname());
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Usernames);			
			spnUsers.setAdapter(adapter);

			lin.addView(tvUserHeading);
			lin.addView(spnUsers);

			inspectDialog.setView(lin);
			inspectDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();

				}
			});
			inspectDialog.setPositiveButton("Inspect Now", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();

					try
					{
						// Nothing happens unless the "Inspect Safety Equipment" setting is true.
						// The outer catch only sees failures from getUserSetting, because
						// everything after it sits inside the inner try.
						if (dbm.getUserSetting("Inspect Safety Equipment"))
						{
							try
							{
								ExternalLinkId 			= Selected.getAdditionalRequirementId();
								Name 					= Selected.getName();
								Description				= Selected.getDescription();

								/** Get The Inspection Task by External Link Id */
								List<WorkListType> Temp = wdbm.getTaskTypesbyExternalLink(Selected.getCategoryId());
								if (Temp.size() >0 ) {
									addingTaskType = Temp.get(0);
								} else {
									// Get Generic Inspection By Name
									addingTaskType = wdbm.getTaskTypesbyTypeName ("Generic Inspection").get(0);
								}		

								/** Get the User Id */
								// Has user been selected, indicating task will be added to another device
								if (spnUsers.getSelectedItemPosition() == 0)
								{
									NewTaskUserId = dbm.getUserId();
									addingTaskLocally = true;	
								}
								else
								{
									// Send user to server, therefore need to  put SP
									NewTaskUserId = users.get(spnUsers.getSelectedItemPosition()-1).getuserid();
									addingTaskLocally = false;	
								}

								/** Get Additional Info */
								addInfo = "Inspection Task";

								/** Try/Catch Wrap the calls and provide user infomation of success/failure */
								dialog.dismiss();
								final String connection = hasInternetAccess();

								// Either marker string from hasInternetAccess means offline, and
								// the task is then stored locally for whichever user id was
								// chosen, even another device's user.
								if (connection.equalsIgnoreCase("NoConnectionFound") || 
										connection.equalsIgnoreCase("DataOffUnavailable")) {

									Toast rye = Toast.makeText(getApplicationContext(), 
											"Internet Access Not Found...."+"Check [Mobile Data] is Enabled...." +
													"Device in Offline Mode....", Toast.LENGTH_LONG);
									rye.show();


									createTaskOffLine(
											addingTaskType,
											NewTaskUserId,
											addInfo,
											ExternalLinkId,
											Name,
											Description);
								}
								else
								{
									// First start the wait dialog
									waitDialog = ProgressDialog.show(AdditionalRequirementsActivity.this,"Dispatching","Dispatching Inspection Task...");

									// Start the thread for adding task
									ThreadsRunning  = true;
									// The activity itself is the Runnable, so the thread runs
									// run(), which uses the fields filled in above.
									WorkThread = new Thread(AdditionalRequirementsActivity.this);
									WorkThread.start();

								}



							}
							catch (Exception e) 
							{
								Toast.makeText(getApplicationContext(), "Exception...Select a Target User and Retry...", Toast.LENGTH_LONG).show();
							}
						}

					}
					catch (Exception ee)
					{
						Toast.makeText(getApplicationContext(), "Equipment Inspection Task Types Not Found...Resync Device and Retry...", Toast.LENGTH_LONG).show();

						com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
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
		}
		catch(Exception ee) 
		{
			Toast.makeText(getApplicationContext(), "Setup Display Failed...Please Retry...", Toast.LENGTH_LONG).show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("Safety Equipment Listing");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error in Inspect Safety Equipment Dialog");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	/**
	 * Returns "NoConnectionFound" when there is no active network, "DataOffUnavailable" when the
	 * network is not both connected and available, and otherwise the subtype name NetworkInfo
	 * reports. Callers compare only against the two markers.
	 */
	public static String hasInternetAccess() {
		String accessType;
		NetworkInfo connectionType = cm.getActiveNetworkInfo();

		if (connectionType == null)
		{
			accessType= "NoConnectionFound";
		}
		else
		{
			String conType = connectionType.getSubtypeName();
			boolean connected = connectionType.isConnected();
			boolean dataisAvailable = connectionType.isAvailable();

			if(connected && dataisAvailable)
			{
				accessType= conType;
			}
			else
			{
				accessType= "DataOffUnavailable";
			}
		}
		return accessType;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu items are added here.
		return true;
	}

	/**
	 * Builds a new work-list record, stores it in the local database, reopens this screen with the
	 * requirement id as InspectionTaskId and opens the record in MyWorkList.
	 */
	public void createTaskOffLine(
			final WorkListType selected,
			final String userId,
			final String addInfo,
			final String ExternalLinkId,
			String Name,
			String Description) {

		try	{
			// newId is both the stored record's worklistId and the workListId handed to
			// MyWorkList, so the screen that opens shows the record just saved.
			final String newId = UUID.randomUUID().toString();
			WorkList wl = new WorkList();
			wl.setAdditionalInfo(addInfo);	
			wl.setcompleted("False");
			wl.setdescription(Description);
			wl.setTaskname(Name);
			wl.settasktypesId(selected.getTaskTypesId());
			wl.setworklistId(newId);
			wl.setuserID(userId);
			wl.settaskTypeDescription(selected.getTaskTypeAdditionalInfo());
			wl.setworklistId(newId);
			// The three dates are stored as the text "null", not as Java null.
			wl.setstartDate("null");
			wl.setendDate("null");
			wl.setdueDate("null");
			wl.setimageData("");
			wl.setaudioData("");
			wl.setLatitude("");
			wl.setLongitude("");
			wl.setexternalLinkId(ExternalLinkId);
			wl.setTaskDescription("Additional Requirement Inspection");

			/** Add to local db */
			String result = wdbm.AddSingleWorkList(wl, true, true, userId);

			// AddSingleWorkList reports success as text; only "true", in any letter case, counts
			// as success.
			if (result.equalsIgnoreCase("true")) {

				// The screen is relaunched with the requirement id as InspectionTaskId, so the new
				// instance's onCreate stamps its inspection date and starts a pull sync. finish()
				// closes this instance, and MyWorkList then opens on the new record.
				Intent relist = new Intent(this, AdditionalRequirementsActivity.class);
				relist.putExtra("InspectionTaskId", ExternalLinkId);
				startActivity(relist);
				finish();
				Intent myint = new Intent(this, MyWorkList.class);
				Bundle b = new Bundle();
				b.putString("workListId", newId); 
				myint.putExtras(b);
				startActivity(myint);	
			} else {
				Toast.makeText(getApplicationContext(), "Creating Task Failed...Please Retry...", Toast.LENGTH_LONG).show();

			}		
		} catch (Exception ee) {
			Toast.makeText(getApplicationContext(), "Creating Task Failed...Please Retry...", Toast.LENGTH_LONG).show();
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
	 * Runs on the worker thread and calls the web service directly, so all UI work is posted to
	 * handleReturns. Unlike the offline path it stores nothing locally and sets no start or end
	 * dates and no coordinates.
	 */
	public void addTask (
			final WorkListType selected,
			final String userId,
			final String addInfo,
			final String ExternalLinkId,
			String Name,
			String Description) {

		try {
			WorkList wl = new WorkList();
			wl.setAdditionalInfo(addInfo);	
			wl.setcompleted("False");
			wl.setdescription(Description);
			wl.setTaskname(Name);
			wl.settasktypesId(selected.getTaskTypesId());
			wl.setworklistId(UUID.randomUUID().toString());

			// Extra - Specific Criteria for UI/CreateTask Code Part
			wl.setuserID(userId);			
			wl.setdueDate("null");
			wl.setimageData("");
			wl.setaudioData("");
			wl.setexternalLinkId(ExternalLinkId);
			wl.setTaskDescription("Additional Requirement Inspection");

			/** Send to the server */
			final String result = wsm.insertWorkList(wl, dbm.getUser().getCompanyId(), "false");
			
			// The result counts as success only when it parses as a UUID; any other text fails the
			// parse and is logged as the error message.
			handleReturns.post(new Runnable() {
                public void run() {
                    try {
                    	UUID.fromString(result);
                    	Toast.makeText(getApplicationContext(), "Task Successfully Created!", Toast.LENGTH_LONG).show();

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Creating Task Failed...Please Retry...", Toast.LENGTH_LONG).show();
						com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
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
			// The toast is posted because this catch runs on the worker thread, while the error
			// row is written straight from the worker.
			handleReturns.post(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "Creating Task Failed...Please Retry...", Toast.LENGTH_LONG).show();
				}
			});
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("WorkListHome");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Add Job Method");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);				
		}	
	}
	
	
	
	private Handler windowCloseHandler = new Handler();

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);

		if ( !hasFocus ) {
			// A zero delay still queues the check behind the focus event being handled, so it runs
			// after this callback returns.
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}

	private Runnable windowCloserRunnable = new Runnable() {
		@Override
		public void run() {
			ActivityManager activityManager = (ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			// getRunningTasks(1) returns at most the frontmost task, and get(0) takes it; when the
			// recents screen is on top, toggleRecents is sent to close it.
			List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
			ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
			ComponentName topActivity = runningTaskInfo.topActivity;

			if (topActivity != null) {
				if(topActivity.getClassName().equals("com.android.systemui.recent.RecentsActivity"))
				{
					toggleRecents();
				}
			}
		}
	};

	private void toggleRecents() 
	{
		// The toggle action is sent explicitly to the systemui recents component and kept out of
		// the recents list itself.
		Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
	}

	public void run()
	{
		// The body ends by clearing ThreadsRunning, so each started thread makes one pass. Local
		// creation is posted to the UI thread because it shows toasts and starts activities, while
		// addTask runs here to keep the network call off the UI thread.
		while (ThreadsRunning)
		{
				if (addingTaskLocally) {
					handleReturns.post(new Runnable()
					{
						public void run()
						{
							createTaskOffLine(	
									addingTaskType,
									NewTaskUserId,
									addInfo,ExternalLinkId,Name,Description);
						}
					});
				} else {
					addTask(
							addingTaskType,
							NewTaskUserId,
							addInfo,ExternalLinkId,Name,Description);
				}

				// Now update the waitDialog
				handleReturns.post(new Runnable()
				{
					public void run() 
					{
						waitDialog.cancel();
					}
				});

			ThreadsRunning = false;
			WorkThread = null;
		}
	}

}
