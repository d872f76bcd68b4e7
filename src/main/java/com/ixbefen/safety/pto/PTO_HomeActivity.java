/*
 * Shows the planned task observations still in progress, read through a SafetyDatabaseManager, in
 * a list where a tap resumes one and a long press offers to delete it. onCreate sets up the
 * database managers, then calls SetupDisplay. SetupDisplay reloads lstIncompletePTOs and rebinds
 * the adapter and listeners; on the first load with nothing found it shows a dialog offering a new
 * observation instead. After a successful delete, the dialogs call SetupDisplay(true) so the list
 * redraws even when it has become empty. Starting or resuming an observation opens another
 * activity and finishes this one.
 */
package com.ixbefen.safety.pto;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.helpers.arrayadapters.safety.IncompletePTOArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class PTO_HomeActivity extends Activity {
	
	/**
	 * Built in onCreate from dbm's database, so it is only usable after dbm has been given a
	 * context and initialized.
	 */
	private SafetyDatabaseManager sdbm; 
	/**
	 * Shared with the list listeners, which index it by row position; SetupDisplay replaces it on
	 * each reload together with the adapter, so positions keep matching the rows shown.
	 */
	private List<PlannedTaskObservation> lstIncompletePTOs;
	private DataBaseManager dbm = new DataBaseManager();
	private Handler windowCloseHandler = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pto_home);
		// The order matters: the context must be set before initialize, and initialize must run
		// before getTheDatabase hands the database to sdbm.
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());		
		
		try {
			// The title view may not exist under some window styles; any failure here, such as a
			// null parent, is swallowed and the default title bar colour stays.
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e) {}
		
		SetupDisplay(false);
		
		this.setTitle("Ongoining Planned Task Observations");
	}
	
	public void NoPtosFoundDialog(){
		try{
			AlertDialog.Builder alertmsg = new AlertDialog.Builder(PTO_HomeActivity.this);
			
			alertmsg.setTitle("No Ongoing Planned Task Observations Found");
			
			alertmsg.setNegativeButton("Close", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});				
			
			alertmsg.setPositiveButton("Start New", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// Start New PTO
					dialog.dismiss(); 
					// Finishing this screen means the procedure list opens without this home
					// screen left behind it.
					Intent myint = new Intent(PTO_HomeActivity.this, PTOListProcedures.class);
			    	startActivity(myint);
			    	finish();
				}
			});
			
			alertmsg.show();
						
		}catch (Exception e){}
		
		
	}
	
	public void DeletePTOConfirmationDialog(String PTOId, String PTOName){
		try{
			AlertDialog.Builder alertmsg = new AlertDialog.Builder(PTO_HomeActivity.this);
			
			alertmsg.setTitle("Are you sure? PTO '" + PTOName + "' will be permanently deleted!");
			
			alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});				
			
			alertmsg.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss(); 
					// Only a true return counts as success; then the list is reloaded with the
					// flag set, so an emptied list is redrawn instead of prompting the
					// no-observations dialog.
					boolean PTODeleteResult = sdbm.setPTOIsonServer(PTOId);
					
					if(PTODeleteResult){
						Toast.makeText(getApplicationContext(), "PTO Successfully Deleted!", Toast.LENGTH_LONG).show();
						SetupDisplay(true);
					}
					else
						Toast.makeText(getApplicationContext(), "Deleting PTO Failed...Please Retry...", Toast.LENGTH_LONG).show();
									
				}
			});
			
			alertmsg.show();
						
		}catch (Exception e){}
		
		
	}
	
	public void DeleteAllPTOConfirmationDialog(){
		try{
			AlertDialog.Builder alertmsg = new AlertDialog.Builder(PTO_HomeActivity.this);
			
			alertmsg.setTitle("Are you sure? All Ongoing PTO's will be Deleted!");
			
			alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});				
			
			alertmsg.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss(); 
					
					// The literal "ALL" is passed where a single observation id otherwise goes.
					boolean PTODeleteResult = sdbm.setPTOIsonServer("ALL");
					
					if(PTODeleteResult){
						Toast.makeText(getApplicationContext(), "All PTO's Successfully Deleted!", Toast.LENGTH_LONG).show();
						SetupDisplay(true);
					}
					else
						Toast.makeText(getApplicationContext(), "Deleting PTO Failed...Please Retry...", Toast.LENGTH_LONG).show();
									
				}
			});
			
			alertmsg.show();
						
		}catch (Exception e){}
		
		
	}
	
	
	
	/**
	 * ComeFromDeleteAll is false on first load and true after any delete. With an empty list,
	 * false shows NoPtosFoundDialog and leaves the list unbound, while true binds the empty list
	 * so deleted rows disappear. The start button is wired in both cases.
	 */
	public void SetupDisplay(boolean ComeFromDeleteAll){
		try {	
			Button btnStartPTO = (Button)findViewById(R.id.button1);
			btnStartPTO.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent myint = new Intent(PTO_HomeActivity.this, PTOListProcedures.class);
			    	startActivity(myint);			    	
			    	finish();
									
				}
			});
			
			
			
			lstIncompletePTOs = sdbm.getPlannedTaskObservation();
			
			
			if(lstIncompletePTOs.size() == 0 && ComeFromDeleteAll == false){
				
				NoPtosFoundDialog();
				
			}else{
			
			
				ListView lvAvailable = (ListView) findViewById(R.id.LVHomeMenu2);
								
				ArrayAdapter<PlannedTaskObservation> adapter = new IncompletePTOArrayAdapter(this,lstIncompletePTOs);				
				
				lvAvailable.setAdapter(adapter);
				
				// Alpha 50 of 255 gives a faint yellow highlight; the state with the minus sign
				// matches rows that are not in the selected state, and drawing it on top lays the
				// tint over the row content.
				ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0));
				
				StateListDrawable selector = new StateListDrawable();
	            selector.addState(new int[] { -android.R.attr.state_selected }, transYellow);
	            
	            lvAvailable.setSelector(selector);
	            lvAvailable.setDrawSelectorOnTop(true);	
	            
	            // Both gradient colours are white, so the 2-pixel divider is a solid white line.
	            GradientDrawable separator = new GradientDrawable(
	            	    GradientDrawable.Orientation.RIGHT_LEFT, 
	            	    new int[] { Color.WHITE, Color.WHITE });
	            
	            lvAvailable.setDivider(separator);
	            lvAvailable.setDividerHeight(2);
	            
				
	            
	            lvAvailable.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	              {
	               	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
	                           long arg3) {
	               		 try {
	               			// Resuming goes to the first step not yet completed. For example,
	               			// tapping row 2 looks up the observation at index 2 of
	               			// lstIncompletePTOs and opens that step.
	               			PlannedTaskObservationStep ptoStepFirstIncomplete = sdbm.getFirstIncompletePTOStep(lstIncompletePTOs.get(arg2).getPlannedTaskObservationId());
	               			
	               			// With no incomplete step, the observation is resumed at its pre-check
	               			// step fetched with order "1"; if none exists, a toast reports it and
	               			// nothing opens.
	               			if(ptoStepFirstIncomplete == null){
	               				// Must be all safe at PreCheck Step
	               				List<PlannedTaskObservationStep> allPTOPreCheck = sdbm.getPlannedTaskObservationPreCheckStepByOrder(lstIncompletePTOs.get(arg2).getPlannedTaskObservationId(),"1");
	               				
	               				if(allPTOPreCheck.size() > 0){
	               					Intent myint = new Intent(PTO_HomeActivity.this,PTOSafeProcedureStepGenericActivity.class);								    					
									Bundle b = new Bundle();
								   	 		    		
									// The step activity receives the observation id under "PTOId"
									// and the step id under "PTOStepId".
									b.putString("PTOId", lstIncompletePTOs.get(arg2).getPlannedTaskObservationId());
									b.putString("PTOStepId", allPTOPreCheck.get(0).getPlannedTaskObservationStepId());
									myint.putExtras(b);
									startActivity(myint);
									finish();
	               				
	               				}else{
	               					Toast.makeText(getApplicationContext(), "Exception - PreStart Step Not Found!", Toast.LENGTH_LONG).show();
	               				}
	               				
	               				
	               			}else{
	               				
	               				Intent myint = new Intent(PTO_HomeActivity.this,PTOSafeProcedureStepGenericActivity.class);								    					
								Bundle b = new Bundle();
							   	 		    		
								b.putString("PTOId", ptoStepFirstIncomplete.getPlannedTaskObservationId());
								b.putString("PTOStepId", ptoStepFirstIncomplete.getPlannedTaskObservationStepId());
								myint.putExtras(b);
								startActivity(myint);
								finish();
	               				
	               			}
	               			
	               			
	               			
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Failed to Start PTO...Please Retry...", Toast.LENGTH_LONG).show();
						}
	              		
			      }
	              }); 
	            
	            lvAvailable.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0, View arg1,	int arg2, long arg3) {
						try {
							DeletePTOConfirmationDialog(lstIncompletePTOs.get(arg2).getPlannedTaskObservationId(), lstIncompletePTOs.get(arg2).getname());												
						} catch (Exception e) {}												
						
						
						// Returning true consumes the long press, so the ordinary item click does
						// not also fire and open the observation.
						return true;
					}
				});
	
			}
		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(), "Exeption - Populating Procedure List Failed", Toast.LENGTH_LONG);
            rye.show();                    
   		 	// A failure anywhere while loading or binding the list is stored as an Error record
   		 	// with a random UUID id and the current date and time, after the toast is shown.
   		 	com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
  		 	newEr.setActivityOccuredOn("PTOListProcedures");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Populating Procedure List");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
         
		}
	}
	
	/**
	 * Returns "yyyy-MM-dd HH:mm:ss" with the date taken from a Date and the time from a Calendar.
	 * Zeroing the Date's time fields does not affect the output, because only its date is
	 * formatted. For example, 9:05:03 pads each field below 10 to give "09:05:03".
	 */
	public String getTheCurrentDateTime(){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",  Locale.ENGLISH);
           
		Date date = new java.util.Date();
		String thetime = "";
		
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
		
		if(hours < 10)
			shours = "0" + hours;
		else
			shours = "" + hours;
		
		if(minutes < 10)
			sminutes = "0" + minutes;
		else
			sminutes = "" + minutes;
		
		if(seconds < 10)
			sseconds = "0" + seconds;
		else
			sseconds = "" + seconds;
		
		thetime = shours + ":" + sminutes + ":" + sseconds;
		
		String sDate = dateFormat.format(date) + " " + thetime;
        return sDate;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
	super.onWindowFocusChanged(hasFocus);
	
	// The check is posted to the handler with no delay instead of run directly, so it runs after
	// this focus callback has returned.
	if(!hasFocus) {  
	windowCloseHandler.postDelayed(windowCloserRunnable, 0);
	}
	}
	
	private Runnable windowCloserRunnable = new Runnable() {
		
		@Override
		public void run() 
		{
			ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			// Reads the top activity of the most recent running task and compares its class name
			// with the system recents screen.
			ComponentName cn =am.getRunningTasks(1).get(0).topActivity;
			if(cn!=null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) 
		
			{
				toggleRecents();
			}
		}
	};
	
	
	private void toggleRecents() {
		// Sends the toggle action straight to the recents component in a new task, kept out of the
		// recents list, so that the open recents screen is dismissed.
		Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();	    
	    inflater.inflate(R.menu.pto_view_incomplete, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    

	    // Check item selected
	    if (item.getTitle().toString().equalsIgnoreCase("Delete All")) {
			DeleteAllPTOConfirmationDialog();
	    }else if(item.getTitle().toString().equalsIgnoreCase("Start New")) {
	    	
	    	Intent myint = new Intent(PTO_HomeActivity.this, PTOListProcedures.class);
	    	startActivity(myint);			    	
	    	finish();
	    }
	    
	    return super.onOptionsItemSelected(item);
	}
	

}
