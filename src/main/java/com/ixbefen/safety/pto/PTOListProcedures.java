/*
 * Lets the user pick a safe work procedure for their own company or a chosen site, then pick the
 * employees or contractors involved, then stores a new planned task observation in the local
 * safety database and opens PTOStartInformation for it. onCreate fills the procedure list at once
 * when there are no child companies, or first asks for a site. A tap on a row, or procedure extras
 * in the launching intent, opens the user picker. Confirming the picker calls CreateNewPTO, saves
 * the ticked users and hands the new id to NavigateToPTO. NavigateToPTO starts a network location
 * request and a 5 second timeout thread, and whichever acts first opens the start screen.
 * SelectedCompanyId, CurrentPTOId and the two location flags are the state these steps share, and
 * the optional procedure sync posts its result back through the same Handler the timeout uses.
 */
package com.ixbefen.safety.pto;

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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.ChildCompany;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.admin.UserSyncRequirement;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.HouseKeepingStep;
import com.ixbefen.entities.safety.PTOObservedUser;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.entities.safety.PreCheck;
import com.ixbefen.entities.safety.RequiredProcedureStep;
import com.ixbefen.helpers.arrayadapters.admin.UserCheckListArrayAdapter;
import com.ixbefen.helpers.arrayadapters.safety.AvailableProcedureArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.managers.SynchManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements LocationListener so the activity itself receives the network fix. Implements Runnable
 * so the activity can also be the body of the procedure-sync thread started from
 * SyncProceduresNowDialog.
 */
public class PTOListProcedures extends Activity implements LocationListener, Runnable {

	// *************************************
	// Custom Sync Vars
	// *************************************
	private UserSyncRequirement CustomSyncRequirements = new UserSyncRequirement();
	/**
	 * Thread whose body is this activity's run(). It is set to null again when the sync finishes
	 * or fails, and in onDestroy.
	 */
	private Thread FetchSWPs = null;
	/**
	 * run() only syncs while this is true. SyncProceduresNowDialog sets it just before starting
	 * the thread, and run() resets it after posting the result.
	 */
	private boolean FetchingSWPs = false;
	/**
	 * Progress dialog shown while the sync runs. The runnables that run() posts call cancel on it,
	 * so it must be assigned before FetchSWPs starts, as SyncProceduresNowDialog does.
	 */
	private Dialog WorkDialog;  

	// *************************************
	// Get the selected procedure & Open in activity
	// *************************************
	private String SelectedProcedureId = "";
    /**
     * Filled only from the launching intent in onCreate. Rows tapped in the list pass their
     * procedure id and name straight to chooseUserDialog instead.
     */
    private String SelectedProcedureName = "";
    /**
     * Company whose procedures are listed, and which CreateNewPTO stamps on the observation and on
     * every step. PopulateListSingleSite sets it to the user's own company, or the site dialog
     * sets it from the chosen site. It stays null until one of them runs.
     */
    private String SelectedCompanyId;
    
