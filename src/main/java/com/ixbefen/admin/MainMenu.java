/*
 * Shows the app's home screen as a list of menu entries chosen by user settings, and sends list
 * taps and gestures drawn over the screen to other screens. onCreate opens the database through
 * DataBaseManager and shares that one database with the safety, work-list and maintenance
 * managers. It then sets the compliance title, registers for GCM, starts or stops the polling
 * service and builds the list. onResume and a local "my-event" broadcast rebuild the list with
 * fresh unread-message and outstanding-task counts. MakeMenuList fills ActionPositions in the same
 * order as the visible items, and ListClickManagement maps a tapped position back through it to a
 * target screen or to the maintenance-concern dialog.
 */
package com.ixbefen.admin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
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
import com.google.android.gcm.GCMRegistrar;
import com.ixbefen.entities.maintenance.Machine;
import com.ixbefen.entities.other.CustomMenuItem;
import com.ixbefen.entities.safety.CommitedSafetyViolation;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.helpers.arrayadapters.admin.MainMenuArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.menus.MaintenanceMenuActivity;
import com.ixbefen.menus.OrderingMenu;
import com.ixbefen.menus.SafetyHome;
import com.ixbefen.menus.UserManagementActivity;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.services.acsService;
import com.ixbefen.worklist.other.MyWorkList;
import com.ixbefen.worklist.other.WorkListHome;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements OnGesturePerformedListener so that gestures drawn on the overlay view from the layout
 * reach onGesturePerformed once onCreate has added this activity as a listener.
 */
public class MainMenu extends Activity implements GestureOverlayView.OnGesturePerformedListener {

    /**
     * Set by the Report button of the maintenance-concern dialog just before
     * InsertMaintenanceViolation runs; it holds either the chosen machine's id or the literal
     * "MachineIsUser".
     */
    private String SelectedMachineId;
    private GestureLibrary mLibrary;
    private MaintenanceDatabaseManager mdbm;
    private SafetyDatabaseManager sdbm;
    private WorkListDataBaseManager wdbm;
    /**
     * Created in the constructor so it exists before onCreate, but it is only usable after
     * onCreate has called setContext and initialize on it.
     */
    private DataBaseManager dbm; 
    /**
     * Only FlagMaintenanceConcern sets this to true, and nothing resets it, so once it is true it
     * stays true for the rest of this activity instance.
     */
    private boolean UserIsMachine = false;
    /**
     * Filled by FlagMaintenanceConcern; its indexes line up with the machine spinner's positions,
     * which is how the Report button turns a selection into a machine id.
     */
    private List<Machine> AllMachines = null;
    /**
     * MakeMenuList reads this field rather than SetAdapter's parameters to pick the Messaging
     * icon, so it must be updated before SetAdapter is called.
     */
    private int UnreadMessageCount = 0;
    /**
     * Read by MakeMenuList to choose the Tasks icon; any nonzero value selects the "due" image.
     */
    private int OutStandingTaskCount = 0;
    /**
     * Parallel to the list MakeMenuList returns: entry i is the action key for menu row i, and
     * ListClickManagement dispatches on these keys.
     */
    List<String> ActionPositions = new ArrayList<String>();

    /**
     * Creates only the manager object here; the Activity has no Context yet, so setContext and
     * initialize wait until onCreate.
     */
    public MainMenu() {
        dbm = new DataBaseManager();
    }

