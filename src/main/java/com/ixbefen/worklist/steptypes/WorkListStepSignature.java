/*
 * Runs one worklist step that captures a handwritten signature and then moves the user on through
 * the worklist. onCreate stamps the step's start date, loads the step, and opens the signature
 * drawing screen at once; onActivityResult shows the returned Base64 image. Continue saves the
 * step through SaveStepInfo, checks the mandatory and answer rules, and then either opens the next
 * step by order through TransitionManager or completes the whole worklist, starts the sync service
 * and shows a closing dialog. The back-step button saves and opens the previous step. Both buttons
 * stay locked until a background thread sets EnableNavButtons after one second.
 */
package com.ixbefen.worklist.steptypes;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.GetQuoteActivity;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.safety.general.IncidentReport;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.DrawSignatureActivity;
import com.ixbefen.worklist.other.MyWorkList;
import com.ixbefen.safety.other.ReportViolationActivity;
import com.ixbefen.safety.pto.PTOListProcedures;
import com.ixbefen.worklist.other.TransitionManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class WorkListStepSignature extends Activity 
{
	/**
	 * Built when the activity is constructed, but it is usable only after onCreate sets its
	 * context and calls initialize. wdbm is created from its database after that, so wdbm is null
	 * until then.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	private WorkListDataBaseManager wdbm;
	
	/**
	 * The step being shown. onCreate sets it from the first row of getSpecificWorkListStep, and
	 * every button, dialog and save reads it.
	 */
	private WorkListStep Curr;
	/**
	 * Comes from the "WorkListStepId" intent extra. It stays "" when the extras are missing,
	 * because that lookup's exception is swallowed.
	 */
	private String WorkListStepId = "";
	/**
	 * Set once in onCreate from getTheCurrentDateTime. It is written to the database at start and
	 * again on every save, so the saved start time is the time this screen was opened.
	 */
	private String startDate = "";
	/**
	 * lat and lon are passed to every save exactly as they stand. No method shown here assigns
	 * them, so they remain empty strings.
	 */
	private String lat = "";
	private String lon = "";
	/**
	 * The Base64 signature image. It is "" until a drawing comes back or a completed step is
	 * reloaded. The mandatory check treats any value shorter than 10 characters as unsigned.
	 */
	private String ImageData = "";
	private String notes = "";
	/**
	 * SaveStepInfo overwrites Answer with QuestionDoneTick before each save. No method here
	 * changes QuestionDoneTick from "", so the Continue check compares "" with the required
	 * answer.
	 */
	private String Answer = "";
	private String QuestionDoneTick = "";
	/**
	 * Copied into Answer by SetupDisplay; the first save replaces it.
	 */
	private String resultImageId = "";
	/**
	 * Latitude and Longitude are set to "0.0" just before a worklist is completed and are passed
	 * to CompleteWorklist.
	 */
	private String Latitude = "";
	private String Longitude = "";
	
	/**
	 * Holds the one-second pause thread. The thread clears this field itself once it has enabled
	 * the buttons.
	 */
	private Thread ButtonSetpPause = null;
	
	/**
	 * Stops a second notes dialog from opening while one is up. The Cancel button, the Save button
	 * and the cancel listener all reset it to false.
	 */
	private boolean notesDialogDisplayed = false;
	
	/**
	 * Gates both navigation buttons. It is written by the SetupButtonPause worker thread and read
	 * in the click handlers on the UI thread.
	 */
	private boolean EnableNavButtons = false;
	
	/**
	 * Created on the thread that constructs the activity, so the posted runnable runs on the main
	 * looper.
	 */
	private Handler windowCloseHandler = new Handler();
    /**
     * Looks at the top activity of the most recent running task. If that is the system recents
     * screen, it sends the toggle intent to close it again.
     */
    private Runnable windowCloserRunnable = new Runnable() {
        @Override
        public void run() 
        {
            // getRunningTasks(1) returns at most one task, and get(0) reads its top activity.
            ComponentName cn =
                    ((ActivityManager) getApplicationContext().
                    getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1)
                    .get(0).topActivity;
            // The class name must match the full recents class name exactly; any other top
            // activity is left alone.
            if (cn != null &&
                    cn.getClassName()
                    .equals("com.android.systemui.recent.RecentsActivity")) 
            {
            	toggleRecents();
            }
        }
    };
	
	/**
	 * Asks for confirmation before leaving. Only "Yes, Exit" finishes the activity, without saving
	 * the step, and "No, Cancel" just closes the dialog.
	 */
	@Override
	public void onBackPressed() {
	   try
	   {
		   AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Are you Sure You Want to Exit the Current Task?");
			dBuilder.setPositiveButton("Yes, Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) 
                {
                	dialog.dismiss();
                	finish();
                }
			});
			dBuilder.setNegativeButton("No, Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) 
                {
                	dialog.dismiss();
                }
			});
			dBuilder.show();
	   }
	   catch(Exception e)
	   {
		   // If the confirmation dialog cannot be built or shown, the activity closes straight
		   // away.
		   finish();
	   }
	}
	
	/**
	 * The order of steps matters here: the database must be ready before the step is read, and
	 * Curr must be set before SetupDisplay and the button handlers use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_list_step_signature);
		setTitle("Step: Capture Signature");
		// The start time is captured first, so it reflects when the screen opened rather than when
		// the database work finished.
		startDate = getTheCurrentDateTime();
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		
		try
		{
			// Recolours the window title bar. If there is no title view, getParent throws and the
			// colour change is skipped silently.
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		}
		catch(Exception e)
		{
			
		}
		
		// Starts the one-second delay that keeps early taps on the navigation buttons from acting.
		SetupButtonPause SBP = new SetupButtonPause();
		ButtonSetpPause = new Thread(SBP);
		ButtonSetpPause.start();
		
		try
		{
			// getExtras() is null when the intent has no extras, so getString throws and the id
			// stays "".
			WorkListStepId = getIntent().getExtras().getString("WorkListStepId");
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			// Stores the start time before the step is read. Any failure here is ignored and the
			// screen still loads.
			wdbm.UpdateWorkListStepStartDate(WorkListStepId, startDate);
		}
		catch(Exception e)
		{
			
		}
		
		// An empty lookup makes get(0) throw here, outside any try block.
		Curr = wdbm.getSpecificWorkListStep(WorkListStepId).get(0);
		setTitle(Curr.getStepTypeName());
		// Wires the notes link, the sign button and the image tap, and restores saved notes and
		// signature for a step already completed.
		SetupDisplay();
		
		Button btnContinue = (Button)findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(new OnClickListener() 
		{
            @Override
            public void onClick(View v) 
            {
            	// Taps in the first second after creation only show the "slow down" toast.
            	if(EnableNavButtons)
            	{
            		try
                	{
                		// The step is mandatory when getMandatory is "True" in any case. For
                		// example, ImageData of "" (length 0) blocks it, and a returned Base64
                		// image longer than 9 characters lets it through.
                		if(Curr.getMandatory().equalsIgnoreCase("True")&&ImageData.length()<10)
						{
							Toast rye = Toast.makeText(getApplicationContext(), "This Step is Mandatory. Please Sign to Continue", Toast.LENGTH_LONG);
							rye.show();
						}
						else
						{
							// Saves before the answer check. endStep saves a second time, so the
							// stored end time comes from the later save.
							SaveStepInfo();
							
							// The step passes if Answer matches the required answer ignoring case,
							// or if the required answer is the literal "anyType{}" or empty. For
							// example, a required answer of "" always passes.
							if((Answer.equalsIgnoreCase(Curr.getrequiredAnswer())||Curr.getrequiredAnswer().equalsIgnoreCase("anyType{}")||Curr.getrequiredAnswer().equalsIgnoreCase("")))
							{
								endStep();
							}
							else
							{
								// A mismatch asks for a reason only when the evaluation type is
								// "na". For any other evaluation type the step ends anyway.
								if(Curr.getEvaluationType().equalsIgnoreCase("na"))
								{
									wrongAnswerDialog();
								}
								else
								{
									endStep();
								}
							}
						}
                	}
                	catch(Exception ee)
                	{
                		// Any exception during the transition is shown and stored as an error
                		// record with a new random id.
                		Toast rye = Toast.makeText(getApplicationContext(), "Exception - Transition to Next Step Failed", Toast.LENGTH_LONG);
	        			rye.show();
	        			
	        			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
	        			newEr.setActivityOccuredOn("WorkListStepSignature");
	        			newEr.setdateOccured(getTheCurrentDateTime());
	        			newEr.setErrorMessage(ee.toString());
	        			newEr.setErrorTitle("(Fatal Exception)  Transition to Next Step Button");
	        			newEr.setErrorLogId(UUID.randomUUID().toString());
	        			dbm.AddError(newEr);
                	}
            	}
            	else
            	{
            		Toast.makeText(getApplicationContext(), "Navigationg to Fast. Please Slow Down!", Toast.LENGTH_LONG).show();
            	}
            }
		});
		
		// Goes back one step. It saves the current step first and does not check whether the step
		// is mandatory.
		Button btnCancel = (Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() 
		{
            @Override
            public void onClick(View v) 
            {
            	if(EnableNavButtons)
            	{
            		try
                	{
            			SaveStepInfo();
                    	
                    	// For example, step order "3" gives 2 and opens step 2, and order "1"
                    	// gives 0 and only finishes. A non-numeric order, or no step at the
                    	// previous order, throws and shows the toast in the catch block below.
                    	int PreviousOrder = Integer.parseInt(Curr.getStepOrder())-1;
            			if(PreviousOrder>0)
            			{
            				WorkListStep Next = wdbm.getWorkListStepByOrder(Curr.getWorKListId(), ""+PreviousOrder).get(0);
                    		
            				// finish() only marks the activity to close; the rest of the method
            				// still runs and uses this activity as the context for
            				// TransitionManager.
            				finish();
            				
                    		TransitionManager tm = new TransitionManager(Next.getStepTypeName(), Next.getWorKListId(), Next.getWorkListStepId(), WorkListStepSignature.this);
                    		tm.Navigate();
            			}
            			else
            			{
            				finish();
            			}
                	}
                	catch(Exception e)
                	{
                		Toast rye = Toast.makeText(getApplicationContext(), "Previous Step Has been Complete and Sent to the Server!", Toast.LENGTH_LONG);
     	        		rye.show();
                	}
            	}
            	else
            	{
            		Toast.makeText(getApplicationContext(), "Navigationg to Fast. Please Slow Down!", Toast.LENGTH_LONG).show();
            	}
            }
		});
		
		try
		{
			// Opens the drawing screen as soon as the step loads. Request code 1 is shared with
			// the sign button and the image tap, and onActivityResult checks for it.
			Intent in = new Intent();
			in.setClass(this, DrawSignatureActivity.class);
			startActivityForResult(in, 1); 
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Takes the signature from the drawing screen and shows it; any failure is logged as an error
	 * record.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		try
		{
		   // A null Intent, for example when the drawing screen returns without one, is ignored
		   // and the current signature stays.
		   if(requestCode==1&&data!=null)
		   {
			   // "Cancelled" in any case keeps the earlier image. If the extra is missing, the
			   // null string throws and the error is logged.
			   if(!data.getStringExtra("ImageData").equalsIgnoreCase("Cancelled"))
			   {
				   ImageData = data.getStringExtra("ImageData");
				   ImageView ivCaptured = (ImageView)findViewById(R.id.imageView1);
				   // The Base64 text is decoded twice, once for the bytes and once for the length.
				   // If the bytes are not an image, BitmapFactory returns null and the view is
				   // cleared.
				   Bitmap decodedByte = BitmapFactory.decodeByteArray(Base64.decode(ImageData, Base64.DEFAULT), 0,Base64.decode(ImageData, Base64.DEFAULT).length);
				   ivCaptured.setImageBitmap(decodedByte);
			   }
		   }
		}
		catch(Exception ee)
		{
			com.ixbefen.entities.admin.Error er = new com.ixbefen.entities.admin.Error();
			er.setActivityOccuredOn("Signature Step");
			er.setdateOccured(getTheCurrentDateTime());
			er.setErrorLogId(UUID.randomUUID().toString());
			er.setErrorMessage(ee.toString());
			er.setErrorTitle("Activity Result - Signature Activity");
			dbm.AddError(er);
		}
	}
	
	/**
	 * Saves the step, then either opens the next step by order or, after the last step, completes
	 * the worklist, starts a sync and picks a closing dialog.
	 */
	public void endStep()
	{
		try
    	{
    		// SaveStepInfo returns "true" on success, or other text to log on failure.
    		String SaveStepResult = SaveStepInfo();
    		
    		if(SaveStepResult.equalsIgnoreCase("true"))
    		{
    			// For example, step 2 of a 3-step worklist gives 3, which is within the count, so
    			// step 3 opens. Step 3 gives 4, which is over the count, so the worklist is
    			// completed.
    			int nextOrder = Integer.parseInt(Curr.getStepOrder())+1;
    			
    			if(nextOrder<=wdbm.getWorKListStepCount(Curr.getWorKListId()))
				{
					WorkListStep Next = wdbm.getWorkListStepByOrder(Curr.getWorKListId(), ""+nextOrder).get(0);
    				finish();
		    		TransitionManager tm = new TransitionManager(Next.getStepTypeName(), Next.getWorKListId(), Next.getWorkListStepId(), WorkListStepSignature.this);
		    		tm.Navigate();
				}
    			else
    			{
    				Latitude = "0.0";
    				Longitude = "0.0";
    				
    				//----------------- Complete the Task -------------------------//
        			
    				String result = wdbm.CompleteWorklist(Curr.getWorKListId(), getTheCurrentDateTime(), Latitude, Longitude);
        			
        			// CompleteWorklist reports success as the string "true".
        			if(result.equalsIgnoreCase("true"))
        			{
        				//Atempt the Job Synch
        				Intent serviceIntent = new Intent(getApplicationContext(),ATKSyncService.class);	 
        				// Asks the sync service for a "WorkList Pull" once the worklist is stored
        				// as complete.
        				Bundle b = new Bundle();
        				b.putString("SynchType", "WorkList Pull");
        				serviceIntent.putExtras(b);
        				serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        				startService(serviceIntent);
        				
        				// For the user whose password is "demouser", each of these two fixed step
        				// type ids picks its own demo dialog. Everyone else goes to the checklist
        				// result dialog.
        				if(dbm.getUser().getPassword().equalsIgnoreCase("demouser") && Curr.gettasksteptypesId().equalsIgnoreCase("993B10A6-BC1D-4D04-901F-9D7484BD77F7"))
        				{
        					DemoDialog();
        				}
        				else if(dbm.getUser().getPassword().equalsIgnoreCase("demouser") && Curr.gettasksteptypesId().equalsIgnoreCase("E5F568AE-EAFA-4F7D-B969-7A4322E966B3"))
        				{
        					DemoAdditionalFeaturesDialog();
        				}
        				else
        				{
        					// Asks whether any checklist step in this worklist failed as NO-GO or
        					// as GO-BUT. ShowEnterResonDilaog then warns or finishes.
        					ShowEnterResonDilaog(wdbm.get_FailedTMMNoGo_ChecklistSteps(Curr.getWorKListId()), wdbm.get_FailedTMMGoBut_ChecklistSteps(Curr.getWorKListId()));
        				}
        			}
        			else
        			{
        				// On failure the activity stays open, so the user can press Continue
        				// again.
        				Toast.makeText(getApplicationContext(), "Exeption - Complete Task Failed", Toast.LENGTH_LONG).show();
        			}
    			}
    		}
    		else
    		{
    			// A failed save stops the transition. The text SaveStepInfo returned, "" or
    			// "Exception - ...", is stored as the error message.
    			Toast rye = Toast.makeText(getApplicationContext(), "Exeption - Complete Task Failed", Toast.LENGTH_LONG);
    			rye.show();
    			
    			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
    			newEr.setActivityOccuredOn("WorkListStepSignature");
    			newEr.setdateOccured(getTheCurrentDateTime());
    			newEr.setErrorMessage(SaveStepResult);
    			newEr.setErrorTitle("(Fatal Exception)  Saving Step Information");
    			newEr.setErrorLogId(UUID.randomUUID().toString());
    			dbm.AddError(newEr);
    		}
    	}
    	catch(Exception ee)
    	{
    		Toast rye = Toast.makeText(getApplicationContext(), "Exception - Completing the TaskStep Failed", Toast.LENGTH_LONG);
			rye.show();
			
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("WorkListStepSignature");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception)  Ending The Step");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
    	}
	}
	
	/**
	 * Demo message that the induction is done. "Begin" looks up the "Demo DSTI" task type and
	 * creates a task from it. If no such type exists, it only shows a toast.
	 */
	public void DemoDialog()
	{
		try
		{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Induction Successfully Completed!");
			dBuilder.setIcon(R.drawable.hselogo);
			
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			
			TextView tvHeading  = new TextView(this);
			// The user's e-mail address is read again from dbm each time the dialog is built.
			tvHeading.setText("Your Induction Card Has been Emailed to: "+dbm.getUser().getEmailAddress());
			tvHeading.setGravity(Gravity.CENTER_HORIZONTAL);
			tvHeading.setTextColor(Color.WHITE);
			
			TextView tvDescription  = new TextView(this);
			tvDescription.setText("Click below to continue with Demonstration Wizard. Next up (DSTI & Mini Risk Assessment)");
			tvDescription.setGravity(Gravity.CENTER_HORIZONTAL);
			tvDescription.setTextColor(Color.WHITE);
			
			lin.addView(tvHeading);
			lin.addView(tvDescription);
			
			dBuilder.setView(lin);
			
			dBuilder.setNegativeButton("Begin", new DialogInterface.OnClickListener() 
	        {
			      public void onClick(DialogInterface dialog, int id) 
			      {
			          dialog.dismiss();
			          List<WorkListType> gg = wdbm.getTaskTypesbyTypeName("Demo DSTI");
			          if(gg == null || gg.isEmpty())
			          {
			        	  Toast.makeText(getApplicationContext(), "DSTI Not Found...", Toast.LENGTH_LONG).show();
			        	  return;
			          }
			          // CreateTaskOffline starts MyWorkList without finishing, so this screen
			          // stays underneath it.
			          CreateTaskOffline(gg.get(0), dbm.getUserId(), "DSTI & Mini Risk Assessment");
			      }
			});
			dBuilder.show();
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Demo dialog with a list of five features; the tapped row's position chooses the screen to
	 * open.
	 */
	public void DemoAdditionalFeaturesDialogG()
	{
		try
		{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Demonstration Guide Complete");
			dBuilder.setIcon(R.drawable.hselogo);
			
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			
			TextView tvHeading  = new TextView(this);
			tvHeading.setText("");
			tvHeading.setGravity(Gravity.CENTER_HORIZONTAL);
			tvHeading.setTextColor(Color.WHITE);
			
			TextView tvDescription  = new TextView(this);
			tvDescription.setText("Want to try out more of the apps functionality? Click on Any of the Below listed key features to try them out:");
			tvDescription.setGravity(Gravity.CENTER_HORIZONTAL);
			tvDescription.setTextColor(Color.WHITE);
			
			ListView lvFeatures = new ListView(this);
			// Click handling matches these rows by position 0 to 4. Adding or reordering rows
			// changes which action each row runs.
			List<String> Features = new ArrayList<String>();
			Features.add("Report Safety Violation");
			Features.add("TMM Prestart Checklist: Excavator");
			Features.add("TMM Prestart Checklist: ADT");
			Features.add("Planned Task Observation: Angle Grinder");
			Features.add("File an Incident/Near Miss");
			
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Features);
			
			lvFeatures.setAdapter(adapter2);
			lvFeatures.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
		        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
		        {
		        	try
		        	{
		        		//Warning: Hard Coded some Stuff 
		        		if(arg2==0)
		        		{
		        			Intent myint = new Intent(WorkListStepSignature.this,ReportViolationActivity.class);
		        			Bundle b = new Bundle();
		        			// Row 0 opens the violation report, which reads FromGalary; the task
		        			// rows open MyWorkList. Each branch finishes this screen, whether or
		        			// not a task was created.
		        			b.putBoolean("FromGalary", false);
		        			myint.putExtras(b);
		        			startActivity(myint);
		        			finish();
		        		}
		        		else if(arg2==1)
		        		{
		        			// A null list here makes size() throw. The empty catch below then
		        			// swallows it, and no screen opens.
		        			List<WorkListType> Temp = wdbm.getTaskTypesbyTypeName("TMM Prestart Checklist - Excavator");
		        			
		        			if(Temp.size()>0)
		        			{
		        				// On success createTaskOffLine has already opened MyWorkList with
		        				// the new id and finished. The lines after the if still start
		        				// another MyWorkList without an id.
		        				createTaskOffLine(Temp.get(0),dbm.getUserId(),"(Demo)TMM Prestart Checklist - Excavator");
			        		}
		        			else
		        			{
		        				Toast.makeText(getApplicationContext(), "Task Types Not Found...Please Synchronize and Retry...", Toast.LENGTH_LONG).show();
		        			}
		        			
		        			Intent myint = new Intent(WorkListStepSignature.this,MyWorkList.class);
		        			Bundle b = new Bundle();
		        			b.putBoolean("FromGalary", false);
		        			myint.putExtras(b);
		        			startActivity(myint);
		        			finish();
		        		}
		        		else if(arg2==2)
		        		{
		        			List<WorkListType> Temp = wdbm.getTaskTypesbyTypeName("TMM Prestart Checklist - ADT");
		        			
		        			if(Temp.size()>0)
		        			{
		        				createTaskOffLine(Temp.get(0),dbm.getUserId(),"(Demo)TMM Prestart Checklist - ADT");
			        		}
		        			else
		        			{
		        				Toast.makeText(getApplicationContext(), "Task Types Not Found...Please Synchronize and Retry...", Toast.LENGTH_LONG).show();
		        			}
		        			
		        			Intent myint = new Intent(WorkListStepSignature.this,MyWorkList.class);
		        			Bundle b = new Bundle();
		        			b.putBoolean("FromGalary", false);
		        			myint.putExtras(b);
		        			startActivity(myint);
		        			finish();
		        		}
		        		else if(arg2==3)
		        		{
		        			// The procedure id and name are fixed values passed on to
		        			// PTOListProcedures.
		        			String SelectedProcedureId = "F03DBC19-F60A-47C9-B908-262F40DF4621";
		        			String SelectedProcedureName = "Angle Grinder";
		        			
		        			Intent myint = new Intent(WorkListStepSignature.this, PTOListProcedures.class);
		        			Bundle b = new Bundle();
		        			// Bundle keys are matched exactly: PTOListProcedures reads this same
		        			// spelling and starts the PTO for this procedure.
		        			b.putString("SelectedPrcoedureId", SelectedProcedureId);
		        			b.putString("SelectedPrcoedureName", SelectedProcedureName);
		        			myint.putExtras(b);
		        			startActivity(myint);
		        			finish();
		        		}
		        		else if(arg2==4)
		        		{
		        			Intent myint = new Intent(WorkListStepSignature.this, IncidentReport.class);
		        			startActivity(myint);
		        			finish();
		        		}
		        	}
		        	catch(Exception e)
		        	{
		        		
		        	}
		        }
			});
			// A white background keeps the default list text readable inside the dialog.
			lvFeatures.setBackgroundColor(Color.WHITE);
			
			lin.addView(tvHeading);
			lin.addView(tvDescription);
			lin.addView(lvFeatures);
			
			dBuilder.setView(lin);
			
			// Closing the dialog also finishes the step screen.
			dBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() 
	        {
			      public void onClick(DialogInterface dialog, int id) 
			      {
			          dialog.dismiss();
			          try
			          {
			        	  finish();
			          }
			          catch(Exception e)
			          {
			        	  
			          }
			      }
			});
			dBuilder.show();
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), "Displaying Additional Features Failed...Please Retry...", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Final demo dialog. Close finishes the step screen, and Get Quote opens the quote screen and
	 * then finishes.
	 */
	public void DemoAdditionalFeaturesDialog()
	{
		try
		{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Demonstration Guide Complete");
			dBuilder.setIcon(R.drawable.hselogo);
			
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			
			TextView tvDescription  = new TextView(this);
			tvDescription.setText("We hope you enjoy your free demo! Visit (http://www.vendor.example) for more information");
			tvDescription.setGravity(Gravity.CENTER_HORIZONTAL);
			tvDescription.setTextColor(Color.WHITE);
			
			lin.addView(tvDescription);
			
			dBuilder.setView(lin);
			
			dBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() 
	        {
			      public void onClick(DialogInterface dialog, int id) 
			      {
			          dialog.dismiss();
			          finish();
			      }
			});
			dBuilder.setPositiveButton("Get Quote", new DialogInterface.OnClickListener() 
	        {
			      public void onClick(DialogInterface dialog, int id) 
			      {
			          dialog.dismiss();
			          Intent myint = new Intent(WorkListStepSignature.this, GetQuoteActivity.class);
			          startActivity(myint);
			          finish();
			      }
			});
			dBuilder.show();
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), "Displaying Additional Features Failed...Please Retry...", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Builds a new worklist from a task type with a random id and saves it. On success it opens
	 * MyWorkList with that id and finishes this screen. On failure or exception it shows a toast
	 * and stays, and exceptions are also logged.
	 */
	public void createTaskOffLine(WorkListType selected, String userId, String addInfo)
	{
		try
		{
			String newId = UUID.randomUUID().toString();
			
			WorkList wl = new WorkList();
			wl.setAdditionalInfo(addInfo);
			wl.setcompleted("False");
			wl.setdescription(selected.getdescription());
			wl.setTaskname(selected.getname());
			wl.settasktypesId(selected.getTaskTypesId());
			wl.setworklistId(newId);
			wl.setuserID(userId);
			wl.settaskTypeDescription(selected.getTaskTypeAdditionalInfo());
			wl.setworklistId(newId);
			// The dates are stored as the text "null", not as Java null.
			wl.setstartDate("null");
			wl.setendDate("null");
			wl.setdueDate("null");
			wl.setimageData("");
			wl.setaudioData("");
			wl.setLatitude("");
			wl.setLongitude("");
			wl.setTaskDescription("Created on Mobile");
			
			// The two true flags are passed to AddSingleWorkList unchanged. Success is the string
			// "true", compared ignoring case.
			if(wdbm.AddSingleWorkList(wl, true, true, userId).equalsIgnoreCase("true"))
			{
				Intent myint = new Intent(this,MyWorkList.class);
				Bundle b = new Bundle();
				b.putString("workListId", newId);
				myint.putExtras(b);
				startActivity(myint);
				finish();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Crrating Task Failed...Please Retry...", Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception ee)
		{
			Toast.makeText(getApplicationContext(), "Crrating Task Failed...Please Retry...", Toast.LENGTH_LONG).show();
			
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("WorkListSignature");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Ofline Job Creation");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	/**
	 * Chooses the closing message after a worklist is completed. NoGo takes priority over GoBut,
	 * and when both are false the screen finishes at once.
	 */
	public void ShowEnterResonDilaog(boolean NoGo, boolean GoBut)
	{
		try
		{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			
			ImageView imgView = new ImageView(this);
			
			TextView tvDescription  = new TextView(this);
			tvDescription.setTextColor(Color.WHITE);
			
			if(NoGo)
			{
				tvDescription.setText("This Machine Cannot be Operated!");
				imgView.setImageResource(R.drawable.warningimage);
				dBuilder.setTitle("(A) NO-GO Reported (This Machine CANNOT be Operated!)");
				
				LinearLayout lin = new LinearLayout(this);
				lin.setOrientation(LinearLayout.VERTICAL);
				
				lin.addView(imgView);
				lin.addView(tvDescription);
				
				dBuilder.setView(lin);
				
				// The dialog cannot be cancelled, so only Continue closes it, and Continue also
				// finishes the screen.
				dBuilder.setCancelable(false);
				
				dBuilder.setNegativeButton("Continue", new DialogInterface.OnClickListener() 
		        {
				      public void onClick(DialogInterface dialog, int id) 
				      {
				          dialog.dismiss();
				          finish();
				      }
				});
				dBuilder.show();
			}
			else if(GoBut)
			{
				tvDescription.setText("Machine CAN still be Operated");
				imgView.setImageResource(R.drawable.yellowwarningimage);
				dBuilder.setTitle("(B) GO-BUT Reported");
				
				LinearLayout lin = new LinearLayout(this);
				lin.setOrientation(LinearLayout.VERTICAL);
				
				lin.addView(imgView);
				lin.addView(tvDescription);
				
				dBuilder.setView(lin);
				
				// Same as the NO-GO branch: Continue is the only way out, and it finishes the
				// screen.
				dBuilder.setCancelable(false);
				
				dBuilder.setNegativeButton("Continue", new DialogInterface.OnClickListener() 
		        {
				      public void onClick(DialogInterface dialog, int id) 
				      {
				          dialog.dismiss();
				          finish();
				      }
				});
				dBuilder.show();
			}
			else
			{
				finish();
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Asks for a reason when the answer is not the required one. Continue stores the reason as the
	 * notes, saves, and moves on like endStep but shows no demo or checklist dialog. Re-Answer
	 * only closes the dialog and leaves the step open.
	 */
	public void wrongAnswerDialog()
	{
		try
		{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Answer Given isn't Expected");
			
			TextView tv = new TextView(this);
			tv.setText("Enter reason for unexpected answer");
			tv.setTextColor(Color.WHITE);
			
			final EditText edtxt = new EditText(this);
			
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			
			lin.addView(tv);
			lin.addView(edtxt);
			
			dBuilder.setView(lin);
			
			dBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() 
	        {
			      public void onClick(DialogInterface dialog, int id) 
			      {
			          // The result of SaveStepInfo is not checked here, so the transition goes
			          // ahead even if the save fails.
			          dialog.dismiss();
			          
			          //Save the notes 
			          notes = edtxt.getText().toString();
			          //Save the Step
			          SaveStepInfo();
			          //Find the Next Step
			          
			          int nextOrder = Integer.parseInt(Curr.getStepOrder())+1;
					  // Same order arithmetic as endStep: the next order within the step count
					  // opens that step, and one past the count completes the worklist.
					  if(nextOrder<=wdbm.getWorKListStepCount(Curr.getWorKListId()))
					  {
						  WorkListStep Next = wdbm.getWorkListStepByOrder(Curr.getWorKListId(), ""+nextOrder).get(0);
						  finish();
						  TransitionManager tm = new TransitionManager(Next.getStepTypeName(), Next.getWorKListId(), Next.getWorkListStepId(), WorkListStepSignature.this);
						  tm.Navigate();
					  }
					  else
					  {
						  Latitude = "0.0";
						  Longitude = "0.0";
							
						  //----------------- Complete the Task -------------------------//
	        			
						  String result = wdbm.CompleteWorklist(Curr.getWorKListId(), getTheCurrentDateTime(), Latitude, Longitude);
						
						  if(result.equalsIgnoreCase("true"))
						  {
							  Intent serviceIntent = new Intent(getApplicationContext(),ATKSyncService.class);	 
							  Bundle b = new Bundle();
							  b.putString("SynchType", "WorkList Pull");
							  serviceIntent.putExtras(b);
							  serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							  startService(serviceIntent);
		        				
							  // After a completed worklist, this path closes the screen with no
							  // further dialog.
							  finish();
						  }
						  else
						  {
							  // The text CompleteWorklist returned is added to the toast.
							  Toast rye = Toast.makeText(getApplicationContext(), "Exeption - Complete Task Failed"+result, Toast.LENGTH_LONG);
			        		  rye.show();
						  }
					  }
			      }
			});
			dBuilder.setNegativeButton("Re-Answer", new DialogInterface.OnClickListener() 
	        {
			      public void onClick(DialogInterface dialog, int id) 
			      {
			          dialog.dismiss();
			      }
			});
			dBuilder.show();
		}
		catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Wrong Answer Dialog Display Failed", Toast.LENGTH_LONG);
			rye.show();
			
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("WorkListStepSignature");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception)  Wrong Answer Dialog Setup");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	/**
	 * Writes the step as complete with the signature, notes, answer and an end time of now. It
	 * returns the database's result, or "Exception - ..." after showing and logging a failure.
	 */
	public String SaveStepInfo()
	{
		String s="";
		 
		try
		{
			// Answer is reset from QuestionDoneTick on every save, so earlier values of Answer are
			// never stored.
			Answer = QuestionDoneTick;
			
			s = wdbm.UpdateWorkListStepComplete(Curr.getWorkListStepId(), startDate, lat, lon, ImageData, getTheCurrentDateTime(), notes, Answer, QuestionDoneTick);
			
			// Any case of "true", such as "TRUE", comes back as lowercase "true". Other results
			// are passed back unchanged.
			if(s.equalsIgnoreCase("true"))
			{
				s = "true";
			}
		}
		catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Saving Step Info Failed", Toast.LENGTH_LONG);
			rye.show();
			
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("WorkListStepSignature");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception)  Saving Step Info");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
			
			s = "Exception - "+ee.toString();
		}
		
		return s;
	}
	
	/**
	 * Returns local time as "yyyy-MM-dd HH:mm:ss". The Date supplies only the day, because the
	 * format prints no time fields, and the time is built from Calendar with zero-padding.
	 */
	public String getTheCurrentDateTime()
	{
		// Locale.ENGLISH keeps the date digits in ASCII whatever the device language is.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    	Date date = new Date();
    	date.setHours(0);
    	date.setMinutes(0);
    	date.setSeconds(1);

    	Calendar c = Calendar.getInstance();
    	int seconds = c.get(Calendar.SECOND);
        int minutes = c.get(Calendar.MINUTE);
        int hours = c.get(Calendar.HOUR_OF_DAY);

        String shours = "";
        // Zero-pads each part to two digits. For example, hour 9, minute 5, second 7 becomes
        // "09:05:07".
        if(hours < 10)
        {
        	shours = "0"+hours;
        }
        else
        {
        	shours = ""+hours;
        }

        String sminutes = "";
        if(minutes < 10)
        {
        	sminutes = "0"+minutes;
        }
        else
        {
        	sminutes = ""+minutes;
        }

        String sseconds = "";
        if(seconds < 10)
        {
        	sseconds = "0"+seconds;
        }
        else
        {
        	sseconds = ""+seconds;
        }

        String thetime = shours+":"+sminutes+":"+sseconds;

        String sDate  = dateFormat.format(date)+" "+thetime;
    	
    	return sDate;
	}
	
	/**
	 * Fills in the step number and name, wires the notes, sign and image taps, and reloads saved
	 * data for a completed step. Any failure is shown and logged.
	 */
	public void SetupDisplay()
	{
		try
		{
			TextView tvNumber  = (TextView)findViewById(R.id.textViewStepOrder);
			TextView tvName = (TextView)findViewById(R.id.textViewName);
			TextView tvAddNotes = (TextView)findViewById(R.id.textViewAddNotes);
			// Seeds Answer with resultImageId; SaveStepInfo replaces it before anything is stored.
			Answer = resultImageId;
			
			tvNumber.setText("Task Step: "+Curr.getStepOrder());
			tvName.setText(Curr.getname());
			tvAddNotes.setTextColor(Color.WHITE);
			tvAddNotes.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					// A second tap while the notes dialog is open does nothing.
					if(!notesDialogDisplayed)
					{
						AlertDialog.Builder alertmsg=new AlertDialog.Builder(WorkListStepSignature.this); 
						alertmsg.setTitle("Add Notes");
						
						TextView tv = new TextView(WorkListStepSignature.this);
						tv.setText("Enter Notes Below");
						tv.setTextColor(Color.WHITE);
						tv.setBackgroundColor(Color.BLACK);
						tv.setTextSize(18);
						
				        final EditText edNotes = new EditText(WorkListStepSignature.this);
				        // The field starts with the current notes. Save replaces them, and Cancel
				        // keeps the old text.
				        edNotes.setText(notes);
				        
				        LinearLayout lin = new LinearLayout(WorkListStepSignature.this);
				        lin.setOrientation(LinearLayout.VERTICAL);
				        
				        lin.addView(tv);
				        lin.addView(edNotes);
				        
				        alertmsg.setView(lin);
				        
				        alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
				        {
						      public void onClick(DialogInterface dialog, int id) 
						      {
						          dialog.dismiss();
						          notesDialogDisplayed = false;
						      }
						});
				        
				        alertmsg.setPositiveButton("Save", new DialogInterface.OnClickListener() 
				        {
						      public void onClick(DialogInterface dialog, int id) 
						      {
						          dialog.dismiss();
						          notesDialogDisplayed = false;
						          notes = edNotes.getText().toString();
						      }
						});
				        
				        // Resets the guard when the dialog is dismissed with back or by an outside
				        // touch, which neither button handles.
				        alertmsg.setOnCancelListener(new DialogInterface.OnCancelListener() {
				        	public void onCancel(DialogInterface dialog) {
				        		notesDialogDisplayed = false;
				        	}
				        });
				        // The guard is set before show so that taps during display are ignored.
				        notesDialogDisplayed = true;
					    
					    alertmsg.show();	
					}
				}
			});
			
			// The sign button and a tap on the image both reopen the drawing screen with request
			// code 1, and the new result replaces ImageData.
			Button btnSign = (Button)findViewById(R.id.button1);
			btnSign.setOnClickListener(new OnClickListener() 
			{
	            @Override
	            public void onClick(View v) 
	            {
	             	try
					{
						Intent in = new Intent();
						in.setClass(WorkListStepSignature.this, DrawSignatureActivity.class);
						startActivityForResult(in, 1); 
					}
					catch(Exception e)
					{
						
					}
			    }
			});
			
			ImageView ivCaptured = (ImageView)findViewById(R.id.imageView1);
			ivCaptured.setOnClickListener(new OnClickListener() 
			{
	            @Override
	            public void onClick(View v) 
	            {
	             	try
					{
						Intent in = new Intent();
						in.setClass(WorkListStepSignature.this, DrawSignatureActivity.class);
						startActivityForResult(in, 1); 
					}
					catch(Exception e)
					{
						
					}
			    }
			});
			
			// A step already completed gets its saved notes and signature back, so the next save
			// does not overwrite them with empty values. A bad image is ignored.
			if(Curr.getcompleted().equalsIgnoreCase("true"))
			{
				try
				{
					notes = Curr.getUsersNotes();
					ImageData = Curr.getImageData();
					
					Bitmap decodedByte = BitmapFactory.decodeByteArray(Base64.decode(ImageData, Base64.DEFAULT), 0,Base64.decode(ImageData, Base64.DEFAULT).length);
					ivCaptured.setImageBitmap(decodedByte);
				}
				catch(Exception e)
				{
					
				}
			}
		}
		catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setting up the Main Display Failed", Toast.LENGTH_LONG);
			rye.show();
			
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("WorkListStepSignature");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setting up the Main Display");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	/**
	 * Creates a demo task from a task type and opens MyWorkList with its id without finishing this
	 * screen. It returns that id even when the add fails, and "false" only on an exception.
	 */
	public String CreateTaskOffline(WorkListType selected, String userId, String AdditionalInformation)
	{
		String s="";
		// Shown before the try block, so an error while reading the user reaches the caller.
		Toast.makeText(getApplicationContext(), dbm.getUser().getEmailAddress(), Toast.LENGTH_LONG).show();
		try
		{
			s = UUID.randomUUID().toString();
			
			WorkList wl = new WorkList();
			wl.setAdditionalInfo(AdditionalInformation); 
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
			// The user's e-mail address is stored in the worklist's image data field.
			wl.setimageData(dbm.getUser().getEmailAddress());
			wl.setaudioData("");
			wl.setLatitude("");
			wl.setLongitude("");
			wl.setTaskDescription("Mobile Task");
			
			if(wdbm.AddSingleWorkList(wl, true, true, userId).equalsIgnoreCase("true"))
			{
				Intent myint = new Intent(this,MyWorkList.class);
				Bundle b = new Bundle();
				b.putString("workListId", s);
				myint.putExtras(b);
				startActivity(myint);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Create Task Failed...Please Retry...", Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception ee)
		{
			Toast.makeText(getApplicationContext(), "Create Task Failed...Please Retry...", Toast.LENGTH_LONG).show();
			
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
	 * Returns true without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return true;
	}

	@Override
	public void onDestroy() 
	{
	    super.onDestroy();
	}
	
	/**
	 * Whenever the window loses focus, the recents check is queued to run on the main thread after
	 * the current message.
	 */
	@Override
    public void onWindowFocusChanged(boolean hasFocus) 
	{
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) 
        {
            windowCloseHandler.postDelayed(windowCloserRunnable, 0);
        }
    }
	
	/**
	 * Sends the system toggle-recents action to that component by explicit name. The flags keep it
	 * out of the recents list and allow starting it from here.
	 */
	private void toggleRecents() 
	{
        Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
        closeRecents.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
        Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
        closeRecents.setComponent(recents);
        this.startActivity(closeRecents);
    }
	
	/**
	 * Waits one second on its own thread, then enables the navigation buttons and clears the
	 * thread field. If the sleep is interrupted, the buttons stay disabled.
	 */
	class SetupButtonPause implements Runnable 
    {
    	@Override
        public void run() 
        {
    		try
            {
    			Thread.sleep(1000);
    			
    			EnableNavButtons = true;
    			ButtonSetpPause = null;
            }
            catch(Exception e)
            {
            	
            }
        }
    }
}
