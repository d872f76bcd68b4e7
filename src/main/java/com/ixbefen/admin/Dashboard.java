/*
 * Shows a dashboard of recent work-list activity and overdue inspections, both read from the local
 * database, and opens dialogs that email task reports, dispatch inspection or ad-hoc tasks, manage
 * alerts and record safety violations. Dialog buttons write the target ids, names and user into
 * instance fields, raise one mode flag, show a progress dialog and start a worker thread that runs
 * this class's run(). The worker handles the first raised flag, calls the web service or the
 * database, posts its results back through handleReturns, and then clears every flag. Offline task
 * creation goes straight to createTaskOffLine. Camera and signature results come back through
 * onActivityResult, where flags choose which flow resumes.
 */
package com.ixbefen.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.maintenance.OverdueInspection;
import com.ixbefen.entities.other.GeneralEquipment;
import com.ixbefen.entities.safety.AdditionalRequirement;
import com.ixbefen.entities.safety.CommitedSafetyViolation;
import com.ixbefen.entities.safety.SafetyEquipment;
import com.ixbefen.entities.safety.SafetyViolation;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.entities.worklist.RecentActivity;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.entities.worklist.WorkListTypeStep;
import com.ixbefen.helpers.arrayadapters.maintenance.OverdueInspectionsArrayAdapter;
import com.ixbefen.helpers.arrayadapters.worklist.RecentActivityArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MainDatabaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.EntityParseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import com.ixbefen.safety.other.IssuedPPEListing;
import com.ixbefen.worklist.other.MyWorkList;
import com.ixbefen.worklist.other.TransitionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements Runnable so that new Thread(this) runs run() on a worker, which shares all the
 * instance fields below with the UI thread. The UI side always writes those fields before it
 * starts the thread.
 */
public class Dashboard extends Activity implements Runnable {
	private MaintenanceDatabaseManager mdbm;
	private WorkListType addingTaskType;
	/**
	 * Static so that the static hasInternetAccess can use it. It is only assigned in onCreate, so
	 * hasInternetAccess must not be called before a Dashboard has been created.
	 */
	private static ConnectivityManager cm;
	/**
	 * Image shown on the ad-hoc dialog's picture button. onActivityResult replaces it with a
	 * decoded camera file, and the dialog's Cancel button resets it to the placeholder drawable.
	 */
	private Bitmap bmpForAdhac;
	/**
	 * Filled by getPath and read by the gallery branch (request code 2) of onActivityResult, so
	 * getPath has to run before that result arrives.
	 */
	private String imagePath;
	private int column_index;
	private SafetyDatabaseManager sdbm;
	/**
	 * Progress dialog shown on the UI thread before a worker starts. Each worker branch cancels it
	 * through a Runnable posted to handleReturns.
	 */
	private Dialog waitDialog;
	private WorkListDataBaseManager wdbm;
	private MainDatabaseManager Maindbm;
	private Dialog workGeocodeDialog;
	/**
	 * The per-area database managers built in onCreate share this manager's database, so dbm must
	 * be initialised first.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	private WebServiceManager wsm = new WebServiceManager();
	/**
	 * Created while the activity is constructed, which happens on the main thread, so posts to it
	 * run on the UI thread; workers use it for every toast and dialog change.
	 */
	private android.os.Handler handleReturns = new Handler();
	/**
	 * Null when no worker is running. run() sets it back to null at the end of its single pass,
	 * and several dispatch paths only start a new thread while it is null.
	 */
	private Thread WorkThread = null;
	private boolean EmailTaskReport = false;
	/**
	 * Loop condition of run(). Callers set it to true before starting the thread, and run() sets
	 * it to false at the end of the pass, so each start does one unit of work.
	 */
	private boolean ThreadsRunning = false;
	private String RecipientEmailAddress = "";
	/**
	 * SelectedTaskId and SelectedUserId are filled from a clicked recent-activity row and joined
	 * into the report email's attribute values by the worker.
	 */
	private String SelectedTaskId = "";
	private String SelectedUserId = "";
	/**
	 * Target user for a dispatched task: this device's own user id when "<This Device>" was
	 * chosen, otherwise the chosen device user's id.
	 */
	private String NewTaskUserId = "";
	private String addInfo = "";
	/**
	 * Tells the worker whether to store the task locally with createTaskOffLine or to send it
	 * through addTask.
	 */
	private boolean addingTaskLocally = false;
	private boolean sendingTask = false;
 	
	private MediaRecorder recorder = null;
	/**
	 * Index into both output_formats and file_exts, so the two arrays must stay parallel: 0
	 * selects MPEG_4 with ".mp4", and 1 selects THREE_GPP with ".3gp".
	 */
	private int currentFormat = 0;
	private int[] output_formats = {MediaRecorder.OutputFormat.MPEG_4,MediaRecorder.OutputFormat.THREE_GPP};   
	private String AUDIO_RECORDER_FILE_EXT_3GP = ".3gp";
	private String AUDIO_RECORDER_FILE_EXT_MP4 = ".mp4";
	private String[] file_exts = {AUDIO_RECORDER_FILE_EXT_MP4,AUDIO_RECORDER_FILE_EXT_3GP};
	
	/**
	 * ExternalLinkId, ItemName and ItemDescription are written by the dispatch dialogs and passed
	 * by the worker to createTaskOffLine or addTask as the task's link, name and description.
	 */
	private String ExternalLinkId = "";
	private String ItemName = "";
	private String ItemDescription = "";
	/**
	 * Names shown in the item spinner of HandleAlertDialog, built in the same order as the list
	 * they come from so that a spinner position is also an index into that list.
	 */
	private List<String> AlertItems = new ArrayList<String>();
	
	private List<OverdueInspection> Overdue = new ArrayList<OverdueInspection>();
	/**
	 * GeneralEquipment and SafetyEquipment are loaded by SetupOverdueInspections and then reused
	 * by HandleAlertDialog to name and identify equipment for replacement requests.
	 */
	private List<GeneralEquipment> GeneralEquipment = new ArrayList<GeneralEquipment>();
	private List<SafetyEquipment> SafetyEquipment = new ArrayList<SafetyEquipment>();
	private List<Training> TrainingCourses = new ArrayList<Training>();
	
	/**
	 * EmailingAdmin and ManageAlert are worker mode flags. SelectedEquipmentId, SelectedAlertId
	 * and SolutionReason are the values those modes send.
	 */
	private boolean EmailingAdmin = false;
	private boolean ManageAlert = false;
	private String SelectedEquipmentId = "";
	private String SelectedAlertId = "";
	private String SolutionReason = "";
	
	
	
	 /**
	  * Ids passed to SignIssuedPPE together with the signature image when a result arrives while
	  * IssueingPPE is set.
	  */
	 private List<String> issuedPPEId = new ArrayList<String>();
	 private boolean IssueingPPE = false;
		private boolean SavingViolation = false;
		private Bitmap thePicture = null;
		/**
		 * Copied into each new WorkList by createTaskOffLine and addTask. It is set to "<table>
		 * Inspection" for inspection dispatches and cleared to "" by the other dispatch dialogs.
		 */
		private String TaskDescription = "";
		
		/**
		 * Task and task type ids read by the CreatingTask branch of run().
		 */
		private String StartingTaskId = "";
		private String StartingTaskTypeId = "";
		private boolean CreatingTask = false;
		/**
		 * Kept as a field rather than a local so that the Runnable posted in the CreatingTask
		 * branch can read the step chosen on the worker thread.
		 */
		private WorkListStep LastCompleted = null;
		
