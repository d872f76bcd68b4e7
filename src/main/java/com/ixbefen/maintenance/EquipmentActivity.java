/*
 * Lists general equipment from the local maintenance database and lets the user turn a chosen item
 * into an inspection work-list task. onCreate opens the database managers and the connectivity
 * monitor, then the list is built, filtered by the search box, and each row opens a dialog for
 * picking a target user. When the device is online, a worker thread created by the dialog sends
 * the task to the web service or stores it locally; when offline, the task is stored locally and
 * its detail screen is opened. The dialog writes the task details into fields that the thread
 * later reads, and failures are logged as Error rows through dbm.
 */
package com.ixbefen.maintenance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ixbefen.entities.other.GeneralEquipment;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.helpers.arrayadapters.maintenance.GeneralEquipmentArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import com.ixbefen.worklist.other.MyWorkList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class EquipmentActivity extends Activity implements Runnable {

	/**
	 * Owns the local database; the work-list and maintenance managers built in onCreate wrap the
	 * same database object it opens.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	private WebServiceManager wsm = new WebServiceManager();
	/**
	 * Created on the UI thread, so work posted to it from the worker thread runs where toasts,
	 * dialogs and activity starts are allowed.
	 */
	private Handler handleReturns = new Handler();
	
	//Variables used by Thread and Handler-Thread
	private Thread WorkThread = null;
	/**
	 * These fields pass one task request from the dialog click to run(); they must all be set
	 * before WorkThread.start(), because run() reads them instead of taking arguments.
	 */
	private String NewTaskUserId = "";
	private String addInfo="";
	private WorkListType addingTaskType;
	private boolean addingTaskLocally=false;
	private String ExternalLinkId = "";
	private String Name ="";
	private String Description="";
	
	//Connectivty Manager
	private static ConnectivityManager cm;
	
	//Switch on and off Threads
	private boolean ThreadsRunning = false;
	
	//WorkListDatabaseManager
	private WorkListDataBaseManager wdbm;
	
	//Maintenance Database Manager
	private MaintenanceDatabaseManager mdbm;
	
	//WaitDialog Dialog
	private Dialog waitDialog;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment);
        setTitle("General Equipment");
        //Initialize The Data Base Manager 
		 dbm.setContext(getApplicationContext());
		//Initialize underlying (Local) database
		 dbm.initialize();
		 // setContext and initialize must run before these lines, since both managers take the
		 // database that dbm has just opened.
		 wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		 mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase()); 
		 
		 //Initialize connectivity monitor
		 cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

            //Attempt to change the title bar color scheme
            try {

                // Finds the default title view and colours its parent; if that view or its parent
                // is missing, the exception is swallowed and the default title bar stays.
                View actionBarView = getWindow().findViewById(android.R.id.title);

                View actionBar = (View) actionBarView.getParent();

                int MyGreen = getResources().getColor(R.color.hsegreen);

                actionBar.setBackgroundColor(MyGreen);

            } catch (Exception ignore) {
            }

            try
            {
			// A failure while building the list leaves the activity open, shows a toast and
			// records an Error row.
			setupDisplay();
            }
            catch (Exception ee)
            {
            	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Error Setting up display", Toast.LENGTH_LONG);
            	rye.show();
            	
            	Error newEr = new Error();
            	newEr.setActivityOccuredOn("EquipmentActivity");
            	newEr.setdateOccured(getTheCurrentDateTime());            	
            	newEr.setErrorMessage(ee.toString());
            	newEr.setErrorTitle("(Fatal Exception) Error Setting up display");
            	newEr.setErrorLogId(UUID.randomUUID().toString());
            	dbm.AddError(newEr);
            }
		
    }
    /**
     * Builds a "yyyy-MM-dd HH:mm:ss" text timestamp; the date part comes from a Date formatted
     * with a date-only pattern, so its hour fields never reach the output, and the time part is
     * padded by hand from Calendar.
     */
    public String getTheCurrentDateTime() 
    {
    	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    	Date date = new Date();
    	date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(1);
        
        //Get Current Time Components
    	Calendar c = Calendar.getInstance(); 
    	int seconds = c.get(Calendar.SECOND);
    	int minutes = c.get(Calendar.MINUTE);
    	// HOUR_OF_DAY gives 0-23, so 3 PM is written as 15 and 9 AM as 09.
    	int hours = c.get(Calendar.HOUR_OF_DAY);

    	
    	//Format the Current Time Components
    	String shours;
    	// Pads single-digit values with a leading zero; for example, 7 hours, 5 minutes and 42
    	// seconds become "07:05:42".
    	if (hours<10)
    	{
    		shours="0" + hours;
    	}
    	else
    	{
    		shours=""+hours;
    	}
    	
    	String sminutes;
    	if (minutes<10)
    	{
    		sminutes="0" + minutes;
    	}
    	else
    	{
    		sminutes=""+minutes;
    	}
    	String sseconds;
    	if (seconds<10)
    	{
    		sseconds="0" + seconds;
    	}
    	else
    	{
    		sseconds=""+seconds;
    	}
    	
    	String thetime = shours + ":" + sminutes + ":" + sseconds; //Current Time is
    	String sDate = dateFormat.format(date) + " " +  thetime;
    	return sDate;
    }
    /**
     * Wires the search button to rebuild the list from the box text, then shows the full,
     * unfiltered list once.
     */
    public void setupDisplay()
    {
    	
    	final EditText edSearch = (EditText)findViewById(R.id.editText1);
    	Button btnSearch = (Button)findViewById(R.id.btnSearch);
    	btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//Re-Populate List
				PopulateList(edSearch.getText().toString());
				
			}
		});
    	PopulateList("");
    }
    /**
     * Filters every equipment row from mdbm by a case-insensitive substring match on the name and
     * binds the matches to the list view.
     */
    public void PopulateList(String searchCriteria)
    {
    try
    {
	    	//Attempt to Setup the List View
	        ListView lvippe = (ListView)findViewById(R.id.LVHomeMenu2);
	        
	        List<GeneralEquipment> theResultList; //The result List
	        
	        List<GeneralEquipment> allEquipment = mdbm.getGeneralEquipment();
	        theResultList = new ArrayList<GeneralEquipment>();
	        for (GeneralEquipment ge : allEquipment)
	        {
	        	// An empty criterion keeps every row, including those with a null name; otherwise
	        	// null names are skipped, and "ext" matches "Fire Extinguisher" because both sides
	        	// are lower-cased with the English locale.
	        	if (searchCriteria.length()==0 || (ge.getname()!=null && ge.getname().toLowerCase(Locale.ENGLISH).contains(searchCriteria.toLowerCase(Locale.ENGLISH))))
	        	{
	        		theResultList.add(ge);
	        	}
	        }
	        
	        // With no matches the adapter is not replaced, so the rows shown before stay on screen
	        // while the toast reports the empty search.
	        if (theResultList.size()>0)
	        {
	        
	        GeneralEquipment oneAfter = theResultList.get(0);
	        final EditText edSearch = (EditText)findViewById(R.id.editText1);
	        // Writes the criterion back into the search box so the text on screen matches the rows
	        // shown.
	        edSearch.setText(searchCriteria);
	        
	        final ArrayAdapter<GeneralEquipment> adapter = new GeneralEquipmentArrayAdapter(this, theResultList); 
	        	
	        lvippe.setAdapter(adapter);  
	        lvippe.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
	    		@Override
	    		public void onItemClick(AdapterView<?> parent, View view,  
	    				int position, long id) {
	    			
	    			// The same list backs the adapter, so the clicked position selects the
	    			// matching equipment object.
	    			ShowInspectDialog(theResultList.get(position));
	    	  
	    			  
	    		}     
	    	}); 
	    	
	        }
	        else
	        {
	        	Toast rye = Toast.makeText(getApplicationContext(), "No Safety Equipment Found for " + searchCriteria, Toast.LENGTH_LONG);
            	rye.show();
	        }
    	}
    	catch (Exception ee)
    	{
    		Toast rye = Toast.makeText(getApplicationContext(), "Error in List Population...", Toast.LENGTH_LONG);
        	rye.show();
        	
            Error newEr = new Error();
            newEr.setActivityOccuredOn("EquipmentActivity");
            newEr.setdateOccured(getTheCurrentDateTime());
            newEr.setErrorMessage(ee.toString());
            newEr.setErrorTitle("(Fatal Exception) Error in List Population");
            newEr.setErrorLogId(UUID.randomUUID().toString());
            dbm.AddError(newEr);
    	}
    }
    /**
     * Builds a dialog with a user spinner; only the positive button reads the selection, and it
     * chooses between the worker thread and local creation.
     */
    public void ShowInspectDialog(final GeneralEquipment Selected)
    {
    	try
    	{
    		AlertDialog.Builder inspectDialog = new  AlertDialog.Builder(this);
    		inspectDialog.setTitle("Create Inspection Task");
    		
    		 //Create a Layout to place the Controls
    		 LinearLayout lin = new LinearLayout(this);
    		 lin.setOrientation(LinearLayout.VERTICAL);
    		  
    		 TextView tvUserHeading = new TextView(this);
    		 tvUserHeading.setText("Select Target User"); //Text view
    		 
    		 final Spinner spnUsers = new Spinner(this); //Create the Spinner control   		        
 
    		 final List<User> users = dbm.getAllUserDevices();       //get users from database           		        
			 final List<String> Usernames = new ArrayList<String>();	
			 // The spinner position is one more than the user index, because this entry takes
			 // position 0; position 0 means the current device user.
			 Usernames.add("<This Device>"); 
			for (int a=0; a<users.size(); a++) {             	        	        
				Usernames.add(users.get(a).getFullname());
			}  	        
             //Set the Spinner Contents by using array adapter
             ArrayAdapter<String> adapter = new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1, Usernames);
             spnUsers.setAdapter(adapter);
		 
    		 lin.addView(tvUserHeading);
    		 lin.addView(spnUsers);
    		 
    		 inspectDialog.setView(lin);
    		 
    		 inspectDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
    		  {
    		   @Override
    		   public void onClick(DialogInterface dialog,int id)
    		   {
    		    dialog.dismiss();
    		   }                  
    		  });
    		 
    		 //Inspect Now button click
    		 inspectDialog.setPositiveButton("Inspect Now", new DialogInterface.OnClickListener() 
    		  {
    		   @Override
    		   public void onClick(DialogInterface dialog,int id)
    		   {
    		    dialog.dismiss();
    		    
    		    try
    			{
    			// When this user setting is false, the dialog simply closes and no task is
    			// created.
    			if (dbm.getUserSetting("Inspect Safety Equipment"))
    			{
	    		    try
		    		{
			     
		    			ExternalLinkId=Selected.getEquipmentId();
			    		Name=Selected.getname();
			    		Description=Selected.getdescription();
			    		//Determine which TaskType to be added
			    		//add Task Type from the External Link
			    		List<WorkListType> Temp = wdbm.getTaskTypesbyExternalLink(Selected.getEquipmentTypeId());
										    			
		    			// A task type linked to the equipment's type wins; only when none exists
		    			// is the first "Generic Inspection" type used.
		    			if (Temp.size()>0)
		    			{
		    				addingTaskType=wdbm.getTaskTypesbyExternalLink(Selected.getEquipmentTypeId()).get(0);
		    			}
		    			else
		    			{
		    				addingTaskType=wdbm.getTaskTypesbyTypeName("Generic Inspection").get(0);
		    			}
			    		// The selection decides the path inside run(): position 0 creates the task
			    		// locally for dbm's user, while position 2, for example, maps to
			    		// users.get(1) and goes to the web service.
			    		if (spnUsers.getSelectedItemPosition()==0) //Select from the This Device Options
			            {
			            	NewTaskUserId = dbm.getUserId(); //Add To This Device Instead
			            	addingTaskLocally=true;
			            }
			            else
			            {
			            	NewTaskUserId = users.get(spnUsers.getSelectedItemPosition()-1).getuserid();
				            addingTaskLocally=false;
			            }
			    		addInfo = "Inspection Task";
			    		dialog.dismiss();
			    		
			    		//Online: run in a worker thread; Offline: create the task locally
			    		String connection = hasInternetAccess();
			    		
			    		// hasInternetAccess returns one of two fixed strings when offline and the
			    		// network subtype name otherwise, so any other value counts as online.
			    		if (!connection.equalsIgnoreCase("NoConnectionFound") && !connection.equalsIgnoreCase("DataOffUnavailable"))
			    		{
			    			// The wait dialog is shown before the thread starts; run() cancels it
			    			// through the handler once the task work has been issued.
			    			waitDialog = ProgressDialog.show(EquipmentActivity.this, "Dispatching", "Dispatching Task...");//Dialog To Display Users there is a Process going on
			    			ThreadsRunning=true;
				    		WorkThread = new Thread(EquipmentActivity.this);
				    		WorkThread.start();//Start the corresponding pure thread
			    		}
			    		else
			    		{
			    			Toast rye = Toast.makeText(getApplicationContext(), "Internet Access Not Found....Check [Mobile Data] is Enabled....Device in Offline Mode....", Toast.LENGTH_LONG);
							rye.show();
							//Add a task locally instead
							createTaskOffLine(addingTaskType, NewTaskUserId, addInfo,ExternalLinkId,Selected.getname(),Selected.getdescription());
			    		}
		    		}
		    		catch (Exception e) 
		    		{
		    			// Any exception inside this block, including an empty result list from
		    			// either task-type lookup, ends here with this toast and no Error row.
		    			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Select a Target User", Toast.LENGTH_LONG);
		            	rye.show();
		    		}
    			}
    			}
    			catch (Exception ee)
    			{
    				Toast rye = Toast.makeText(getApplicationContext(), "Exception - No Safety Equipment Inspection TaskType Found!", Toast.LENGTH_LONG);
	            	rye.show();
	            	
		    		//Record the Exception in the database for Analysis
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
    	}
    	catch (Exception ee)
    	{
    		Toast rye = Toast.makeText(getApplicationContext(), "Exception - Inspect Safety Equipment Dialog Display Failed", Toast.LENGTH_LONG);
        	rye.show();
        	
    		//Record the Exception in the database for Analysis
    		Error newEr = new Error();
    		newEr.setActivityOccuredOn("Safety Equipment Listing");
    		newEr.setdateOccured(getTheCurrentDateTime());
    		newEr.setErrorMessage(ee.toString());
    		newEr.setErrorTitle("(Fatal Exception) Error in Inspect Safety Equipment Dialog");
    		newEr.setErrorLogId(UUID.randomUUID().toString());
    		dbm.AddError(newEr);		
    	}    	
    }
    /**
     * Needs cm, which onCreate sets. Returns the active network's subtype name only when it is
     * both connected and available; otherwise it returns "NoConnectionFound" when there is no
     * active network, or "DataOffUnavailable".
     */
    public static String hasInternetAccess() {
        
    	String accessType="";

        NetworkInfo connectionType = cm.getActiveNetworkInfo();
        if(connectionType == null)
        {
            accessType = "NoConnectionFound";
        } 
        else
        {	//get the type, for offline handling and debug
            String conType = connectionType.getSubtypeName();
            
            boolean connected = connectionType.isConnected();
            boolean dataisAvailable = connectionType.isAvailable();
            if(connected && dataisAvailable)
            {
                accessType=conType;
            }
            else
            {
                accessType="DataOffUnavailable";
            }
        }
        return accessType;
    }
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
    /**
     * Builds a work list with a fresh UUID and stores it through wdbm; only on success does it
     * open MyWorkList, passing that UUID under "workListId" so the new task is shown.
     */
    public void createTaskOffLine(final WorkListType selected, final String userId,final String addInfo,String ExternalLinkId, String Name, String Description)
    {
    	try
        {
    		String newId=UUID.randomUUID().toString();
    	WorkList wl = new WorkList();
		wl.setAdditionalInfo("Inspection Task");
		wl.setcompleted("False");
		wl.setdescription(Description);
		wl.setTaskname(Name);
		wl.settasktypesId(selected.getTaskTypesId());
		wl.setworklistId(newId);
		wl.setuserID(userId);
		wl.settaskTypeDescription(selected.getTaskTypeAdditionalInfo());
		wl.setworklistId(newId);
		// The start, end and due dates are stored as the text "null", not as Java null.
		wl.setstartDate("null");
		wl.setendDate("null");
		wl.setdueDate("null");
		wl.setimageData("");
		wl.setaudioData("");
		wl.setLatitude("");
		wl.setLongitude("");
		wl.setexternalLinkId(ExternalLinkId);
		wl.setTaskDescription("General Equipment Inspection");
		// AddSingleWorkList reports its outcome as a string; any value other than "true", compared
		// without regard to case, is treated as a failure.
		if (wdbm.AddSingleWorkList(wl,true,true,userId).equalsIgnoreCase("true"))//Local Creation Success, Redirect to Job Detail
			{
	    		//Redirect to Job Detail
	    		Intent myint = new Intent(this, MyWorkList.class);
	            Bundle b= new Bundle();
	            b.putString("workListId", newId);
	            myint.putExtras(b);
	            startActivity(myint);			
			}
		else
			{
				Toast fs = Toast.makeText(getApplicationContext(), "Exception - Creating Task Locally Failed", Toast.LENGTH_LONG);
		    	fs.show();
			}
        }
        catch (Exception ee)
        {
        	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Creating Task Offline Failed", Toast.LENGTH_LONG);
        	rye.show();
        	
        	Error newEr = new Error();
        	newEr.setActivityOccuredOn("MyWorkList");
        	newEr.setdateOccured(getTheCurrentDateTime()); 
        	newEr.setErrorMessage(ee.toString());
        	newEr.setErrorTitle("(Fatal Exception) Ofline Job Creation");
        	newEr.setErrorLogId(UUID.randomUUID().toString());
        	dbm.AddError(newEr);
        	
        }
    }

	/**
	 * Runs on the worker thread: it sends a work list named and described from the task type to
	 * the web service, then posts the outcome to the UI thread through handleReturns.
	 */
	public void addTask(final WorkListType selected, final String userId,final String addInfo, String ExternalLinkId, String Name, String Description)
	{
		
			try
			{
				WorkList wl= new WorkList();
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
				wl.setexternalLinkId(ExternalLinkId);
				wl.setTaskDescription("General Equipment Inspection");
		
				// This is a blocking network call, which is why it is made from run() on the
				// worker thread and never on the UI thread.
				final String result = wsm.insertWorkList(wl,dbm.getUser().getCompanyId(),"false");
		
				handleReturns.post(new Runnable() {
					@Override
					public void run() {
						
						//Success
						try//Try to Convert it to UUID to check if was successful//
						{
							// A reply that parses as a UUID counts as success; any other text,
							// such as an error message, throws here and is stored as the message
							// of the Error row.
							UUID Result = UUID.fromString(result);//Exception thrown if it cannot convert because result is not a uuid insert the but is a reason of failure
							Toast rye = Toast.makeText(getApplicationContext(), "Task Created Successfully", Toast.LENGTH_LONG);
							rye.show();

						}
						catch (Exception ee)
						{
							Toast rye = Toast.makeText(getApplicationContext(), "Exception - Creating Task Failed", Toast.LENGTH_LONG);
							rye.show();
							
							Error newEr = new Error();
							newEr.setActivityOccuredOn("WorkListHome");
							newEr.setdateOccured(getTheCurrentDateTime());
							newEr.setErrorMessage(result);//The root Cause of the Failure...
							newEr.setErrorTitle("(Fatal Exception) Add Task Web Service/SQL SP");
							newEr.setErrorLogId(UUID.randomUUID().toString());
							dbm.AddError(newEr);
						}
					}});
			}
			catch(Exception ee)
			{
				// Only the toast is posted to the UI thread; the Error row is written directly
				// from the worker thread.
				handleReturns.post(new Runnable() {
					@Override
					public void run() {
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Create Task Failed", Toast.LENGTH_LONG);
						rye.show();
					}});
				
				Error newEr = new Error();
				newEr.setActivityOccuredOn("WorkListHome");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Add Job Method");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
			}
		}
	/**
	 * The loop body runs once, because ThreadsRunning is cleared at its end; the local path is
	 * posted to the handler because createTaskOffLine shows toasts and starts an activity.
	 */
	@Override
		public void run() {
			//Create the task once, then close the wait dialog and stop
			while (ThreadsRunning){
				
					if (addingTaskLocally)
					{
						handleReturns.post(new Runnable() {
							@Override
							public void run()
							{
								createTaskOffLine(addingTaskType, NewTaskUserId, addInfo,ExternalLinkId,Name,Description);
							}});
					}
					else
					{
						addTask(addingTaskType, NewTaskUserId, addInfo,ExternalLinkId,Name,Description);
					}

				// Posted after the task work, so on the web path the dialog closes only after
				// addTask has returned from the blocking call.
				handleReturns.post(new Runnable() {
					@Override
					public void run() 
					{
						waitDialog.cancel();
					}});
			ThreadsRunning=false;
			WorkThread=null;
	   
			}
		}
    
}
