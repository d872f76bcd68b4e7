/*
 * Shows one step of a procedure run, saves how it ended and moves the user between steps, and also
 * builds new procedure records from templates. onCreate opens the database, reads the procedure
 * and step ids from the intent, loads the step into thisStep and wires the Continue, skip and
 * notes controls. Continue and skip both end in transitionNext, which saves the step through
 * SaveStepInfo using the shared skipStep, Notes and StartDate fields, then starts a new instance
 * of this activity for the next step or, after the last step, may open PostHouseKeeping. backaStep
 * walks backwards to the previous step, the last pre-check or the start page. CreateProcedure and
 * makeChildProcedure insert a procedure with its steps and pre-checks once
 * UserQualifiesToDoProcedure has checked role, PPE and training.
 */
package com.ixbefen.safety.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.CompletedPreCheck;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PPE;
import com.ixbefen.entities.safety.PreCheck;
import com.ixbefen.entities.safety.Procedure;
import com.ixbefen.entities.safety.ProcedureStep;
import com.ixbefen.entities.safety.RequiredProcedureStep;
import com.ixbefen.entities.safety.RequiredTraining;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class StepGenericActivity extends Activity
{
	/**
	 * Needs its context set and initialize called, both done in onCreate, before sdbm can be built
	 * from its database; it also supplies the device user and stores error logs.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	private SafetyDatabaseManager sdbm;
	/**
	 * Filled from the "PrID" extra and used by every step query and outgoing intent;
	 * ProcedureStepId, from "setpid", names the row SaveStepInfo updates.
	 */
	private String ProcedureId = "";
	private String ProcedureStepId = "";
	/**
	 * Set by CreateStepDislay and left null if that lookup fails, in which case transitionNext,
	 * backaStep and makeChildProcedure throw on getOrder and end in their catch blocks.
	 */
	private ProcedureStep thisStep = null;
	/**
	 * Stops a second tap on the notes link from stacking another dialog while one is open; each
	 * way of closing that dialog resets it.
	 */
	private boolean notesDialogDisplayed = false;
	/**
	 * Saved with the step. The notes dialog's Save replaces it and the skip dialog overwrites it
	 * with the skip reason, so only the last text entered is stored.
	 */
	private String Notes = "";
	/**
	 * Captured once in onCreate and passed to both update calls as the step's start time; each
	 * step runs in a new instance, so each gets its own value.
	 */
	private String StartDate = "";
	private String latitude = "";
	private String longitude = "";
	/**
	 * Chooses the skip or the complete update in SaveStepInfo; Continue sets it false and the skip
	 * dialog's Skip button sets it true, each just before calling transitionNext.
	 */
	boolean skipStep = false;
	
	/**
	 * Back asks for confirmation instead of leaving at once; Exit finishes with the step unsaved,
	 * and if the dialog cannot be built the activity finishes straight away.
	 */
	@Override
	public void onBackPressed()
	{
		 try
		{
			 AlertDialog.Builder dBuilder =new AlertDialog.Builder(this);		
				dBuilder.setTitle("Are you Sure You Want to Exit Current Procedure? This Procedure will be Incomplete!");	
				dBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) 
				{
					dialog.dismiss();
		    	finish();
				}});			
			    dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) 
			    {	dialog.dismiss(); }});
			   dBuilder.show();
		}catch(Exception ee){finish();}
	}
	
	/**
	 * Order matters here: the database must be ready before CreateStepDislay runs, and
	 * CreateStepDislay must fill thisStep before any button can reach transitionNext. Any
	 * exception in the intent or view setup shows a toast and is logged through dbm as an Error
	 * with a fresh UUID id, leaving the screen partly wired.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generic_step);
		setTitle("HSE Compliance: Procedure Step");
		dbm.setContext( getApplicationContext() );	
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		try
		{
			 // Recolours the native title bar; on themes without android.R.id.title the lookup
			 // yields null, the next call throws and the empty catch keeps the default colour.
			 View title = getWindow().findViewById(android.R.id.title);
             View titleBar = (View) title.getParent();
             int MyGreen = getResources().getColor(R.color.hsegreen); 
             titleBar.setBackgroundColor(MyGreen);
		}catch(Exception e){}	
		StartDate = getTheCurrentDateTime();
		try
		{
			Bundle bundle = this.getIntent().getExtras();
			
			// getExtras returns null when the intent carries no extras, so this line throws and
			// the outer catch logs a setup failure.
			ProcedureId = bundle.getString("PrID");
			ProcedureStepId = bundle.getString("setpid");
			
			///create display method
			CreateStepDislay();
		
	        //// onbtncontinue Click
			Button btnNext =(Button)findViewById(R.id.btnContinue);
			// Continue records the step as done rather than skipped before moving on.
			btnNext.setOnClickListener(new View.OnClickListener() {public void onClick(View v)
			{
				skipStep = false;
				transitionNext();					
	    	}});	
			
			//// onbtncancel Click
			Button btnCancel=(Button)findViewById(R.id.btnCancel);
			// Cancel does not leave the procedure; it opens the skip dialog, which asks for a
			// reason first.
			btnCancel.setOnClickListener(new View.OnClickListener() {public void onClick(View v)
			{
				skipStepDialog();
	    	}});	
			
			///onaddcomments onclick		
			TextView tvAddNotes = (TextView) findViewById(R.id.textViewAddNotes);
			tvAddNotes.setTextColor(Color.BLUE);
			tvAddNotes.setOnClickListener(new View.OnClickListener() {         
	    		public void onClick(View v) {     		
	    			if (!notesDialogDisplayed)
					{
	    			AlertDialog.Builder alertmsg = new AlertDialog.Builder(StepGenericActivity.this);
					alertmsg.setTitle("Add Notes");
					TextView tv = new TextView(StepGenericActivity.this);
					tv.setText("Enter Notes Below");
					tv.setTextColor(Color.WHITE);
					tv.setBackgroundColor(Color.BLACK);
					tv.setTextSize(18);
					final EditText edNotes = new EditText(StepGenericActivity.this);
					LinearLayout lin = new LinearLayout(StepGenericActivity.this);
					lin.setOrientation(LinearLayout.VERTICAL);
					lin.addView(tv);
					lin.addView(edNotes);
					alertmsg.setView(lin);
					// Back key or outside touch goes through this listener and the Cancel button
					// through its own, so the flag is cleared either way.
					alertmsg.setOnCancelListener(new DialogInterface.OnCancelListener() {public void onCancel(DialogInterface dialog)
		        		{
		        			notesDialogDisplayed = false;
		        		}});
		        	alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) 
			    		{	
		        			dialog.dismiss();
		        			notesDialogDisplayed = false;
			    		}});
		        	alertmsg.setPositiveButton("Save", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id)
		        	{ 
		        		dialog.dismiss();
		        		// Replaces any earlier notes instead of appending to them.
		        		Notes = edNotes.getText().toString();
		        		notesDialogDisplayed = false;
		        }});
					// Set before show, so the flag is already true if the link is tapped again.
					notesDialogDisplayed = true;
				alertmsg.show();
				}
	    		}});	
		
		}catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup Display Failed", Toast.LENGTH_LONG);
			rye.show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("Step Generic Activity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setup Display Failed");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	/**
	 * Saves the current step (as complete unless skipStep is set), then opens the step one order
	 * lower; from step 1 it goes to the last completed pre-check if the procedure has any, else to
	 * the start-information screen. Because SaveStepInfo rethrows, a failed save is logged here
	 * and no screen change happens. Example: order "3" loads order "2"; order "1" with 4
	 * pre-checks loads the pre-check with order "4".
	 */
	public void backaStep()
	{
		try
		{
			/// updatestep info
			SaveStepInfo();
		
			//set up previous step
			if (Integer.parseInt(thisStep.getOrder()) > 1)
			{
		 	//previous step info
			String nextOrder = "" + (Integer.parseInt(thisStep.getOrder()) - 1);
			// get(0) throws when no step has that order, which the catch reports as a navigation
			// failure.
			ProcedureStep nextStep = sdbm.getProcedureStepByDisplayOrder(ProcedureId, nextOrder).get(0);
			//switch form
			Intent myint = new Intent(StepGenericActivity.this ,  StepGenericActivity.class);
			Bundle b = new Bundle();
			b.putString("PrID", nextStep.getProcedureId());
			b.putString("setpid", nextStep.getsafeprocedurestepid());
			b.putString("thestory", "Task");
			myint.putExtras(b);	
			// Step-to-step moves finish before starting the next screen, while the other branches
			// start first and then finish; both close this screen.
			finish();
			startActivity(myint);
			}else
			{
				// The count doubles as the order of the last pre-check, so pre-checks are expected
				// to be numbered 1 up to the count.
				int preCheckCount = sdbm.getCompletedPreCheckCount(ProcedureId);
				if (preCheckCount > 0)
				{
					// The pre-check id travels under "setpid", the same key this activity reads as
					// a step id.
					CompletedPreCheck last = sdbm.getCompletedPreCheckByOrder(ProcedureId, "" + preCheckCount).get(0);
					Intent myint = new Intent(StepGenericActivity.this , PreCheckStepGeneric.class);
					Bundle b = new Bundle();
					b.putString("PrID", ProcedureId);
					b.putString("setpid", last.getcompletedPreCheckId());
					myint.putExtras(b);		
					startActivity(myint);
					finish();
				}else
				{
				Intent myint = new Intent(StepGenericActivity.this , ProcedureStartInformation.class);
				Bundle b = new Bundle();
				b.putString("PrID", ProcedureId);
				myint.putExtras(b);		
				startActivity(myint);
				finish();
				}
			}
		}catch(Exception ee)
		{
			Toast ex  = Toast.makeText(getApplicationContext(), "Exception - Step Navigation Failed", Toast.LENGTH_LONG);
			ex.show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("Step Generic Activity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Back a Step");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	/**
	 * Saves the step, then compares its order with the procedure's step count: below the count,
	 * the step with the next order opens in a new instance of this activity; at or above it, the
	 * procedure's photo data decides whether PostHouseKeeping opens. Example: step "4" of 5 loads
	 * order "5"; step "5" of 5 takes the completion path.
	 */
	public void transitionNext()
		{
		try
		{
			/// updatestep info
			SaveStepInfo();
			//check if more  steps or complete procedure		
			if (Integer.parseInt(thisStep.getOrder()) < sdbm.getStepCount(ProcedureId))
			{
				//next step info
				String nextOrder = "" + (Integer.parseInt(thisStep.getOrder()) + 1);
				// get(0) throws when no step carries the next order, and the catch shows the
				// numbering message.
				ProcedureStep nextStep = sdbm.getProcedureStepByDisplayOrder(ProcedureId, nextOrder).get(0);
				//switch form
				Intent myint = new Intent(StepGenericActivity.this ,  StepGenericActivity.class);
				Bundle b = new Bundle();
				b.putString("PrID", nextStep.getProcedureId());
				b.putString("setpid", nextStep.getsafeprocedurestepid());
				b.putString("thestory", "Task");
				myint.putExtras(b);	
				finish();
				startActivity(myint);
			}else
			{
				// Only an empty photo value leads to PostHouseKeeping, passed under the key
				// "ProcedureId" rather than "PrID"; any other value leaves the step saved with no
				// screen change.
				String isPhotoTaken = sdbm.getProcedure(ProcedureId).getstrPhotoData();
				if (isPhotoTaken.equalsIgnoreCase("")){
					Intent myint = new Intent(StepGenericActivity.this ,PostHouseKeeping.class);
					Bundle b = new Bundle();
					b.putString("ProcedureId", ProcedureId);		
					myint.putExtras(b);	
			    	startActivity(myint);
			    	finish();
				}
			}
		}catch(Exception ee)
		{
			// Every exception here, including a failed save rethrown by SaveStepInfo, a missing
			// step row or a non-numeric order, shows this same numbering message.
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Step Numbering Duplications Found. Resolve to Continue", Toast.LENGTH_LONG);
			rye.show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("Step Generic Activity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Transition to Next Step");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
		}
	
		 ///create procedure display 
		public void CreateStepDislay()
		{
			try
			{
				// get(0) on an empty result throws, so an unknown step id is reported here and
				// thisStep stays null; the step number label shows the raw order string.
				thisStep = sdbm.getProcedureStep(ProcedureStepId).get(0);
				TextView tvStepNumber = (TextView) findViewById(R.id.textView1);
				TextView tvStepHeading = (TextView) findViewById(R.id.textView2);
				TextView tvQuestion = (TextView) findViewById(R.id.tvQuestion);
				tvStepNumber.setText("Step : " + thisStep.getOrder());
				tvStepHeading.setText(thisStep.getname());
				tvQuestion.setText(thisStep.getQuestion());
			}catch(Exception ee)
			{
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Create Display Method Failed", Toast.LENGTH_LONG);
				rye.show();
				Error newEr = new Error();
				newEr.setActivityOccuredOn("Step Generic Activity");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Setup Display");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
			}
		}
		/**
		 * Builds a procedure for UserId from childProcedure with its steps and pre-checks and
		 * returns the new procedure's UUID, or "Fail", "NotQualified" or "NoSteps". Unlike
		 * CreateProcedure it stamps the procedure and step times with the current time, stores the
		 * current step's order in the longitude field, and catches every exception, logging it and
		 * returning "Fail".
		 */
		public String makeChildProcedure(AvailableProcedure childProcedure, String CurrentUserId)
		{
			// Made first so the procedure, its steps and its pre-checks all share one id; it is
			// replaced by a status string on any failure.
			String newID = UUID.randomUUID().toString();
			String UserId = CurrentUserId;
			try
			{
			// UserId must qualify for the template here, and the device user's role is checked
			// separately below.
			if (UserQualifiesToDoProcedure(childProcedure.getAvailableProcedureId(), UserId))
			{
			///get required steps and pre-checks for this procedure
			List<RequiredProcedureStep> reqsteps = sdbm.getRequiredProcedureSteps(childProcedure.getAvailableProcedureId());
			List<PreCheck> RequiredPreChecks = sdbm.getPreChecks(childProcedure.getAvailableProcedureId());
			User u = dbm.getUser();
			int role = Integer.parseInt(u.getRole());
			// Rows are inserted only when the current device user (dbm.getUser, not UserId) has
			// role 1 or lower. Otherwise the result is "NotQualified", or
			// "NoSteps" when both lists are empty.
			if (role <= 1)
			{
				//create new procedure			
				Procedure New = new Procedure();
				New.setAvailableProcedureId(childProcedure.getAvailableProcedureId());
				New.setbnCompleted("false");
				New.setCompanyId(dbm.getUser().getCompanyId());
				New.setStartPageBoxesTicked("false");
				New.setDescription(childProcedure.getdescription());
				New.setProcedureid(newID);
				New.setstrComplications("");
				New.setstrEndDateTime(getTheCurrentDateTime());
				New.setstrLatitude("SafeStep");
				// Needs thisStep, which CreateStepDislay sets. If it is null, the exception is
				// caught below and "Fail" is returned.
				New.setstrLongitude(thisStep.getOrder());
				New.setstrname(childProcedure.getname());
				// Because this photo value is not empty, finishing the last step of the child
				// procedure in transitionNext does not open PostHouseKeeping.
				New.setstrPhotoData("ProcedureId");
				New.setstrStartDateTime(getTheCurrentDateTime());
				New.setstrUserId(UserId);
				New.setisonServer("false");
				// The procedure row goes in first; steps and pre-checks are inserted only when
				// this returns "true", and a later failure leaves the procedure row in place.
				String addProcResult = sdbm.insertIntoProcedures(New);
				if (addProcResult.equalsIgnoreCase("true"))
				{
					//create procedure steps
					List<ProcedureStep> newones = new ArrayList<ProcedureStep>();
					// Each step copies name, order, question and child template id from its
					// template, gets its own UUID and starts as not completed; this path has no
					// empty-list check, so zero templates reach insertIntoProcedureSteps as an
					// empty list.
					for (int i = 0; i < reqsteps.size();  i ++)
					{
						ProcedureStep temp = new ProcedureStep();
						temp.setCompleted("false");
						temp.setCompletedDateTime(getTheCurrentDateTime());
						temp.setComplications("");
						temp.setdescription("");
						temp.setchildAvailableProcedureId(reqsteps.get(i).getchildAvailableProcedureId());
						temp.setLatitude("");
						temp.setLongitude("");
						temp.setname(reqsteps.get(i).getname());
						temp.setOrder(reqsteps.get(i).getOrder());
						temp.setProcedureId(newID);
						temp.setQuestion(reqsteps.get(i).getQuestion());
						temp.setsafeprocedurestepid(UUID.randomUUID().toString());
						temp.setStartedDateTime(getTheCurrentDateTime());
						temp.setUserId(UserId);
						newones.add(temp);
					}
					String addStepRes = sdbm.insertIntoProcedureSteps(newones);
					if (!addStepRes.equalsIgnoreCase("true"))
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Procedure Steps Failed", Toast.LENGTH_LONG);
						rye.show();
						newID = "Fail";
					}
					/////////////// Add the PreChecks to Complete
					List<CompletedPreCheck> theChecks = new ArrayList<CompletedPreCheck>();
					for (int i = 0; i < RequiredPreChecks.size();  i ++)
					{
						CompletedPreCheck temp = new CompletedPreCheck();	
						temp.setcheckBeenDone("");	
						temp.setcompanyId(dbm.getUser().getCompanyId());
						temp.setcompletedPreCheckId(UUID.randomUUID().toString());
						temp.setcomplications("");
						temp.setdateDone(getTheCurrentDateTime());					
						temp.setdescription(RequiredPreChecks.get(i).getdescription());
						temp.setname(RequiredPreChecks.get(i).getname());
						temp.setnotes("");
						// backaStep later finds the last pre-check by this copied order.
						temp.setorder(RequiredPreChecks.get(i).getcheckOrder());
						temp.setpreCheckId(RequiredPreChecks.get(i).getPreCheckId());
						temp.setprocedureId(newID);
						temp.setQuestionToAnswer(RequiredPreChecks.get(i).getQuestionToAnswer());
						temp.setAnswer("");
						temp.setuserId(UserId);					
						theChecks.add(temp);
					}			
					// After a failed step insert the pre-checks are not inserted; the "true"
					// placeholder skips the block below so the failure toast is not shown twice
					// and newID stays "Fail".
					String result = "Fail".equals(newID) ? "true" : sdbm.insertCompletedPreChecks(theChecks);
					if (!result.equalsIgnoreCase("true"))
					{
					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert PreChecks Failed", Toast.LENGTH_LONG);
					rye.show();
					newID = "Fail";
					}
				}
				else
				{
					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Procedure Failed", Toast.LENGTH_LONG);
					rye.show();
					newID = "Fail";
				}
				
			}
			else
			{
				newID = "NotQualified";
				if (reqsteps.size() == 0 && RequiredPreChecks.size() == 0)
				{
				newID = "NoSteps";
				}		
			}
			}
			else 
			{
				newID = "NotQualified";		
			}
			}catch(Exception ee)
			{
				Error er = new Error();
				er.setActivityOccuredOn("Step Generic Activity");
				er.setdateOccured(getTheCurrentDateTime());
				er.setErrorLogId(UUID.randomUUID().toString());
				er.setErrorMessage(ee.toString());
				er.setErrorTitle("Create Child Procedure");
				dbm.AddError(er);
				// Any exception, such as a null thisStep or an unknown user, ends here with "Fail"
				// after logging.
				newID = "Fail";
			}
			return newID;
		}
		/**
		 * Builds a top-level procedure for UserId from a template and returns its UUID, or
		 * "NoSteps", "NotQualified" or "Fail". Dates, location and photo start blank, so unless
		 * the photo field is set later, transitionNext's empty-photo test opens PostHouseKeeping
		 * after the last step. This method has no try/catch, so exceptions from the database
		 * managers reach the caller.
		 */
		public String CreateProcedure(AvailableProcedure procedure, String UserId)
		{
			String newID = UUID.randomUUID().toString();
			if (UserQualifiesToDoProcedure(procedure.getAvailableProcedureId(), UserId))
			{
			///get required steps and pre-checks for this procedure
			List<RequiredProcedureStep> reqsteps = sdbm.getRequiredProcedureSteps(procedure.getAvailableProcedureId());
			List<PreCheck> RequiredPreChecks = sdbm.getPreChecks(procedure.getAvailableProcedureId());
			// A template with no required steps returns "NoSteps" before anything is inserted,
			// even if it has pre-checks.
			if (reqsteps.size() == 0)
			{
			newID = "NoSteps";	
			}else
			{
				//create new procedure			
				Procedure New = new Procedure();
				New.setAvailableProcedureId(procedure.getAvailableProcedureId());
				New.setbnCompleted("false");
				New.setCompanyId(dbm.getUser().getCompanyId());
				New.setStartPageBoxesTicked("false");
				New.setDescription(procedure.getdescription());
				New.setProcedureid(newID);
				New.setstrComplications("");
				New.setstrEndDateTime("");
				New.setstrLatitude("");
				New.setstrLongitude("");
				New.setstrname(procedure.getname());
				New.setstrPhotoData("");
				New.setstrStartDateTime("");
				New.setstrUserId(UserId);
				New.setisonServer("false");
				String addProcResult = sdbm.insertIntoProcedures(New);
				if (addProcResult.equalsIgnoreCase("true"))
				{
					//create procedure steps
					List<ProcedureStep> newones = new ArrayList<ProcedureStep>();
					for (int i = 0; i < reqsteps.size();  i ++)
					{
						ProcedureStep temp = new ProcedureStep();
						temp.setCompleted("false");
						temp.setCompletedDateTime("");
						temp.setComplications("");
						temp.setdescription("");
						temp.setchildAvailableProcedureId(reqsteps.get(i).getchildAvailableProcedureId());
						temp.setLatitude("");
						temp.setLongitude("");
						temp.setname(reqsteps.get(i).getname());
						temp.setOrder(reqsteps.get(i).getOrder());
						temp.setProcedureId(newID);
						temp.setQuestion(reqsteps.get(i).getQuestion());
						temp.setsafeprocedurestepid(UUID.randomUUID().toString());
						temp.setStartedDateTime("");
						temp.setUserId(UserId);
						newones.add(temp);
					}
					String addStepRes = sdbm.insertIntoProcedureSteps(newones);
					if (!addStepRes.equalsIgnoreCase("true"))
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Procedure Steps Failed", Toast.LENGTH_LONG);
						rye.show();
						newID = "Fail";
					}
					/////////////// Add the PreChecks to Complete
					List<CompletedPreCheck> theChecks = new ArrayList<CompletedPreCheck>();
					for (int i = 0; i < RequiredPreChecks.size();  i ++)
					{
						CompletedPreCheck temp = new CompletedPreCheck();	
						temp.setcheckBeenDone("");	
						temp.setcompanyId(dbm.getUser().getCompanyId());
						temp.setcompletedPreCheckId(UUID.randomUUID().toString());
						temp.setcomplications("");
						// dateDone here is Date.toString output, not the yyyy-MM-dd HH:mm:ss text
						// used by makeChildProcedure.
						temp.setdateDone("" + new Date());					
						temp.setdescription(RequiredPreChecks.get(i).getdescription());
						temp.setname(RequiredPreChecks.get(i).getname());
						temp.setnotes("");
						temp.setorder(RequiredPreChecks.get(i).getcheckOrder());
						temp.setpreCheckId(RequiredPreChecks.get(i).getPreCheckId());
						temp.setprocedureId(newID);
						temp.setQuestionToAnswer(RequiredPreChecks.get(i).getQuestionToAnswer());
						temp.setAnswer("");
						temp.setuserId(UserId);					
						theChecks.add(temp);
					}			
					String result = "Fail".equals(newID) ? "true" : sdbm.insertCompletedPreChecks(theChecks);
					if (!result.equalsIgnoreCase("true"))
					{
					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert PreChecks Failed", Toast.LENGTH_LONG);
					rye.show();
					newID = "Fail";
					}
				}
				else
				{
					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Procedure Failed", Toast.LENGTH_LONG);
					rye.show();
					newID = "Fail";
				}			
			}		
			}else 
			{
			newID = "NotQualified";		
			}
			return newID;		
		}
		/**
		 * Returns true when the user's role qualifies outright, or when every PPE item the
		 * template requires has been issued to the user and every required training appears in the
		 * user's training log, with ids matched case-insensitively. Example: required PPE {A, B}
		 * and issued {a} leaves B outstanding, so false. Empty requirement lists give true; any
		 * exception, such as no user for UserId or a non-numeric role, gives false.
		 */
		public boolean UserQualifiesToDoProcedure(String AvailableProcedureId, String UserId)
		{
			boolean answer = false;
			try
			{
			//users with role 1 or lower qualify without further checks
			User u = dbm.getSpecificUsers(UserId).get(0);
			int role = Integer.parseInt(u.getRole());
			if (role > 1){
				boolean IsoutstandingTraining = false;
			boolean IsoutstandingPPE = false;
			//get id of required ppe for this procedure.
			List<PPE> requiredPPE = sdbm.getPPE(AvailableProcedureId);
			//get id of required training for this procedure
			List<RequiredTraining> requiredTraining = sdbm.getRequiredTraining(AvailableProcedureId);	
			//get id of training done for this user
			List<TrainingLog> doneTraining = sdbm.getDoneTraining(UserId);
			//get id of ppe's issued to this user
			List<IssuedPPE> ppeIssued = sdbm.getIssuedPPE(UserId);
			// One flag per required item, set by the matching loop and then scanned; an empty
			// requirement list leaves its outstanding flag false.
			boolean[] TrainingDone = new boolean[requiredTraining.size()];
			boolean[] PPEisIssued = new boolean[requiredPPE.size()];
			///check each required ppe item has been issued
			for (int i = 0; i < requiredPPE.size(); i++){
				String tempPPEId = requiredPPE.get(i).getPersonalEquipementId();
				boolean existstemp = false;
				for (int j = 0; j < ppeIssued.size(); j ++){
					// The scan goes on after a match; only whether any issued id matches matters.
					if (ppeIssued.get(j).getPPEId().equalsIgnoreCase(tempPPEId)){
						existstemp = true;
					}				
				}
				if (existstemp){
					PPEisIssued[i] = true;
				}else{
					PPEisIssued[i] = false;
				}		
			}
			for (int i = 0; i < requiredPPE.size(); i++){
				if (!PPEisIssued[i]){
					IsoutstandingPPE = true;
				}
			}
			////////////////////////////////////////////////////
			///compare required training
			///search for each item in array 		
			for (int i = 0; i < requiredTraining.size(); i++){
				String tempPPEId = requiredTraining.get(i).getTrainingId();
				boolean existstemp = false;
				for (int j = 0; j < doneTraining.size(); j ++){
					if (doneTraining.get(j).getTrainingId().equalsIgnoreCase(tempPPEId)){
						existstemp = true;
					}				
				}
				if (existstemp){
					TrainingDone[i] = true;
				}else{
					TrainingDone[i] = false;
				}		
			}
			for (int i = 0; i < requiredTraining.size(); i++){
				if (!TrainingDone[i]){
					IsoutstandingTraining = true;
				}
			}
			
			// The only true result for role above 1; every other path in this branch falls through
			// to answer, still false.
			if (!IsoutstandingTraining && !IsoutstandingPPE){
				return true;
			}			
			}
			else{
				answer = true;
				}
			}catch(Exception e){}
			return answer;
		}
		
		/**
		 * Adds no items of its own, but returning true lets the menu be displayed.
		 */
		@Override
		public boolean onCreateOptionsMenu(Menu menu){return true;}	
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			// Items are matched by title text, case-insensitively, so renaming "Previous Step"
			// stops the back navigation; the super call runs either way.
			if (item.getTitle().toString().equalsIgnoreCase("Previous Step"))
			{
			backaStep();
			}
			return super.onOptionsItemSelected(item);
		}

		/**
		 * Asks for a skip reason. Skip puts the reason in Notes, replacing notes entered earlier,
		 * sets skipStep and moves on through transitionNext, so the step is saved with the skip
		 * update; an empty reason is accepted. Cancel leaves everything unchanged.
		 */
		public void skipStepDialog()
		{
			try
			{
				AlertDialog.Builder dBuilder =new AlertDialog.Builder(this);		
			dBuilder.setTitle("You Have not done this step!");	
			final TextView tvHeading = new TextView(this);
			tvHeading.setText("Enter Reson for Skip");
			tvHeading.setTextColor(Color.WHITE);
			final EditText edTxt = new EditText(this);
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.addView(tvHeading);
			lin.addView(edTxt);
			dBuilder.setView(lin);	
			dBuilder.setPositiveButton("Skip", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) 
		    {
		        	  	dialog.dismiss();
		        	  	skipStep = true;
		        	  	Notes = edTxt.getText().toString();
		        	  	transitionNext();       
		    }});	
			dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) 
		    {	dialog.dismiss(); }});
			dBuilder.show();
			}catch(Exception e)
			{
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Skip Step Warning Dialog Failed", Toast.LENGTH_LONG);
				rye.show();
			}
		}
		
		/**
		 * Re-reads the step's completed state and writes only when it is not already "true", so
		 * returning to a finished step and leaving again keeps its first result. Failures show a
		 * toast and are rethrown as RuntimeException, so the calling navigation method logs them
		 * and stays put instead of moving on.
		 */
		public void SaveStepInfo()
		{
			try
			{
				// An unknown step id makes get(0) throw, which reaches the catch below.
				String State = (sdbm.getProcedureStep(ProcedureStepId).get(0)).getCompleted();
				if (!State.equalsIgnoreCase("true"))
				{
					// Both updates get the same location, current time, notes and StartDate; only
					// the kind of update differs.
					if (skipStep)
					{
			    		sdbm.updateProcedureStepSkip(ProcedureStepId, latitude, longitude, getTheCurrentDateTime(), Notes, StartDate);
					}else{
			    	sdbm.updateProcedureStepComplete(ProcedureStepId, latitude, longitude, getTheCurrentDateTime(), Notes, StartDate);	
					}
				}
			}catch(Exception e){Toast rye = Toast.makeText(getApplicationContext(), "Exception - Save Step Info Failed", Toast.LENGTH_LONG);rye.show();throw new RuntimeException(e);}
		}

		/**
		 * Returns local time as "yyyy-MM-dd HH:mm:ss". The date and time parts both come from a
		 * single Calendar read. Each time field is zero-padded to two digits,
		 * so 9 h 5 min 7 s gives "09:05:07".
		 */
		public String getTheCurrentDateTime()
		{
			///get format to work to
	    	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
			///get date object
			Calendar c = Calendar.getInstance();
			Date date = c.getTime();
			// Only the yyyy-MM-dd part of date is formatted below, and the time string is read
			// from c, which these calls on the separate Date do not change.
			date.setHours(0); 
			date.setMinutes(0);
			date.setSeconds(1);
			/// get the time
			int seconds = c.get(Calendar.SECOND);
			int minutes = c.get(Calendar.MINUTE);
			int hours = c.get(Calendar.HOUR_OF_DAY);
			//build string
			String shours = ""; 
	    	String sminutes = ""; 
	    	String sseconds = ""; 
	    	if (hours < 10){shours = "0" + hours;}else {shours = "" + hours;}
	    	if (minutes < 10){sminutes = "0" + minutes;}else {sminutes = "" + minutes;}
	    	if (seconds < 10){sseconds = "0" + seconds;}else {sseconds = "" + seconds;}
	    	String thetime = shours + ":" + sminutes + ":" + sseconds;
	    	String sDate = dateFormat.format(date) + " " + thetime;
			return sDate;
		}
		/**
		 * Created when the activity is constructed, so it posts to the main thread's looper.
		 */
		private Handler windowCloseHandler = new Handler();
		/**
		 * Reads the top activity of the most recent running task and, when it is the system
		 * Recents screen, calls toggleRecents to close it.
		 */
		private Runnable  windowCloserRunnable = new Runnable() {
		    @Override
		    public void run() {
			 ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			 ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		        if (cn != null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")){
		            toggleRecents();
		        }
		    }
		};

		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
		    super.onWindowFocusChanged(hasFocus);
		    if (!hasFocus) {
		        // A zero delay still runs the check after the current focus change has been
		        // handled, by which time the Recents screen may be on top.
		        windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		    }
		}

		/**
		 * Sends the toggle action straight to the system Recents component; NEW_TASK and
		 * EXCLUDE_FROM_RECENTS keep the launch out of this activity's task and out of the recents
		 * list.
		 */
		private void toggleRecents() {
		    Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		    closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		    ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
		    closeRecents.setComponent(recents);
		    this.startActivity(closeRecents);
		}
	
	
}