 	/**
 	 * Runs after onCreate on every return to the foreground, so wdbm is already set; any failure
 	 * while reading counts or rebuilding the list shows a toast instead of crashing.
 	 */
 	@Override
 	public void onResume() {
 		super.onResume();
 		
 		 try
 		 {
 	      // Registration here is paired with unregistration in onPause, so counter refresh
 	      // broadcasts are handled only while this screen is visible.
 	      LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
 	      new IntentFilter("my-event")); 
 	      
 	      UnreadMessageCount = dbm.getUnReadMessageCount();
 		  OutStandingTaskCount = wdbm.getOutstandingTaskCount();
 		  SetAdapter(OutStandingTaskCount, UnreadMessageCount);
 		 }catch(Exception e)
 		 {
 			Toast.makeText(getApplicationContext(), "Phone Resources too Busy...Please Reload...", Toast.LENGTH_LONG).show();	 
 		 }
 	}
 	
 	
 	/**
 	 * Unregistering before super.onPause keeps the receiver from touching the list while the
 	 * activity is not in the foreground.
 	 */
 	@Override
 	protected void onPause() {
 		  // Unregister since the activity is not visible
 		  LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
 			
 		  super.onPause();
 		}
 		
 	 // Refreshes the menu counters when a "my-event" broadcast arrives
  		private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() 
  		{
  		  // LocalBroadcastManager delivers on the main thread, so rebuilding the list adapter here
  		  // is allowed; unlike onResume, exceptions from the count queries are not caught here.
  		  @Override
  		  public void onReceive(Context context, Intent intent) {
  		  	UnreadMessageCount = dbm.getUnReadMessageCount();
  		  	OutStandingTaskCount = wdbm.getOutstandingTaskCount();
  		  	SetAdapter(OutStandingTaskCount, UnreadMessageCount);
  		  }
  		};
 		
    /**
     * GCM registration finishes asynchronously, so the success toast only means that none of these
     * calls threw; checkDevice and checkManifest throw when the device or manifest is unsuitable,
     * which lands in the failure toast.
     */
    public void register()
	{
		try
		{
			GCMRegistrar.checkDevice(this);
	    	GCMRegistrar.checkManifest(this);
	    	GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
	    	GCMRegistrar.getRegistrationId(this);
	    	
			Toast.makeText(getApplicationContext(), "Successfully Registered for GCM!", Toast.LENGTH_LONG).show();
		}catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), "GCM Registration Failed!", Toast.LENGTH_LONG).show();
		}
	}
    
 
    /**
     * Switching to landscape replaces this screen with Dashboard and finishes it; in other
     * orientations only the superclass handling runs.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
     {
    	 Intent myint = new Intent(MainMenu.this,Dashboard.class);
    	 startActivity(myint);
    	 finish();
     }
    }

    /**
     * The order matters: setContentView must come before any findViewById, and the DataBaseManager
     * needs its context and initialize before getTheDatabase can be shared with the three other
     * managers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home_list);
        
        dbm.setContext(getApplicationContext());
        dbm.initialize();
        sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
        wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
        mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase());
        // The compliance percentage is appended to the title exactly as the safety manager returns
        // it.
        String ComplianceTitle = "Health & Safety Compliance: " + sdbm.getCompliancePercentage();
        this.setTitle(ComplianceTitle);    
        register();
        
        //Change the title bar colour
        try
    	{
        
            // The title view's parent is coloured because the title view itself covers only the
            // text; on themes without a standard title the lookup throws and the colour step is
            // skipped.
            View title = getWindow().findViewById(android.R.id.title);
            // set the background of the title bar's parent
            View titleBar = (View) title.getParent();
            int MyGreen =  getResources().getColor(R.color.hsegreen);
            titleBar.setBackgroundColor(MyGreen);
     
        }catch(Exception ee)
        {
        	
        }
    	
    	try
    	{
    		
    		TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
    		tvHeading.setTextColor(Color.WHITE);
    		tvHeading.setText("HSE Compliance");
    	}
    	
    	catch(Exception ee)
    	{
        	
        }
    	
        // Must follow setContentView because it looks up the two trial buttons in the layout.
        SetupFreeTrialButtons();
        
    	//Setup Gestures
    	try
    	{
    		// If loading the raw gesture library or finding the overlay throws, the listener is
    		// never added and no gestures are handled on this screen.
    		mLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
    		mLibrary.load();
            GestureOverlayView gestures = (GestureOverlayView) findViewById(R.id.gestureOverlayView1);
            gestures.addOnGesturePerformedListener(this);
    	}catch(Exception e)
    	{
    		
    	}
        
        //START NEW POLLING SERVICE
        try
        {
        	boolean Created;
        	
            // The setting decides whether the polling service runs. When it is off, the same
            // service is still started but with a "Suicide" extra. If reading the setting throws,
            // the service is started normally.
            Created = dbm.getUserSetting("Keep User Online (Polling)");
        	
        	if(Created == true)
        	{
	        	//Start Polling Service
	        	Intent serviceIntent = new Intent(getApplicationContext(), acsService.class);
				startService(serviceIntent);
        	}else
        	{
        		//Tell the Polling Service to stop itself
        		Toast.makeText(getApplicationContext(), "Polling Disabled...", Toast.LENGTH_LONG).show();
	        	Intent serviceIntent = new Intent(getApplicationContext(), acsService.class);
	        	
	       	 	Bundle b = new Bundle();
       		 	b.putString("Suicide", "Suicide");
       		 	serviceIntent.putExtras(b);
    		 	
				startService(serviceIntent);
        	}
        }catch(Exception e)
        {
        	 //Start Polling Service
	       	Intent serviceIntent = new Intent(getApplicationContext(), acsService.class);
			startService(serviceIntent);
        }
        
        // Passing false means the wizard appears only for an automatic demo-user check; the trial
        // button passes true to replay it.
        ManageFreeTrialWizard(false);
        UnreadMessageCount = dbm.getUnReadMessageCount();
        OutStandingTaskCount = wdbm.getOutstandingTaskCount();
        SetAdapter(OutStandingTaskCount, UnreadMessageCount);
    }
    
    /**
     * Treats the user as a demo user when the stored password equals "demouser" ignoring case. On
     * an automatic call the wizard is shown only if the username also still equals "demouser", and
     * UpdateUsersUsername is called before showing it. Any exception, for example from a missing
     * user, skips the wizard silently.
     */
    public void ManageFreeTrialWizard(boolean PlayAgainRequestFromUser)
    {
    	
    	try
    	{
    		String ThePW = dbm.getUser().getPassword();
    		boolean DemoUser = false;
    		if(ThePW.equalsIgnoreCase("demouser"))
    		{
    			DemoUser = true;
    		}
    		
    		if(DemoUser)
    		{
    			boolean CanContinue = false;
    			if(PlayAgainRequestFromUser == true)
    			{
    				CanContinue = true;
    			}else
    			{
	    			String ht = dbm.getUser().getstrUserName();
	        		
	    			if(ht.equalsIgnoreCase("demouser"))
	        		{
	    				dbm.UpdateUsersUsername();
	    				CanContinue = true;
	        		}
    			}
    			
    			if(CanContinue)
    			{
    				AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
	    			dBuilder.setTitle("Welcome!");
	    	        dBuilder.setIcon(R.drawable.hselogo);
	    	        // With cancel disabled, the back key cannot close the welcome dialog; its only
	    	        // button leads on to DemoInductionDialog.
	    	        dBuilder.setCancelable(false);
	    	        
	    	        
	    	        LinearLayout lin = new LinearLayout(this);
	   	        	lin.setOrientation(LinearLayout.VERTICAL);
	   	        	
	   	        	TextView tvHeading = new TextView(this);
	   	        	tvHeading.setText("Welcome to HSE Compliance Mining");
	   	        	tvHeading.setGravity(Gravity.CENTER_HORIZONTAL);
	   	        	tvHeading.setTextColor(Color.WHITE);
	   	        	TextView tvDescription = new TextView(this);
	   	        	tvDescription.setText("Click below to begin our introduction wizard which will guide you through some key features");
	   	        	tvDescription.setGravity(Gravity.CENTER_HORIZONTAL);
	   	        	tvDescription.setTextColor(Color.WHITE);
	   	        	lin.addView(tvDescription);
	    			
	    			dBuilder.setView(lin);
	    			
	    			 dBuilder.setNegativeButton("Let's Get Started", new DialogInterface.OnClickListener() {
	                 	public void onClick(DialogInterface dialog, int id) {
	                 		dialog.dismiss();
	                 		
	                 		// The induction dialog is opened from the button callback, so the two
	                 		// dialogs appear one after the other and never together.
	                 		DemoInductionDialog();

	                 	}
	             	});	

	    	        dBuilder.show();
    			}
    			

    		}
    		
    	}catch(Exception e)
    	{

    	}
    }
    
    /**
     * Shows a second, cancellable dialog whose button creates an induction work-list task and
     * opens it.
     */
    public void DemoInductionDialog()
    {
    	try{
    		AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Site Induction Assessment");
	        dBuilder.setIcon(R.drawable.hselogo);
	        
	        
	        LinearLayout lin = new LinearLayout(this);
	    	lin.setOrientation(LinearLayout.VERTICAL);
	    	
	    	TextView tvHeading = new TextView(this);
	    	tvHeading.setText("Try Demo Induction Training Assessment");
	    	tvHeading.setGravity(Gravity.CENTER_HORIZONTAL);
	    	tvHeading.setTextColor(Color.WHITE);
	    	TextView tvDescription = new TextView(this);
	    	tvDescription.setText("Click below to begin the induction training assessment");
	    	tvDescription.setGravity(Gravity.CENTER_HORIZONTAL);
	    	tvDescription.setTextColor(Color.WHITE);
	    	lin.addView(tvDescription);
			dBuilder.setView(lin);
			
			 dBuilder.setNegativeButton("Begin Assessment", new DialogInterface.OnClickListener() {
             	public void onClick(DialogInterface dialog, int id) {
             		dialog.dismiss();
             		
             		String stname = "Demo Induction Assessment";
         			
         	    	// Looks up task types by the exact name "Demo Induction Assessment" and uses
         	    	// the first match; a null or empty result stops with a toast before any task
         	    	// is created.
         	    	List<WorkListType> gg = wdbm.getTaskTypesbyTypeName(stname);
         			
         			if(gg == null || gg.isEmpty())
         			{
         				Toast.makeText(getApplicationContext(), "Induction Assessment Not Found...", Toast.LENGTH_LONG).show();
         				return;
         			}
         			// The task is created for the current user id from dbm, and CreateTaskOffline
         			// opens it when the add succeeds.
         			CreateTaskOffline(gg.get(0), dbm.getUserId(), "Induction Assessment");

             	}
         	});	

	        dBuilder.show();

    	}catch(Exception e)
    	{

    	}
    }
    
    /**
     * The two trial buttons get click handlers only for demo users (password "demouser", ignoring
     * case); for everyone else they are hidden with GONE so they take no layout space.
     */
    public void SetupFreeTrialButtons()
    {
    	try
    	{
    		final Button btnStartFTWizard = (Button)findViewById(R.id.button1);
    		final Button btnGetQuote = (Button)findViewById(R.id.Button01);
    		
    		String ThePW = dbm.getUser().getPassword();
    		boolean DemoUser = false;
    		if(ThePW.equalsIgnoreCase("demouser"))
    		{
    			DemoUser = true;
    		}
    		
    		if(DemoUser)
    		{
    			//Show the buttons
    			btnStartFTWizard.setOnClickListener(new View.OnClickListener( ) {
					@Override
					public void onClick(View arg0) {
						// Passing true skips the username check in ManageFreeTrialWizard so the
						// welcome dialog can be replayed at any time.
						ManageFreeTrialWizard(true);
						
					}});
    			
    			btnGetQuote.setOnClickListener(new View.OnClickListener( ) {
					@Override
					public void onClick(View arg0) {
						Intent myint = new Intent(MainMenu.this, GetQuoteActivity.class);
    	        	    startActivity(myint);
					}});
    		}else
    		{
	    			 btnStartFTWizard.setVisibility(View.GONE);
	    			 btnGetQuote.setVisibility(View.GONE);
    		}

    	}catch(Exception e)
    	{
    	}
    }
    
    /**
     * Builds a WorkList from the chosen task type and adds it locally. When the manager answers
     * "true" (ignoring case), MyWorkList is opened with the new id. The generated id is returned
     * whenever no exception occurs, even if the add reported failure; only an exception gives
     * "false" and an error record.
     */
    public String CreateTaskOffline(WorkListType selected, String userId, String AdditionalInformation)
    {
    	String s;
    	try
		{

    		// One random UUID serves as both the work-list id and the key passed to MyWorkList, so
    		// the screen opens the row just written.
    		s = UUID.randomUUID().toString();
			WorkList wl = new WorkList();
			wl.setAdditionalInfo(AdditionalInformation);
			// Completion and the three dates are stored as the text "False" and "null", not as
			// Java booleans or nulls.
			wl.setcompleted("False");
			wl.setdescription(selected.getdescription());
			wl.setTaskname(selected.getname());
			wl.settasktypesId(selected.getTaskTypesId());
			wl.setworklistId(s);
			wl.setuserID(userId);
			wl.settaskTypeDescription(selected.getTaskTypeAdditionalInfo());
			wl.setworklistId(s);
			wl.setstartDate("null");
			wl.setendDate("null");
			wl.setdueDate("null");
			wl.setimageData(dbm.getUser().getEmailAddress());
			wl.setaudioData("");
			wl.setLatitude("");
			wl.setLongitude("");
			wl.setTaskDescription("Mobile Task");
			String UsersTaskId = userId;
			boolean CreatingMobileTask = true;
			
			// CreatingMobileTask is true and the user id is passed again as the task's owner id
			// alongside the WorkList itself.
			String tt = wdbm.AddSingleWorkList(wl, CreatingMobileTask, true, UsersTaskId);
           
			
			if(tt.equalsIgnoreCase("true"))
			{
					        	//Open the new task
					        	Intent myint = new Intent(this, MyWorkList.class);
		           	     		Bundle b = new Bundle();

	           	     			b.putString("workListId", s);
	           	     			
	           		        	myint.putExtras(b);
	           		        	
					        	startActivity(myint);
			}else
			{
				Toast.makeText(getApplicationContext(), "Create Task Failed...Please Retry...", Toast.LENGTH_LONG).show();
			}
			
		}catch(Exception ee)
		{
			Toast.makeText(getApplicationContext(), "Create Task Failed...Please Retry...", Toast.LENGTH_LONG).show();
			// Failures are recorded through dbm.AddError with a new UUID, a date-only timestamp
			// and the exception text.
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
		    newEr.setActivityOccuredOn("MyWorkList");
		    newEr.setdateOccured(getTheCurrentDateTime());
		    newEr.setErrorMessage(ee.toString());
		    newEr.setErrorTitle("(Fatal Exception) Ofline Job Creation");
		    newEr.setErrorLogId(UUID.randomUUID().toString());
		    dbm.AddError(newEr);
			s = "false";
		}
    	
    	return s;
    }

    /**
     * Rebuilds the whole menu each call. MakeMenuList supplies the rows and ActionPositions, and
     * the counts go to MainMenuArrayAdapter for display. A new click listener replaces the old one
     * each time.
     */
    public void SetAdapter(int OutstandingTaskCount, int OnReadMessages)
    {
    	try
    	{
    		//Get a list of the ListView elements by ID
    		  ListView lvmen = (ListView)findViewById(R.id.LVHomeMenu2);
    		  List<CustomMenuItem> TheMenu = MakeMenuList();
    		  
    	  	
      	    //check TheMenu for null
      	    if (TheMenu != null) 
      	    {
      	      //Create an ArrayAdapter with your ArrayList, and set it on the ListView  
      	    	ArrayAdapter<CustomMenuItem> adapter = new MainMenuArrayAdapter(this, TheMenu, OnReadMessages, OutstandingTaskCount);
      	    	  
      	      lvmen.setAdapter(adapter);
      	      lvmen.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      	    	 @Override
      	         public void onItemClick(AdapterView<?> arg0, View arg1,
      	                int arg2, long arg3) {
      	    	
      	    		  // arg2 is the tapped row's position, which is also its index into
      	    		  // ActionPositions.
      	    		  ListClickManagement(arg2);
						
      	    	 }});
      	      
      	    //FOCUS
  		    	ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0));
	  		
	  		StateListDrawable selector = new StateListDrawable();
	        // The minus sign negates the state, so this drawable matches whenever the row is not
	        // in the selected state.
	        selector.addState(new int[] { -android.R.attr.state_selected },
	                transYellow);
	        // assign to the list view
	        lvmen.setSelector(selector);
	        // Drawing the selector on top keeps the translucent tint visible over row contents
	        // instead of hidden behind them.
	        lvmen.setDrawSelectorOnTop(true);
	        
	        // The divider fades from white on the right to black on the left across the list
	        // width, at 1 pixel high.
	        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
                    Color.WHITE, Color.BLACK });

        lvmen.setDivider(drawable);
        lvmen.setDividerHeight(1);
	        
      	      
      	    }//End of if(TheMenu != null)
      	    else
      	    {
      	      	// A null menu means MakeMenuList caught an exception, so the list keeps its
      	      	// previous adapter, if any.
      	      	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup Menu Failed!", Toast.LENGTH_LONG);
      	      	rye.show();
      	    }
    	}catch(Exception ee)
    	{
    		// Exceptions from building or attaching the adapter are shown briefly and logged
    		// through AddError under the title "Setup Menu Failed".
    		Toast rye = Toast.makeText(getApplicationContext(), "Error: ", Toast.LENGTH_LONG);
  	      	rye.show();
  	      	com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("NewHomeList");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setup Menu Failed");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
    	}
    }

	/**
	 * Adds Safety, Maintenance, Ordering, Messaging and Tasks only when their user settings are
	 * on, then always adds User Management, the maintenance-concern entry and Settings, in that
	 * order. For example, with only Messaging and Tasks enabled, ActionPositions becomes
	 * Messaging, Tasks, UserManagement, MaintenanceViolation, Settings, and tapping row 1 opens
	 * WorkListHome.
	 */
	public List<CustomMenuItem> MakeMenuList()
    {
    	List<CustomMenuItem> options;
    	try
    	{
    		options = new ArrayList<CustomMenuItem>();
    		// positions must match the freshly built menu
    		ActionPositions.clear();
    		
    		if(dbm.getUserSetting("Safety"))
    		{
    			// ADD SAFETY BUTTON
	    		CustomMenuItem safety = new CustomMenuItem();
				safety.setContent("Safety");
				safety.setImg(R.drawable.safety);
				safety.setDescription("Safety Procedures, PTO's, Flag Concerns...");
				options.add(safety);
	    		ActionPositions.add("Safety");
    		}
    		
    		
    		if(dbm.getUserSetting("Maintenance"))
    		{
    			//ADD MAINTENANCE MENU BUTTON
    			CustomMenuItem Maintenance = new CustomMenuItem();
    			Maintenance.setContent("Maintenance");
    			Maintenance.setImg(R.drawable.maintenance);
    			Maintenance.setDescription("Manage Machines, Inventory & General Equipment...");
    			options.add(Maintenance);
    			ActionPositions.add("Maintenance");
    		}
    		
    		if(dbm.getUserSetting("Ordering"))
    		{
    			//ADD ORDERING MENU BUTTON
    			CustomMenuItem Ordering = new CustomMenuItem();
    			Ordering.setContent("Ordering");
    			Ordering.setImg(R.drawable.ordering);
    			Ordering.setDescription("Manage Orders, Clients, Products & Destinations...");
    			options.add(Ordering);
    			ActionPositions.add("Ordering");
    		}

    		
    		if(dbm.getUserSetting("Messaging"))
    		{
    			//ADD MESSAGING MENU BUTTON
    			CustomMenuItem Messaging = new CustomMenuItem();
    			Messaging.setContent("Messaging");
    			// The red messaging icon is shown whenever at least one message is unread.
    			if(UnreadMessageCount > 0)
    			{
    				Messaging.setImg(R.drawable.messagingred);
    			}else
    			{
    				Messaging.setImg(R.drawable.messaging);
    			}
				
				Messaging.setDescription("Send, Read I.M. Messages Through HSE");
				options.add(Messaging);
    			ActionPositions.add("Messaging");
    		}

    		if(dbm.getUserSetting("Tasks"))
    		{
    			//ADD MY TASKS BUTTON
    			CustomMenuItem WorkList = new CustomMenuItem();
    			WorkList.setContent("Tasks");
				if(OutStandingTaskCount == 0)
				{
					WorkList.setImg(R.drawable.tasks);
				}else
				{
					WorkList.setImg(R.drawable.taskdue);
				}
    			
				WorkList.setDescription("Manage, Complete & Your Tasks");
				options.add(WorkList);
    			ActionPositions.add("Tasks");
    		}
    		
    		//ADD USER MANAGEMENT BUTTON
    		CustomMenuItem UserManagement = new CustomMenuItem();
    		UserManagement.setContent("User Management");
    		UserManagement.setImg(R.drawable.customer);
    		UserManagement.setDescription("Create & Manage Users, Scan Induction Cards");
    		options.add(UserManagement);
    		// The key "UserManagement" differs from the displayed text "User Management";
    		// ListClickManagement dispatches on keys, not on text.
    		ActionPositions.add("UserManagement");
    		
    		//ADD MAINTENANCE VIOLATION BUTTON
    		CustomMenuItem MaintenanceViolation = new CustomMenuItem();
    		MaintenanceViolation.setContent("Report Maintenance Violation");
				
    		MaintenanceViolation.setImg(R.drawable.maintenance);
			MaintenanceViolation.setDescription("Report Maintenance Requirement");
			options.add(MaintenanceViolation);
			ActionPositions.add("MaintenanceViolation");
    		
    		//ADD SETTINGS BUTTON
    		CustomMenuItem cmiChecks = new CustomMenuItem();
    		cmiChecks.setContent("Settings");
    		cmiChecks.setImg(R.drawable.settings);
			cmiChecks.setDescription("Sync, Execute Device Actions");
			options.add(cmiChecks);
    		ActionPositions.add("Settings");
    		
    	}catch(Exception e)
    	{
    		// On any exception the partial list is thrown away and null signals failure to
    		// SetAdapter, though ActionPositions may already hold some keys.
    		options = null;
    	}
    	
    	return options;
    }
    
    /**
     * Looks up the action key for the tapped row and starts the matching screen, comparing keys
     * ignoring case. An index outside ActionPositions throws, and that exception is not caught
     * here.
     */
    public void ListClickManagement(int SelectedIndex)
    {
    	 String ActionName = ActionPositions.get(SelectedIndex);
             if(ActionName.equalsIgnoreCase("Safety"))
             {
            	Intent myint = new Intent(this, SafetyHome.class);
	        	startActivity(myint);
             }else if(ActionName.equalsIgnoreCase("Maintenance"))
             {
            	 Intent myint = new Intent(this, MaintenanceMenuActivity.class);
	        	 startActivity(myint);
             }else if(ActionName.equalsIgnoreCase("Ordering"))
             {
	          	 Intent myint = new Intent(this, OrderingMenu.class);
		         startActivity(myint);
             }else if(ActionName.equalsIgnoreCase("Messaging"))
             {
            	 Intent myint = new Intent(this, MessagingHome.class);
	  	         startActivity(myint);
             }else if(ActionName.equalsIgnoreCase("Tasks"))
             {
            	 Intent myint = new Intent(this, WorkListHome.class);
	  	         startActivity(myint);
             }else if(ActionName.equalsIgnoreCase("Settings"))
             {
            	 Intent myint = new Intent(this, SettingsActivity.class);
	  	         startActivity(myint);
             }else if(ActionName.equalsIgnoreCase("UserManagement"))
             {
            	 Intent myint = new Intent(this, UserManagementActivity.class);
	  	         startActivity(myint);
             }else if(ActionName.equalsIgnoreCase("MaintenanceViolation"))
             {
             	// This entry opens a dialog on the current screen instead of starting another
             	// activity.
             	FlagMaintenanceConcern();
             }
    }
		
		 /**
		  * Returning true without inflating anything leaves the options menu with no items.
		  */
		 @Override
		 public boolean onCreateOptionsMenu(Menu menu) {
		 	return true;
	 	}
			 
			
		 /**
		  * Replaces the default back action with a confirmation dialog; Cancel just closes the
		  * dialog and leaves this screen open.
		  */
		 @Override
		 public void onBackPressed() 
		 {
		 
     	 	try {
             			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);

			        	dBuilder.setTitle("Are you Sure You Want to Exit?");
			        	 
			           
						LinearLayout lin = new LinearLayout(this);
						lin.setOrientation(LinearLayout.VERTICAL);

						dBuilder.setView(lin);
						 dBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			             			public void onClick(DialogInterface dialog, int id) {

			             				dialog.dismiss();
			             				
			             				try
		                        		{

		                        			// finish only marks the activity to close, so the home
		                        			// intent below is still started from this activity;
		                        			// FLAG_ACTIVITY_NEW_TASK puts the launcher in its own
		                        			// task.
		                        			finish();
		                        			Intent intent = new Intent(Intent.ACTION_MAIN);
		                        		    intent.addCategory(Intent.CATEGORY_HOME);
		                        		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                        		    startActivity(intent);
		                        		}catch(Exception ef)
		                        		{
		                        			
		                        		}
			             				
			             			}
			                     	});	
						 
						 
							 dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			                    	public void onClick(DialogInterface dialog, int id) {
			                    		dialog.dismiss();
			                    	}
			                	});	

			            dBuilder.show();
             	} catch(Exception ee) 
             	{
             		// Any failure while building the exit dialog is shown with the exception text,
             		// and the activity stays open.
             		Toast rye = Toast.makeText(getApplicationContext(), "Exception with Getting User Information - " + ee.toString(), Toast.LENGTH_LONG);
         			rye.show();
             	}

		 }
		
	    
	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	    }



	    /**
	     * If the user's first name contains any of the listed substrings (case-sensitive), the
	     * user counts as a machine: no machine spinner is shown and the report uses
	     * "MachineIsUser". Otherwise a spinner of machine names lets the reporter choose. Both
	     * cases ask for a free-text description.
	     */
	    public void FlagMaintenanceConcern()
	    {
	    	try
	    	{
	    	final AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);

        	dBuilder.setTitle("Report a Maintenance Concern");
             
           
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);

			final Spinner spnMachines = new Spinner(this);
			
			if(dbm.getUser().getFirstName().contains("CAT") || dbm.getUser().getFirstName().contains("ATLAS") || 
					dbm.getUser().getFirstName().contains("BELL") || dbm.getUser().getFirstName().contains("Dozer")||
					dbm.getUser().getFirstName().contains("KOMATSU"))
			{
				UserIsMachine = true;
			}else
			{
				TextView tvMachineHeading = new TextView(this);
				tvMachineHeading.setText("Select Machine");
				tvMachineHeading.setTextColor(Color.WHITE);
				
				
				try
				{
					// Machine names are added to the spinner in the order getMachines returns
					// them, so spinner position i always refers to AllMachines entry i.
					AllMachines = mdbm.getMachines();
			
					//Create List of machine names
					List<String> neatList = new ArrayList<String>();
					
					for (int i = 0; i < AllMachines.size(); i++)
					{
						neatList.add(AllMachines.get(i).getMachineName());
					}
			
					//Create Adapter
					ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, neatList);
					
					spnMachines.setAdapter(adapter2);
			
			
				}catch(Exception ee)
				{

					
				}
				lin.addView(tvMachineHeading);
				lin.addView(spnMachines);
			}
			
			
        	TextView tvHeading = new TextView(this);
        	tvHeading.setText("Enter a Description of the Concern: ");
        	tvHeading.setTextColor(Color.WHITE);
        	
				final EditText edDescription = new EditText(this);
				
				lin.addView(tvHeading);
				lin.addView(edDescription);
        	

			dBuilder.setView(lin);
			
			// With cancel disabled, the dialog closes only through Report or Cancel.
			dBuilder.setCancelable(false);

			 dBuilder.setPositiveButton("Report", new DialogInterface.OnClickListener() {
		             			public void onClick(DialogInterface dialog, int id) {

		             				dialog.dismiss();
		             				if(!UserIsMachine)
		             				{
		             					 int pos = spnMachines.getSelectedItemPosition();
		             					 // Guards against an empty spinner (position -1), a failed
		             					 // load (null list) or a position beyond the list before
		             					 // indexing.
		             					 if(AllMachines == null || pos < 0 || pos >= AllMachines.size())
		             					 {
		             						 Toast.makeText(getApplicationContext(), "No Machine Selected...", Toast.LENGTH_LONG).show();
		             						 return;
		             					 }
		             					 SelectedMachineId = AllMachines.get(pos).getMachineId();
		             				}else
		             				{
		             					SelectedMachineId = "MachineIsUser";
		             				}

		             				// The description is passed on exactly as typed, even when
		             				// empty.
		             				InsertMaintenanceViolation(edDescription.getText().toString(), SelectedMachineId);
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
			 	Toast rye = Toast.makeText(getApplicationContext(), "Exception with Getting User Information - " + ee.toString(), Toast.LENGTH_LONG);
	       		rye.show();
		 	}
	    }
	    
	    /**
	     * Stores the concern as a committed safety violation: the machine id goes in the
	     * guilty-user field, "OnlyText" in the violation type and "-1" as severity. After a
	     * successful insert, ATKSyncService is asked for a "Violation Pull". Exceptions are
	     * swallowed with no message.
	     */
	    public void InsertMaintenanceViolation(String ViolationDescription, String MachineId)
	    {
	    	try
	    	{
	    		CommitedSafetyViolation csv = new CommitedSafetyViolation();
				String newCommitedViolationId = UUID.randomUUID().toString();
				String TheSeverity = "-1";
				csv.setCommittedSafetyViolationId(newCommitedViolationId);
		        csv.setcompanyId(dbm.getUser().getCompanyId());
		        csv.setdateDone(getTheCurrentDateTime());
		        csv.setguiltyUserId(MachineId);
		        csv.setSafetyViolationId("OnlyText");
		        csv.setuserid(dbm.getUserId());
		        csv.setviolationname(ViolationDescription);
		        csv.setimageId("");
		        csv.setbeenAllerted("false");
		        
				// The insert result decides between the failure toast and the success path; a sync
				// is requested only after a confirmed insert.
				if(sdbm.insertCommitedSafetyViolation(csv, TheSeverity) == false)
        	    {
        	    	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Violation Failed", Toast.LENGTH_LONG);
           	      	rye.show();
        	    }
				else
				{
					Toast.makeText(getApplicationContext(), "Concern Successfully Reported", Toast.LENGTH_LONG).show();
					
					//PUSH TO MAINTENANCE DATABASE
					Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
					
					 Bundle b = new Bundle();
	                 b.putString("SynchType", "Violation Pull");
	                 serviceIntent.putExtras(b);
					serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startService(serviceIntent);
				}
	    	}catch(Exception e)
	    	{
	    		
	    	}
	        
	    }
	    
	    /**
	     * Returns only the date as yyyy-MM-dd, with no time of day, formatted with the English
	     * locale so the digits and layout do not follow the device's locale.
	     */
	    public String getTheCurrentDateTime() {
	        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	        Date date = new Date();
	        String sDate = dateFormat.format(date);
	        return sDate;
	    }
	    
	    /**
	     * Builds an HH:mm:ss string from the device's current local time.
	     */
	    public String getCurrentTime()
    	{
    		Calendar c = Calendar.getInstance();
    		
    		int seconds = c.get(Calendar.SECOND);
    		int minutes = c.get(Calendar.MINUTE);
    		// Calendar.HOUR_OF_DAY is the 24-hour field (0–23). For example, 3:07:09 in the
    		// afternoon gives "15:07:09".
    		int hours = c.get(Calendar.HOUR_OF_DAY);
    		
    		String shours;
    		// Each field is padded to two digits, so 9 becomes "09" while 10 through 59 are used
    		// unchanged.
    		if(hours < 10)
    		{
    			shours = "0" + hours;
    		}
    		else
    		{
    			shours = "" + hours;
    		}
    		
    		String sminutes;
    		if(minutes < 10)
    		{
    			sminutes = "0" + minutes;
    		}
    		else
    		{
    			sminutes = "" + minutes;
    		}
    		
    		String sseconds;
    		if(seconds < 10)
    		{
    			sseconds = "0" + seconds;
    		}
    		else
    		{
    			sseconds = "" + seconds;
    		}
    		
    		String thetime = shours + ":" + sminutes + ":" + sseconds;
    		return thetime;
    	}

		/**
		 * recognize returns predictions sorted by score, and only the top one is checked, with no
		 * score threshold, so any drawn shape runs the action of its closest named gesture. An
		 * empty prediction list makes get(0) throw. The gesture names are distinct, so at most one
		 * branch matches.
		 */
		@Override
		public void onGesturePerformed(GestureOverlayView arg0, Gesture arg1) 
		{
			ArrayList<Prediction> predictions = mLibrary.recognize(arg1);
			    if (predictions.get(0).name.equalsIgnoreCase("create task"))
			    {
			    	// Several gesture actions are gated by a user setting, so the gesture does
			    	// nothing when that feature is switched off.
			    	if(dbm.getUserSetting("Create Tasks"))
			    	{
				        Intent myint = new Intent(this, WorkListHome.class);
			    	    Bundle b = new Bundle();

			    	    b.putString("Action", "Create Task"); 
			    	     
				        myint.putExtras(b);
				        startActivity(myint); 
			    	}
			    	    
			    }
			    
			    if (predictions.get(0).name.equalsIgnoreCase("device management"))
			    {
			    	if(dbm.getUserSetting("Device Management"))
			    	{
            			Intent myint = new Intent(this, DeviceManagementActivity.class);
            			
            			startActivity(myint); 
			    	}
			    }
			    
			    if (predictions.get(0).name.equalsIgnoreCase("help and support"))
			    {
			    	Intent myint = new Intent(this, HelpSupportActivity.class);
			    	startActivity(myint); 
			    }
			    
			    // The "issue ppe" gesture is recognised but starts nothing.
			    if (predictions.get(0).name.equalsIgnoreCase("issue ppe"))
			    {
			    }
			    
			    if (predictions.get(0).name.equalsIgnoreCase("maintenance"))
			    {
			    	if(dbm.getUserSetting("Maintenance"))
			    	{
	           			Intent myint = new Intent(this, MaintenanceMenuActivity.class);
	           			startActivity(myint); 
		    		}
			    }
			    if (predictions.get(0).name.equalsIgnoreCase("ordering"))
			    {

			    	if(dbm.getUserSetting("Ordering"))
			    	{
	          			Intent myint = new Intent(this, OrderingMenu.class);
	          			startActivity(myint); 
		    		}
			    }
			    
			    if (predictions.get(0).name.equalsIgnoreCase("pto"))
			    {
			    	if(dbm.getUserSetting("Conduct Planned Task Observation"))
			    	{

		    			Intent myint = new Intent(this, SafetyHome.class);
		    			Bundle b = new Bundle();

		   	        	b.putString("Action", "PTO"); 
		   	     
		   		        myint.putExtras(b);
	           			startActivity(myint); 
		    		}
			    }
			    
			    if (predictions.get(0).name.equalsIgnoreCase("report violation"))
			    {
			    	Intent myint = new Intent(this, SafetyHome.class);
			    	Bundle b = new Bundle();

			    	b.putString("Action", "Violation"); 
		   	     
				        myint.putExtras(b);
          			startActivity(myint); 
			    }
			    
			    if (predictions.get(0).name.equalsIgnoreCase("risk assessments"))
			    {
		
					Intent myint = new Intent(this, SafetyHome.class);
					Bundle b = new Bundle();
		
		   	        b.putString("Action", "RiskAssessments"); 
				        
			        myint.putExtras(b);
			        startActivity(myint);
			    }
			    
			    // Unlike the other gestures, "sync" starts a service with a "Manual Full Sync"
			    // request instead of opening a screen.
			    if (predictions.get(0).name.equalsIgnoreCase("sync"))
			    {
			    	Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
					 
					 Bundle b = new Bundle();
	                 b.putString("SynchType", "Manual Full Sync");
	                 
	                 serviceIntent.putExtras(b);
	                 
					serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startService(serviceIntent);
			    }
			    
			    if (predictions.get(0).name.equalsIgnoreCase("task"))
			    {
			    	Intent myint = new Intent(this, MyWorkList.class);
			    	startActivity(myint);
			    }
			
		}
	    
	    //Close the recent apps screen whenever this activity loses focus
	    private Handler windowCloseHandler = new Handler();
		/**
		 * Asks ActivityManager for the single top running task and, when its top activity is the
		 * system recents screen, calls toggleRecents to close it again.
		 */
		private Runnable windowCloserRunnable = new Runnable()
		{
		    @Override
		    public void run() 
		    {
		        ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		        
		        if(cn!=null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity"))
		        {
		        	toggleRecents();
		        }
		    }
		};

		/**
		 * Posting with a delay of 0 queues the check to run after the current focus-change
		 * message, once the recents screen has had a chance to come to the top.
		 */
		@Override
		public void onWindowFocusChanged(boolean hasFocus) 
		{
		    super.onWindowFocusChanged(hasFocus);
		    
		    if(!hasFocus)
		    {
		        windowCloseHandler.postDelayed(windowCloserRunnable,0);
		    }
		}

		/**
		 * Starts the system recents component directly with its toggle action; because the check
		 * above found it open, toggling closes it. EXCLUDE_FROM_RECENTS keeps this launch out of
		 * the recent tasks list.
		 */
		private void toggleRecents()
		{
		    Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		    closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
		        |Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		    ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
		    closeRecents.setComponent(recents);
		    this.startActivity(closeRecents);
		}
		
}