	/**
	 * When the new orientation is portrait, replaces this screen with MainMenu and finishes it. In
	 * landscape nothing happens and the current layout is kept.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{super.onConfigurationChanged(newConfig);
	if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
	 {
		

	 }
	 else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
	 {
		 Intent myint = new Intent(Dashboard.this,MainMenu.class);
		  startActivity(myint);
	       finish();		

	 }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the database must be initialised before getTheDatabase is handed to
		// the four managers, and cm must be set before any dialog calls hasInternetAccess.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase()); 
		
		mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase());
		Maindbm = new MainDatabaseManager(dbm.getTheDatabase());
		
		cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// Colours the window title bar. If the window has no title view, getParent fails on null,
		// the exception is swallowed and setup continues without the colour.
		try {
		    View title = this.getWindow().findViewById(android.R.id.title);
		    View titleBar = (View)title.getParent();

		    
		    
			int MyGreen = getResources().getColor(R.color.hsegreen);
		    titleBar.setBackgroundColor(MyGreen); 
		   

		} catch (Exception e) {}
		
		
		SetupDisplay();

		
		
	}
	/**
	 * Fills the recent-activity list and then the overdue list. The two steps sit in separate try
	 * blocks, so a failure in the first only shows a toast and the overdue section is still built.
	 */
	public void SetupDisplay()
	{
		try
		{
			ListView LVRecentActivity = (ListView) findViewById(R.id.lvLatestActivity);
			// Final because the click listener below reads positions from this same list.
			final List<RecentActivity> RAct =  wdbm.getRecentActivity();
			
			// Replaces each entry's additional info with the full name of its user. When no user
			// matches, get(0) throws, that entry keeps its old info and the loop goes on.
			for (int i=0;i<RAct.size();i++)
			{try{
				RAct.get(i).setAdditionalInfo(dbm.getSpecificUsers(RAct.get(i).getUserId()).get(0).getFullname());
			}catch (Exception eee){}
			}
			
			ArrayAdapter<RecentActivity> recentAdapter = new RecentActivityArrayAdapter(this, RAct);
			LVRecentActivity.setAdapter(recentAdapter);
			
			
			
			
			LVRecentActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try{
						// Only entries whose completed text equals "true", in any case, open the
						// email dialog. Any other value, or a null one (caught), leaves the click
						// without effect.
						if (RAct.get(position).getCompleted().equalsIgnoreCase("true"))
						{
							SelectedTaskId = RAct.get(position).getWorkListId();
							SelectedUserId = RAct.get(position).getUserId();
							EmailTaskReport();
						}
					}catch (Exception eee){}
				}
			});
		}
		
		
		catch (Exception ee)
		{
			try
			{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Recent Activity Setup Failed",Toast.LENGTH_LONG);
			rye.show();
			}catch (Exception eee)
			{
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup Failed",Toast.LENGTH_LONG);
				rye.show();
				return;
			}
		}
		
		try
		{
			
			// Setup the Overdue Section
			
			SetupOverdueInspections();
			
			
		}catch (Exception ee)
		{
		Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup Failed",Toast.LENGTH_LONG);
		rye.show();
		}
		}
	
	/**
	 * Builds the "Manage Alert" dialog. Option spinner positions 0 to 4 mean re-train, replace
	 * PPE, replace safety equipment, replace general equipment and other. Choosing an option shows
	 * only the control it needs, and Manage acts on the chosen position.
	 */
	public void HandleAlertDialog(final String AlertId)
	{ try
	{
		AlertDialog.Builder reviewRiskAssessment = new AlertDialog.Builder(this);
		reviewRiskAssessment.setTitle("Manage Alert");
		LinearLayout lin = new LinearLayout(this);
		lin.setOrientation(LinearLayout.VERTICAL);
		
		TextView tvOptionsHeading = new TextView(this);
		tvOptionsHeading.setText("Select an Option");
		
		final  Spinner spnOptions = new Spinner(this);
		final List<String> Options = new ArrayList<String>();
		Options.add("Re-Train User");
		Options.add("Replace P.P.E");
		Options.add("Replace Safety Equipment");
		Options.add("Replace General Equipment");
		Options.add("Other");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Options);
		spnOptions.setAdapter(adapter);
		    
		TextView tvItemHeading = new TextView(this);
		tvItemHeading.setText("Select Option");
		
		final Spinner spnItemSelect = new Spinner(this);
		final EditText edReason = new EditText(this);
		
		     final Button btnExecuteOption = new Button(this);
		    btnExecuteOption.setText("Issue P.P.E. Now");
		    btnExecuteOption.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent myint = new Intent(Dashboard.this,IssuedPPEListing.class);
					startActivity(myint);	
				}
		    });
		    
		lin.addView(tvOptionsHeading);
		lin.addView(spnOptions);
	    lin.addView(tvItemHeading);
	    lin.addView(spnItemSelect);
	    lin.addView(edReason);
	    lin.addView(btnExecuteOption);
		    

		    
		    
		    // All three option-dependent controls start hidden; the selection listener reveals the
		    // one that fits the chosen option.
		    spnItemSelect.setVisibility(View.GONE);
		    btnExecuteOption.setVisibility(View.GONE);
		    edReason.setVisibility(View.GONE);
		    spnOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		              @Override
		              public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		        	// Position 0 reloads training courses from the database. Positions 2 and 3
		        	// reuse the equipment lists loaded by SetupOverdueInspections. Position 1
		        	// shows the PPE button, and 4 shows the free-text reason.
		        	if (position==0)
		        	{
		        		// A fresh list is built and given to a new adapter each time, so the
		        		// spinner never shows names left over from another option.
		        		AlertItems = new ArrayList<String>();
		        		TrainingCourses = sdbm.getTraining();
		    			for (int i=0;i<TrainingCourses.size();i++)
		    			{
		    				AlertItems.add(TrainingCourses.get(i).getname());
		    			}
						
			    		
			    		ArrayAdapter<String> ItemsAdapter = new ArrayAdapter<String>(Dashboard.this,
							    android.R.layout.simple_list_item_1, AlertItems);
			    		spnItemSelect.setAdapter(ItemsAdapter);
		        		spnItemSelect.setVisibility(View.VISIBLE);
		        		 btnExecuteOption.setVisibility(View.GONE);
		        	     edReason.setVisibility(View.GONE);
		        		
		        	}
		        	else if (position==1)
		        	{
		        		spnItemSelect.setVisibility(View.GONE);
		        		 btnExecuteOption.setVisibility(View.VISIBLE);
		        	     edReason.setVisibility(View.GONE);
		        	}
		        	else if (position==2) // safety equipment
		        	{
		        		AlertItems = new ArrayList<String>();
		        		
		    			for (int i=0;i<SafetyEquipment.size();i++)
		    			{
		    				AlertItems.add(SafetyEquipment.get(i).getname());
		    			}
						
			    		
			    		ArrayAdapter<String> ItemsAdapter = new ArrayAdapter<String>(Dashboard.this,
							    android.R.layout.simple_list_item_1, AlertItems);
			    		spnItemSelect.setAdapter(ItemsAdapter);
		        		spnItemSelect.setVisibility(View.VISIBLE);
		        		 btnExecuteOption.setVisibility(View.GONE);
		        	     edReason.setVisibility(View.GONE);
		        	}
		        	else if (position==3) // general equipment
		        	{
		        		AlertItems = new ArrayList<String>();
		        		
		    			for (int i=0;i<GeneralEquipment.size();i++)
		    			{
		    				AlertItems.add(GeneralEquipment.get(i).getname());
		    			}
						
			    		
			    		ArrayAdapter<String> ItemsAdapter = new ArrayAdapter<String>(Dashboard.this,
							    android.R.layout.simple_list_item_1, AlertItems);
			    		spnItemSelect.setAdapter(ItemsAdapter);
		        		spnItemSelect.setVisibility(View.VISIBLE);
		        		 btnExecuteOption.setVisibility(View.GONE);
		        	     edReason.setVisibility(View.GONE);
		        	}
		        	else if (position==4) // other
		        	{
		        		 
		        		spnItemSelect.setVisibility(View.GONE);
		        		 btnExecuteOption.setVisibility(View.GONE);
		        	     edReason.setVisibility(View.VISIBLE);
		        	}
		        	
		        	
		        	
		        	
		        	
		              }

		              @Override
		              public void onNothingSelected(AdapterView<?> parent) {
		            	  
		              }
		      });
		    
		      reviewRiskAssessment.setView(lin);
		
		
		  reviewRiskAssessment.setPositiveButton("Manage", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int id) {
					   int option  = 0;
					   try
						{
						    // Option 0 only closes the dialog. Option 1 opens the issued-PPE
						    // listing. Options 2 to 4 store their values and start the worker.
						    option =  spnOptions.getSelectedItemPosition();
							if (option==0) // user is going to resolve this by training a user
							{
								dialog.dismiss();
								
							}
							else if (option==1)
							{
								Intent myint = new Intent(Dashboard.this,IssuedPPEListing.class);
								startActivity(myint);	
							}
							else if (option==2)
							{
								// The item spinner's position indexes SafetyEquipment directly
								// because AlertItems was built from it in order. With an empty
								// spinner the position is -1, get throws, the catch swallows it
								// and the dialog just closes.
								SelectedEquipmentId = SafetyEquipment.get(spnItemSelect.getSelectedItemPosition()).getsafetyEquipmentId();
								// The id and flags are written before the thread starts so the
								// worker reads them. This path starts a new thread without
								// checking WorkThread.
								ThreadsRunning = true;
								EmailingAdmin = true;
								waitDialog = ProgressDialog.show(Dashboard.this, "Sending", "Emailing Replace Equipment Request...");
								WorkThread = new Thread(Dashboard.this);
								WorkThread.start();
							}
							else if (option==3)
							{
								SelectedEquipmentId = GeneralEquipment.get(spnItemSelect.getSelectedItemPosition()).getEquipmentId();
								ThreadsRunning = true;
								EmailingAdmin = true;
								waitDialog = ProgressDialog.show(Dashboard.this, "Sending", "Emailing Replace Equipment Request...");
								WorkThread = new Thread(Dashboard.this);
								WorkThread.start();
							}
							else if (option==4)
							{
								// Copies the typed reason and the alert id into fields for the
								// ManageAlert branch of run().
								SolutionReason = edReason.getText().toString();
								SelectedAlertId = AlertId;
								ThreadsRunning = true;
								ManageAlert = true;
								waitDialog = ProgressDialog.show(Dashboard.this, "Updating", "Marking the Alert as Managed...");
								WorkThread = new Thread(Dashboard.this);
								WorkThread.start();
							}
							
						
						}catch (Exception eee){}
					   // Runs whether or not an option failed, so the dialog always closes after
					   // Manage.
					   dialog.dismiss();
				   }
			   });
	
		

		  reviewRiskAssessment.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   dialog.dismiss();
			   }
		   });
		  
		
		  reviewRiskAssessment.show();
		
		
	}  
	catch (Exception ee)
	{
		Toast rye = Toast.makeText(getApplicationContext(), "Exception - Email Task Report Dialog Setup Failed",Toast.LENGTH_LONG);
		rye.show();
	}
		
	}
	
	
	/**
	 * Asks for a recipient, prefilled with the address the database last saved, and hands the send
	 * to the worker. The worker saves the address again, so the next dialog opens with it.
	 */
	public void EmailTaskReport()
	{
		
		
		try
		{
		
		
		AlertDialog.Builder reviewRiskAssessment = new AlertDialog.Builder(this);
		reviewRiskAssessment.setTitle("Email Complete Task Report");
		
		
		final EditText edMailAddress = new EditText(this);
		TextView tvHeading = new TextView(this);
		tvHeading.setText("Enter Email Address");
		tvHeading.setTextColor(Color.WHITE);
		edMailAddress.setText(dbm.getEmailAddress());
		
		
		LinearLayout lin = new LinearLayout(this);
		lin.setOrientation(LinearLayout.VERTICAL);
	    lin.addView(tvHeading);
	    lin.addView(edMailAddress);
		
		
		reviewRiskAssessment.setView(lin);
		
		
		  reviewRiskAssessment.setPositiveButton("Send", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   try
					{ 
						   // The address, the flag and the progress dialog are all set before the
						   // thread starts because the worker reads the first two and cancels the
						   // third.
						   RecipientEmailAddress = edMailAddress.getText().toString();
						   ThreadsRunning = true;
						   EmailTaskReport = true;
						   waitDialog = ProgressDialog.show(Dashboard.this, "Sending", "Emailing Complete Task Report...");
					    		WorkThread = new Thread(Dashboard.this);
					    		WorkThread.start();
						
					   dialog.dismiss();
					}
					catch (Exception ee)
					{
						
					}
			   }
		   });
	
		

		  reviewRiskAssessment.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   dialog.dismiss();
			   }
		   });
		  
		
		  reviewRiskAssessment.show();
		}
		catch (Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Email Task Report Dialog Setup Failed",Toast.LENGTH_LONG);
			rye.show();
		}
		
	}
	
	/**
	 * Rebuilds Overdue from four sources: safety equipment, general equipment, company users' PPE
	 * dates and additional requirements. Each source date in MM/dd/yyyy form that lies before now
	 * adds one row. A date that fails to parse makes that item throw, and the item is skipped.
	 */
	public void SetupOverdueInspections()
	{
		try
		{
		ListView lvOverdue = (ListView) findViewById(R.id.lvOverdueInspections);
		
		Overdue = new ArrayList<OverdueInspection>();
		
		// Also kept in the field so that HandleAlertDialog can name and identify safety equipment
		// later.
		SafetyEquipment =  sdbm.getSafetyEquipment();
		
		for (int i=0;i<SafetyEquipment.size();i++)
		{
			try
			{
			SimpleDateFormat dateFormat =  new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
			Date date = new Date();

			// The overdue test uses getdateAdded; the inspection date is only copied into the row
			// for display. The parser is lenient by default, so an out-of-range month such as 13
			// rolls into January of the following year instead of failing.
			Date DueDate  = dateFormat.parse(SafetyEquipment.get(i).getdateAdded());
			
			   if(DueDate.before(new Date()))
			   {
				   OverdueInspection Temp = new OverdueInspection();
				   // The external link is the equipment type id, which ShowInspectDialog uses to
				   // find a matching task type. The primary key is the item's own id, which
				   // becomes the dispatched task's external link.
				   Temp.setExternalLinkId(SafetyEquipment.get(i).getEquipmentTypeId()); 
				   Temp.setInspectionDate(""+SafetyEquipment.get(i).getInspectiondate());
				   Temp.setName(SafetyEquipment.get(i).getname());
				   Temp.setDescription(SafetyEquipment.get(i).getdescription());
				   Temp.setPrimaryKey(SafetyEquipment.get(i).getsafetyEquipmentId());
				   
				   // The table name labels the row and is also used to build the inspection task's
				   // description, for example "Safety Equipment Inspection".
				   Temp.setTableName("Safety Equipment");
				   Overdue.add(Temp);
			   }
			}catch (Exception eee){}
		}
		
		
		GeneralEquipment =    mdbm.getGeneralEquipment();
		
		for (int i=0;i<GeneralEquipment.size();i++)
		{
			try
			{
				SimpleDateFormat dateFormat =  new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
				Date date = new Date();

				Date DueDate  = dateFormat.parse(GeneralEquipment.get(i).getdateAdded());

				if(DueDate.before(new Date()))
				{
					OverdueInspection Temp = new OverdueInspection();
					Temp.setExternalLinkId(GeneralEquipment.get(i).getEquipmentTypeId()); 
					Temp.setInspectionDate(""+GeneralEquipment.get(i).getInspectiondate());
					Temp.setName(GeneralEquipment.get(i).getname());
					Temp.setDescription(GeneralEquipment.get(i).getdescription());
					Temp.setPrimaryKey(GeneralEquipment.get(i).getEquipmentId());
					
					Temp.setTableName("General Equipment");
					Overdue.add(Temp);
				}
			}catch (Exception eee){}
			
		}
		
		// Covers every user of the current user's company. Their PPE inspection date is the value
		// compared with now.
		final List<User> AllUsers = dbm.getAllUsers(dbm.getUser().getCompanyId());
		for (int i=0;i<AllUsers.size();i++)
		{
			try
			{
				SimpleDateFormat dateFormat =  new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
				Date date = new Date();

				Date DueDate  = dateFormat.parse(AllUsers.get(i).getPPEInspectionDate());

				if(DueDate.before(new Date()))
				{
					OverdueInspection Temp = new OverdueInspection();
					// PPE rows carry an empty external link, so ShowInspectDialog's task type
					// lookup runs with an empty id.
					Temp.setExternalLinkId(""); 
					Temp.setInspectionDate(""+AllUsers.get(i).getPPEInspectionDate());
					Temp.setName(AllUsers.get(i).getFullname());
					Temp.setDescription("PPE Inspection");
					Temp.setPrimaryKey(AllUsers.get(i).getuserid());
					
					
					Temp.setTableName("PPE");
					Overdue.add(Temp);
				}	
				
			}catch (Exception eee){}
			
		}
		
		// For additional requirements the external link is the requirement's category id.
		List<AdditionalRequirement> addReqs = sdbm.getAdditionalRequirements();
		for (int i=0;i<addReqs.size();i++)
		{
			try
			{
				SimpleDateFormat dateFormat =  new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
				Date date = new Date();

				Date DueDate  = dateFormat.parse(addReqs.get(i).getDateAdded());

				if(DueDate.before(new Date()))
				{
					OverdueInspection Temp = new OverdueInspection();
					Temp.setExternalLinkId(addReqs.get(i).getCategoryId());  
					Temp.setInspectionDate(""+addReqs.get(i).getInspectionDate());
					Temp.setName(addReqs.get(i).getName());
					Temp.setDescription(addReqs.get(i).getDescription());
					Temp.setPrimaryKey(addReqs.get(i).getAdditionalRequirementId());
					
					
					Temp.setTableName("Additional Requirement");
					Overdue.add(Temp);
				}		
				
			}catch (Exception eee){}
			
		}
		
		// The adapter and the click listener both use the Overdue list just built, so a clicked
		// position maps to the same row that is shown.
		ArrayAdapter<OverdueInspection> overdueAdapter = new OverdueInspectionsArrayAdapter(this, Overdue);
		lvOverdue.setAdapter(overdueAdapter);
		
		
		
		lvOverdue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				ShowInspectDialog(Overdue.get(position));
				
				
				
				}
				});
		
		
		}
		catch (Exception ee)
		{
			// Unlike the other setup failures, this toast includes the exception text.
			Toast rye = Toast.makeText(getApplicationContext(),"Exception - " +ee.toString(), Toast.LENGTH_LONG);
			rye.show();
		}
		
	}
	
	
	/**
	 * Lets the user send an inspection task for an overdue row to this device or to another user
	 * device. Nothing is dispatched unless the "Inspect Safety Equipment" user setting is true.
	 */
	public void ShowInspectDialog(final OverdueInspection SelectedOverdue)
	{
		try
		{
		AlertDialog.Builder inspectDialog = new AlertDialog.Builder(this);
		inspectDialog.setTitle("Create Inspection Task");
		LinearLayout lin = new LinearLayout(this);
		lin.setOrientation(LinearLayout.VERTICAL);
		
		TextView tvUserHeading = new TextView(this);
        tvUserHeading.setText("Select Target User");
        
        final  Spinner spnUsers = new Spinner(this);
        
        // Spinner position 0 is the "<This Device>" entry added below, so device user i sits at
        // position i+1. That is why the lookup later subtracts 1.
        final List<User>  users = dbm.getAllUserDevices();
        final List<String> Usernames = new ArrayList<String>();
        Usernames.add("<This Device>");
		for (int i=0;i<users.size();i++)
		{
			Usernames.add(users.get(i).getFullname());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Usernames);
		spnUsers.setAdapter(adapter);
        
        lin.addView(tvUserHeading);
        lin.addView(spnUsers);
        inspectDialog.setView(lin);
        inspectDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   dialog.dismiss();
			   }
		   });
		inspectDialog.setPositiveButton("Dispatch Inspection", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   dialog.dismiss();
				   
					 try
						{
						 boolean userSetting =  dbm.getUserSetting("Inspect Safety Equipment");
						 try
							{
						 
						
						 if (userSetting)
						 {
							ExternalLinkId = SelectedOverdue.getPrimaryKey(); 
							ItemName = SelectedOverdue.getName();
							ItemDescription = SelectedOverdue.getDescription();
							
							// Prefers the first task type linked to the row's external link.
							// Without one it takes the first "Generic Inspection" type, and if
							// that is missing too, get(0) throws and the inner catch reports that
							// no inspection task type was found.
							List<WorkListType>  Temp = wdbm.getTaskTypesbyExternalLink(SelectedOverdue.getExternalLinkId());
							if (Temp.size()>0)
							{
								addingTaskType = wdbm.getTaskTypesbyExternalLink(SelectedOverdue.getExternalLinkId()).get(0);
							}
							else
							{
								addingTaskType = wdbm.getTaskTypesbyTypeName("Generic Inspection").get(0);
							}
							if (spnUsers.getSelectedItemPosition()==0)
							{
								NewTaskUserId = dbm.getUserId();
								addingTaskLocally = true;
							}
							else
							{
								NewTaskUserId = users.get(spnUsers.getSelectedItemPosition()-1).getuserid();
								addingTaskLocally = false;
							}
							
							// For example, a PPE row gives "PPE Inspection".
							TaskDescription = ""+SelectedOverdue.getTableName() + " Inspection";
							addInfo = "Inspection Task";
							
							
							dialog.dismiss(); 
							// Here being offline only shows a warning. The worker still runs and
							// decides between local and remote creation by addingTaskLocally, not
							// by connectivity.
							String connection = hasInternetAccess();
							   
							   if ( connection.equalsIgnoreCase("NoConnectionFound") || connection.equalsIgnoreCase("DataOffUnavailable"))
								   {
								    Toast rye= Toast.makeText(getApplicationContext(),"Internet Access Not Found....Check [Mobile Data] is Enabled....Device in Offline Mode....", Toast.LENGTH_LONG);
									rye.show();  
								   }
								waitDialog = ProgressDialog.show(Dashboard.this, "Dispatching", "Dispatching Task...");
					    		sendingTask = true;
								ThreadsRunning = true;
								// A new worker starts only when WorkThread is null, which run()
								// restores at the end of each pass.
								if (WorkThread==null)
								{
									WorkThread = new Thread(Dashboard.this);
									WorkThread.start();
								}

							
						 }
						 
						 
						 
							}catch (Exception eeeee)
							 {
									Toast rye= Toast.makeText(getApplicationContext(), "Exception - No Inspection Task Type Found!", Toast.LENGTH_LONG);
									rye.show();
							 }
						 
						}catch (Exception ee)
						{
							Toast rye= Toast.makeText(getApplicationContext(), "Exception - No Safety Equipment Inspection TaskType Found!", Toast.LENGTH_LONG);
							rye.show();
							// Failures are logged as Error records with a random UUID as id and
							// the current timestamp, stored through AddError. The other catch
							// blocks in this class follow the same pattern.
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
		catch (Exception ee)
		{
			Toast rye= Toast.makeText(getApplicationContext(),"Exception - Inspect Safety Equipment Dialog Display Failed", Toast.LENGTH_LONG);
			rye.show();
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
	 * Opens a work list in the step flow. If steps already exist it resumes at the last completed
	 * step, or at step order "1" if none is completed. Otherwise it first copies the task type's
	 * step templates into new steps. Any exception is swallowed silently.
	 */
	public void CreateTask(WorkList ClickedOn)
	{
		
		
		try
		{
			// The start date is written before the step check, so it is updated for both the
			// resume path and the fresh path.
			wdbm.UpdateWorklistStartDate(ClickedOn.getworklistId(),getTheCurrentDateTime() );
			if(wdbm.getWorKListStepCount(ClickedOn.getworklistId())>0)
			{

			 List<WorkListStep>  Temp =  wdbm.getLastCompletedWorkListStepForResume(ClickedOn.getworklistId());
			 	// This local variable hides the LastCompleted field, which stays unchanged here.
			 	WorkListStep LastCompleted;
			 	if (Temp.size()>0) 
			 	{
					LastCompleted =  wdbm.getLastCompletedWorkListStepForResume(ClickedOn.getworklistId()).get(0);
			 	}
			 	else
			 	{
			 		LastCompleted =  wdbm.getWorkListStepByOrder(ClickedOn.getworklistId(), "1").get(0);// fall back to the first step
			 	}
			 	TransitionManager tm = new TransitionManager(LastCompleted.getStepTypeName(), ClickedOn.getworklistId(), LastCompleted.getWorkListStepId(), this);
				tm.Navigate();
				Toast rye = Toast.makeText(getApplicationContext(), "Resuming Task @ Step - (" + LastCompleted.getStepOrder()+")", Toast.LENGTH_LONG);
				rye.show();	
			}
			else
			{
				// get(0) throws if the task type id has no local row, and the outer catch then
				// ends the method without feedback.
				String taskTypeId = ClickedOn.gettasktypesId();
				WorkListType Temp = wdbm.getTaskTypesbyId(taskTypeId).get(0);
				String adInfo = Temp.getTaskTypeAdditionalInfo();
				List<WorkListTypeStep> steps = wdbm.getTaskStepTypes(taskTypeId);
				
				
						List<WorkListStep> wstLst = new ArrayList<WorkListStep>();
						for (int i=0;i<steps.size();i++)
						{
							// Each template becomes an uncompleted step with blank dates, answers
							// and location, a fresh UUID and the template's order and routing. The
							// evaluation type comes from the task type's additional info.
							WorkListStep wst = new WorkListStep();
							
							wst.setaddedBy(steps.get(i).getaddedBy());
			         		wst.setcompleted("false");
			         		wst.setConcerns("");
			         		wst.setdateAdded("");
			         		wst.setDateCompleted("");
			         		wst.setdeleted("false");
			         		wst.setdescription(steps.get(i).getdescription());
			         		wst.setrequiredAnswer(steps.get(i).getrequiredAnswer());
			         		wst.setImageData("" );
			         		wst.setLatitudeData("");
			         		wst.setLongitudeData("");
			         		wst.setname(steps.get(i).getname());
			         		wst.setQuestion(steps.get(i).getQuestion());
			         		wst.setstartDate("");
			         		wst.settasksteptypesId(steps.get(i).getWorkListStepTypesId());
			         		wst.setUsersNotes("");
			         		wst.setWorKListId(ClickedOn.getworklistId());
			         		wst.setWorkListStepId(UUID.randomUUID().toString());
			         		wst.setStepOrder(steps.get(i).getStepOrder());
			         		wst.setStepTypeName(steps.get(i).getStepTypeName());
			         		wst.setEvaluationType(adInfo);
			         		wst.setMandatory(steps.get(i).getMandatory());
			         		wst.setPassedAnserStepOrder(steps.get(i).getPassedAnserStepOrder());
			         		wst.setFailedAnswerStepOrder(steps.get(i).getFailedAnswerStepOrder());
			         		wst.setUnexpectedAnswerStepRuiting(steps.get(i).getUnexpectedAnswerStepRuiting());
							wstLst.add(wst);
							
							
						}
						String result = wdbm.AddWorkListSteps(wstLst);
						// Navigation happens only when AddWorkListSteps reports "true" in any
						// case; every other string shows a failure toast.
						if (result.equalsIgnoreCase("true"))
		    			{
							
	         				WorkListStep wls = wdbm.getWorkListStepByOrder(ClickedOn.getworklistId(), "1").get(0);// start at the first task step
	         				TransitionManager tm = new TransitionManager(wls.getStepTypeName(), ClickedOn.getworklistId(), wls.getWorkListStepId(), this);
	         				tm.Navigate();
							
	         				
		    			}
						else
    					{
    						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Creating Task Failed",Toast.LENGTH_LONG);
		            		rye.show();
    					}
				
			}
			}
		catch (Exception ee)
		{
		}
	}
	
	
	/**
	 * Returns "yyyy-MM-dd HH:mm:ss". The date comes from a Date and the time from a Calendar, and
	 * each time part is zero-padded to two digits, so 9 hours, 5 minutes and 7 seconds give
	 * "09:05:07".
	 */
	public String getTheCurrentDateTime()
	{
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",  Locale.ENGLISH);
	 Date date = new Date();
	 // These calls only change the time of date, which the yyyy-MM-dd pattern does not print.
	 date.setHours(0);
	 date.setMinutes(0);
	 date.setSeconds(1);
	 
	 Calendar c = Calendar.getInstance();
	 
	 int seconds = c.get(Calendar.SECOND);
	 int minutes = c.get(Calendar.MINUTE);
	 int hours = c.get(Calendar.HOUR_OF_DAY);
	 String shours = "";
	 String sminutes = "";
	 String sseconds = "";
	 if (hours<10)
	 {
		 shours = "0" + hours;
	 }
	 else
	 {
		 shours = ""+hours;
	 }
	 

	 if (minutes<10)
	 {
		 sminutes = "0"+minutes ;
	 }
	 else
	 {
		 sminutes = minutes+"";
	 }

	 if (seconds<10)
	 {
		 sseconds = "0"+seconds ;
	 }
	 else
	 {
		 sseconds = seconds+"";
	 }
	 
	 
	 String thetime = shours + ":" + sminutes + ":" + sseconds;
	 
	 String sDate = dateFormat.format(date) + " " + thetime;
	 return sDate;
	}

	/**
	 * Back asks for confirmation before finishing instead of calling super. If the dialog cannot
	 * be built, the activity finishes at once.
	 */
	@Override
	public void onBackPressed() {
		
		AlertDialog.Builder dBuilder = null;
		try
		{
			dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Are you Sure You Want to Exit?");
			dBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			 @Override
			 public void onClick(DialogInterface dialog, int id) {
				 // if this button is clicked, close
			  	 // current activity
					dialog.dismiss();
					finish();
			 	
			 	
			 }
			});
			dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			 @Override
			 public void onClick(DialogInterface dialog, int id) {
			  // if this button is clicked, just close
			  // the dialog box and do nothing
			  dialog.dismiss();
			 }
			});
			dBuilder.show();
		}
		catch (Exception eee)
		{
			finish();
		}
		
		
	}
	
	/**
	 * Builds the "Create New Task" dialog from task types ordered by getTaskTypesByCreatedCount
	 * and from the user devices. Accept fills the dispatch fields. Offline it creates the task at
	 * once with createTaskOffLine; online it starts the worker.
	 */
	public void createTaskDialog()
{
	try
	{
		
	AlertDialog.Builder addTaskDialog = new AlertDialog.Builder(this);
	LinearLayout lin = new LinearLayout(this);
	lin.setOrientation(LinearLayout.VERTICAL);
	
	addTaskDialog.setTitle("Create New Task");
	
	TextView tvHeading = new TextView(this);
	tvHeading.setText("Choose Task Type");
	tvHeading.setTextColor(Color.WHITE);
	tvHeading.setTextSize(15); //sp
	
	final Spinner spnType = new Spinner(this);
	// Final because Accept maps the spinner's position straight back into this list.
	final  List<WorkListType>  ttypes = wdbm.getTaskTypesByCreatedCount();
	List<String> names = new ArrayList<String>();
	for (int i=0;i<ttypes.size();i++)
	{
		names.add(ttypes.get(i).getname());
	}
	ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
	spnType.setAdapter(adapter2);
	
	// setup the drop down list with the available user devices
	TextView tvUser = new TextView(this);
	tvUser.setText("Choose Device");
	tvUser.setTextColor(Color.WHITE);
	tvUser.setTextSize(15); //sp
	
	final  Spinner spnUsers = new Spinner(this);
	final List<User>  users = dbm.getAllUserDevices();
	List<String> Usernames = new ArrayList<String>();
	Usernames.add("<This Device>");
	for (int i=0;i<users.size();i++)
	{
		Usernames.add(users.get(i).getFullname());
	}
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Usernames);
	spnUsers.setAdapter(adapter);
	
	
	TextView tvaddInfo = new TextView(this);
	tvaddInfo.setText("Enter Additional Infomation");
	tvaddInfo.setTextColor(Color.WHITE);
	tvaddInfo.setTextSize(15); //sp
	
	final EditText edAdd = new EditText(this);
	
	lin.addView(tvHeading);
	lin.addView(spnType);
	lin.addView(tvUser);
	lin.addView(spnUsers);
	lin.addView(tvaddInfo);
	lin.addView(edAdd);
	
	addTaskDialog.setView(lin);
	addTaskDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	 @Override
	 public void onClick(DialogInterface dialog, int id) {
	  // if this button is clicked, just close
	  // the dialog box 
	  dialog.dismiss();
	 }
	});
	
	
	addTaskDialog.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
		 @Override
		 public void onClick(DialogInterface dialog, int id) {
			try
			{ 
				 // With no task types the position is -1, get throws, and the catch shows the
				 // "Select both a User and a WorkList Type" toast.
				 addingTaskType = ttypes.get(spnType.getSelectedItemPosition());
				 if (spnUsers.getSelectedItemPosition()==0)
					{
						NewTaskUserId = dbm.getUserId();
						addingTaskLocally = true;
					}
					else
					{
						NewTaskUserId = users.get(spnUsers.getSelectedItemPosition()-1).getuserid();
						addingTaskLocally = false;
					}
				 addInfo = edAdd.getText().toString();
				 // These fields are reset because an earlier inspection dispatch may have left a
				 // link id and a description in them, and the worker passes them on unchanged.
				 ExternalLinkId = "";
				 ItemName = addingTaskType.getname();
				 ItemDescription = addingTaskType.getdescription();
				 TaskDescription = "";
				 
				 dialog.dismiss();
				   
				   // Any value other than the two markers from hasInternetAccess counts as online.
				   String connection = hasInternetAccess();
				   
				   if ( connection.equalsIgnoreCase("NoConnectionFound") || connection.equalsIgnoreCase("DataOffUnavailable"))
					   {
					    Toast rye= Toast.makeText(getApplicationContext(),"Internet Access Not Found....Check [Mobile Data] is Enabled....Device in Offline Mode....", Toast.LENGTH_LONG);
						rye.show();
						//Create the Task and Store it OffLine
						
						createTaskOffLine(addingTaskType, NewTaskUserId, addInfo, "", addingTaskType.getname(), addingTaskType.getdescription());
						
						
					    
				   }
				   else
				   {
						waitDialog = ProgressDialog.show(Dashboard.this, "Dispatching", "Dispatching Task...");
						
						sendingTask = true;
						ThreadsRunning = true;
						if (WorkThread==null)
						{
							WorkThread = new Thread(Dashboard.this);
							WorkThread.start();
						}
				   }
					
			}
			catch (Exception ee)
			{
				
				Toast rye= Toast.makeText(getApplicationContext(), "Select both a User and a WorkList Type...", Toast.LENGTH_LONG);
				rye.show();
			}
		 }
		});
	
	addTaskDialog.show();
	
	}
	catch (Exception ee)
	{
		Toast.makeText(getApplicationContext(), "Exception - Create Task Dialog Failed", Toast.LENGTH_LONG).show();
		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
	    newEr.setActivityOccuredOn("WorkListHome");
		newEr.setdateOccured(getTheCurrentDateTime());
		newEr.setErrorMessage(ee.toString());
		newEr.setErrorTitle("(Fatal Exception) Setting up Add Job Dialog");
		newEr.setErrorLogId(UUID.randomUUID().toString());
		dbm.AddError(newEr);
		
	}
}
	/**
	 * Returns the active network's subtype name when it is both connected and available. With no
	 * active network it returns "NoConnectionFound", and with an active but unusable one it
	 * returns "DataOffUnavailable".
	 */
	public static String hasInternetAccess()
	{
		String accessType = "";
		
		String conType ="";
		boolean connected;
		boolean dataisAvailable = true;
		
		NetworkInfo connectionType = cm.getActiveNetworkInfo();

		if (connectionType==null)
		{
			accessType = "NoConnectionFound";
		}
		else
		{
			conType = connectionType.getSubtypeName();
			connected = connectionType.isConnected();
			dataisAvailable = connectionType.isAvailable();
			if (connected && dataisAvailable)
			{
				 accessType = conType;
			}
			else
			{
				accessType = "DataOffUnavailable";
			}
			 
		}
		
		
		
		return accessType;
	}
	
	/**
	 * Stores a new work list on this device under a fresh UUID, with start, end and due dates set
	 * to the text "null". On a "true" result it opens MyWorkList for that id and finishes
	 * Dashboard. It is called both on the UI thread and from the worker, so failure toasts go
	 * through handleReturns.
	 */
	public void createTaskOffLine(WorkListType selected, String userId, String addInfo, String ExternalLinkId,String Name,String Description)
	{String newId = UUID.randomUUID().toString();
	 
	try
	{
		WorkList wl = new WorkList()  ;
		
		wl.setAdditionalInfo(addInfo);
		wl.setcompleted("False");
		wl.setdescription(Description);
		wl.setTaskname( Name);
		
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
		wl.setexternalLinkId(ExternalLinkId);
		// Reads the TaskDescription field, not a parameter, so callers must set it first.
		wl.setTaskDescription(TaskDescription);
		
		
		// The two true flags and userId are passed as AddSingleWorkList expects; only the result
		// "true", in any case, counts as success.
		if (wdbm.AddSingleWorkList(wl, true,true,userId).equalsIgnoreCase("true"))
		{
			Intent myint = new Intent(Dashboard.this,MyWorkList.class);
			Bundle b = new Bundle();
			b.putString("workListId", newId);
			myint.putExtras(b);
			startActivity(myint);
			finish();
		}
		else
		{
			  handleReturns.post(new Runnable()  // use to return back to the UI
		       {
					@Override
					public void run()
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Create Task Failed", Toast.LENGTH_LONG);
						rye.show();
					}
		       });
			  
		}
		
		
		
 
	
	}
	catch (final Exception ee)
	{
		handleReturns.post(new Runnable()  // use to return back to the UI
	       {
				@Override
				public void run()
				{
					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Create Task Failed", Toast.LENGTH_LONG);
					rye.show();
				}
	       });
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
	 * Sends a new work list to the web service for the given user under the current user's
	 * company. It is called only from run(), so the network call stays off the UI thread. The
	 * result is checked on the UI thread.
	 */
	public void addTask(WorkListType selected, String userId, String addInfo, String ExternalLinkId,String Name,String Description)
	{
		try
		{
			
			WorkList wl = new WorkList();
			
			wl.setAdditionalInfo(addInfo);
			wl.setcompleted("False");
			wl.setdescription(Description);
			wl.setTaskname( Name);
			
			wl.settasktypesId(selected.getTaskTypesId());
			wl.setworklistId(UUID.randomUUID().toString());
			wl.setuserID(userId);
			wl.setdueDate("null");
			wl.setimageData("");
			wl.setaudioData("");
			wl.setexternalLinkId(ExternalLinkId);
			wl.setTaskDescription(TaskDescription);
			
			// The service returns the new id on success; any other text is treated as an error
			// message.
			final String result = wsm.insertWorkList(wl,dbm.getUser().getCompanyId(),"false");
			
			handleReturns.post(new Runnable()  // use to return back to the UI
		       {
					@Override
					public void run()
					{
						// a valid UUID means the task was created
						try
						{
							// UUID.fromString throws for any text that is not a UUID, and the
							// catch then logs that text as the error message.
							UUID.fromString(result);
							Toast rye = Toast.makeText(getApplicationContext(), "Task Created Successfully", Toast.LENGTH_LONG);
							rye.show();
						}
						catch (Exception ee)
						{
							Toast rye = Toast.makeText(getApplicationContext(), "Exception - Creating Task Failed", Toast.LENGTH_LONG);
					   		rye.show();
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
				
		
				
				
		}catch (final Exception ee)
		{
			
			
			handleReturns.post(new Runnable()  // use to return back to the UI
		       {
					@Override
					public void run()
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Create Task Failed", Toast.LENGTH_LONG);
						rye.show();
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
	
	/**
	 * Always returns the same file in the "GARNOTRO Audio Files" folder, so each recording overwrites
	 * the previous one. The extension comes from file_exts at currentFormat.
	 */
	private String getFilename()
	{					
		String filepath = Environment.getExternalStorageDirectory().getPath();
		File file = new File(filepath,"GARNOTRO Audio Files");
		
		if(!file.exists())
		{
			// Creates the folder, and any missing parents, the first time a recording is made.
			file.mkdirs();
		}
		
		return (file.getAbsolutePath() + "/" + "AudioMediaFile" + file_exts[currentFormat]);
	}
	
	/**
	 * Records microphone audio in AMR-NB into getFilename(). The setters must run in this order,
	 * source then format then encoder then output file, before prepare, because MediaRecorder
	 * enforces that state sequence.
	 */
	private void startRecording()
	{
		recorder = new MediaRecorder();
		
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(output_formats[currentFormat]);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(getFilename());
		
		recorder.setOnErrorListener(errorListener);
		recorder.setOnInfoListener(infoListener);
		
		try {
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			// On failure the recorder is released and set to null, so a later stopRecording does
			// nothing.
			recorder.release();
			recorder = null;
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Recording Failed", Toast.LENGTH_LONG);
			rye.show();
		}
	}
	
/**
 * Shows the recorder's error codes as a short toast; the codes are shown raw.
 */
private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
        public void onError(MediaRecorder mr, int what, int extra) {
                Toast.makeText(Dashboard.this, "Error: " + what + ", " + extra, Toast.LENGTH_SHORT).show();        
        }
};

/**
 * Shows the recorder's info codes, such as limit notices, as a short "Warning" toast.
 */
private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
        public void onInfo(MediaRecorder mr, int what, int extra) {
                Toast.makeText(Dashboard.this, "Warning: " + what + ", " + extra, Toast.LENGTH_SHORT).show();  
        }
};

	
	
	
	/**
	 * Stops, resets and releases the recorder, then drops it. stop throws when nothing valid was
	 * recorded, and that exception is swallowed here.
	 */
	private void stopRecording()
	{
	try
	{	
	  if(null != recorder)
	  {
		recorder.stop();
	    recorder.reset();
	    recorder.release();
	    recorder = null;
	  }
	}
	catch (Exception ee)
	{
		
	}
	}
	
	/**
	 * Builds the "Create Add-Hoc Task" dialog with a picture button, a target device spinner, a
	 * record toggle and a text instruction. Create dispatches a task of the "Add-Hoc" type,
	 * storing it locally when offline and using the worker otherwise.
	 */
	public void addHocTaskDialog()
	{
		try {
			AlertDialog.Builder addHocDialog = new AlertDialog.Builder(this);
			addHocDialog.setTitle("Create Add-Hoc Task");
			
			
			ScrollView sv = new ScrollView(this);
			sv.setHorizontalScrollBarEnabled(true);
			
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			
			//add the Heading for User Spinner
			TextView tvUser = new TextView(this);
			tvUser.setText("Choose Target Device");
			tvUser.setTextColor(Color.WHITE);
			tvUser.setTextSize(15); //sp
			
			//Add the user spinner
			
			final  Spinner spnUsers = new Spinner(this);
			final List<User>  users = dbm.getAllUserDevices();
			List<String> Usernames = new ArrayList<String>();
			Usernames.add("<This Device>");
			for (int i=0;i<users.size();i++)
			{
				Usernames.add(users.get(i).getFullname());
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Usernames);
			spnUsers.setAdapter(adapter);
			
			
			/*-----------------------Setup for Picture Button------*//*----------------*/
			
				TextView tvimg = new TextView(this);
				tvimg.setText("Captured Descriptive Image");
				tvimg.setTextColor(Color.WHITE);
				tvimg.setTextSize(15); //sp
				
				final ImageButton btnAttachImage = new ImageButton(this);
				// With no bitmap yet the placeholder image is used. It is scaled to 300x200 for the
				// button, and Cancel puts the placeholder image back.
				if (bmpForAdhac == null)
				{
					bmpForAdhac = BitmapFactory.decodeResource(getResources(), R.drawable.noimagefoundimage);
				}
				bmpForAdhac = Bitmap.createScaledBitmap(bmpForAdhac, 300, 200, false);
				btnAttachImage.setImageBitmap(bmpForAdhac);
				btnAttachImage.setOnClickListener(new View.OnClickListener() {
		
					@Override
					public void onClick(View v) {
						Intent in = new Intent();
						in.setClass(Dashboard.this, CustomCameraActivity.class);
						// Request code 1 with neither result flag set makes onActivityResult store
						// the photo and reopen this dialog. The current dialog is cancelled so it
						// is not shown twice.
						Dashboard.this.startActivityForResult(in,1);
					workGeocodeDialog.cancel();
					}	
				});
			
			
			/*-----------------------End Setup for Picture Button------*//*----------------*/
			
			/*----------------------- start Setup for Voice Button-------*//*----------------*/
			TextView tvVoice = new TextView(this);
			tvVoice.setText("Record a Voice Instruction");
			tvVoice.setTextColor(Color.WHITE);
			tvVoice.setTextSize(15); //sp
			
			final Button btnRecord = new Button(this);
			btnRecord.setText("Record");
			btnRecord.setBackgroundColor(Color.WHITE);
			
			 btnRecord.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View v) {
			            // The button's own label is the recording state: "Record" starts
			            // recording, and any other label stops it.
			            if(btnRecord.getText().toString().equalsIgnoreCase("Record")){
			            	
			                startRecording();
			                btnRecord.setText("Stop Recording");
			                btnRecord.setBackgroundColor(Color.RED);
			            }
			            else{
			                stopRecording();
			                btnRecord.setText("Record");
			                btnRecord.setBackgroundColor(Color.WHITE);
			                
			            }
			        }
			    });
			
			/*----------------------- End Setup for Audio Button---------*//*----------------*/
			
			
			/*----------------------- start Setup for Additional Instuction Box------*//*----------------*/
			
			TextView tvTextInstruction = new TextView(this);
			tvTextInstruction.setText("Enter a Text Insruction");
			tvTextInstruction.setTextColor(Color.WHITE);
			tvTextInstruction.setTextSize(15); //sp
			
			final EditText edInstruction = new EditText(this);
			
			
			/*----------------------- End Setup for Additional Instuction Box------*//*----------------*/
			
			
			// Add the items in the Layout
			
			
			lin.addView(tvimg);
			lin.addView(btnAttachImage);
			lin.addView(tvUser);
			lin.addView(spnUsers);
			lin.addView(tvVoice);
			lin.addView(btnRecord);
			lin.addView(tvTextInstruction);
			lin.addView(edInstruction);
			
			
			sv.addView(lin);
			
			addHocDialog.setView(sv);
			addHocDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			 @Override
			 public void onClick(DialogInterface dialog, int id) {
			  // if this button is clicked, just close
			  // the dialog box and reset the image
			  dialog.dismiss();
			  
			  try
				{
					bmpForAdhac = BitmapFactory.decodeResource(
					getResources(), R.drawable.noimagefoundimage);
				}
				catch(Exception ee)
				{
					
				}
			 }
			});
			
			
			addHocDialog.setPositiveButton("Create", new DialogInterface.OnClickListener() {
				 @Override
				 public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					
					try
					{
						try {
							  String fileName = getFilename();

							  File file = new File(fileName);
							  InputStream is = new FileInputStream(file);

							  long length = file.length();
							  byte[] byteArray = new byte[(int)length];

							  int offset = 0;
							  int numRead = 0;
							  while (offset < byteArray.length
							      && (numRead=is.read(byteArray, offset, byteArray.length-offset)) >= 0) {
							    offset += numRead;
							  }

							  int blobLength = byteArray.length;

							  is.close();
							}
							catch(Exception ee){
								Toast rye = Toast.makeText(getApplicationContext(), "Exception - Saving Clip Failed", Toast.LENGTH_LONG);
								rye.show();
							}
					
					
					
					// Position 0 is "<This Device>", so device user i is at position i+1.
					if (spnUsers.getSelectedItemPosition()==0)
					{
						NewTaskUserId = dbm.getUserId();
						addingTaskLocally = true;
					}
					else
					{
						NewTaskUserId = users.get(spnUsers.getSelectedItemPosition()-1).getuserid();
						addingTaskLocally = false;
					}
					addInfo = edInstruction.getText().toString();
					
					// Requires a task type named "Add-Hoc" and uses the first match; without one
					// it only shows a toast.
					List<WorkListType> temp  = wdbm.getTaskTypesbyTypeName("Add-Hoc");
					if (temp.size()==0)
					{
						Toast rye = Toast.makeText(getApplicationContext(), "No Task Type 'Add-Hoc' Found!", Toast.LENGTH_LONG);
						rye.show();
					}
					else
					{
						WorkListType adhocType = temp.get(0);
						
						addingTaskType = adhocType;
						ExternalLinkId = "";
						ItemName = addingTaskType.getname();
						ItemDescription = addingTaskType.getdescription();
						TaskDescription = "";
						
						
						
						String connection = hasInternetAccess();
						   
						   if ( connection.equalsIgnoreCase("NoConnectionFound") || connection.equalsIgnoreCase("DataOffUnavailable"))
							   {
							    Toast rye= Toast.makeText(getApplicationContext(),"Internet Access Not Found....Check [Mobile Data] is Enabled....Device in Offline Mode....", Toast.LENGTH_LONG);
								rye.show();
								//Create the Task and Store it OffLine
								
								createTaskOffLine(addingTaskType, NewTaskUserId, addInfo, "", addingTaskType.getname(), addingTaskType.getdescription());
								
								
							    
						   }
						   else
						   {
								waitDialog = ProgressDialog.show(Dashboard.this, "Dispatching", "Dispatching Task...");
					    		
					    		sendingTask = true;
								ThreadsRunning = true;
								if (WorkThread==null)
								{
									WorkThread = new Thread(Dashboard.this);
									WorkThread.start();
								}
							   
						   }
						
					}
						
						
					}
					catch (Exception ee)
					{
						Toast ryr = Toast.makeText(getApplicationContext(), 
								"Exception - Convert to Base64 Failed", Toast.LENGTH_LONG);
						ryr.show();
					}
				  
				 }
				});
			
				// Keeps the created dialog so that the picture button can cancel it. Calling
				// setView again with the same ScrollView leaves the content unchanged.
				workGeocodeDialog=addHocDialog.setView(sv).create();
				workGeocodeDialog.show();
			
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Exception - Creating Ad-Hoc Task Failed", 
					Toast.LENGTH_LONG).show();
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{try
		{
			// Request code 1 is shared by the PPE signature, the violation photo and the add-hoc
			// camera button. The IssueingPPE and SavingViolation flags, tested in that order,
			// decide which result this is; with neither set it is the add-hoc picture. Both flags
			// are cleared at the end whatever happened.
			if (IssueingPPE)
			{
				if (requestCode==1 && data!=null)
				{
					// "Cancelled" means no signature was captured, so nothing is stored. A missing
					// extra makes equalsIgnoreCase fail on null, and the outer catch logs it.
					if (!data.getStringExtra("ImageData").equalsIgnoreCase("Cancelled"))
					{
					String imageData = data.getStringExtra("ImageData");
	        		sdbm.SignIssuedPPE(issuedPPEId,imageData);
						
					}
				}
				
			}
			else if (SavingViolation)
			{
				try
				{
				if (requestCode == 1 && data!=null) {
					// image captured by the camera
					 ByteArrayOutputStream stream = new ByteArrayOutputStream();
					 String ImagePath = data.getStringExtra("Image_Url");
					 Bitmap bm = BitmapFactory.decodeFile(ImagePath);
				     thePicture = bm;
					
					try
					{
			         // The photo is scaled to 800x600 without keeping its aspect ratio, compressed
			         // as JPEG at quality 100 and Base64-encoded. The temporary file is deleted
			         // before the violation dialog opens with that string.
			         thePicture = Bitmap.createScaledBitmap(thePicture, 800, 600, false);
			         thePicture.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			         byte[] byte_arr = stream.toByteArray();
			         
			         String encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);  
			         
			         
			       //...Delete the Image File from the SD Card...
					File file = new File(data.getStringExtra("Image_Url"));
					file.delete();
					ShowViolationDialog(encodedImage);
					
					}catch(Exception ee){
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Saving the Image Failed", Toast.LENGTH_LONG);
						rye.show();
						com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
					    newEr.setActivityOccuredOn("SafetyHome");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) Error Saving Photo as Base64");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
					}
					
				}
				
				
				// The gallery result decodes the path that getPath stored earlier, not a path
				// taken from data.
				if (requestCode == 2 && data!=null) {
					// image chosen from the gallery
					
					 try {
						  ByteArrayOutputStream stream = new ByteArrayOutputStream();
						  imagePath.getBytes();
					      Bitmap bm = BitmapFactory.decodeFile(imagePath);
					      thePicture = bm;
					      thePicture = Bitmap.createScaledBitmap(thePicture, 800, 600, false);
					      thePicture.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					      byte[] byte_arr = stream.toByteArray();
					     
					      String encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);  
					      ShowViolationDialog(encodedImage);
					      
					     
				    } catch (Exception ee) {
				    	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Compressing Image to Base64", Toast.LENGTH_LONG);
					    rye.show();
					    com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
					    newEr.setActivityOccuredOn("SafetyHome");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) Compressing Image to Base64");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
						
				    }
					
				}
				}
				catch (Exception ee)
				{
					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Return Failed", Toast.LENGTH_SHORT);
					rye.show();
					com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				    newEr.setActivityOccuredOn("SafetyHome");
					newEr.setdateOccured(getTheCurrentDateTime());
					newEr.setErrorMessage(ee.toString());
					newEr.setErrorTitle("(Fatal Exception) Back From Gallery");
					newEr.setErrorLogId(UUID.randomUUID().toString());
					dbm.AddError(newEr);
				}
				
			}
			
			
			
			else if (requestCode==1 && data!=null)
			{
				// decodeFile returns null when the file cannot be decoded; the previous bitmap is
				// then kept and the dialog reopens with it.
				Bitmap bm = BitmapFactory.decodeFile(data.getStringExtra("Image_Url"));
				if (bm != null)
				{
					bmpForAdhac = bm;
				}
				addHocTaskDialog();
			}
		} catch (Exception ee) {
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
		    newEr.setActivityOccuredOn("IssuePPEListing");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Activity Result");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
			
		}
		
		// Clearing both flags after every result means the next request-code-1 result with neither
		// flag set is treated as the ad-hoc photo.
		IssueingPPE = false;
		SavingViolation = false;
	
	}
	
	/**
	 * Looks up the file path behind a media URI by reading the MediaStore DATA column of the first
	 * row. It saves the path in imagePath for the gallery result and also returns it.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		imagePath = cursor.getString(column_index);

		return cursor.getString(column_index);
	}
	
	/**
	 * Asks who committed a violation, which saved or newly typed violation it was, and its
	 * severity, then stores a committed violation with the Base64 image. A typed name takes
	 * priority over the spinner and is saved first as a new violation.
	 */
	public void ShowViolationDialog(final String imageData)
	{
		try
		{

		android.app.AlertDialog.Builder alertmsg = new android.app.AlertDialog.Builder(this);
		
		//Set the alert title
		alertmsg.setTitle("Safety Violation Details");
		
			
			
		//------------------------------------ Who Violated the Safety Protocol--------------------------------------------------------------------
			final TextView tvHeadingWho = new TextView(this);
		final TextView tvHeadingWhat = new TextView(this);
		final TextView tvHeadingWhatNew = new TextView(this);
		final TextView tvHeadingSeverity = new TextView(this);
		
		tvHeadingWho.setText("Who Violated the Safety Requirement?");
		tvHeadingWhat.setText("Name the Violation");
		tvHeadingWhatNew.setText("Enter new Violation Name");
		tvHeadingSeverity.setText("Select Severity");
		
		tvHeadingWhatNew.setTextColor(Color.WHITE);
		tvHeadingWhat.setTextColor(Color.WHITE);
		tvHeadingWho.setTextColor(Color.WHITE);
		tvHeadingSeverity.setTextColor(Color.WHITE);
		
			
		final Spinner spnUsers = new Spinner(this);
		List<String> neatList = new ArrayList<String>();
		final List<User> allUsers = dbm.getAllUsers(dbm.getUser().getCompanyId());
		
		// Position 0 means no specific user and is stored as the text "null"; user i is at
		// position i+1.
		neatList.add("[Not User Specific]");
		for (int i = 0; i < allUsers.size(); i++) {
			neatList.add(allUsers.get(i).getFirstName()+" "+allUsers.get(i).getSurName());
		}
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, neatList);
		spnUsers.setAdapter(adapter2);
		
		//severity
		
		final Spinner spnSeverity = new Spinner(this);
		List<String> neatSeverity = new ArrayList<String>();
		
		
		neatSeverity.add("1 - Concern (Not Critial)");
		neatSeverity.add("2 - Violation (Critial)");
		neatSeverity.add("3 - Violation (Extremely Critical)");
		ArrayAdapter<String> adapterSev = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, neatSeverity);
		spnSeverity.setAdapter(adapterSev);
		
			
			final Spinner spnViolation = new Spinner(this);
			
			final List<SafetyViolation> savedViolations = sdbm.getSafetyViolations();
			List<String> neatViolations = new ArrayList<String>();
			for (int j=0;j<savedViolations.size();j++)
			{
				neatViolations.add(savedViolations.get(j).getviolationname());
			}
			
			// With no saved violations the spinner only shows a placeholder. Continuing without a
			// typed name then makes savedViolations.get throw, and the catch reports that no
			// violation was selected.
			if (savedViolations.size()==0)
			{neatViolations.add("No Violations Saved...");
			}
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, neatViolations);
			spnViolation.setAdapter(adapter);
			
			final EditText ednewViolation = new EditText(this);
			
			
			// ---------------------------------------------------
		
		LinearLayout lin = new LinearLayout(this);
		lin.setOrientation(LinearLayout.VERTICAL);
		
		lin.addView(tvHeadingWho);
		    lin.addView(spnUsers);
		    lin.addView(tvHeadingWhat);
		    lin.addView(spnViolation);
		    
		    lin.addView(tvHeadingWhatNew);
		    lin.addView(ednewViolation);
		    
		    lin.addView(tvHeadingSeverity);
		    lin.addView(spnSeverity);
		    
		          
		    ScrollView SV = new ScrollView(this);
		    SV.addView(lin);
		    
		    
		   
		//Set the dialog message
		alertmsg.setView(SV);
		    
		    
		
		
		//...create the continue button...
		alertmsg.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				
			try
			{
			
			String violationId = "";
			String ViolationName = "";
			String VioationUserId = "";
			
			// An empty text box means a saved violation is used. Any typed text creates a new
			// violation with a fresh UUID.
			if (ednewViolation.getText().toString().equalsIgnoreCase(""))
			{
				violationId = savedViolations.get(spnViolation.getSelectedItemPosition()).getSafetyViolationId();
				ViolationName = savedViolations.get(spnViolation.getSelectedItemPosition()).getviolationname();
			}
			else
			{
				 ViolationName = ednewViolation.getText().toString();
				 violationId = UUID.randomUUID().toString();
				 
				 //insert a New Violation...
				 
				 SafetyViolation newsv = new SafetyViolation();
				 newsv.setaddedUserId(dbm.getUserId());
				 newsv.setcompanyId(dbm.getUser().getCompanyId());
				 newsv.setdateAdded(""+new Date());
				 newsv.setDescription("");
				 newsv.setSafetyViolationId(violationId);
				 newsv.setviolationname(ViolationName);
				 sdbm.insertSafetyViolation(newsv);
			}
			
			
			
			int userposition = spnUsers.getSelectedItemPosition();
			if (userposition==0)
			{
				VioationUserId = "null";
			}
			else
			{
				VioationUserId = allUsers.get(userposition-1).getuserid();
			}
			
			
			
			
			
			CommitedSafetyViolation csv = new CommitedSafetyViolation();
			String newCommitedViolationId = UUID.randomUUID().toString();
			csv.setCommittedSafetyViolationId(newCommitedViolationId);
			csv.setcompanyId(dbm.getUser().getCompanyId());
			csv.setdateDone(getTheCurrentDateTime());
			csv.setguiltyUserId(VioationUserId);
			csv.setSafetyViolationId(violationId);
			csv.setuserid(dbm.getUserId());
			csv.setviolationname(ViolationName);
			csv.setimageId(imageData);
			csv.setbeenAllerted("false");
			
			
			// Severity is the spinner position plus one as text, so "2 - Violation (Critial)" at
			// position 1 is stored as "2".
			if (!sdbm.insertCommitedSafetyViolation(csv,""+(1+spnSeverity.getSelectedItemPosition())))
			{
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Violation Failed", Toast.LENGTH_LONG);
	    		rye.show();
			}
			
			
			}catch (Exception ee)
			{
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - You didnt Select a Violation", Toast.LENGTH_LONG);
	    		rye.show();
	    		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			    newEr.setActivityOccuredOn("SafetyHome");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) You Ddnt Select a Violation");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
			}
			dialog.dismiss();

				
			}
		});
		
		//...create the cancel button...
		alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				//...close the dialog...
				dialog.dismiss();

			} });
		
		//show the alert...
		alertmsg.show();
		}
		catch (Exception ee)
		{
			Toast.makeText(getApplicationContext(), "Exception - Display Violation Dialog Setup Failed", Toast.LENGTH_LONG).show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
		    newEr.setActivityOccuredOn("SafetyHome");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error in Show Violation");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
			
		}
	}
	
	/**
	 * Clears the flags and ThreadsRunning so that a running worker does not loop again. It does
	 * not interrupt the worker, whose current pass still finishes.
	 */
	@Override
	public void onDestroy() {
	   super.onDestroy();
	   sendingTask = false;
	   ManageAlert = false;
	   EmailingAdmin = false;
	   EmailTaskReport = false;
	   CreatingTask = false;
	   ThreadsRunning = false;
	   WorkThread = null;
	}
	
	
	/**
	 * Handles at most one mode per pass, checked in the order EmailTaskReport, sendingTask,
	 * EmailingAdmin, ManageAlert, CreatingTask. It then clears every flag and ThreadsRunning, so
	 * the loop ends after one pass. UI work is always posted to handleReturns.
	 */
	@Override
	public void run() {
		while (ThreadsRunning) {
			
			if (EmailTaskReport) {
				try
				{
					String companyId =  dbm.getUser().getCompanyId();
					// Comma-joined values that match the column names passed last. For example,
					// task "t1", company "c1" and user "u1" give "t1,c1,u1" for
					// "WorkListId,CompanyId,UserId".
					String atribValues = SelectedTaskId + "," + companyId + "," + SelectedUserId;
					
					
					wsm.insertReportEmailEntry(dbm.getUserId(), "WorkListReport", atribValues, RecipientEmailAddress, "WorkListId,CompanyId,UserId");
					
					// Saves the recipient so that the next report dialog is prefilled with it.
					dbm.UpdateUserEmailAddress(RecipientEmailAddress);
					
					
					handleReturns.post(new Runnable() {
							@Override
							public void run() {
								waitDialog.cancel();
					    		
					    		Toast rye;
					    		rye = Toast.makeText(getApplicationContext(), "Email Sent", Toast.LENGTH_LONG);
					    		rye.show();
							}
						});
					
				}catch (Exception ee)
				{
					handleReturns.post(new Runnable() {
						@Override
						public void run() {
							
							
						waitDialog.cancel();
							Toast rye = Toast.makeText(getApplicationContext(), "Exception - Email Sending Failed", Toast.LENGTH_LONG);
				    		rye.show();
						}
					});
				}
				
			}
			else if (sendingTask)
			{
				// addingTaskLocally is true when "<This Device>" was chosen: the work list is
				// stored on this device only. Otherwise it is sent to the server for the chosen
				// user. ExternalLinkId, ItemName and ItemDescription come from fields that the
				// dialog starting the dispatch assigns.
				if (addingTaskLocally)
				{
					createTaskOffLine(addingTaskType, NewTaskUserId, addInfo, ExternalLinkId, ItemName, ItemDescription);
				}
				else
				{
					addTask(addingTaskType, NewTaskUserId, addInfo, ExternalLinkId, ItemName, ItemDescription);
				}
    		    
    		    handleReturns.post(new Runnable() {  // use to return back to the UI
	    			@Override
	    			public void run()  {
	    				// Cancelled after either creation path; on a local success
	    				// createTaskOffLine has already started MyWorkList and finished Dashboard.
	    				waitDialog.cancel();
	    			}
				});
			}
			else if (EmailingAdmin) // emailing admin about isue;
			{


				
				try
				{
					String companyId =  dbm.getUser().getCompanyId();
					// Uses the same attribute scheme with the equipment id. The literal "Fetch
					// Company Admin Address" is sent in place of a recipient address.
					String atribValues = SelectedEquipmentId + "," + companyId + "," + dbm.getUserId();
					
					
					wsm.insertReportEmailEntry(dbm.getUserId(), "ReplaceEquipment", atribValues, "Fetch Company Admin Address", "EquipmentId,CompanyId,UserId");
					
					
					
					
					handleReturns.post(new Runnable() {
							@Override
							public void run() {
								waitDialog.cancel();
					    		
					    		Toast rye;
					    		rye = Toast.makeText(getApplicationContext(), "Email Sent", Toast.LENGTH_LONG);
					    		rye.show();
							}
						});
					
				}catch (Exception ee)
				{
					handleReturns.post(new Runnable() {
						@Override
						public void run() {
							
							
						waitDialog.cancel();
							Toast rye = Toast.makeText(getApplicationContext(), "Exception - Email Sending Failed", Toast.LENGTH_LONG);
				    		rye.show();
						}
					});
				}
				
				
			}
			else if (ManageAlert)
			{
				// Marks the alert as managed on the server with the reason, then removes it from
				// the local store.
				wsm.SetAlertAsManaged(SelectedAlertId,"true",SolutionReason);
				
				dbm.RemoveAlert(SelectedAlertId);
				
				handleReturns.post(new Runnable() {
					@Override
					public void run() {
						waitDialog.cancel();
						Toast rye = Toast.makeText(getApplicationContext(), "Alert Updated Successfully", Toast.LENGTH_LONG);
			    		rye.show();
					}
				});
				
			}
			
			else if (CreatingTask)
			{
				
				// The wake lock is created here but acquired on the UI thread together with the
				// progress dialog. The final post below releases it.
				final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				final PowerManager.WakeLock wLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Keeping awake"); 
				
				try
				{
					handleReturns.post(new Runnable() // use to return back to the UI
				    {
						@Override
						public void run()
						{
							wLock.acquire();
							waitDialog  = ProgressDialog.show(Dashboard.this, "Working", "Creating the Task...Please Wait...");
							
						}
				    });
					
					// Mirrors CreateTask, but the navigation is posted to the UI thread. The
					// chosen step is kept in the LastCompleted field so the posted Runnable can
					// read it.
					wdbm.UpdateWorklistStartDate(StartingTaskId,getTheCurrentDateTime());
					if(wdbm.getWorKListStepCount(StartingTaskId)>0)
					{
						// the steps already exist on this device, so resume the task
						
					 List<WorkListStep>  Temp =  wdbm.getLastCompletedWorkListStepForResume(StartingTaskId);
					 	
					 	if (Temp.size()>0) 
					 	{
							LastCompleted =  wdbm.getLastCompletedWorkListStepForResume(StartingTaskId).get(0);
					 	}
					 	else
					 	{
					 		LastCompleted =  wdbm.getWorkListStepByOrder(StartingTaskId, "1").get(0);// fall back to the first step
					 	}
						handleReturns.post(new Runnable() // use to return back to the UI
					    {
							@Override
							public void run()
							{
								Dashboard.this.finish();
							 	TransitionManager tm = new TransitionManager(LastCompleted.getStepTypeName(), StartingTaskId, LastCompleted.getWorkListStepId(), Dashboard.this);
							 	tm.Navigate();
								Toast rye = Toast.makeText(getApplicationContext(),
										"Resuming Task @ Step - (" + LastCompleted.getStepOrder()+")",
										Toast.LENGTH_LONG);
								rye.show();
								
							}
					    });
					 	
						
					}
					else // no steps on this device yet for this task
					{
						List<WorkListTypeStep> steps = wdbm.getTaskStepTypes(StartingTaskTypeId);
						// With no local step templates for this type, all task types and step
						// types are downloaded, the local tables are cleared and refilled, and the
						// templates are read again before the steps are built.
						if (steps.size()==0)
						{
							// the step types have to be downloaded first
							try
							{
							handleReturns.post(new Runnable(){
								@Override
								public void run() {
									Toast tt= Toast.makeText(getApplicationContext(), "Task Steps Not found...Please Wait While they are Downloaded...", Toast.LENGTH_LONG);
									tt.show();
									wLock.acquire();
								}});
							
							
							
							List<WorkListType> TaskTypes = EntityParseManager.parseTaskTypes(wsm.getTaskTypes(dbm.getUserId(), dbm.getUser().getCompanyId()));
							
			    			// The clear happens only after the download has been parsed, so a
			    			// failed download leaves the old task types in place.
			    			Maindbm.ClearTaskTypes();
			    			for (int i = 0;i<TaskTypes.size();i++)
			    			{
			    				
			    				handleReturns.post(new Runnable(){
									@Override
									public void run() {
									}});
			    				wdbm.AddSingleTaskType(TaskTypes.get(i));
			    			}
							
							List<WorkListTypeStep> TaskTypeSteps = EntityParseManager.parseTaskStepTypes(wsm.getTaskStepTypes(dbm.getUserId(), dbm.getUser().getCompanyId()));
							Maindbm.ClearTaskStepTypes();
			    			for (int i = 0;i < TaskTypeSteps.size(); i++)
			    			{
			    				handleReturns.post(new Runnable(){
									@Override
									public void run() {
									}});
			    				wdbm.AddSingleTaskTypeStep(TaskTypeSteps.get(i));
			    			}
							
							handleReturns.post(new Runnable(){
								@Override
								public void run() {
									
									Toast tt = Toast.makeText(getApplicationContext(), "Tasks Successfully Downloaded", Toast.LENGTH_LONG);
									tt.show();
								}});
							
							 steps = wdbm.getTaskStepTypes(StartingTaskTypeId);
							
							List<WorkListStep> wstLst = new ArrayList<WorkListStep>();
				    		for (int i=0;i<steps.size();i++)
				    		{
				    			WorkListStep wst = new WorkListStep();
				    			
				    			wst.setaddedBy(steps.get(i).getaddedBy());
				         		wst.setcompleted("false");
				         		wst.setConcerns("");
				         		wst.setdateAdded("");
				         		wst.setDateCompleted("");
				         		wst.setdeleted("false");
				         		wst.setdescription(steps.get(i).getdescription());
				         		wst.setrequiredAnswer(steps.get(i).getrequiredAnswer());
				         		wst.setImageData("" );
				         		wst.setLatitudeData("");
				         		wst.setLongitudeData("");
				         		wst.setname(steps.get(i).getname());
				         		wst.setQuestion(steps.get(i).getQuestion());
				         		wst.setstartDate("");
				         		wst.settasksteptypesId(steps.get(i).getWorkListStepTypesId());
				         		wst.setUsersNotes("");
				         		wst.setWorKListId(StartingTaskId);
				         		wst.setWorkListStepId(UUID.randomUUID().toString());
				         		wst.setStepOrder(steps.get(i).getStepOrder());
				         		wst.setStepTypeName(steps.get(i).getStepTypeName());
				         		// Unlike CreateTask, the evaluation type is left empty here. The
				         		// additional system action is copied with +"" so a null value is
				         		// stored as the text "null".
				         		wst.setEvaluationType("");
				         		wst.setMandatory(steps.get(i).getMandatory());
				         		wst.setPassedAnserStepOrder(steps.get(i).getPassedAnserStepOrder());
				         		wst.setFailedAnswerStepOrder(steps.get(i).getFailedAnswerStepOrder());
				         		wst.setUnexpectedAnswerStepRuiting(steps.get(i).getUnexpectedAnswerStepRuiting());
				         		wst.setAdditionalSystemAction(steps.get(i).getAdditionalSystemAction()+"");
				         		wstLst.add(wst);
				    		}
				    		
				    		String result = wdbm.AddWorkListSteps(wstLst);
			    			if (result.equalsIgnoreCase("true"))
			    			{
			    					// start at the first task step
									List<WorkListStep> Temp = wdbm.getWorkListStepByOrder(StartingTaskId, "1");
									if (Temp.size()>0)
									{ WorkListStep wls = Temp.get(0);
				    				
				    				// Dashboard finishes before TransitionManager opens the first
				    				// step of the new task.
				    				Dashboard.this.finish();
				    				TransitionManager tm = new TransitionManager(wls.getStepTypeName(), StartingTaskId, wls.getWorkListStepId(), Dashboard.this);
				    				tm.Navigate();
									}
									
									else
									{
										handleReturns.post(new Runnable(){
											@Override
											public void run() {
					    						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Creating Task Failed - No Task Steps After Creation", Toast.LENGTH_LONG);
							            		rye.show();
											}});
					            		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
								        newEr.setActivityOccuredOn("MyWorkList");
								   		newEr.setdateOccured(getTheCurrentDateTime());
								   		newEr.setErrorMessage(result);
								   		newEr.setErrorTitle("(Exception) Creating Task on Device Failed");
								   		newEr.setErrorLogId(UUID.randomUUID().toString());
								   		dbm.AddError(newEr);
									}
			    				
			    			}
			    			else
			    			{
			    				handleReturns.post(new Runnable(){
									@Override
									public void run() {
					    				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Creating Task Failed", Toast.LENGTH_LONG);
					            		rye.show();
									}});
			            		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
						        newEr.setActivityOccuredOn("MyWorkList");
						   		newEr.setdateOccured(getTheCurrentDateTime());
						   		newEr.setErrorMessage(result);
						   		newEr.setErrorTitle("(Exception) Creating Task on Device Failed");
						   		newEr.setErrorLogId(UUID.randomUUID().toString());
						   		dbm.AddError(newEr);
			    			}
							
							}
							catch (Exception ee)
							{
								handleReturns.post(new Runnable(){
									@Override
									public void run() {
										Toast rye = Toast.makeText(getApplicationContext(), "Exception - Creating Task Failed", Toast.LENGTH_LONG);
						 			    rye.show();
									}});
								
							}
							
						}
						else
						{
		        			// The step templates already exist locally, so the steps are built
		        			// straight from them, the same way as after a download.
		        			List<WorkListStep> wstLst = new ArrayList<WorkListStep>();
				    		for (int i=0;i<steps.size();i++)
				    		{
				    			WorkListStep wst = new WorkListStep();
				    			
				    			wst.setaddedBy(steps.get(i).getaddedBy());
				         		wst.setcompleted("false");
				         		wst.setConcerns("");
				         		wst.setdateAdded("");
				         		wst.setDateCompleted("");
				         		wst.setdeleted("false");
				         		wst.setdescription(steps.get(i).getdescription());
				         		wst.setrequiredAnswer(steps.get(i).getrequiredAnswer());
				         		wst.setImageData("" );
				         		wst.setLatitudeData("");
				         		wst.setLongitudeData("");
				         		wst.setname(steps.get(i).getname());
				         		wst.setQuestion(steps.get(i).getQuestion());
				         		wst.setstartDate("");
				         		wst.settasksteptypesId(steps.get(i).getWorkListStepTypesId());
				         		wst.setUsersNotes("");
				         		wst.setWorKListId(StartingTaskId);
				         		wst.setWorkListStepId(UUID.randomUUID().toString());
				         		wst.setStepOrder(steps.get(i).getStepOrder());
				         		wst.setStepTypeName(steps.get(i).getStepTypeName());
				         		wst.setEvaluationType("");
				         		wst.setMandatory(steps.get(i).getMandatory());
				         		wst.setPassedAnserStepOrder(steps.get(i).getPassedAnserStepOrder());
				         		wst.setFailedAnswerStepOrder(steps.get(i).getFailedAnswerStepOrder());
				         		wst.setUnexpectedAnswerStepRuiting(steps.get(i).getUnexpectedAnswerStepRuiting());
				         		wst.setAdditionalSystemAction(steps.get(i).getAdditionalSystemAction()+"");
				         		wstLst.add(wst);
				    		}
				    		
				    		String result = wdbm.AddWorkListSteps(wstLst);
			    			if (result.equalsIgnoreCase("true"))
			    			{
			    					// start at the first task step
									List<WorkListStep> Temp = wdbm.getWorkListStepByOrder(StartingTaskId, "1");
									if (Temp.size()>0)
									{ WorkListStep wls = Temp.get(0);
				    				
				    				finish();
									
				    				TransitionManager tm = new TransitionManager(wls.getStepTypeName(), StartingTaskId, wls.getWorkListStepId(), Dashboard.this  );
				    				tm.Navigate();
									}
									
									else
									{
										handleReturns.post(new Runnable(){
											@Override
											public void run() {
					    						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Creating Task Failed - No Task Steps After Creation", Toast.LENGTH_LONG);
							            		rye.show();
											}});
					            		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
								        newEr.setActivityOccuredOn("MyWorkList");
								   		newEr.setdateOccured(getTheCurrentDateTime());
								   		newEr.setErrorMessage(result);
								   		newEr.setErrorTitle("(Exception) Creating Task on Device Failed");
								   		newEr.setErrorLogId(UUID.randomUUID().toString());
								   		dbm.AddError(newEr);
									}
			    				
			    			}
			    			else
			    			{
			    				handleReturns.post(new Runnable(){
									@Override
									public void run() {
					    				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Creating Task Failed", Toast.LENGTH_LONG);
					            		rye.show();
									}});
			            		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
						        newEr.setActivityOccuredOn("MyWorkList");
						   		newEr.setdateOccured(getTheCurrentDateTime());
						   		newEr.setErrorMessage(result);
						   		newEr.setErrorTitle("(Exception) Creating Task on Device Failed");
						   		newEr.setErrorLogId(UUID.randomUUID().toString());
						   		dbm.AddError(newEr);
			    			}
							
						}
						
					}		
					
				}
				catch (final Exception ee)
				{ 
					handleReturns.post(new Runnable()  // use to return back to the UI
				       {
							@Override
							public void run()
							{
								Toast rye = Toast.makeText(getApplicationContext(), "Exception - Creating Task Failed", Toast.LENGTH_LONG);
						   		rye.show();
							}
				       });
					
					com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			        newEr.setActivityOccuredOn("MyWorkList");
			   		newEr.setdateOccured(getTheCurrentDateTime());
			   		newEr.setErrorMessage(ee.toString());
			   		newEr.setErrorTitle("(Exception) Creating Task on Device Failed");
			   		newEr.setErrorLogId(UUID.randomUUID().toString());
			   		dbm.AddError(newEr);
					
				}
				// Always posted, whichever path was taken, so the wake lock is released and the
				// progress dialog closed on the UI thread.
				try {
					handleReturns.post(new Runnable() { // switch back to the
														// UI thread
						@Override
						public void run() {
							wLock.release();
							waitDialog.cancel();
						}
					});

				} catch (Exception eee) {
				}
				
			}
			
			// Resetting every flag ends the loop. The null WorkThread lets the next dispatch start
			// a new worker.
			sendingTask = false;
		    ManageAlert = false;
			EmailingAdmin = false;
			EmailTaskReport = false;
			CreatingTask = false;
			ThreadsRunning = false;
			WorkThread = null;
		}

	}
		

}
