/*
 * Shows all checklist steps of one work list in a single list, marks them all as started when the
 * screen opens, and lets the user answer them and move forward or back. onCreate opens the
 * database, loads the steps, builds the list through SetupDisplay and wires both buttons. Each
 * button calls SaveSteps, which checks every row, writes the answered ones and then hands over to
 * CompleteStep. CompleteStep finishes the screen, opens another step through TransitionManager, or
 * completes the work list and asks the sync service for a pull. A background thread unlocks the
 * buttons one second after creation, and failures show as toasts, most also stored as error
 * records.
 */
package com.ixbefen.worklist.steptypes;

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
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.arrayadapters.worklist.CheckListWorkListArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.TransitionManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class WorkListStepCheckListWithFailReasons extends Activity {

	/**
	 * Opened in onCreate before wdbm is built from its database; it also stores the error records
	 * written by the catch blocks.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	private  WorkListDataBaseManager wdbm;
	/**
	 * Filled once in onCreate and given to the list adapter; SaveSteps reads the rows back from
	 * the adapter, not from this field.
	 */
	private List<WorkListStep> AllCheckListSteps;
	private boolean notesDialogDisplayed = false;
	/**
	 * Highest step order among the rows saved so far. CompleteStep adds +1 or -1 to it to pick the
	 * step to open; it is never reset, so it only grows within one screen.
	 */
	private int GreatestStepOrder = 0;
	private String WorkListId = "";
	/**
	 * Set once in onCreate and written as the start date of every step, both when the steps are
	 * opened and again when they are saved.
	 */
	private String startDate = "";
	/**
	 * lat, lon and ImageData stay empty here and are passed as they are into every step update.
	 */
	private String lat = "";
	private String lon = "";
	private String ImageData = "";
	private String notes = "";
	private String Latitude ="";
	private String Longitude ="";
	/**
	 * Passed to the list adapter in SetupDisplay, so it must be decided in onCreate before
	 * SetupDisplay runs.
	 */
	private boolean ShowFailResonPrompt = true;
	
	/**
	 * False until SetupButtonPause has slept one second; while false both buttons only show a
	 * toast.
	 */
	boolean EnableNavButtons = false;
	Thread ButtonSetpPause= null;
	
	
	@Override
	public void  onBackPressed(){
		
		try {
			 // A confirmation dialog stands between the back key and leaving the task; Cancel
			 // keeps the screen open.
			 AlertDialog.Builder dBuilder = new AlertDialog.Builder(WorkListStepCheckListWithFailReasons.this);
			 dBuilder.setTitle("Are you Sure You Want to Exit the Current Task?");
			 dBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int id) {
					 dialog.dismiss();
					 WorkListStepCheckListWithFailReasons.this.finish();					 
				 }
			 });
			 dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int id) {
					 dialog.dismiss();					
				 }	 
			 });
			 dBuilder.show();
					
			}catch (Exception e) {
				
				// If the dialog cannot be built or shown, the screen closes at once, as if Exit
				// had been chosen.
				this.finish();
			}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_list_step_checklist);
		
		//..Start the Work------
		startDate = getTheCurrentDateTime();
	
		//..Open the database----
		dbm.setContext(getApplicationContext());
		// The database must be initialized before wdbm is built from it, since every later load
		// and save goes through wdbm.
		dbm.initialize();
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		
		//..Set Title Color----
		try {
			 View title = this.getWindow().findViewById(android.R.id.title);
		     View titleBar = (View) title.getParent();
		     int MyGreen = this.getResources().getColor(R.color.hsegreen);
		     titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e) {}
		
		//..Setup Adding Button Pause------------
		SetupButtonPause SBP = new SetupButtonPause();
		// The thread starts before the buttons exist, so the one-second wait counts from screen
		// creation, not from the first tap.
		ButtonSetpPause = new Thread(SBP);
		ButtonSetpPause.start();
		
		// A missing intent extra throws here and falls to the outer catch, which closes the
		// screen.
		try {
				//..Get the WorkListId------
				WorkListId = this.getIntent().getExtras().getString("WorkListId");
				
				//****For this task type the fail reason prompt is not shown***		
				try {
						// Only for the work list whose task type id equals this constant is the
						// fail-reason prompt switched off; a failed lookup leaves the prompt on.
						if(((WorkList) wdbm.getSpecificWorkList(WorkListId).get(0)).gettasktypesId().equalsIgnoreCase("2D4F78B8-FD47-4D12-9F89-7B33F78C04AB")){
							ShowFailResonPrompt = false;
						}
				} catch (Exception e) {}
				
				// Every step gets the same startDate before any answer is given, so leaving early
				// still leaves all steps marked as started.
				try {
					
					//..Setup All Steps and Start IT----
					AllCheckListSteps = wdbm.getCheckListWorkListSteps(WorkListId);//..get All the WorkListSteps
										
						//..mark every step as started------
						for (int i = 0; i < AllCheckListSteps.size(); i++) {
							wdbm.UpdateWorkListStepStartDate(AllCheckListSteps.get(i).getWorkListStepId(),startDate);	
						}
					
						//..Setup the Title-------
						this.setTitle("Task: "+ ((WorkList) wdbm.getSpecificWorkList(WorkListId).get(0)).getTaskname());
					
				} catch (Exception ee) {
						// On failure AllCheckListSteps is not set, and the error is stored while
						// the screen still goes on to SetupDisplay.
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Fetching Steps Failed", Toast.LENGTH_LONG);
						rye.show();
						
						//**insert error in the database...
						com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();		        		
						newEr.setActivityOccuredOn("WorkListStepCheckList");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) Failed to get Steps");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
				}	

			// Runs after the steps and ShowFailResonPrompt are set, because both are handed to the
			// adapter there.
			SetupDisplay();
			
			
			//***************************Setup Continue***********************************************
			Button btnContinue = (Button) findViewById(R.id.btnContinue);
			// Continue saves all rows and moves one step order past the highest saved step.
			btnContinue.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					 //*****Only navigate once the button pause has passed
					  if (EnableNavButtons){
						  
						  try {
						//..Mark the Step as Complete After Collecting Values from the GUI and Updating the Database...then check if worklist being completed else Transitionmanager
						  		SaveSteps(1);
						  	} catch (Exception ee) {
						  		Toast rye = Toast.makeText(getApplicationContext(), "Exception- Transition to Next Step Failed", Toast.LENGTH_LONG);
								rye.show();
								
								//**insert error in the database...
								com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();		        		
								newEr.setActivityOccuredOn("WorkListStepCheckList");
								newEr.setdateOccured(getTheCurrentDateTime());
								newEr.setErrorMessage(ee.toString());
								newEr.setErrorTitle("(Fatal Exception)  Transition to Next Step Button");
								newEr.setErrorLogId(UUID.randomUUID().toString());
								dbm.AddError(newEr);	
							}
						  
					  }else{ 
						  
						  	Toast.makeText(getApplicationContext(), "Navigationg to Fast. Please Slow Down!", Toast.LENGTH_LONG).show();
					  }
					//********************************************************************************					
				}
			});
			//**************************************************************************************

			//**************************Setup Preivous Button**********************************************
			Button btnCancel = (Button) findViewById(R.id.btnCancel);
			// Previous saves all rows the same way, then moves one step order below the highest
			// saved step.
			btnCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					 //*****Only navigate once the button pause has passed
					  if (EnableNavButtons){
						  
						 
						  try {
							  // With -1 and a highest saved order of 1, CompleteStep computes 0
							  // and closes the screen instead of opening another step.
							  SaveSteps(-1);
						  } catch (Exception e) {
							  
								Toast rye = Toast.makeText(getApplicationContext(), "Previous Step Has been Complete ans Sent to the Server!", Toast.LENGTH_LONG);
								rye.show();
								
						  }
						  
					  }else{ 
						  
						  	Toast.makeText(getApplicationContext(), "Navigationg to Fast. Please Slow Down!", Toast.LENGTH_LONG).show();
					  }
					//********************************************************************************					
				}
			});
			//***************************************************************************************
			

		} catch (Exception e) {
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup Display Failed. Please Reload...", Toast.LENGTH_LONG);
			rye.show();	
			
			this.finish();
		}	
	}
	
	
	/**
	 * Picks the target step from GreatestStepOrder plus IncrementValue. Example: rows with orders
	 * 3, 4 and 5 saved give 5; Continue asks for order 6, Previous for order 4.
	 */
	public void CompleteStep(int IncrementValue){
		try {
				int NextStepInOrder = GreatestStepOrder+IncrementValue;//*****here we can either go back or forward	
				
				if(NextStepInOrder == 0){
						//*** moved back before the first step, so just leave******
						this.finish();
				}else{//*****proceed to the next or iprevious step
					
					// The order is passed as a string, so the int is turned into text first.
					List<WorkListStep> NextStep = wdbm.getWorkListStepByOrder(WorkListId, (""+NextStepInOrder));//get the WorkListStep with this order
					// A match opens that step's own screen type through TransitionManager and
					// closes this one; no match means there is no step past this one and the whole
					// work list is completed.
					if(NextStep.size()>0){
						//..we still have more steps to do, so just navigate
						TransitionManager tm = new TransitionManager(NextStep.get(0).getStepTypeName(), NextStep.get(0).getWorKListId(), NextStep.get(0).getWorkListStepId(), this);
						tm.Navigate();
						this.finish();
					}else{
						
						// Completion always stores 0.0 as its coordinates.
						Latitude ="0.0";
						Longitude ="0.0";
						
						//..we reached the end of the steps so complete the work list----
						if(wdbm.CompleteWorklist(WorkListId, getTheCurrentDateTime(), Latitude, Longitude).equalsIgnoreCase("true")){
							
							//**********ask Synch Service to synch the worklists***************	  	
						  	Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
						    Bundle extras = new Bundle();
						    // The "WorkList Pull" sync type is passed to ATKSyncService as an
						    // extra, after which this screen closes.
						    extras.putString("SynchType", "WorkList Pull");
						    serviceIntent.putExtras(extras);
						    serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    startService(serviceIntent);
						    //************************************************************************************************
						    						    
						    this.finish();
						}else{
								Toast rye = Toast.makeText(getApplicationContext(), "Exeption - Complete Task Failed", Toast.LENGTH_LONG);
								rye.show();	
						}
					}
				}
				
		} catch (Exception ee) {
			
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Completing the TaskStep Failed", Toast.LENGTH_LONG);
			rye.show();	
			
			//**insert error in the database...
			com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();		        		
			newEr.setActivityOccuredOn("WorkListStepCheckList");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Ending The Step");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);			
			
		}
	}//end of method
	
	
	/**
	 * Walks every row of the adapter, saves the answered ones right away and collects the 1-based
	 * positions of unanswered ones. Only when none are unanswered does it move on through
	 * CompleteStep; otherwise answered rows stay saved and the screen remains.
	 */
	public void SaveSteps(int IncrementValue){
		try {
				//..Save the Current Step BEFORE Proceeding to the Next---------
				boolean UnansweredStepFound = false;
				String UnansweredStepNumbers="";

				//..Collect Responses and Save----------
			  	ListView lvCheckListSteps = (ListView)findViewById(R.id.lvCheckList);
			  	// Reads the rows back from the adapter, which carries the answers entered in the
			  	// list.
			  	List<WorkListStep> ReturnedList = ((CheckListWorkListArrayAdapter)lvCheckListSteps.getAdapter()).getList();
			  	
			  	
			  	for (int i = 0; i < ReturnedList.size(); i++) {
				  
					try {
						
												
						// An empty answer counts as unanswered, and so does any exception here,
						// such as a null answer, through the catch below.
						if(ReturnedList.get(i).getanswer().length()<1){
							//..answer not provided for question here----
								UnansweredStepNumbers = UnansweredStepNumbers + (i+1) + "...";
								UnansweredStepFound = true;
										
						}else{
							
							//**********Save the step info off the GUI*************
							wdbm.UpdateWorkListStepComplete(ReturnedList.get(i).getWorkListStepId(), startDate, lat, lon, ImageData, getTheCurrentDateTime(), ReturnedList.get(i).getUsersNotes(), ReturnedList.get(i).getanswer(), "true");
						
								try {
									// A step order that does not parse as an int is skipped and
									// leaves GreatestStepOrder as it was.
									if(Integer.parseInt(ReturnedList.get(i).getStepOrder())>GreatestStepOrder){
										GreatestStepOrder = Integer.parseInt(ReturnedList.get(i).getStepOrder());
									}
								} catch (Exception e) {}					
						}			
					}catch (Exception e) {
						
						UnansweredStepNumbers = UnansweredStepNumbers + (i+1) + "...";
						UnansweredStepFound = true;	
					}
			  	}
				
				if(UnansweredStepFound){
					
					//******Display a messsage to the user telling him what to do...
					Toast rye = Toast.makeText(getApplicationContext(), "The following have NOT been Answered: "+ UnansweredStepNumbers +". Answer to Continue!", Toast.LENGTH_LONG);
					rye.show();	
				
				}else{
					
					//**********now move to the next step********
					CompleteStep (IncrementValue);
					//**********************************************
				}
				//****************************************************************************
				
		} catch (Exception ee) {
			
			Toast rye = Toast.makeText(getApplicationContext(), "Exception- Saving Step Info Failed", Toast.LENGTH_LONG);
			rye.show();	
			
			//**insert error in the database...
			com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();		        		
			newEr.setActivityOccuredOn("WorkListStepCheckList");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception)  Saving Step Info");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}//end of method
	
	
	/**
	 * Builds "yyyy-MM-dd HH:mm:ss" from today's date and the current clock. Example: at 9:05:03
	 * the time part reads "09:05:03", each field padded to two digits.
	 */
	public String getTheCurrentDateTime(){
	   	
		// The pattern holds only the date, so the hours, minutes and seconds set on date below
		// never reach the output.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
	    Date date = new Date();
	    date.setHours(0);
	    date.setMinutes(0);
	    date.setSeconds(1); 
	    
	    // The time part is taken from the Calendar on the 24-hour clock.
	    Calendar calendar = Calendar.getInstance();
	   	int seconds = calendar.get(Calendar.SECOND);
	   	int minutes = calendar.get(Calendar.MINUTE);
	   	int hours = calendar.get(Calendar.HOUR_OF_DAY);
	   	String shours = "";
	   	String sminutes = "";
	   	String sseconds = "";
	   	
	   	if(hours<10){
	   		shours = "0"+hours;
	   	}else{
	   		shours = ""+hours;
	   	}
	   	
	   	if(minutes<10){
	   		sminutes = "0"+minutes;
	   	}else{
	   		sminutes = ""+minutes;
	   	}
	   	
	   	if(seconds<10){
	   		sseconds = "0"+seconds;
	   	}else{
	   		sseconds = ""+seconds;
	   	}
	   	
	    String thetime = shours+":"+sminutes+":"+sseconds;
	   	
	    String sDate = dateFormat.format(date)+" "+thetime;
	   	return sDate;
	}
	
	/**
	 * Fills the header, wires the Add Notes label to a dialog, and binds the loaded steps to the
	 * list.
	 */
	public void SetupDisplay(){
		try {
				//*******collect GUI components********+
			  	TextView tvName = (TextView)findViewById(R.id.textViewName);
				TextView tvAddNotes = (TextView)findViewById(R.id.textViewAddNotes);
				
				tvName.setText("CheckList");
				
				tvAddNotes.setTextColor(Color.WHITE);
				tvAddNotes.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						
						 // The flag stops a second notes dialog from opening while one is shown.
						 // The two buttons and a cancel of the dialog clear it.
						 if(!notesDialogDisplayed){
							 	 AlertDialog.Builder alertmsg = new AlertDialog.Builder(WorkListStepCheckListWithFailReasons.this);
					      		 alertmsg.setTitle("Add Notes");
					      		 
					      		//*****use a linear layout so you can override the existing layout in this dialogue to create yours....(ie. can't do alertmsg.setMessage(""); )
					      		TextView tv = new TextView(WorkListStepCheckListWithFailReasons.this);
					      		tv.setText("Enter Notes Below");
					      		tv.setTextColor(Color.WHITE);
					      		tv.setTextSize((float) 18.0);
					      		
					      		final EditText edNotes = new EditText(WorkListStepCheckListWithFailReasons.this);
					      		// The dialog opens with the last saved notes; Save overwrites
					      		// them, while Cancel and a cancelled dialog keep the old text.
					      		edNotes.setText(notes);
					      		
					      		LinearLayout lin = new LinearLayout(WorkListStepCheckListWithFailReasons.this);
					      		lin.setOrientation(LinearLayout.VERTICAL);
					      		lin.addView(tv);
					      		lin.addView(edNotes);
					      		alertmsg.setView(lin);
					      		 
					      		 alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					                 public void onClick(DialogInterface dialog, int id) {
					                     dialog.dismiss();
					                     notesDialogDisplayed = false;
					                 }
					             });
					      		 
					      		 alertmsg.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					                 public void onClick(DialogInterface dialog, int id) {
					                     dialog.dismiss();
					                     notesDialogDisplayed = false;
					                     notes = edNotes.getText().toString();
					                     
					                 }
					             });
					      		 alertmsg.setOnCancelListener(new DialogInterface.OnCancelListener() {
					                 public void onCancel(DialogInterface dialog) {
					                     notesDialogDisplayed = false;
					                 }
					             });
					      		 notesDialogDisplayed = true;
					      		 alertmsg.show();
						}
			}
		});
		
		//******6. Setup up the ListView*************************
		ListView lvCheckListSteps = (ListView)findViewById(R.id.lvCheckList);
		// The adapter gets the step list and the prompt flag, and SaveSteps later reads the rows
		// back from it.
		ArrayAdapter<WorkListStep> adapter = new CheckListWorkListArrayAdapter(this, AllCheckListSteps, ShowFailResonPrompt);
		lvCheckListSteps.setAdapter(adapter);
		//********************************************************
		} catch (Exception ee) {
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setting up the Main Display Failed", Toast.LENGTH_LONG);
				rye.show();	
				
				//**insert error in the database...
				com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();		        		
				newEr.setActivityOccuredOn("WorkListStepCheckList");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception)  Setting up the Main Display");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
		}
}	
	
	/**
	 * Returns true without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();

	}

	//***START CODE TO CLOSE POP UP BUTTONS----------
	private Handler windowCloseHandler       = new Handler();
	/**
	 * Looks at the top activity of the running task; if it is the system recents screen, it sends
	 * the toggle intent to close it.
	 */
	private Runnable windowCloserRunnable = new Runnable() {
	    @Override
	    public void run() {
	        ComponentName topActivity = ((ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
	        if (topActivity != null && topActivity.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
	            // closing transparent dialog
	            toggleRecents();
	        }
	    }
	};
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // Posting with no delay lets the check run after the focus change has finished instead of
	    // inside it.
	    if (!hasFocus) {
	        // Close the recents screen if it took the focus
	        windowCloseHandler.postDelayed(windowCloserRunnable, 0);
	        
	    }
	}

	/**
	 * Aims the toggle action straight at the recents component; the flags start it in a new task
	 * and keep it out of the recents list.
	 */
	private void toggleRecents() {
	    Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
	    closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	    ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
	    closeRecents.setComponent(recents);
	    this.startActivity(closeRecents);
	}
	//***END CODE TO CLOSE POP UP BUTTONS-----------

	class SetupButtonPause implements Runnable{
		/**
		 * Sleeps one second, then unlocks both buttons and clears the thread reference; an
		 * interrupt leaves the buttons locked.
		 */
		public void run() {
		
			try {
				Thread.sleep(1000);//****Sleep for 1sec to know the user has finished tapping the screen***
				EnableNavButtons = true;
				ButtonSetpPause = null;
			} catch (Exception e) {}
		}	
	}
	
}