    // *************************************
 	// Close Widows
 	// *************************************
	private Handler windowCloseHandler = new Handler();
    /**
     * Posted when the window loses focus. If the system recents screen is what took focus, this
     * closes it again.
     */
    private Runnable windowCloserRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the top activity of the most recent running task and compares its class name
            // with the system recents activity. Only on a match is toggleRecents sent.
            ComponentName cn = ((ActivityManager) PTOListProcedures.this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
                    if (cn!=null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
                        toggleRecents();
                    }
        }
    };
    
	// *************************************
	// Database Declaration
	// *************************************
	
	private DataBaseManager dbm = new DataBaseManager();
	/**
	 * Built in onCreate from dbm's open database, so it can only be used after dbm.initialize has
	 * run.
	 */
	private SafetyDatabaseManager sdbm;
	
	// *************************************
		// Other Declarations
		// *************************************
		private String ObservedUserId =""; 
		/**
		 * Latitude and Longitude hold the first network fix as decimal strings. They are saved
		 * against CurrentPTOId in onLocationChanged.
		 */
		private String Latitude = "";
		private String Longitude = "";
		/**
		 * Set by NavigateToPTO. It is passed as the "PrID" extra by whichever of onLocationChanged
		 * or the timeout opens PTOStartInformation.
		 */
		private String CurrentPTOId = "";
		/**
		 * Stays true until a fix arrives. After its 5 second sleep, the timeout thread opens the
		 * start screen only if this is still true, so this flag decides which path navigates.
		 */
		private boolean SkipLocationFeature = true;
		/**
		 * Gates both GetLocation and onLocationChanged. The first fix clears it, so any later
		 * location updates do nothing.
		 */
		private boolean GetLocationRunning = false;
		/**
		 * Kept as a field so onDestroy can unregister this listener from the same manager that
		 * GetLocation registered it with.
		 */
		private LocationManager lm = null; // To Get Current GPS Position
		
		
		// *************************************
		// GPS Location Feature
		// *************************************
		
		private Thread GetGpsTimout = null;

		/**
		 * Created with the activity on the main thread. Runnables posted here from the timeout and
		 * sync threads therefore run on the UI thread, where the toasts, dialogs and startActivity
		 * calls are made.
		 */
		private Handler hand = new Handler();


		// *************************************
		// Override Activity OnCreate Method
		// *************************************
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);
		
	    // *************************************
		// Initialize Main Database
		// *************************************
		
		dbm.setContext(getApplicationContext());
		// The database must be opened here before getTheDatabase is passed to
		// SafetyDatabaseManager a few lines below.
		dbm.initialize();
		
		// *************************************
		// Initialize Database Managers
		// *************************************
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		                                    
		// *************************************
		                                    // Change title bar colour
		                                    // *************************************
		
			try
			{
				// Recolours the parent of the system title view. If the window has no such view,
				// title is null, getParent throws, and the empty catch lets the screen load
				// anyway.
				final View title=this.getWindow().findViewById(android.R.id.title);
				final View titleBar=(View)title.getParent();
				final int MyGreen = getResources().getColor(R.color.hsegreen);
				titleBar.setBackgroundColor(MyGreen);
			}
			catch(Exception e)
			{
				
			}
		
		// *************************************
		// Position Activity Title
		// *************************************
		try
		{
			
			// Sets both the window title and the heading TextView from the layout. A missing
			// heading view is logged as an Error record rather than stopping startup.
			TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
			setTitle("HSE Compliance: Select Observing Task");
			tvHeading.setText("Select Observing Task");
		}
		catch(Exception ee)
		{
			// Failures are stored through dbm.AddError with a new UUID and the local timestamp.
			// The other catch blocks in this class that log errors follow the same pattern.
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			// log error
			newEr.setActivityOccuredOn("PTOListProcedures");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Initial Setup");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	
		
		
		List<ChildCompany> lstChildCompany = new ArrayList<ChildCompany>();
		lstChildCompany = dbm.GetChildCompanies();
		
		// No child companies means only the user's company applies, so the list can be filled at
		// once. Otherwise the site dialog must choose SelectedCompanyId before anything is listed.
		if (lstChildCompany.size() == 0 )
		{
			// Only One Site
			PopulateListSingleSite();
		}
		else
		{
			// Multiple Sites
			SelectSiteDialog();
		}
		
		try
		{
			// When the launching intent carries a procedure id and name, the user picker opens at
			// once for the user's own company. With no extras, getExtras returns null, the next
			// line throws, and the outer catch silently skips auto-start.
			Bundle b = this.getIntent().getExtras();
			SelectedProcedureId = b.getString("SelectedPrcoedureId");
			SelectedProcedureName = b.getString("SelectedPrcoedureName");
			try
			{
				// This runs right after the site dialog is shown. In the multi-site case, both
				// dialogs can therefore be open at the same time.
				chooseUserDialog(SelectedProcedureId, SelectedProcedureName, dbm.getUser().getCompanyId());
			}
			catch(Exception ee)
			{
				// Only reached if something throws before the dialog is built, such as getUser.
				// chooseUserDialog logs its own internal failures.
				Toast.makeText(getApplicationContext(), "Auto-Start PTO Failed!", Toast.LENGTH_LONG).show();
			}
			
			
			
		}
		catch(Exception ee)
		{
			
		}
		
		
		
	};
	
	
	/**
	 * Lists the procedures of the user's own company. It also records that company in
	 * SelectedCompanyId, which CreateNewPTO needs later.
	 */
	public void PopulateListSingleSite ()
	{
		try
		{

		    	// get all available procedures for the company
		    	SelectedCompanyId = dbm.getUser().getCompanyId();
		    	// The list is final because the click listener below indexes into it. Row
		    	// positions therefore match the adapter built from the same list.
		    	final List<AvailableProcedure> allAvailable = sdbm.getAllAvailableProcedure(SelectedCompanyId);
		    	
		    	// An empty result shows a hint to sync procedures and leaves the ListView without
		    	// an adapter, so nothing can be tapped.
		    	if (allAvailable.size() == 0)
		    	{
		    		Toast.makeText(getApplicationContext(), "No Procedures Found...Custom Sync Safe Work Procedures to Continue...", Toast.LENGTH_LONG).show();
		    	}
		    	
		    	else
		    	{
		    		ListView lvAvailable = (ListView)findViewById(R.id.LVHomeMenu2);
		        
			        //create an adapter to describe how the items are displayed
			        ArrayAdapter<AvailableProcedure> adapter = new AvailableProcedureArrayAdapter(this, allAvailable, true);
			        //assign the adapter to the listview
			        lvAvailable.setAdapter(adapter);
			        
			        
			        // Highlight selected row in listview
				    ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0));
				   
				    // Add custom 'yellow' drawable to selected items
				    StateListDrawable selector = new StateListDrawable();            
				    
				    // A negative attribute in a StateListDrawable state set means "state absent".
				    // The translucent yellow therefore matches whenever the row is not in the
				    // selected state.
				    selector.addState( new int [] {-android.R.attr.state_selected} ,transYellow);
				    
				    // Custom Listiview Highlight Settings
				    lvAvailable.setSelector(selector);
				    // Draws the selector over the row content, so the translucent yellow tints the
				    // row instead of sitting behind it.
				    lvAvailable.setDrawSelectorOnTop(true);
				   
				    
				    
				    // Line Seperator Formatting
					GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,new int[] {Color.WHITE,Color.WHITE});
					
					// A two-colour white gradient amounts to a solid white divider, 2 pixels high.
					lvAvailable.setDivider(gradient);
					lvAvailable.setDividerHeight(2);
					// End Line Seperator Formatting
					
			        
			        lvAvailable.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			    		// Opens the user picker for the tapped procedure. It uses the user's
			    		// company id, which equals SelectedCompanyId on this single-site path.
			    		public void onItemClick(AdapterView<?> adapter, View view,
			    				int position, long id) {
			    			try
			    			{
			    				
				    			// Open Select User Dialog
			    				chooseUserDialog(allAvailable.get(position).getAvailableProcedureId(), allAvailable.get(position).getname(), dbm.getUser().getCompanyId());        				
				    			
				    			
			    			}
			    			catch(Exception ee)
			    			{
			    				Toast.makeText(getApplicationContext(), "Failed to Load Select User Dialog...Please Retry...", Toast.LENGTH_LONG).show();
			    			}
			    			
			    		}
			        
			        });
		    	}
		}
		catch(Exception ee)
		{
			// Any failure while building the list is shown and logged. The ListView then keeps
			// whatever adapter it had before.
			Toast rye = Toast.makeText(getApplicationContext(), "Exeption - Populating Procedure List Failed", Toast.LENGTH_LONG);
			rye.show();
			
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			// log error
			newEr.setActivityOccuredOn("PTOListProcedures");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Populating Procedure List");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	};
	
	
	/**
	 * Same list setup as PopulateListSingleSite, but for the company id chosen in the site dialog.
	 * That id is also what the row click passes to chooseUserDialog.
	 */
	public void PopulateListMultipleSite (final String SiteCompanyId)
	{
		
		try
		{

		    	// get all available procedures for the site
		    	
		    	final List<AvailableProcedure> allAvailable = sdbm.getAllAvailableProcedure(SiteCompanyId);
		    	
		    	if (allAvailable.size() == 0)
		    	{
		    		Toast.makeText(getApplicationContext(), "No Procedures Found...Custom Sync Safe Work Procedures to Continue...", Toast.LENGTH_LONG).show();
		    	}
		    	
		    	else
		    	{
		    		ListView lvAvailable = (ListView)findViewById(R.id.LVHomeMenu2);
		        
			        //create an adapter to describe how the items are displayed
			        ArrayAdapter<AvailableProcedure> adapter = new AvailableProcedureArrayAdapter(this, allAvailable, true);
			        //assign the adapter to the listview
			        lvAvailable.setAdapter(adapter);
			        
			        
			        // Highlight selected row in listview
				    ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0));
				   
				    // Add custom 'yellow' drawable to selected items
				    StateListDrawable selector = new StateListDrawable();            
				    
				    selector.addState( new int [] {-android.R.attr.state_selected} ,transYellow);
				    
				    // Custom Listiview Highlight Settings
				    lvAvailable.setSelector(selector);
				    lvAvailable.setDrawSelectorOnTop(true);
				   
				    
				    
				    // Line Seperator Formatting
					GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,new int[] {Color.WHITE,Color.WHITE});
					
					lvAvailable.setDivider(gradient);
					lvAvailable.setDividerHeight(2);
					// End Line Seperator Formatting
					
			        
			        lvAvailable.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			    		public void onItemClick(AdapterView<?> adapter, View view,
			    				int position, long id) {
			    			try
			    			{
			    				
				    			// Open Select User Dialog
			    				chooseUserDialog(allAvailable.get(position).getAvailableProcedureId(), allAvailable.get(position).getname(), SiteCompanyId);        				
				    			
				    			
			    			}
			    			catch(Exception ee)
			    			{
			    				Toast.makeText(getApplicationContext(), "Failed to Load Select User Dialog...Please Retry...", Toast.LENGTH_LONG).show();
			    			}
			    			
			    		}
			        
			        });
		    	}
		}
		catch(Exception ee)
		{
			Toast.makeText(getApplicationContext(), "Failed to Load Procedure List...Please Retry...", Toast.LENGTH_LONG).show();
			
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			// log error
			newEr.setActivityOccuredOn("PTOListProcedures");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Populating Procedure List");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	};
	
	/**
	 * Shows a spinner of "< Head Office >" followed by each child company. Continue fills the list
	 * for the chosen entry, and Cancel closes the activity.
	 */
	public void SelectSiteDialog()
	{
		try
		{
			// Multiple Company Picker Dialog
			
			AlertDialog.Builder alertmsg = new AlertDialog.Builder( this );
			alertmsg.setTitle("Select Site");
			// This TextView is set as the dialog view and then replaced by the LinearLayout below,
			// which also holds it.
			TextView tvDescription = new TextView(this);
			tvDescription.setTextColor(Color.WHITE);
			tvDescription.setText("Select which site you are performing the PTO on");
			alertmsg.setView(tvDescription);
		
			
			final Spinner spnSites = new Spinner(this);
			
			// Get Sites List
			List<ChildCompany> lstChildCompany = dbm.GetChildCompanies();
			
			// Placeholder entry with only a name and no company id. Position 0 is mapped to the
			// user's own company below instead of being read from it.
			ChildCompany headOffice = new ChildCompany();
			
			headOffice.setName("< Head Office >");
			
			// Inserting at index 0 shifts every child company down by one. This keeps spinner
			// positions and list indexes aligned.
			lstChildCompany.add(0,headOffice);
			
			List<String> lstSites = new ArrayList<String>();
			
			
			for (int i = 0; i < lstChildCompany.size(); i++)
			{
				lstSites.add(lstChildCompany.get(i).getName());	
			}
			
			// A final alias so the Continue listener can look up the chosen ChildCompany by
			// spinner position.
			final List<ChildCompany> finalSites = lstChildCompany;
			
			ArrayAdapter<String> adapterSites = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lstSites);
			spnSites.setAdapter(adapterSites);
			
			
			
			LinearLayout lin = new LinearLayout(this);
			
			lin.setOrientation(LinearLayout.VERTICAL);
			
			lin.addView(tvDescription);
			lin.addView(spnSites);
			
			alertmsg.setView(lin);
			
			alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						// Cancel ends the activity, because without a site there is no list to
						// show.
						finish();
					}
			});
			
			alertmsg.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						dialog.dismiss();
						
						int selectedPosition = spnSites.getSelectedItemPosition();
						
						// With child companies A and B, the spinner shows Head Office, A, B.
						// Picking B gives position 2, and finalSites.get(2) is B. Position 0 uses
						// the user's company.
						if (selectedPosition == 0)
						{
							// Head Office 
							SelectedCompanyId = dbm.getUser().getCompanyId();
						}
						else
						{
							// Set correct site
							SelectedCompanyId = finalSites.get(selectedPosition).getCompanyId();
						}
						
						// Populate List With selected Site
						PopulateListMultipleSite(SelectedCompanyId);
						
					}
			});
	
			alertmsg.show();
		}
		catch(Exception ee)
		{
			
		}
	};
	
	/**
	 * Starts the race between a network location fix and a 5 second timeout. Either one opens
	 * PTOStartInformation for newId.
	 */
	public void NavigateToPTO (String newId)
	{
			
			// Navigate to the selected procedure
		this.CurrentPTOId = newId;
		
		// Must be set before GetLocation, which only registers for updates while this flag is
		// true.
		this.GetLocationRunning = true;
		
    	// Timeout After 5 Seconds
    	if (GetGpsTimout == null)
		{
	 	 	 // A timeout thread is started only when none is recorded. Both onLocationChanged and
	 	 	 // the timeout itself set GetGpsTimout back to null.
	 	 	 TimeOutClass toc = new TimeOutClass();
		 	 GetGpsTimout = new Thread(toc);
		 	 GetGpsTimout.start();
		}
    	// Registers for location updates. If no fix arrives within the timeout, the timeout thread
    	// still navigates, just without a saved location.
    	GetLocation();
	}
	
	
	/**
	 * Builds the sync filter for run(). Only AvailablePPE and SafeWorkProcedures are "true"; every
	 * other category is "false". The flags are strings, not booleans.
	 */
	public void CreateSyncRequirmenetsClass()
	{
		try
		{
			// *************************************
	    	// Configure Custom Sync Requirements
	    	// *************************************
	    	CustomSyncRequirements.setAdditionalRequirements("false");
	    	CustomSyncRequirements.setAllUsers("false");
	    	CustomSyncRequirements.setAvailablePPE("true");
	    	CustomSyncRequirements.setClients("false");
	    	CustomSyncRequirements.setDestinations("false");
	    	CustomSyncRequirements.setDieselTanks("false");
	    	CustomSyncRequirements.setDoneTraining("false");
	    	CustomSyncRequirements.setGeneralEquipment("false");
	    	CustomSyncRequirements.setInductionRegister("false");
	    	CustomSyncRequirements.setInventory("false");
	    	CustomSyncRequirements.setIssuedPPE("false");
	    	CustomSyncRequirements.setMachinesVehicles("false");
	    	CustomSyncRequirements.setOrders("false");
	    	CustomSyncRequirements.setProducts("false");
	    	CustomSyncRequirements.setRiskAssessments("false");
	    	CustomSyncRequirements.setSafetyEquipment("false");
	    	CustomSyncRequirements.setSafeWorkProcedures("true");
	    	CustomSyncRequirements.setTaskTypes("false");
	    	CustomSyncRequirements.setTrainingCourses("false");
	    	
	    	// Each call gives the requirement a fresh random id.
	    	CustomSyncRequirements.setUserSyncRequirementId(UUID.randomUUID().toString());
		}
		catch(Exception e)
		{
			
		}
		
		
	};
	
	
	/**
	 * Offers to download safe work procedures. Accepting shows a progress dialog and runs this
	 * activity's run() on a new thread.
	 */
	public void SyncProceduresNowDialog()
	{
		try
		{
			AlertDialog.Builder alertmsg = new AlertDialog.Builder( this );
	    	alertmsg.setTitle("No Safe Work Procedure Found!");
	    	alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                     dialog.dismiss();                           
	                }
	        });
	
	    	alertmsg.setPositiveButton("Sync Safe Work Procedures Now", new DialogInterface.OnClickListener() {
	
	             public void onClick(DialogInterface dialog, int id) {
	            	 // CLOSE the Alert

						 dialog.dismiss();
						 
						 // The requirements have to be filled in before the thread starts, because
						 // run() passes them to SynchManager.
						 CreateSyncRequirmenetsClass();
						 
						 // Assigned before the thread starts, because run() posts runnables that
						 // cancel this dialog.
						 WorkDialog =  ProgressDialog.show(PTOListProcedures.this, "Working", "Fetching Safe Work Procedures...Please Wait...");
						 
						 // run() checks FetchingSWPs first, so it must be true before start.
						 // Otherwise the thread would do nothing and the progress dialog would
						 // stay open.
						 FetchingSWPs = true;
						 FetchSWPs = new Thread(PTOListProcedures.this); 
						 FetchSWPs.start();
	
	             }
	      }); 
	
	    	alertmsg.show();
		}
		catch (Exception e)
		{
			
		}
		
		
    	
		
	};
	
	/**
	 * Shows every user of CompanyId with a tick box. On Continue it creates the observation,
	 * stores the ticked users as observed users, and only then calls NavigateToPTO.
	 */
	public void chooseUserDialog(final String SafeWorkProcedureId, final String SWPName, final String CompanyId)
	{
        
        try 
    	{
        	AlertDialog.Builder dBuilder = new AlertDialog.Builder( this );
		          
			  dBuilder.setTitle("Select Employees/Contractors Involved with this Procedure?");

		      LinearLayout lin = new LinearLayout(this);
		      lin.setOrientation(LinearLayout.VERTICAL);
		              
		      final TextView tvHeading = new TextView(this); 
		      tvHeading.setText("Tick Box Next to Name of All Employees/Contractors Involved in Current PTO:"); 
		      tvHeading.setTextColor(Color.WHITE);
		      tvHeading.setTextSize(13);
		              
		        // Adding Users Check List
		      final ListView lvOptions = new ListView(this);
		      
		      
		      lvOptions.setBackgroundColor(Color.WHITE);
		      
		      // All users of the given company. The adapter's list of these objects is what is
		      // read later for checked state.
		      List<User> all = dbm.getAllUsers(CompanyId);
		      
		      // Now, we need to create adapter and set it to the list.        
		      ArrayAdapter<User> adapter = new UserCheckListArrayAdapter(this, all , Color.BLACK);
		      
		      
		      lvOptions.setAdapter(adapter);
		      
		      
		      // The ticks are kept on the User objects in the adapter's list, not handled here, so
		      // this listener does nothing.
		      lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    		public void onItemClick(AdapterView<?> adapter, View view,
	    				int position, long id) {
	    		}
	        
		      });
		              
		              lin.addView(tvHeading);
		              lin.addView(lvOptions);
		              
		              dBuilder.setView(lin);
			        
			        
				// Apply Dialog Settings
		         dBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		             
		            	try
		            	{
		            		// Close dialog
		                    dialog.dismiss();
		                    
		                    // Returns the new observation id on success or the string "Fail" on
		                    // any failure.
		                    String newId = CreateNewPTO(SafeWorkProcedureId, SWPName);
		                    try
					        {
					        	// UUID.fromString throws IllegalArgumentException for "Fail". That
					        	// jumps to the inner catch and its "Create PTO Failed" toast, so
					        	// only a real id continues.
					        	UUID.fromString(newId);
					        	
					        	// Procedure Successfully Created
					        	
					        	// Insert all the selected Users for PTO
					        	
					        	// Loop thru list & add to list any users that have been checked
		                        List<User> lstSelectedProducts = new ArrayList<User>();
								
								
		                        // Reads the adapter's own list, because the tick state lives on
		                        // those User objects.
		                        List<User> lstC = ((UserCheckListArrayAdapter)lvOptions.getAdapter()).getList();
		                        
								for (int i = 0; i < lstC.size(); i++)
								{
									if (lstC.get(i).getChecked() == true)
									{
										
										lstSelectedProducts.add(lstC.get(i));
									}
									
								}
								
								
								// Each ticked user becomes one PTOObservedUser row, with a new
								// UUID, linked to newId and marked not yet on the server.
								List<PTOObservedUser> SelectedUsers = new ArrayList<PTOObservedUser>();
								
								for (int i =0; i < lstSelectedProducts.size(); i++)
								{
									PTOObservedUser Temp = new PTOObservedUser();
									
									Temp.setOnServer("false");
									Temp.setPTOId(newId);
									Temp.setPTOObservedUserId(UUID.randomUUID().toString());
									Temp.setUsersFullName(lstSelectedProducts.get(i).getFullname());
									Temp.setUserId(lstSelectedProducts.get(i).getuserid());
									
									SelectedUsers.add(Temp);
									
								}
								
								// Insert Observed Users 
			    				String Works = sdbm.InsertPTOObservedUsers(SelectedUsers);
			    				// The insert reports success as the string "true", compared
			    				// without regard to case. Any other value shows a toast, and the
			    				// observation already created stays in the database.
			    				if (Works.equalsIgnoreCase("true"))
			    				{
			    					NavigateToPTO(newId);
			    					
			    					
			    				}
			    				
			    				else
			    				{
			    					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Involved Users Failed", Toast.LENGTH_LONG);
				    				rye.show();
			    				}
								
					        }
					        catch(Exception e)
					        {
					        	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Create PTO Failed", Toast.LENGTH_LONG);
			    				rye.show();
					        }

     
		         
		         
                }
		            	catch(Exception ee)
		                    		{
		                    			// Catches failures outside the id check, such as dialog
		                    			// dismissal or the adapter cast, and logs them.
		                    			Toast rye = Toast.makeText(getApplicationContext(), "Ëxception - Create PTO Failed", Toast.LENGTH_LONG);
		                				rye.show();
		                				
		                				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
		                				// log error
		                				newEr.setActivityOccuredOn("PTOListProcedures");
		                				newEr.setdateOccured(getTheCurrentDateTime());
		                				newEr.setErrorMessage(ee.toString());
		                				newEr.setErrorTitle("(Fatal Exception) Create PTO Failed");
		                				newEr.setErrorLogId(UUID.randomUUID().toString());
		                				dbm.AddError(newEr);
		                    		}
		    
		            }
		            
		            
		         });
		
				 dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                     dialog.dismiss();                           
		                }
		        });
				 
				 dBuilder.show();
							              
				 }
				 catch(Exception ee)
	    			{
	    				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
	    				// log error
	    				newEr.setActivityOccuredOn("PTOListProcedures");
	    				newEr.setdateOccured(getTheCurrentDateTime());
	    				newEr.setErrorMessage(ee.toString());
	    				newEr.setErrorTitle("(Fatal Exception) Select User Dialog");
	    				newEr.setErrorLogId(UUID.randomUUID().toString());
	    				dbm.AddError(newEr);
	    			}

    }
	
	/**
	 * Inserts the observation header, then one step row for each pre-check, each required
	 * procedure step and each housekeeping step of the procedure. It returns the new id, or "Fail"
	 * if any insert fails or throws.
	 */
	public String CreateNewPTO (String AvailableID, String SWPName)
	{
		String ToReturn = "";
		
		try
		{
			
			
			// The same id is the observation's key and the parent id of every step built below.
			String ptoId = UUID.randomUUID().toString();
			
			PlannedTaskObservation newpto = new PlannedTaskObservation();

			newpto.setcompanyId(SelectedCompanyId);
			newpto.setdateDone(getTheCurrentDateTime());
			newpto.setname(SWPName);
			newpto.setnotes("");
			// ObservedUserId is not reassigned in this class, so this is always the empty string.
			// Involved people are stored as PTOObservedUser rows by chooseUserDialog instead.
			newpto.setobservedUserId(ObservedUserId);
			newpto.setPlannedTaskObservationId(ptoId);
			newpto.setprocedureId(AvailableID);
			newpto.setuserid(dbm.getUserId());
			newpto.setcorrectPPEWorn("false");
			newpto.setSignatureData("");
			
			
			// Steps are only built when the header insert succeeds. A false result returns "Fail"
			// before any step is created.
			boolean InsertResult = sdbm.insertPlannedTaskObservation(newpto);
			
			if (InsertResult == true)
			{
				// Procedure Main Details Saved!
				
				// Save Environment Checks In Appropriate Table
				List<PlannedTaskObservationStep> newSteps = new ArrayList<PlannedTaskObservationStep>();
				
				// Steps to Check : Environment Checks -> Procedure Steps -> Housekeeping
				
				/*****************************************************************
				 * Check Environment Checks 
				 */
				List<PreCheck> reqPreChecks = sdbm.getPreChecks(AvailableID);
				
				// Pre-checks keep their own checkOrder value as the step order. They are tagged
				// "PreCheck".
				for (int i = 0; i < reqPreChecks.size(); i++)
				{
					PlannedTaskObservationStep ptoStepTemp = new PlannedTaskObservationStep();
					
					ptoStepTemp.setcompanyId(SelectedCompanyId);
					ptoStepTemp.setdateDone(getTheCurrentDateTime());
					ptoStepTemp.setnotes("");
					ptoStepTemp.setparentStepId(reqPreChecks.get(i).getPreCheckId());
					ptoStepTemp.setPlannedTaskObservationId(ptoId);
					ptoStepTemp.setPlannedTaskObservationStepId(UUID.randomUUID().toString());
					ptoStepTemp.setstepName(reqPreChecks.get(i).getname());
					ptoStepTemp.setuserid(dbm.getUserId());
					ptoStepTemp.setstepOrder(reqPreChecks.get(i).getcheckOrder());
					ptoStepTemp.setstepType("PreCheck");
					
					
					newSteps.add(ptoStepTemp);
					
				}
				
				
				// Procedure steps are numbered after the pre-checks. With 3 pre-checks this is 4,
				// so 2 procedure steps get orders 4 and 5.
				int LastStepOrder = newSteps.size()+1;
				
				/*****************************************************************
				 * Check Procedure Steps 
				 */
				List<RequiredProcedureStep> reqsteps = sdbm.getRequiredProcedureSteps(AvailableID);
				
				for (int i = 0; i < reqsteps.size(); i++)
				{
				
					PlannedTaskObservationStep ptoStepTemp = new PlannedTaskObservationStep();
					
					ptoStepTemp.setcompanyId(SelectedCompanyId);
					ptoStepTemp.setdateDone(getTheCurrentDateTime());
					ptoStepTemp.setnotes("");
					ptoStepTemp.setparentStepId(reqsteps.get(i).getproceduresteprequiredid());
					ptoStepTemp.setPlannedTaskObservationId(ptoId);
					ptoStepTemp.setPlannedTaskObservationStepId(UUID.randomUUID().toString());
					ptoStepTemp.setstepName(reqsteps.get(i).getname());
					ptoStepTemp.setuserid(dbm.getUserId());
					// The order is stored as a string built from the running number.
					ptoStepTemp.setstepOrder((LastStepOrder+i)+ "");
					ptoStepTemp.setstepType("SafeProcedure");

					newSteps.add(ptoStepTemp);
				
				}
				
				
				// Recomputed from the total so far. With 3 pre-checks and 2 procedure steps this
				// is 6, so housekeeping starts at 6.
				LastStepOrder = newSteps.size()+1;
				
				/*****************************************************************
				 * Check Housekeeping 
				 */
				List<HouseKeepingStep> ReqHousekeeping = sdbm.getHouseKeepingSteps(AvailableID);
				
				for (int i = 0; i < ReqHousekeeping.size(); i++)
				{
					
					PlannedTaskObservationStep ptoStepTemp = new PlannedTaskObservationStep();
					
					ptoStepTemp.setcompanyId(SelectedCompanyId);
					ptoStepTemp.setdateDone(getTheCurrentDateTime());
					ptoStepTemp.setnotes("");
					ptoStepTemp.setparentStepId(ReqHousekeeping.get(i).getHouseKeepingStepId());
					ptoStepTemp.setPlannedTaskObservationId(ptoId);
					ptoStepTemp.setPlannedTaskObservationStepId(UUID.randomUUID().toString());
					ptoStepTemp.setstepName(ReqHousekeeping.get(i).getname());
					ptoStepTemp.setuserid(dbm.getUserId());
					ptoStepTemp.setstepOrder((LastStepOrder+i)+ "");
					// Housekeeping steps carry the same "SafeProcedure" type as procedure steps.
					// Only their parent id and order set them apart.
					ptoStepTemp.setstepType("SafeProcedure");

					newSteps.add(ptoStepTemp);
				
				}
	
				// Now Insert the Steps!
				
				boolean Result = sdbm.insertPlannedObservationStep(newSteps);
				
				// All steps go in as one batch. On failure the caller gets "Fail" even though the
				// header was already inserted.
				if (Result == false)
				{
					Toast.makeText(getApplicationContext(), "Failed to Create PTO...Please Retry...", Toast.LENGTH_LONG).show();
					
					ToReturn = "Fail";
				}
				else
				{
					
					// Success returns the observation id. The caller checks it with
					// UUID.fromString.
					ToReturn = ptoId;
				}
				
			}
			else
			{
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Failed", Toast.LENGTH_LONG);
				rye.show();
				ToReturn = "Fail";
			}
		}
		catch(Exception ee)
		{
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				// log error
				newEr.setActivityOccuredOn("PTOListProcedures");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Create P.T.O");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
				// Any exception while building or inserting is logged, and the caller receives
				// "Fail".
				ToReturn = "Fail";
		}
		
		
		
		return ToReturn;
	}
	
	/**
	 * Returns local time as "yyyy-MM-dd HH:mm:ss". The date comes from SimpleDateFormat, and the
	 * time is padded by hand from Calendar.
	 */
	public String getTheCurrentDateTime()
	{
		//getting current date and time
	    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	    Date date = new Date();
	    // Only the day part of this Date reaches the output, because the pattern has no time
	    // fields. The clock part comes from Calendar below.
	    date.setHours(0);
	    date.setMinutes(0);
	    date.setSeconds(1);
	    
	    //getting the time
	    Calendar c = Calendar.getInstance();
	    int seconds = c.get(Calendar.SECOND);
	    int minutes = c.get(Calendar.MINUTE);
	    // HOUR_OF_DAY gives 0 to 23, so afternoon times are not folded to 12-hour form.
	    int hours = c.get(Calendar.HOUR_OF_DAY);
	    
	    
	    String shours = "";
	    String sminutes = "";
	    String sseconds = "";
	    
	    // Each part below 10 gets a leading zero, so 9 becomes "09" and 14 stays "14".
	    if (hours < 10)
	    {
	    	shours = "0"+hours;
	    }
	    else
	    {
	    	shours = hours+"";
	    }
	    
	    if (minutes < 10)
	    {
	    	sminutes = "0"+minutes;
	    }
	    else
	    {
	    	sminutes = minutes+"";
	    }
	    
	    if (seconds < 10)
	    {
	    	sseconds = "0"+seconds;
	    }
	    else
	    {
	    	sseconds = seconds+"";
	    }
	    
	    // For 9 h 5 min 7 s this gives "09:05:07", which is appended after a space to the
	    // formatted date.
	    String thetime = shours+":"+sminutes+":"+sseconds;
	    
	    //current date / current time
	    String sDate = dateFormat.format(date) + " " + thetime;
	    
	    return sDate;
	}
	
	
	 /**
	  * Losing focus posts windowCloserRunnable with no delay. The check then runs on the UI thread
	  * after this callback returns.
	  */
	 @Override
	 public void onWindowFocusChanged(boolean hasFocus) {
	     super.onWindowFocusChanged(hasFocus);
	     if(!hasFocus) {
	         windowCloseHandler.postDelayed(windowCloserRunnable, 0);
	     }
	 }
	 
	 /**
	  * Sends the system UI's toggle action directly to its recents activity. A second toggle while
	  * recents is open closes it.
	  */
	 private void toggleRecents() {
	      Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
	      closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	      ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
	      closeRecents.setComponent(recents);
	      this.startActivity(closeRecents);
	 }
	 
	
	 
	 // ***************************************
	 // Get Current Location of User
	 // ***************************************
	 public void GetLocation()
	 {
	 	// Registers only while a navigation is pending. The network provider with 0 ms and 0 m
	 	// asks for every update it produces, until onDestroy unregisters.
	 	if (GetLocationRunning == true)
		{
		 	lm = (LocationManager) this.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
			lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this); 
		}				
	};
	
	  @Override
	  public void onLocationChanged(Location location) {
	
		  try
		  {
			  // Only the first fix after NavigateToPTO is used. Clearing both flags here stops
			  // later updates from acting again and stops the timeout from navigating a second
			  // time.
			  if (GetLocationRunning == true)
			  {
			  	SkipLocationFeature = false;
			  	GetLocationRunning = false;
				  
				  
				  // Coordinates are stored as decimal strings, the form SavePTOLocation receives.
				  this.Latitude = location.getLatitude()+"";
				  this.Longitude = location.getLongitude()+"";
				  // Save GPS data for the PTO
				  try
				  {
					  // The location is saved against the observation before the start screen
					  // opens, and the activity then finishes.
					  sdbm.SavePTOLocation(Latitude, Longitude, CurrentPTOId);
					  
					  // Open PTO start information page
					  	Intent myint = new Intent(PTOListProcedures.this,PTOStartInformation.class);
					  	Bundle b = new Bundle();
					  	b.putString("PrID", CurrentPTOId);
					  	myint.putExtras(b);
					  	startActivity(myint);
					  	finish();
				  }
				  catch(Exception ee)
				  {
					  // A failed save or navigation shows the exception text and logs it. The
					  // activity stays open.
					  Toast rye2 = Toast.makeText(getApplicationContext(), "Exception Create Procedure Logic - " + ee.toString(), Toast.LENGTH_LONG);
						rye2.show();
						com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
						// log error
						newEr.setActivityOccuredOn("PTOListProcedures");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) Create Procedure logic");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
				  }

			  }
			  
			  // Resets the timeout slot and flags whether or not this update was used, so a later
			  // NavigateToPTO can start a new timeout.
			  GetGpsTimout = null;
			  SkipLocationFeature = false;
			  GetLocationRunning = false;	
		  }
		  catch(Exception ee)
		  {
			  Toast rye = Toast.makeText(getApplicationContext(), "Exception - Create PTO Failed", Toast.LENGTH_LONG);
			  rye.show();
				
			  com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
  			  // log error
  			  newEr.setActivityOccuredOn("PTOListProcedures");
  			  newEr.setdateOccured(getTheCurrentDateTime());
  			  newEr.setErrorMessage(ee.toString());
  			  newEr.setErrorTitle("(Fatal Exception) Create Procedure Logic");
  			  newEr.setErrorLogId(UUID.randomUUID().toString());
  			  dbm.AddError(newEr);
		  }
	  }
	
	  @Override
	  public void onProviderDisabled(String provider) {

	  }
	
	  @Override
	  public void onProviderEnabled(String provider) {

	  }
	
	  @Override
	  public void onStatusChanged(String provider, int status, Bundle extras) {
	
	  }
	  
	  /**
	   * Runs on its own thread. It waits 5 s and then opens the start screen without a location if
	   * no fix has cleared SkipLocationFeature by then.
	   */
	  class TimeOutClass implements Runnable
		{
				@Override
				public void run() 
				{
					try
					{
						// The 5 second window the network fix has to arrive in before the
						// observation opens without coordinates.
						Thread.sleep(5000);
	
							// Timeout has occured, but location been taken still??	
						if (SkipLocationFeature == true)
						{
							try
							{
								// startActivity and finish are posted through hand so they run on
								// the UI thread, not on this thread.
								hand.post(new Runnable()
								{
							
									@Override
						    		   			public void run() 
						    		   			{
									  
									  
									  	Intent myint = new Intent(PTOListProcedures.this,PTOStartInformation.class);
									  	Bundle b = new Bundle();
									  	b.putString("PrID", CurrentPTOId);
									  	myint.putExtras(b);
									  	startActivity(myint);
									  	finish();
									 
						    		   			}
								});
							}
							catch(Exception ee)
							{
								com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				  			  // log error
				  			  newEr.setActivityOccuredOn("PTOListProcedures");
				  			  newEr.setdateOccured(getTheCurrentDateTime());
				  			  newEr.setErrorMessage(ee.toString());
				  			  newEr.setErrorTitle("(Fatal Exception) Create Procedure Logic");
				  			  newEr.setErrorLogId(UUID.randomUUID().toString());
				  			  dbm.AddError(newEr);
							}
	
							
						}
						
						// Clears the flags so a fix arriving after the timeout is ignored by
						// onLocationChanged.
						SkipLocationFeature = false;
						GetLocationRunning = false;
	
					}
					catch (InterruptedException e) 
					{
						// If the sleep is interrupted, navigation is skipped, and the flags below
						// are still reset.
						e.printStackTrace();
					}
	
					// Frees the slot so NavigateToPTO can start a new timeout next time.
					GetGpsTimout = null;
					SkipLocationFeature = false;
					GetLocationRunning = false;
	
				}
	
		}

	

	/**
	 * Body of FetchSWPs. It downloads the procedures over the network on this background thread,
	 * then posts the UI update through hand.
	 */
	@Override
	public void run() 
	{
		try
		{
			// Without this flag the thread ends at once, which also leaves WorkDialog open.
			if (FetchingSWPs)
			{
				// Get All Safe Work Procedure Files!
				
				SynchManager sm = new SynchManager(getApplicationContext(), dbm.getUser().getCompanyId(), CustomSyncRequirements);
				
				// Blocks this thread while SynchManager fetches, using the user's company and the
				// requirements built in CreateSyncRequirmenetsClass.
				final boolean Result = sm.getAvailableProcedures();
				
				hand.post(new Runnable()
				{
					public void run()
					{
						
						// Success and failure differ only in the toast. Both cancel the progress
						// dialog and rebuild the list.
						if (Result)
						{
							Toast.makeText(getApplicationContext(), "Safe Work Procedures Successfully Synchronized!", Toast.LENGTH_LONG).show();
							WorkDialog.cancel();
						
							// Check Sites Again
							
							List<ChildCompany> lstChildCompany = new ArrayList<ChildCompany>();
							lstChildCompany = dbm.GetChildCompanies();
							
							// Re-runs the same site check as onCreate, so newly synced procedures
							// appear for one site or after the site dialog.
							if (lstChildCompany.size() == 0 )
							{
								// Only One Site
								PopulateListSingleSite();
							}
							else
							{
								// Multiple Sites
								SelectSiteDialog();
							}
							
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Safe Work Procedures Synchronize Failed...Please Retry...", Toast.LENGTH_LONG).show();
							WorkDialog.cancel();
							
							List<ChildCompany> lstChildCompany = new ArrayList<ChildCompany>();
							lstChildCompany = dbm.GetChildCompanies();
							
							if (lstChildCompany.size() == 0 )
							{
								// Only One Site
								PopulateListSingleSite();
							}
							else
							{
								// Multiple Sites
								SelectSiteDialog();
							}
						}
					}
				});
				
				// Reset after the post is queued, not after it runs. The UI update can therefore
				// still be pending when these are cleared.
				FetchingSWPs = false;
		    	FetchSWPs = null;
			}
		}
		catch(Exception ee)
		{
			// Exceptions from the sync or from getUser take this path. It mirrors the failure
			// branch above on the UI thread.
			hand.post(new Runnable()
			{
				public void run()
				{
					
						Toast.makeText(getApplicationContext(), "Safe Work Procedures Synchronize Failed...Please Retry...", Toast.LENGTH_LONG).show();
						WorkDialog.cancel();
					
					List<ChildCompany> lstChildCompany = new ArrayList<ChildCompany>();
					lstChildCompany = dbm.GetChildCompanies();
					
					if (lstChildCompany.size() == 0 )
					{
						// Only One Site
						PopulateListSingleSite();
					}
					else
					{
						// Multiple Sites
						SelectSiteDialog();
					}
				}
			});
			
			FetchingSWPs = false;
	    	FetchSWPs = null;
		}
	};
	
	@Override
    public void onDestroy()
    {
    	// Clearing these fields drops this activity's references to the sync thread. Location
    	// updates are removed below.
    	super.onDestroy();
    	
    	FetchSWPs = null;
    	FetchingSWPs = false;
    	
    	// The location updates GetLocation asked for end with the screen.
    	if (lm != null)
    	{
    		lm.removeUpdates(this);
    	}
    	
    };
  
	
	
	
};
