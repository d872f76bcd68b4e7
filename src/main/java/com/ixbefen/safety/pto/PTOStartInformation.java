/*
 * Shows a planned task observation before it starts, then resumes it at its first incomplete step.
 * onCreate reads the observation id from the "PrID" extra and turns each observed-user row into a
 * User. SetUpTheDisplay then lists those users and shows the name and description of the
 * observation's procedure. The continue button opens the first incomplete step, or the pre-check
 * step with order "1" when none is incomplete. The menu opens the procedure's prohibited
 * activities or potential risks. Failures show a toast, and the two setup failures are also
 * written to the error log with a time stamp from getTheCurrentDateTime. A handler posts a
 * runnable when focus is lost, and it toggles the system recent-apps screen off when that screen
 * is on top.
 */
package com.ixbefen.safety.pto;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.PTOObservedUser;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.helpers.arrayadapters.admin.UsersArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.safety.other.ListStepsGeneric;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/*
 * The purpose of this activity is to show the procedure and the observed users of a PTO before it starts,
 * and to continue from the first incomplete step (or the first pre-check step).
 */
public class PTOStartInformation extends Activity {

	private DataBaseManager dbm = new DataBaseManager();
	private SafetyDatabaseManager sdbm;
	/**
	 * Filled from the "PrID" extra and used by every later lookup, including the continue button
	 * and the menu.
	 */
	private String strNewPTOId ="";
	private List<PTOObservedUser> SelectedUsers = null;
	/**
	 * Holds the resolved users in the same order as SelectedUsers and is the list the user adapter
	 * displays.
	 */
	private List<User> ObservingUsers = new ArrayList<User>();
	private Handler windowCloseHandler = new Handler();
    /**
     * Runs on this activity's handler after focus is lost.
     */
    private Runnable windowCloserRunnable = new Runnable() {
		
		@Override
        public void run() {
            ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            // getRunningTasks(1) returns at most the most recent task, and get(0) throws if the
            // list is empty.
            ComponentName cn = (am.getRunningTasks(1).get(0)).topActivity;
            // The class name is compared exactly, so only that recents activity triggers the
            // toggle.
            if (cn != null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity"))
            {
                toggleRecents();
            }
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plannedtaskobservation_start_information);	
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		setTitle("HSECompliance: Start Planned Task Observation");
		try {
			//set the title bar at the top
			View title=(View)getWindow().findViewById(android.R.id.title);
			View titleBar=(View)title.getParent();
			int MyGreen=getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
			} catch (Exception ee) {
				//do nothing
			}
		try {
			// This screen's key is "PrID", while the step screens receive the same id under
			// "PTOId".
			strNewPTOId = this.getIntent().getExtras().getString("PrID"); //unbundle the created PrId
			SelectedUsers = sdbm.getPTOObservedUsers(strNewPTOId); //get the selected users
			ObservingUsers = new ArrayList<User>();
			// Each observed user is looked up by id and the first match is taken; a user with no
			// match makes get(0) throw, which aborts setup into the catch below.
			for(int i = 0; i < SelectedUsers.size(); i++) {
				User Temp = dbm.getSpecificUsers(SelectedUsers.get(i).getUserId()).get(0);
				ObservingUsers.add(Temp);
			}
			// Must run after ObservingUsers is filled, because the adapter is built from that
			// list.
			SetUpTheDisplay();
			//set the continue button
			Button btnStart = (Button) findViewById(R.id.btnContinue);
			btnStart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						
							// A null result means no incomplete step is left for this observation.
							PlannedTaskObservationStep ptoStepFirstIncomplete = sdbm.getFirstIncompletePTOStep(strNewPTOId);
							if(ptoStepFirstIncomplete == null) {
								//no incomplete step found - so we just go to the first pre-check step
								List<PlannedTaskObservationStep> allPTOPreCheck = sdbm.getPlannedTaskObservationPreCheckStepByOrder(strNewPTOId,"1");
								if(allPTOPreCheck.size()>0){
									Intent myint = new Intent(PTOStartInformation.this, PTOSafeProcedureStepGenericActivity.class);
									Bundle b = new Bundle();
									b.putString("PTOId", strNewPTOId);
									b.putString("PTOStepId", allPTOPreCheck.get(0).getPlannedTaskObservationStepId());
									myint.putExtras(b);
									PTOStartInformation.this.startActivity(myint);
									PTOStartInformation.this.finish();
								}
								else {
									 //Error found - no pre-start found
									Toast.makeText(getApplicationContext(), "Exception - PreStart Step Not Found!",
											Toast.LENGTH_LONG).show();
								}
							}
							else {
								//continue from the first incomplete step
								Intent myint = new Intent(PTOStartInformation.this, PTOSafeProcedureStepGenericActivity.class);
								Bundle b = new Bundle();
								// The observation id is taken from the step itself rather than
								// from strNewPTOId.
								b.putString("PTOId", ptoStepFirstIncomplete.getPlannedTaskObservationId());
								b.putString("PTOStepId", ptoStepFirstIncomplete.getPlannedTaskObservationStepId());
								myint.putExtras(b);
								PTOStartInformation.this.startActivity(myint);
								PTOStartInformation.this.finish();
							}				
		            } catch (Exception er) {
		            	// Covers database failures in either lookup; the screen stays open so the
		            	// user can retry.
		            	Toast.makeText(getApplicationContext(), "Failed to Start PTO...Please Retry...",
								Toast.LENGTH_LONG).show();
		            }
					
					
					
				}
				
			});	
			}
			catch(Exception ee) {
				Toast rye;
				rye = Toast.makeText(getApplicationContext(), "Exception - Setup Display Failed",
						Toast.LENGTH_LONG);
				rye.show();
				// Records the failure with a random id and the activity name, so setup problems
				// are kept in the error log as well as shown briefly.
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				newEr.setActivityOccuredOn("PTO Start Information");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Unbundle Issue");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
			}
	}
	
	/*
	 * The purpose of this function is to set up the main display for the fetched infor
	 */
	public void SetUpTheDisplay(){
		try {
			// The procedure id is taken from the first observation row matching the id, and both
			// the user adapter and the procedure lookup use it; no match throws into the catch
			// below.
			String AvailableProcedureId = sdbm.getSpecifiecPlannedTaskObservation(strNewPTOId).get(0).getprocedureId();
			//set the display of the users
			ListView lvUsers = (ListView) findViewById(R.id.lvRequirementListing);
			ArrayAdapter<User> adapter = new UsersArrayAdapter(this, ObservingUsers,AvailableProcedureId);			
			lvUsers.setAdapter(adapter);
			List<AvailableProcedure> temp = sdbm.getAvailableProcedure(AvailableProcedureId);
			// An empty procedure result keeps the layout's default heading and description and
			// shows a toast instead.
			if(temp.size()>0){
				AvailableProcedure CurrentProcedure = temp.get(0);
				TextView tvHeading = (TextView) findViewById(R.id.textView2);
				TextView tvDescription = (TextView) findViewById(R.id.editText1);
				tvHeading.setText(CurrentProcedure.getname());
				tvDescription.setText(CurrentProcedure.getdescription());
			}
			else {
				Toast rye;
				rye = Toast.makeText(getApplicationContext(), "Exception - Fetching the Available Procedure Failed",
						Toast.LENGTH_LONG);
				rye.show();
			}
		}
		catch(Exception ee) {
			Toast rye;
			rye = Toast.makeText(getApplicationContext(), "Exception - Diplay Setup Failed",
					Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PTO Start Information");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Failed to Settup Display");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	/*
	 * The Purpose of this function is to create the options menu for the activity
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items; returning true lets the menu be displayed.
		return true;
	}
	
	/*
	 * This function handles the selected menu item: it opens the prohibited activities or the potential risks
	 * of the procedure.
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Items are matched by their visible title, ignoring case, so a change to a title's
			// text must be made here as well.
			if(item.getTitle().toString().equalsIgnoreCase("View Prohibited Activities")){
				Intent myint;
				myint = new Intent(PTOStartInformation.this, ListStepsGeneric.class);
				Bundle b = new Bundle();
				b.putString("stepsListingType", "Prohibited Activities");
				b.putString("stepsListingID", sdbm.getSpecifiecPlannedTaskObservation(strNewPTOId).get(0).getprocedureId());
				myint.putExtras(b);
				PTOStartInformation.this.startActivity(myint);
				PTOStartInformation.this.finish();
			}
			// A separate if rather than else-if, so both titles are checked; for any one item at
			// most one of them matches.
			if(item.getTitle().toString().equalsIgnoreCase("View Potential Risks")){
				Intent myint;
				myint = new Intent(PTOStartInformation.this, ListStepsGeneric.class);
				Bundle b = new Bundle();
				b.putString("stepsListingType", "Potential Risks");
				b.putString("stepsListingID", sdbm.getSpecifiecPlannedTaskObservation(strNewPTOId).get(0).getprocedureId());
				myint.putExtras(b);
				PTOStartInformation.this.startActivity(myint);
				PTOStartInformation.this.finish();
			}
		}
		catch(Exception ee) {
			Toast rye;
			rye = Toast.makeText(getApplicationContext(), "Exception - Menu Item Selection Failed",
					Toast.LENGTH_LONG);
			rye.show();
		}
		// Reached after either branch, so the result comes from the base class even when an item
		// was handled.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Same format as in CreateEditPto: Calendar.HOUR_OF_DAY is 0-23, so 15:07:02 renders as "15:07:02".
	 */
	public String getTheCurrentDateTime() {
		// The date part comes from the pattern alone, so the time set on date is not shown.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
	    date.setMinutes(0);
	    date.setSeconds(1);
	    final Calendar c = Calendar.getInstance();
	    int seconds = c.get(Calendar.SECOND);
	    int minutes = c.get(Calendar.MINUTE);
	    int hours = c.get(Calendar.HOUR_OF_DAY);
	    String shours = "";
	    String sminutes = "";
	    String sseconds = "";
	    if(hours<10) {
	    	shours = "0" + hours;
	    }
	    else {
	    	shours = "" + hours;
	    }
	    if(minutes<10) {
	    	sminutes = "0" + minutes;
	    }
	    else {
	    	sminutes = "" + minutes;
	    }
	    if(seconds<10) {
	    	sseconds = "0" + seconds; 
	    }
	    else {
	    	sseconds = "" + seconds;
	    }
	    String thetime = shours +":"+ sminutes +":"+ sseconds;
	    String sDate =  dateFormat.format(date) + " " +thetime;
	    return sDate;
	
	}
	
	/*
	 * When the window loses focus, the recent apps screen is closed again if it is the top activity.
	 * @see android.app.Activity#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);

	    if(!hasFocus) {
	        // A zero delay still queues the runnable, so it runs after the current focus change
	        // has been handled.
	        windowCloseHandler.postDelayed(windowCloserRunnable, 0);

	    } 
	}
	
	private void toggleRecents() {
        Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
        // NEW_TASK is needed because the intent targets another application's activity, and
        // EXCLUDE_FROM_RECENTS keeps the launch out of the recent list.
        closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
        closeRecents.setComponent(recents);
        this.startActivity(closeRecents);   
}
	
	

}
