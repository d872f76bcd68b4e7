/*
 * Lists the user's incomplete worklist tasks from the local database and starts or resumes the one
 * tapped. User settings choose one of three displays: grouping categories, then task types, then
 * tasks; task types, then tasks; or all tasks. Level and ParentDecisionValue record where the user
 * is, so Back and the task-type filter know the current group. An ad-hoc task opens its own
 * activity, while any other task sets WorkListId and TaskTypeId and starts this activity's run on
 * a new thread. That worker removes overdue tasks, resumes at a saved step, copies step templates
 * into new worklist steps, or first downloads task types and their steps through the web service,
 * posting its dialog, toasts and view changes to the main thread through hand.
 */
package com.ixbefen.worklist.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.entities.worklist.WorkListTypeStep;
import com.ixbefen.helpers.arrayadapters.worklist.TaskGroupingArrayAdapter;
import com.ixbefen.helpers.arrayadapters.worklist.TaskTypeArrayAdapter;
import com.ixbefen.helpers.arrayadapters.worklist.WorkListArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MainDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.EntityParseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import org.ksoap2.serialization.SoapObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class MyWorkList extends Activity implements Runnable{
	/**
	 * Worklist queries and updates; it wraps the database opened by dbm, so it can only be used
	 * after onCreate has initialised dbm.
	 */
	private WorkListDataBaseManager wdbm;
	/**
	 * Settings, current user, error log and the shared database handle; setContext and initialize
	 * must run before getTheDatabase is handed to the other managers.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	/**
	 * SOAP client, used only by the worker thread to download task types and step templates.
	 */
	private WebServiceManager wsm = new WebServiceManager();
	/**
	 * Id taken from the launching intent, or Not Used when the intent carries no extras, in which
	 * case onCreate shows the list instead of opening a task.
	 */
	private String workListId = "";
	/**
	 * Used by the worker to clear the stored task types and step templates before a download
	 * refills them.
	 */
	private MainDatabaseManager Maindbm;
	/**
	 * Depth of the list now shown: 1 is grouping categories, 2 is task types, 3 is tasks;
	 * onBackPressed reads it to go up one level.
	 */
	private int Level = 0;
	/**
	 * Group filter for the task list. NA means no group, the Not Grouped placeholder stands for an
	 * empty group, and any other value is a group name chosen at level 1.
	 */
	private String ParentDecisionValue = "NA";
	
	private ProgressBar pbCircular,pbHorizontal;
	private ImageView ivGetTemplatesBackground;
	private TextView tvFetchingTaskTypesHeading,tvFetchingTaskTypesInfo;
	private Button btnRetry;
	/**
	 * Worker running this activity's run. A new Thread is created for each start because a Thread
	 * cannot be started twice.
	 */
	private Thread FetchingTaskTypesThread = null;
	/**
	 * Progress dialog shown by the worker through hand; it is cancelled when the pass ends or when
	 * the download panel takes over.
	 */
	private Dialog WorkDialog;
    /**
     * Loop flag for run. It is set true before each start and cleared at the end of the pass, so
     * each start does one pass.
     */
    private boolean ThreadsRunning = false;
	/**
	 * Created along with the activity, so its posts run on the main thread; the worker uses it for
	 * its UI work.
	 */
	private Handler hand = new Handler();
	/**
	 * Kept in a field rather than a local so the runnable posted from run can read the step chosen
	 * there.
	 */
	private WorkListStep LastCompleted = null;
	/**
	 * Item count and position for the current download phase. The worker writes them and posted
	 * runnables read them when they run.
	 */
	private int Total = 0;
	private int Current = 0;
	/**
	 * Task the worker acts on. It is set together with TaskTypeId just before the thread starts,
	 * and the Retry button reuses both.
	 */
	private String WorkListId="";
	private String TaskTypeId = "";
	
	/**
	 * Registers the my-event receiver and rebuilds the list from the saved sort settings, so the
	 * list is reread each time the activity comes back to the foreground. Additional Info wins
	 * over Task Type when both are set. Resetting ParentDecisionValue to NA stops a group chosen
	 * earlier from filtering the type or task lists.
	 */
	@Override
	public void onResume(){
		super.onResume();
		
		try{
			LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("my-event"));
			if (dbm.getUserSetting("Sort Tasks by Additional Info")){
				PopulateTaskAdditionalInfoGrouping();
			} 
			else if (dbm.getUserSetting("Sort Tasks by Task Type")){
				ParentDecisionValue = "NA";
				PopulateTaskTypes("All Groups");
			}
			else{
				ParentDecisionValue = "NA";
				PopulateAllTasks();
			}
		}catch(Exception e){
			// A failure while reading settings or building the list only shows a toast here;
			// nothing is logged.
			Toast.makeText(getApplicationContext(), "Phone Resources too Busy...Please Reload...", Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Whenever a local my-event broadcast arrives, rebuilds the list with the same setting
	 * priority as onResume; it only receives between onResume and onPause.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	if (dbm.getUserSetting("Sort Tasks by Additional Info")){
				PopulateTaskAdditionalInfoGrouping();
			} 
        	else if (dbm.getUserSetting("Sort Tasks by Task Type")){
				ParentDecisionValue = "NA";
				PopulateTaskTypes("All Groups");
			}
			else{
				ParentDecisionValue = "NA";
				PopulateAllTasks();
			}
        }
    };
    
	/**
	 * Pairs with the registration in onResume, so broadcasts are not handled while the activity is
	 * paused.
	 */
	protected void onPause(){
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onPause();
	}
	
	
	/**
	 * Sets up the database managers and views. It then either shows the list or opens the task
	 * whose id came in the intent. Last, it shows a hint when the user's enabled value is not
	 * true. Each stage has its own try, so a failure in one is logged and the later stages still
	 * run.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_worklist_layout);
		setTitle("My Outstanding Tasks");
		// dbm must get a context and be initialised before its database handle is shared with the
		// two other managers below.
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		Maindbm = new MainDatabaseManager(dbm.getTheDatabase());
		
		// Colours the window's title bar. Where there is no android.R.id.title view, the lookup
		// yields null, getParent throws, and the colour is simply skipped.
		try{
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		}catch(Exception eef){}
		
		tvFetchingTaskTypesHeading = (TextView) findViewById(R.id.textView1);
		tvFetchingTaskTypesInfo = (TextView) findViewById(R.id.textView2);
		tvFetchingTaskTypesInfo.setText("");
		
		pbCircular = (ProgressBar) findViewById(R.id.pbCircular);
		
		pbHorizontal = (ProgressBar) findViewById(R.id.pbHorizontal);
		
		btnRetry = (Button) findViewById(R.id.button1);
		ivGetTemplatesBackground = (ImageView) findViewById(R.id.imageView1);
		
		// The download panel stays hidden until the worker finds no step templates for a task.
		tvFetchingTaskTypesHeading.setVisibility(View.INVISIBLE);
		tvFetchingTaskTypesInfo.setVisibility(View.INVISIBLE);
		ivGetTemplatesBackground.setVisibility(View.INVISIBLE);
		pbCircular.setVisibility(View.INVISIBLE);
		pbHorizontal.setVisibility(View.INVISIBLE);
		btnRetry.setVisibility(View.INVISIBLE);
		
		// Retry reruns the worker for the WorkListId and TaskTypeId already stored. This repeats
		// the overdue check and, if needed, the download from the start.
		btnRetry.setOnClickListener(new View.OnClickListener() {
			          public void onClick(View arg0) {
			        	 ThreadsRunning = true;
							   FetchingTaskTypesThread =  new Thread(MyWorkList.this);
							   FetchingTaskTypesThread.start();
			          }
			 });
		
		
		// With no extras, getExtras returns null and this line throws, which selects Not Used.
		// Extras without the key give null instead; the equalsIgnoreCase below then throws into
		// the catch that logs Main Setup Failed.
		try{
			workListId = getIntent().getExtras().getString("workListId");
		}
		catch(Exception e){
		   try{
			   workListId = "Not Used";
		   }catch(Exception ee2){
			   Toast rye = Toast .makeText(getApplicationContext(), "Exception -  Main Setup Failed", Toast.LENGTH_LONG);
				rye.show();
				Error newEr = new Error();
				newEr.setActivityOccuredOn("MyWorkList");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee2.toString());
				newEr.setErrorTitle("(Fatal Exception) Main Setup Method onCreate");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
		   }
		}
		  try{ 
			  // Not Used shows the list; any other id opens that task directly, just as tapping it
			  // in the list would.
			  if (workListId.equalsIgnoreCase("Not Used") == true){
					if (dbm.getUserSetting("Sort Tasks by Additional Info")){
						PopulateTaskAdditionalInfoGrouping();
					} 
					else if (dbm.getUserSetting("Sort Tasks by Task Type")){
						ParentDecisionValue = "NA";
						PopulateTaskTypes("All Groups");
					}
					else{
						ParentDecisionValue = "NA";
						PopulateAllTasks();
					}
			  } 
			  
			  else{
				  // get(0) throws when no worklist has this id, which lands in the catch below.
				  // The start date is stamped before the ad-hoc check, so both kinds of task
				  // record it.
				  WorkList ClickedOn = wdbm.getSpecificWorkList(workListId).get(0);
				  wdbm.UpdateWorklistStartDate(workListId, getTheCurrentDateTime());
									// Ad-hoc tasks go to their own display activity and this one
									// finishes; any other task is handed to the worker thread.
									if (ClickedOn.getTaskname().equalsIgnoreCase("Add-Hoc") == true){
										Intent myint = new Intent(MyWorkList.this,AdHocWorkListJobDisplayActivity.class);
										Bundle b = new Bundle();
										b.putString("workListId", ClickedOn.getworklistId());
										myint.putExtras(b);
										startActivity(myint);
										finish();
									}
									else{
										WorkListId = ClickedOn.getworklistId();
										TaskTypeId = ClickedOn.gettasktypesId();
										ThreadsRunning = true;
										FetchingTaskTypesThread =  new Thread(MyWorkList.this);
										FetchingTaskTypesThread.start();
									}
				  
			  }
		  }catch(Exception ee){
			  Toast rye = Toast .makeText(getApplicationContext(), "Exception -  Main Setup Failed", Toast.LENGTH_LONG);
				rye.show();
				Error newEr = new Error();
				newEr.setActivityOccuredOn("MyWorkList");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Main Setup Method onCreate");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
		  }
		  
		  try{
			  // Shows the long-click hint when the stored user's enabled value is anything other
			  // than true, ignoring case; an exception here is toasted and logged.
			  if ( dbm.getUser().getenabled().equalsIgnoreCase("true") == false){
				  showHintDialog();
			  }
		  }catch(Exception ee){
			  Toast rye = Toast .makeText(getApplicationContext(), "Exception - Main Display Setup Failed", Toast.LENGTH_LONG);
				rye.show();
				Error newEr = new Error();
				newEr.setActivityOccuredOn("MyWorkList");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Main Display Setup Method onCreate");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
		  }
	}
	
	/**
	 * Shows a one-button alert whose message is a white 20sp TextView set as the custom view;
	 * errors are toasted and logged, as in the other methods.
	 */
	public void showHintDialog(){
		try{	
			android.app.AlertDialog.Builder Hint = new android.app.AlertDialog.Builder(this);
			Hint.setTitle("HINT");
			Hint.setIcon(R.drawable.lightbulb);
			TextView tvMsg = new TextView(this);
			tvMsg.setTextColor(Color.WHITE);
			tvMsg.setTextSize(20);
			tvMsg.setText("Long-Click a Job to View/Navigate to it's Steps");
			Hint.setView(tvMsg);
			Hint.setNegativeButton("Close", new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog, int id) {
	                dialog.dismiss();
	              }
	            });
			Hint.show();
		 }catch(Exception ee){
		  Toast rye = Toast .makeText(getApplicationContext(), "Exception - Display Hint Failed", Toast.LENGTH_LONG);
		  rye.show();
		  Error newEr = new Error();
		  newEr.setActivityOccuredOn("MyWorkList");
		  newEr.setdateOccured(getTheCurrentDateTime());
		  newEr.setErrorMessage(ee.toString());
		  newEr.setErrorTitle("(Fatal Exception) Naviagtion to steps failed");
		  newEr.setErrorLogId(UUID.randomUUID().toString());
		  dbm.AddError(newEr);
		 }
    }
	
	/**
	 * Returns the current local time as yyyy-MM-dd HH:mm:ss. The date text comes from a Date
	 * formatted with a pattern that has no time fields, so the zeroed hours and minutes never
	 * show. The time comes from Calendar, with each part padded to two digits, so 9, 5 and 3 give
	 * 09:05:03.
	 */
	public String getTheCurrentDateTime(){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        Date date = new Date();
        date.setHours(0);//only want a date and not a time
        date.setMinutes(0);
        date.setSeconds(1);

        Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours   = c.get(Calendar.HOUR_OF_DAY);
			
			String Shours = ""+ hours;
			
			if (hours < 10){
				Shours = "0"+hours;
			}
			
			String Sminutes = ""+ minutes;
			
			if (minutes < 10){
				Sminutes = "0"+minutes;
			}
			
			String Sseconds = ""+ seconds;
			
			if (seconds < 10){
				Sseconds = "0"+seconds;
			}

			String thetime =   Shours+":"+Sminutes+":"+Sseconds;
			
			String sDate =  "" + dateFormat.format(date)+" "+thetime;
		return sDate;
    }
	
	/**
	 * Level 3 list of every incomplete worklist. The click listener captures myTasks as final, so
	 * a tapped position indexes the same list the adapter shows. A tap stamps the start date, then
	 * opens the ad-hoc screen or starts the worker, following the same steps as onCreate for an id
	 * from the intent.
	 */
	public void PopulateAllTasks(){
		 try{
			 Level = 3;
			 final List<WorkList> myTasks = wdbm.getWorkListIncomplete();
			 ListView theLV = (ListView) findViewById(R.id.LVHomeMenu2);
		     ArrayAdapter<WorkList> adapter2 = new WorkListArrayAdapter(this,myTasks);
		     theLV.setAdapter(adapter2);
		  
		      theLV.setOnItemClickListener(new OnItemClickListener() {
		        	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		        		  try{
		        			WorkList ClickedOn = myTasks.get(arg2);
		        			wdbm.UpdateWorklistStartDate(ClickedOn.getworklistId(), getTheCurrentDateTime());
		        		
							if (ClickedOn.getTaskname().equalsIgnoreCase("Add-Hoc") == true){
								Intent myint = new Intent(MyWorkList.this,AdHocWorkListJobDisplayActivity.class);
								Bundle b = new Bundle();
								b.putString("workListId", ClickedOn.getworklistId());
								myint.putExtras(b);
								startActivity(myint);
								finish();
							}
							else{
								 WorkListId = ClickedOn.getworklistId();
								 TaskTypeId = ClickedOn.gettasktypesId();
								 ThreadsRunning = true;
								 FetchingTaskTypesThread =  new Thread(MyWorkList.this);
								 FetchingTaskTypesThread.start();
							}
		        		  }catch(Exception e){
		        			  Toast rye = Toast .makeText(getApplicationContext(), "Exception - Start/Resume Task Failed", Toast.LENGTH_LONG);
							  rye.show();
		        		  }
		        	}
		        });
		      // The minus sign makes the state spec match when state_selected is false, so the
		      // translucent yellow (alpha 50 of 255) covers rows that are pressed or focused but
		      // not selected. setDrawSelectorOnTop draws it over the row content.
		      ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0)); 
		      StateListDrawable selector = new StateListDrawable(); 
		      selector.addState(new int[] { -android.R.attr.state_selected}, transYellow); 
		      theLV.setSelector(selector); 
		      theLV.setDrawSelectorOnTop(true);
		      // A white two-stop gradient, one pixel high, forms the row divider.
		      theLV.setDivider(new GradientDrawable(Orientation.RIGHT_LEFT,new int[] {Color.WHITE,Color.WHITE}));
		      theLV.setDividerHeight(1);
		 }catch(Exception ee){
			  Toast rye = Toast .makeText(getApplicationContext(), "Exception - Populating the Display Failed", Toast.LENGTH_LONG);
			  rye.show();
			  Error newEr = new Error();
			  newEr.setActivityOccuredOn("MyWorkList");
			  newEr.setdateOccured(getTheCurrentDateTime());
			  newEr.setErrorMessage(ee.toString());
			  newEr.setErrorTitle("(Fatal Exception) Populating the Display");
			  newEr.setErrorLogId(UUID.randomUUID().toString());
			  dbm.AddError(newEr);
		  }
	 }
	
	
	/**
	 * Level 2 list of task types that have outstanding tasks. AdditionalInfo picks the count: All
	 * Groups counts every outstanding task of the type, the Not Grouped placeholder counts those
	 * whose group is empty, and any other value counts only that group.
	 */
	public void PopulateTaskTypes(String AdditionalInfo){
		 try{
			 Level = 2;
			 ListView theLV = (ListView) findViewById(R.id.LVHomeMenu2);
			 final List<WorkListType> TaskTypes = new ArrayList<WorkListType>();
			 List<WorkListType> TempTaskTypes = wdbm.getTaskTypes();
			 
			 for (int a = 0;a < TempTaskTypes.size(); a++){
				 int TaskCount = 0;
				 
				 if (AdditionalInfo.equalsIgnoreCase("All Groups")){
					 TaskCount = wdbm.getOutstandingTaskCountByTypeId(TempTaskTypes.get(a).getTaskTypesId());
				 }
				 else if (AdditionalInfo.equalsIgnoreCase(" --- Not Grouped --- ")){
					 TaskCount = wdbm.getOutstandingTaskCountByTypeIdAndGroup(TempTaskTypes.get(a).getTaskTypesId(), "");
				 }
				 else{
					 TaskCount = wdbm.getOutstandingTaskCountByTypeIdAndGroup(TempTaskTypes.get(a).getTaskTypesId(), AdditionalInfo);
				 }
				 
				 // Types with no matching tasks are left out. The count is written as text into
				 // the type's dueDate field before the list goes to the adapter, so a type with 4
				 // matching tasks is kept with dueDate 4.
				 if (TaskCount > 0){
					 TempTaskTypes.get(a).setdueDate(TaskCount+"");
					 TaskTypes.add(TempTaskTypes.get(a)) ;
				 }
			 }
			 
			 ArrayAdapter<WorkListType> adapter = new TaskTypeArrayAdapter(this,TaskTypes);
			 theLV.setAdapter(adapter);
			  
		     theLV.setOnItemClickListener(new OnItemClickListener() {
		        	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		        		  try{
		        			 // The task list filters by ParentDecisionValue, not by
		        			 // AdditionalInfo, so callers set that field to match first: NA with
		        			 // All Groups, or the group chosen at level 1.
		        			 PopulateTasksByTypeId(TaskTypes.get(arg2).getTaskTypesId()); 		
		        		  }catch(Exception e){
		        			  Toast rye = Toast .makeText(getApplicationContext(), "Exception - Populate Task List Failed", Toast.LENGTH_LONG);
							  rye.show();
		        		  }
		        	}
		        });
		      ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0)); 
		      StateListDrawable selector = new StateListDrawable(); 
		      selector.addState(new int[] { -android.R.attr.state_selected}, transYellow); 
		      theLV.setSelector(selector); 
		      theLV.setDrawSelectorOnTop(true);
		      theLV.setDivider(new GradientDrawable(Orientation.RIGHT_LEFT,new int[] {Color.WHITE,Color.WHITE}));
		      theLV.setDividerHeight(1);
		 }catch(Exception ee){
			  Toast rye = Toast .makeText(getApplicationContext(), "Exception - Populating the Display Failed(NFTT)", Toast.LENGTH_LONG);
			  rye.show();
			  Error newEr = new Error();
			  newEr.setActivityOccuredOn("MyWorkList");
			  newEr.setdateOccured(getTheCurrentDateTime());
			  newEr.setErrorMessage(ee.toString());
			  newEr.setErrorTitle("(Fatal Exception) Populating the Display(NFTT)");
			  newEr.setErrorLogId(UUID.randomUUID().toString());
			  dbm.AddError(newEr);
		  }
	 }
	
	/**
	 * Level 1 list of grouping categories. An empty category is replaced in place by the Not
	 * Grouped placeholder, which keeps indexes and order. PopulateTaskTypes and
	 * PopulateTasksByTypeId map that placeholder back to an empty group.
	 */
	public void PopulateTaskAdditionalInfoGrouping(){
		 try{
			 Level = 1;
			 ListView theLV = (ListView) findViewById(R.id.LVHomeMenu2);
			 final List<String> TaskGroups = wdbm.getWorkListGroupingCategories();
			 
			 for (int a = 0; a < TaskGroups.size(); a++){
				 if (TaskGroups.get(a).equalsIgnoreCase("")){
					 TaskGroups.remove(a);
					 TaskGroups.add(a, " --- Not Grouped --- ");
				 }
			 }
			 
			 ArrayAdapter<String> adapter = new TaskGroupingArrayAdapter(this,TaskGroups,-1);
			 theLV.setAdapter(adapter);
			  
		     theLV.setOnItemClickListener(new OnItemClickListener() {
		        	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		        		  try{	
		        			 // The chosen group is stored before the type list is built, so the
		        			 // task lists reached from it and Back from level 3 use the same
		        			 // group.
		        			 ParentDecisionValue = TaskGroups.get(arg2); 		
		        			 PopulateTaskTypes(TaskGroups.get(arg2));
		        		  }catch(Exception e){
		        			  Toast rye = Toast .makeText(getApplicationContext(), "Exception - Populate Task Types Failed", Toast.LENGTH_LONG);
							  rye.show();
		        		  }
		        	}
		        });
		      ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0)); 
		      StateListDrawable selector = new StateListDrawable(); 
		      selector.addState(new int[] { -android.R.attr.state_selected}, transYellow); 
		      theLV.setSelector(selector); 
		      theLV.setDrawSelectorOnTop(true);
		      theLV.setDivider(new GradientDrawable(Orientation.RIGHT_LEFT,new int[] {Color.WHITE,Color.WHITE}));
		      theLV.setDividerHeight(1);
		 }catch(Exception ee){
			  Toast rye = Toast .makeText(getApplicationContext(), "Exception - Populating the Display Failed(NFTT)", Toast.LENGTH_LONG);
			  rye.show();
			  Error newEr = new Error();
			  newEr.setActivityOccuredOn("MyWorkList");
			  newEr.setdateOccured(getTheCurrentDateTime());
			  newEr.setErrorMessage(ee.toString());
			  newEr.setErrorTitle("(Fatal Exception) Populating the Display(NFTT)");
			  newEr.setErrorLogId(UUID.randomUUID().toString());
			  dbm.AddError(newEr);
		  }
	 }
	
	/**
	 * Level 3 list of incomplete tasks of one type, narrowed by ParentDecisionValue: NA means any
	 * group, the Not Grouped placeholder means an empty group, and any other value means that
	 * group.
	 */
	public void PopulateTasksByTypeId(String SelectedTaskTypeId){
		 try{
			 Level = 3;
			 final List<WorkList> myTasks; 
			 
			 if (ParentDecisionValue.equalsIgnoreCase("NA")){
			     myTasks = wdbm.getWorkListIncompleteByType(SelectedTaskTypeId);
			 }
			 else if (ParentDecisionValue.equalsIgnoreCase(" --- Not Grouped --- ")){
			     myTasks = wdbm.getWorkListIncompleteByTypeAndGroup(SelectedTaskTypeId,"");
			 }
			 else{
				 myTasks = wdbm.getWorkListIncompleteByTypeAndGroup(SelectedTaskTypeId,ParentDecisionValue);
			 }
			 
			 ListView theLV = (ListView) findViewById(R.id.LVHomeMenu2);
		     ArrayAdapter<WorkList> adapter2 = new WorkListArrayAdapter(this,myTasks);
		     theLV.setAdapter(adapter2);
		  
		      // Same start steps as PopulateAllTasks: stamp the start date, then open the ad-hoc
		      // screen or start the worker thread.
		      theLV.setOnItemClickListener(new OnItemClickListener() {
		        	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		        		  try{
		        			WorkList ClickedOn = myTasks.get(arg2);
		        			wdbm.UpdateWorklistStartDate(ClickedOn.getworklistId(), getTheCurrentDateTime());
		        			if (ClickedOn.getTaskname().equalsIgnoreCase("Add-Hoc") == true){
								Intent myint = new Intent(MyWorkList.this,AdHocWorkListJobDisplayActivity.class);
								Bundle b = new Bundle();
								b.putString("workListId", ClickedOn.getworklistId());
								myint.putExtras(b);
								startActivity(myint);
								finish();
							}
							else{
								 WorkListId = ClickedOn.getworklistId();
								 TaskTypeId = ClickedOn.gettasktypesId();
								 ThreadsRunning = true;
								 FetchingTaskTypesThread =  new Thread(MyWorkList.this);
								 FetchingTaskTypesThread.start();
							}
		        		  }catch(Exception e){
		        			  Toast rye = Toast .makeText(getApplicationContext(), "Exception - Start/Resume Task Failed", Toast.LENGTH_LONG);
							  rye.show();
		        		  }
		        	}
		        });
		      
		     // Returning false reports the long click as not handled.
		     theLV.setOnItemLongClickListener(new OnItemLongClickListener(){
		    	 public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		    		 return false;
		    	 }
		     }); 
		     
		      ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0)); 
		      StateListDrawable selector = new StateListDrawable(); 
		      selector.addState(new int[] { -android.R.attr.state_selected}, transYellow); 
		      theLV.setSelector(selector); 
		      theLV.setDrawSelectorOnTop(true);
		      theLV.setDivider(new GradientDrawable(Orientation.RIGHT_LEFT,new int[] {Color.WHITE,Color.WHITE}));
		      theLV.setDividerHeight(1);
		 }catch(Exception ee){
			  Toast rye = Toast .makeText(getApplicationContext(), "Exception - Populating the Display Failed", Toast.LENGTH_LONG);
			  rye.show();
			  Error newEr = new Error();
			  newEr.setActivityOccuredOn("MyWorkList");
			  newEr.setdateOccured(getTheCurrentDateTime());
			  newEr.setErrorMessage(ee.toString());
			  newEr.setErrorTitle("(Fatal Exception) Populating the Display");
			  newEr.setErrorLogId(UUID.randomUUID().toString());
			  dbm.AddError(newEr);
		  }
	 }
	
	/**
	 * Returns true only when today's date is strictly after the task's due date. Equal dates, an
	 * unparsable date, a missing worklist or any other exception give false.
	 */
	public boolean CheckTaskOverdue(String WorkListId){
		boolean result = false;
		
		try{
			final WorkList wl = wdbm.getSpecificWorkList(WorkListId).get(0);
			int Expirymonth = 0;
			int Expiryday = 0;
			int Expiryyear = 0;
			String dueDate = wl.getdueDate();
		    
		    // Two stored forms are read. With slashes, the parts are month/day/year and only the
		    // first four characters of the year part are used. Otherwise the form is
		    // year-month-day, and only the first two characters of the day part are kept, so any
		    // text after the day, such as a time, is ignored.
		    if (dueDate.contains("/") == true){
		      String[] dateBits = dueDate.split("/");
		      Expirymonth = Integer.parseInt(dateBits[0]);
		      Expiryday = Integer.parseInt(dateBits[1]);
		      Expiryyear = Integer.parseInt(dateBits[2].substring(0, 4));
		    }
		    else{
		    	 String[] dateBits = dueDate.split("-");
		    	 Expirymonth = Integer.parseInt(dateBits[1]);
		         Expiryyear = Integer.parseInt(dateBits[0]);
		         Expiryday = Integer.parseInt(dateBits[2].substring(0, 2));
		    }
		    
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
	        Date date = new Date();
	        String sDate =  "" + dateFormat.format(date);
	        
	        String NowMonth = "";
	        int nowMonth = 0;
	        int nowYear = 0;
	        String NowDay = "";
	        int nowDay = 0;
	 		String[] nowDateBits = sDate.split("-");
	 		NowMonth = nowDateBits[1];
      	    nowMonth = Integer.parseInt(NowMonth);
	        nowYear = Integer.parseInt(nowDateBits[0]);
	        NowDay = nowDateBits[2];
      	    nowDay = Integer.parseInt(NowDay);
      	    
      	    String tempExpirymonth = Expirymonth+"";
      	    String tempExpiryday = Expiryday+"";
      	   
      	    if (tempExpirymonth.length() < 2){
      	    	tempExpirymonth = "0"+tempExpirymonth;
      	    }
      	  if (tempExpiryday.length() < 2){
  	    	tempExpiryday = "0"+tempExpiryday;
  	      }
      	 

            String tempNowMonth = nowMonth+"";
            String tempNowDay = nowDay+"";

            if (tempNowMonth.length() < 2){
      	    	tempNowMonth = "0"+tempNowMonth;
      	    }
      	  if (tempNowDay.length() < 2){
  	    	tempNowDay = "0"+tempNowDay;
  	      }
      	  
      	  
      	    // Both dates become eight-digit yyyyMMdd strings, so numeric order matches date order.
      	    // Month 3 and day 7 pad to 03 and 07; within the same year, a due date ending 0307
      	    // compared with a today ending 0308 gives true.
      	    String expiryDate = Expiryyear+tempExpirymonth+tempExpiryday;
      	    String nowDate = nowYear+tempNowMonth+tempNowDay;
			
      	    double expiryDateDouble = Double.parseDouble(expiryDate);
      	    double nowDateDouble = Double.parseDouble(nowDate);
      	    
      	    if (nowDateDouble > expiryDateDouble ){
      	    	result = true;
      	    }
      	    else{
      	    	result = false;
      	    }
	 

	}catch(Exception e){}
		
		return result;
	}
	
	/**
	 * Shows a dialog listing the worklist's steps as (order) name, in the order
	 * getallWorklistSteps returns them. The rows have no click handler, so the only action is
	 * Cancel.
	 */
	public void ChooseStepDialog(String WorkListId){
		try{
			  android.app.AlertDialog.Builder StepChoice = new android.app.AlertDialog.Builder(this);
			  StepChoice.setTitle("Choose Specific Step");
			  TextView Header = new TextView(this);
			  Header.setTextColor(Color.WHITE);
			  Header.setText("Select Step");
			  
			  ListView lvSteps = new ListView(this);
			  List<String> steps = new ArrayList<String>();
			  List<WorkListStep> wlss = wdbm.getallWorklistSteps(WorkListId);
			 
			  for (int a = 0; a < wlss.size(); a++){
			         steps.add("("+ wlss.get(a).getStepOrder()+") "+wlss.get(a).getname());
			  }	  
			  
			  ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,steps);
			  lvSteps.setAdapter(adapter2);
				
			  LinearLayout lin =new LinearLayout(this);
			  lin.setOrientation(LinearLayout.VERTICAL);
				

			  lin.addView(Header);
			  lin.addView(lvSteps);
			  
			  ScrollView sv =  new ScrollView(this);
			  sv.addView(lin);
              
			  StepChoice.setView(sv);
			  
			  StepChoice.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog, int id) {
	                dialog.dismiss();
	              }
	            });
			  
			  StepChoice.show();
		  }catch(Exception ee){
			  Toast rye = Toast .makeText(getApplicationContext(), "Exception - Step Choice Activity Load Failed", Toast.LENGTH_LONG);
			  rye.show();
			  Error newEr = new Error();
			  newEr.setActivityOccuredOn("MyWorkList");
			  newEr.setdateOccured(getTheCurrentDateTime());
			  newEr.setErrorMessage(ee.toString());
			  newEr.setErrorTitle("(Fatal Exception) Choose Step");
			  newEr.setErrorLogId(UUID.randomUUID().toString());
			  dbm.AddError(newEr);
		  }
	}
	
	
	/**
	 * Runs the start steps on the calling thread. It stamps the start date, then resumes at the
	 * last completed step or at step 1 when steps exist. Otherwise it copies the type's step
	 * templates into new steps and opens step 1, or starts the worker when there are no templates.
	 * It follows the same path as a pass of run, but without the overdue check or the progress
	 * dialog.
	 */
	public void CreateTaskDepreciated(String WorkListId, String TaskTypeId){
		try{ 
			wdbm.UpdateWorklistStartDate(WorkListId, getTheCurrentDateTime());
			
			if (wdbm.getWorKListStepCount(WorkListId) > 0){
				  // This local hides the field of the same name.
				  WorkListStep LastCompleted = null; 
				  
				  List<WorkListStep> Temp = wdbm.getLastCompletedWorkListStepForResume(WorkListId);
				  if (Temp.size() > 0){
					  LastCompleted = wdbm.getLastCompletedWorkListStepForResume(WorkListId).get(0);
				  }
				  else{
					  LastCompleted = wdbm.getWorkListStepByOrder(WorkListId, "1").get(0);
				  }
				  
				  finish();
				  TransitionManager tm = new TransitionManager(LastCompleted.getStepTypeName(),WorkListId,LastCompleted.getWorkListStepId(),MyWorkList.this);
				  tm.Navigate();
				  Toast rye = Toast .makeText(getApplicationContext(),"Resuming Task @ Step - ("+LastCompleted.getStepOrder()+")", Toast.LENGTH_LONG);
				  rye.show();
			}	
			else{
				List<WorkListTypeStep> steps = wdbm.getTaskStepTypes(TaskTypeId);
				
					if (steps.size() == 0){  
						ThreadsRunning = true;
						FetchingTaskTypesThread =  new Thread(this);
						FetchingTaskTypesThread.start();
					}
					else{
						// Each template becomes a fresh, uncompleted step with a new UUID and
						// blank answer fields. The template's text, order, step type, mandatory
						// flag and pass, fail and unexpected-answer routing are copied.
						List<WorkListStep> wstLst = new ArrayList<WorkListStep>();
						
						 for (int a = 0; a < steps.size(); a++){
							 WorkListStep wst = new WorkListStep();
							 wst.setaddedBy(steps.get(a).getaddedBy());
							 wst.setcompleted("false");
							 wst.setConcerns("");
					   		 wst.setdateAdded("");
							 wst.setDateCompleted("");
							 wst.setdeleted("false");
							 wst.setdescription(steps.get(a).getdescription());
							 wst.setrequiredAnswer(steps.get(a).getrequiredAnswer());
							 wst.setImageData("");
							 wst.setLatitudeData("");
							 wst.setLongitudeData("");
							 wst.setname(steps.get(a).getname());
							 wst.setQuestion(steps.get(a).getQuestion());
							 wst.setstartDate("");
							 wst.settasksteptypesId(steps.get(a).getWorkListStepTypesId());
							 wst.setUsersNotes("");
							 wst.setWorKListId(WorkListId);
							 wst.setWorkListStepId(UUID.randomUUID().toString());
							 wst.setStepOrder(steps.get(a).getStepOrder());
							 wst.setStepTypeName(steps.get(a).getStepTypeName());
							 wst.setEvaluationType("");
							 wst.setMandatory(steps.get(a).getMandatory());
							 wst.setPassedAnserStepOrder(steps.get(a).getPassedAnserStepOrder());
							 wst.setFailedAnswerStepOrder(steps.get(a).getFailedAnswerStepOrder());
							 wst.setUnexpectedAnswerStepRuiting(steps.get(a).getUnexpectedAnswerStepRuiting());
							 wst.setAdditionalSystemAction(steps.get(a).getAdditionalSystemAction()+"");
							 wstLst.add(wst);
						 }
						
						 // AddWorkListSteps reports success as the text true; any other returned
						 // text is stored as the error message.
						 String result = wdbm.AddWorkListSteps(wstLst);
					 
						 if (result.equalsIgnoreCase("true")){
							 // Step order 1 is the entry point; if none exists after the insert,
							 // the task cannot start and the failure is logged.
							 List<WorkListStep> Temp = wdbm.getWorkListStepByOrder(WorkListId, "1"); 
							 if (Temp.size() > 0){
							   WorkListStep wls = Temp.get(0);
							   finish();
							   TransitionManager tm = new TransitionManager(wls.getStepTypeName(),WorkListId,wls.getWorkListStepId(),MyWorkList.this);
							   tm.Navigate();
							 }
							 else{
								 Toast rye = Toast .makeText(getApplicationContext(), "Exception - Creating Task Failed - No Task Steps After Creation", Toast.LENGTH_LONG);
								 rye.show();
								 Error newEr = new Error();
								 newEr.setActivityOccuredOn("MyWorkList");
								 newEr.setdateOccured(getTheCurrentDateTime());
								 newEr.setErrorMessage(result);
								 newEr.setErrorTitle("(Exception) Creating Task on Device Failed");
								 newEr.setErrorLogId(UUID.randomUUID().toString());
								 dbm.AddError(newEr);
								 
							 }
						 }
						 else{
							  Toast rye = Toast .makeText(getApplicationContext(), "Exception - Creating Task Failed", Toast.LENGTH_LONG);
							  rye.show();
							  Error newEr = new Error();
							  newEr.setActivityOccuredOn("MyWorkList");
							  newEr.setdateOccured(getTheCurrentDateTime());
							  newEr.setErrorMessage(result);
							  newEr.setErrorTitle("(Exception) Creating Task on Device Failed");
							  newEr.setErrorLogId(UUID.randomUUID().toString());
							  dbm.AddError(newEr);
						 }
					 }
			}

		}catch(Exception ee){
			Toast rye = Toast .makeText(getApplicationContext(), "Exception - Creating Task Failed", Toast.LENGTH_LONG);
			rye.show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("MyWorkList");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Exception) Creating Task on Device Failed");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	
	/**
	 * Returns true without adding items, so the options menu has no entries.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * On losing window focus, posts the recents check with no delay, so it runs on a later
	 * main-thread pass rather than inside this callback.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	    super.onWindowFocusChanged(hasFocus);

	    if(!hasFocus) 
	    {
	        windowCloseHandler.postDelayed(windowCloserRunnable, 0);
	    }
	}

	private Handler windowCloseHandler = new Handler();
	/**
	 * Reads the top activity of the foremost running task; when it is the system recents screen,
	 * sends the toggle intent through toggleRecents.
	 */
	private Runnable windowCloserRunnable = new Runnable() {
	@Override
	public void run()
	{
	    ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	    ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;

	    if(cn != null)
	    {
	        if (cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) 
	        {
	            toggleRecents();
	        }
	    }
	}
	};

	/**
	* Sends the system recents toggle intent so the recents screen closes.
	*/
	private void toggleRecents() {

	// An explicit component targets the systemui recents activity; the flags start it in a new
	// task and keep this launch out of the recents list.
	Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
	closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
	                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

	ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
	closeRecents.setComponent(recents);
	this.startActivity(closeRecents);

	}
	
	/**
	 * Back steps up one level only under the Sort Tasks by Additional Info setting: tasks go back
	 * to the types of ParentDecisionValue, types go back to the groups, and the group list or an
	 * unknown level finishes. Under the other settings, or on any exception, Back finishes.
	 */
	public void onBackPressed() {  
            try{
            	if (dbm.getUserSetting("Sort Tasks by Additional Info")){
    				     if (Level == 1){
    				    	 finish();
    				     }
    				     else if(Level == 2){
    				    	 PopulateTaskAdditionalInfoGrouping();
    				     }
    				     else if(Level == 3){
    				    	 PopulateTaskTypes(ParentDecisionValue);
    				     }
    				     else{
    				    	 finish();
    				     }
    			} 
    			else{
    				 finish();
    			}
           }catch(Exception ee){
        	   finish();
           }
        }  

	/**
	 * Clearing the flag stops run from starting another pass, but it does not interrupt a pass
	 * already in progress.
	 */
	@Override
	public void onDestroy(){
	 super.onDestroy();
	 ThreadsRunning = false;
	 FetchingTaskTypesThread = null;
	}
	
	/*
	 * Download All Task Types/Types Steps and Create Task if Neccessary
	 */
	@Override
	public void run() {
		// Each thread start runs one pass, because the flag is cleared at the end of the body. The
		// order matters: the overdue check comes first, then an existing step set is resumed, then
		// templates are copied, and types and steps are downloaded only when no templates exist.
		while (ThreadsRunning){
		  // A new full wake lock is made each pass and acquired on the main thread together with
		  // the progress dialog; the post at the end of the pass releases it.
		  PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		  PowerManager.WakeLock wLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,"Keeping awake");
		   
		  try{
			  hand.post(new Runnable(){
					 public void run(){
						    wLock.acquire();
					        WorkDialog = ProgressDialog.show(MyWorkList.this, // context
				            "Working", // title
				             "Creating the Task...Please Wait..."); // message
				 }});
			  
			  // An overdue task is not started: the else branch at the end deletes it from the
			  // worklist and rebuilds the list.
			  if (CheckTaskOverdue(WorkListId) == false){

				wdbm.UpdateWorklistStartDate(WorkListId, getTheCurrentDateTime());
				
				
				// Existing steps mean the task was started before, so the resume point is chosen
				// in this order: the last completed step, else step order 1, else the first
				// incomplete step. When none of these exists, the worklist is completed and the
				// list is rebuilt.
				if (wdbm.getWorKListStepCount(WorkListId) > 0){
					  
					  LastCompleted = null;
					  if (wdbm.getLastCompletedWorkListStepForResume(WorkListId).size() > 0){
						  LastCompleted = wdbm.getLastCompletedWorkListStepForResume(WorkListId).get(0);
					  }
					  else{
						  List<WorkListStep> Temp = wdbm.getWorkListStepByOrder(WorkListId, "1");
						  if (Temp.size() > 0){
						     LastCompleted = Temp.get(0);
						  }
						  else{
							  List<WorkListStep> Temp1 = wdbm.getIncompleteWorkListSteps(WorkListId);
							  if (Temp1.size() > 0){
							      LastCompleted = Temp1.get(0);
							  }
							  else{
								  wdbm.CompleteWorklist(WorkListId, getTheCurrentDateTime(), "", "");
								  hand.post(new Runnable(){
										 public void run(){
											  Toast rye = Toast .makeText(getApplicationContext(),"No Further Steps Found...Ending Task", Toast.LENGTH_LONG);
											  rye.show();
								  if (dbm.getUserSetting("Sort Tasks by Additional Info")){
										PopulateTaskAdditionalInfoGrouping();
								  } 
								  else if (dbm.getUserSetting("Sort Tasks by Task Type")){
										ParentDecisionValue = "NA";
										PopulateTaskTypes("All Groups");
								  }
								  else{
										ParentDecisionValue = "NA";
										PopulateAllTasks();
								  }
										 }});
							  }
						  }
					  }
					  
					  // LastCompleted stays null when the worklist was just completed, and the
					  // early return then skips navigation. Otherwise this activity finishes and
					  // TransitionManager navigates to the chosen step.
					  hand.post(new Runnable(){
							 public void run(){
								  if (LastCompleted == null) return;
								  finish();
								  TransitionManager tm = new TransitionManager(LastCompleted.getStepTypeName(),WorkListId,LastCompleted.getWorkListStepId(),MyWorkList.this);
								  tm.Navigate();
								  Toast rye = Toast .makeText(getApplicationContext(),"Resuming Task @ Step - ("+LastCompleted.getStepOrder()+")", Toast.LENGTH_LONG);
								  rye.show();
							 }});
				}	
				else{
					// No steps yet: build them from the stored templates for TaskTypeId, or first
					// download templates when there are none.
					List<WorkListTypeStep> steps = wdbm.getTaskStepTypes(TaskTypeId);
					
						if (steps.size() != 0){  
							List<WorkListStep> wstLst = new ArrayList<WorkListStep>();
							
							 for (int a = 0; a < steps.size(); a++){
								 WorkListStep wst = new WorkListStep();
								 wst.setaddedBy(steps.get(a).getaddedBy());
								 wst.setcompleted("false");
								 wst.setConcerns("");
						   		 wst.setdateAdded("");
								 wst.setDateCompleted("");
								 wst.setdeleted("false");
								 wst.setdescription(steps.get(a).getdescription());
								 wst.setrequiredAnswer(steps.get(a).getrequiredAnswer());
								 wst.setImageData("");
								 wst.setLatitudeData("");
								 wst.setLongitudeData("");
								 wst.setname(steps.get(a).getname());
								 wst.setQuestion(steps.get(a).getQuestion());
								 wst.setstartDate("");
								 wst.settasksteptypesId(steps.get(a).getWorkListStepTypesId());
								 wst.setUsersNotes("");
								 wst.setWorKListId(WorkListId);
								 wst.setWorkListStepId(UUID.randomUUID().toString());
								 wst.setStepOrder(steps.get(a).getStepOrder());
								 wst.setStepTypeName(steps.get(a).getStepTypeName());
								 wst.setEvaluationType("");
								 wst.setMandatory(steps.get(a).getMandatory());
								 wst.setPassedAnserStepOrder(steps.get(a).getPassedAnserStepOrder());
								 wst.setFailedAnswerStepOrder(steps.get(a).getFailedAnswerStepOrder());
								 wst.setUnexpectedAnswerStepRuiting(steps.get(a).getUnexpectedAnswerStepRuiting());
								 wst.setAdditionalSystemAction(steps.get(a).getAdditionalSystemAction()+"");
								 wstLst.add(wst);
							 }
							
							 String result = wdbm.AddWorkListSteps(wstLst);
						 
							 // In this branch, navigation runs on the worker thread and this
							 // activity is not finished, unlike the resume branch.
							 if (result.equalsIgnoreCase("true")){
								 List<WorkListStep> Temp = wdbm.getWorkListStepByOrder(WorkListId, "1"); 
								 if (Temp.size() > 0){
								   WorkListStep wls = Temp.get(0);
								   TransitionManager tm = new TransitionManager(wls.getStepTypeName(),WorkListId,wls.getWorkListStepId(),MyWorkList.this);
								   tm.Navigate();
								 }
								 else{
									 hand.post(new Runnable(){
											 public void run(){
												 Toast rye = Toast .makeText(getApplicationContext(), "Exception - Creating Task Failed - No Task Steps After Creation", Toast.LENGTH_LONG);
												 rye.show();
											 }});
									 
									 Error newEr = new Error();
									 newEr.setActivityOccuredOn("MyWorkList");
									 newEr.setdateOccured(getTheCurrentDateTime());
									 newEr.setErrorMessage(result);
									 newEr.setErrorTitle("(Exception) Creating Task on Device Failed");
									 newEr.setErrorLogId(UUID.randomUUID().toString());
									 dbm.AddError(newEr);
									 
								 }
							 }
							 else{
								 hand.post(new Runnable(){
										 public void run(){
										     Toast rye = Toast .makeText(getApplicationContext(), "Exception - Creating Task Failed", Toast.LENGTH_LONG);
											 rye.show();
										 }});
								 
								  Error newEr = new Error();
								  newEr.setActivityOccuredOn("MyWorkList");
								  newEr.setdateOccured(getTheCurrentDateTime());
								  newEr.setErrorMessage(result);
								  newEr.setErrorTitle("(Exception) Creating Task on Device Failed");
								  newEr.setErrorLogId(UUID.randomUUID().toString());
								  dbm.AddError(newEr);
							 }
						 }
						else{	
						//Fetch Task Types/Task Types Steps
						
						try{
							// The progress dialog is cancelled and the download panel shown before
							// the network calls, so progress appears on the panel instead.
							hand.post(new Runnable(){
								 public void run(){
								   WorkDialog.cancel();
							       Toast rye = Toast .makeText(getApplicationContext(), "Task Steps Not found...Please Wait While they are Downloaded...", Toast.LENGTH_LONG);
								   rye.show();
								   
								   tvFetchingTaskTypesHeading.setVisibility(View.VISIBLE);
									tvFetchingTaskTypesInfo.setVisibility(View.VISIBLE);
									ivGetTemplatesBackground.setVisibility(View.VISIBLE);
									pbHorizontal.setVisibility(View.VISIBLE);
									pbCircular.setVisibility(View.VISIBLE);
									btnRetry.setVisibility(View.INVISIBLE);
							}});
							
							// Task types for the user's company are fetched and parsed. The stored
							// types are then cleared and refilled one at a time, with one progress
							// post per item.
							SoapObject TaskTypesEntityList = wsm.getTaskTypes(dbm.getUserId(), dbm.getUser().getCompanyId());
							
							List<WorkListType> TaskTypes = EntityParseManager.parseTaskTypes(TaskTypesEntityList);
							
							Total = TaskTypes.size();
							Current = 0;
							// Clearing comes before the first insert, so after a full loop the
							// table holds only the downloaded types.
							Maindbm.ClearTaskTypes(); 
							
							for (int a = 0; a < TaskTypes.size(); a++){
								// The posted runnable reads Current and Total when it runs, not
								// when it was posted, so the label can show a count the loop has
								// already passed. The post after the loop sets the bar to full.
								hand.post(new Runnable(){
									 public void run(){
									  try{
										  tvFetchingTaskTypesInfo.setText("Task Types - "+Current+" out of "+Total);
										  pbHorizontal.setMax(Total);
										  pbHorizontal.setProgress(Current);
									  }catch(Exception e){}
								
								}});
								wdbm.AddSingleTaskType(TaskTypes.get(a));
								Current++;
							}
							
							
							hand.post(new Runnable(){
								 public void run(){
								  try{
									  tvFetchingTaskTypesInfo.setText("Task Types - Completing Download...");
									  pbHorizontal.setMax(Total);
									  pbHorizontal.setProgress(Total);
								  }catch(Exception e){}
							
							}});
							
							// Step templates are downloaded and stored the same way, reusing Total
							// and Current for this second phase.
							SoapObject TaskTypeStepsEntityList = wsm.getTaskStepTypes(dbm.getUserId(), dbm.getUser().getCompanyId());
							
							final List<WorkListTypeStep> TaskTypeSteps = EntityParseManager.parseTaskStepTypes(TaskTypeStepsEntityList);
							
							Total = TaskTypeSteps.size();
							Current = 0;
							Maindbm.ClearTaskStepTypes(); 
							
							for (int a = 0; a < TaskTypeSteps.size(); a++){
								hand.post(new Runnable(){
									 public void run(){
									  try{
										  tvFetchingTaskTypesInfo.setText("Task Type Steps - "+Current+" out of "+Total);
										  pbHorizontal.setMax(Total);
										  pbHorizontal.setProgress(Current);
									  }catch(Exception e){}
							
								}});
								wdbm.AddSingleTaskTypeStep(TaskTypeSteps.get(a));
								Current++;
							}
							
							hand.post(new Runnable(){
								 public void run(){
									  tvFetchingTaskTypesInfo.setText("Task Type Steps - Completing Download...");
									  pbHorizontal.setMax(Total);
									  pbHorizontal.setProgress(Total);
									  
									  tvFetchingTaskTypesHeading.setVisibility(View.INVISIBLE);
									  tvFetchingTaskTypesInfo.setVisibility(View.INVISIBLE);
									  ivGetTemplatesBackground.setVisibility(View.INVISIBLE);
									  pbHorizontal.setVisibility(View.INVISIBLE);
									  pbCircular.setVisibility(View.INVISIBLE);
									  btnRetry.setVisibility(View.INVISIBLE);
								  
								      Toast rye = Toast .makeText(getApplicationContext(), "Tasks Successfully Downloaded", Toast.LENGTH_LONG);
								      rye.show();
							
							}});
							
							
							// Templates are reread for this task's type after the download. If
							// none came down for it, no steps are built, and when no step 1 is
							// found below, the task is logged and deleted from the worklist.
							steps = wdbm.getTaskStepTypes(TaskTypeId);
							List<WorkListStep> wstLst = new ArrayList<WorkListStep>();
							
							 for (int a = 0; a < steps.size(); a++){
								 WorkListStep wst = new WorkListStep();
								 wst.setaddedBy(steps.get(a).getaddedBy());
								 wst.setcompleted("false");
								 wst.setConcerns("");
						   		 wst.setdateAdded("");
								 wst.setDateCompleted("");
								 wst.setdeleted("false");
								 wst.setdescription(steps.get(a).getdescription());
								 wst.setrequiredAnswer(steps.get(a).getrequiredAnswer());
								 wst.setImageData("");
								 wst.setLatitudeData("");
								 wst.setLongitudeData("");
								 wst.setname(steps.get(a).getname());
								 wst.setQuestion(steps.get(a).getQuestion());
								 wst.setstartDate("");
								 wst.settasksteptypesId(steps.get(a).getWorkListStepTypesId());
								 wst.setUsersNotes("");
								 wst.setWorKListId(WorkListId);
								 wst.setWorkListStepId(UUID.randomUUID().toString());
								 wst.setStepOrder(steps.get(a).getStepOrder());
								 wst.setStepTypeName(steps.get(a).getStepTypeName());
								 wst.setEvaluationType("");
								 wst.setMandatory(steps.get(a).getMandatory());
								 wst.setPassedAnserStepOrder(steps.get(a).getPassedAnserStepOrder());
								 wst.setFailedAnswerStepOrder(steps.get(a).getFailedAnswerStepOrder());
								 wst.setUnexpectedAnswerStepRuiting(steps.get(a).getUnexpectedAnswerStepRuiting());
								 wst.setAdditionalSystemAction(steps.get(a).getAdditionalSystemAction()+"");
								 wstLst.add(wst);
							 }
							
							 String result = wdbm.AddWorkListSteps(wstLst);
						 
							 if (result.equalsIgnoreCase("true")){
								 List<WorkListStep> Temp = wdbm.getWorkListStepByOrder(WorkListId, "1"); 
								 if (Temp.size() > 0){
								   WorkListStep wls = Temp.get(0);
								   TransitionManager tm = new TransitionManager(wls.getStepTypeName(),WorkListId,wls.getWorkListStepId(),MyWorkList.this);
								   tm.Navigate();
								 }
								 else{
									 hand.post(new Runnable(){
											 public void run(){
												 Toast rye = Toast .makeText(getApplicationContext(), "Exception - Creating Task Failed - No Task Steps After Creation", Toast.LENGTH_LONG);
												 rye.show();
											 }});
									
									  Error newEr = new Error();
									  newEr.setActivityOccuredOn("MyWorkList");
									  newEr.setdateOccured(getTheCurrentDateTime());
									  newEr.setErrorMessage(result);
									  // The worklist id goes into the error title, so the logged
									  // error names the task that is deleted next.
									  newEr.setErrorTitle("(Exception) Task With No Steps After Download: "+WorkListId);
									  newEr.setErrorLogId(UUID.randomUUID().toString());
									  dbm.AddError(newEr);
									  
									  wdbm.deleteTaskFromWorkList(WorkListId);
								 }
							 }
							 else{
								 hand.post(new Runnable(){
										 public void run(){
										     Toast rye = Toast .makeText(getApplicationContext(), "Exception - Creating Task Failed", Toast.LENGTH_LONG);
											 rye.show();
										 }});
								 
								  Error newEr = new Error();
								  newEr.setActivityOccuredOn("MyWorkList");
								  newEr.setdateOccured(getTheCurrentDateTime());
								  newEr.setErrorMessage(result);
								  newEr.setErrorTitle("(Exception) Creating Task on Device Failed");
								  newEr.setErrorLogId(UUID.randomUUID().toString());
								  dbm.AddError(newEr);
							 }
						}catch(Exception e){
							// Any download, parse or storage failure in this block leaves the
							// panel showing Failed with the Retry button, which starts a new pass.
							hand.post(new Runnable(){
								 public void run(){
									  tvFetchingTaskTypesInfo.setText("Fetching Task Type Steps - "+"Failed");
									  btnRetry.setVisibility(View.VISIBLE);
							}});
						}
					}
				}
		   } 
		   else{
				   // Deletion runs inside the posted runnable on the main thread before the list
				   // is rebuilt, so the overdue task is gone from the refreshed list.
				   hand.post(new Runnable(){
				   public void run(){
					   wdbm.deleteTaskFromWorkList(WorkListId);
					   Toast rye = Toast .makeText(getApplicationContext(), "Task is Overdue! It Cannot Now be Complete!", Toast.LENGTH_LONG);
					   rye.show();
					   if (dbm.getUserSetting("Sort Tasks by Additional Info")){
							PopulateTaskAdditionalInfoGrouping();
					   } 
					   else if (dbm.getUserSetting("Sort Tasks by Task Type")){
						    ParentDecisionValue = "NA";
							PopulateTaskTypes("All Groups");
					   }
					   else{
							  ParentDecisionValue = "NA";
							  PopulateAllTasks();
					   }
				   }});
		   }
	     }catch(Exception ee){
			// Other failures in the pass are toasted on the main thread and logged from the worker
			// thread.
			hand.post(new Runnable(){
				 public void run(){
					 Toast rye = Toast .makeText(getApplicationContext(), "Exception - Creating Task Failed", Toast.LENGTH_LONG);
					 rye.show();
				 }});
			
			 
			  Error newEr = new Error();
			  newEr.setActivityOccuredOn("MyWorkList");
			  newEr.setdateOccured(getTheCurrentDateTime());
			  newEr.setErrorMessage(ee.toString());
			  newEr.setErrorTitle("(Exception) Creating Task on Device Failed");
			  newEr.setErrorLogId(UUID.randomUUID().toString());
			  dbm.AddError(newEr);
		}
		  
		  try{
			// Releases the wake lock and closes the progress dialog on the main thread. It is
			// posted after the acquire on the same handler, so it runs after it; any failure here
			// is ignored.
			hand.post(new Runnable(){
				 public void run(){
					 try{
		                 wLock.release();
		                 WorkDialog.cancel();
					 }catch(Exception e){}
				 }});
		     }catch(Exception e){}
		  
		  // Clearing the flag ends the while loop after this single pass; Retry or a new tap sets
		  // it again and starts a new thread.
		  ThreadsRunning = false;
		  FetchingTaskTypesThread = null;
		}
	}
	
	
}
