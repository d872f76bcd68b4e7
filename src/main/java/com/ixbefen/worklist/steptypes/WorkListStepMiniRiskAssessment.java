package com.ixbefen.worklist.steptypes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.MiniRiskAssessment;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.arrayadapters.worklist.MiniRiskAssessmentArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.TransitionManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class WorkListStepMiniRiskAssessment extends Activity {
	// Global Declarations
	private DataBaseManager dbm = new DataBaseManager(); 	// Main DB manager for all locations of the app
	private WorkListDataBaseManager wdbm; 					// WorkList Related DBManager 
	
	private String WorkListId="";							// Id for Current Parent
	private String WorkListStepId="";						// ID of Current Step
	private String startDate = "";
	private String lat = "";
	private String lon = "";
	private String ImageData = "";
	private String notes = "";
	private String Latitude="";
	private String Longitude ="";
	private String SelectedMiniRiskAssId="";
	
	private WorkListStep Current; 			// Current WorkList Step and Where it is within the step flow
	private int CurrentStepOrder = 0;
	private boolean CurrentlyInserting = true; // Flag for Current Method of working with Mini Risk Assessment entries (Insert vs Update)
	
	private boolean EnableNavButtons= false; //flag for buttons on current page
	private Thread ButtonSetpPause = null;// Thread in charge of the slowdown of navigation between pages on the front end
	
	List<MiniRiskAssessment> MiniRiskAssessments = new ArrayList<MiniRiskAssessment>();
	// Delete Mini Risk Assessment Alert 
		public void ShowDeleteEntryDialog(final String SelectedEntryId)
		{
			try {
				AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
				dBuilder.setTitle("Delete Mini-Risk Assessment Entry?");
				// The positive button only closes the dialog; deleting is on the negative button.
				dBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() { 
					@Override
					public void onClick( DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				dBuilder.setNegativeButton ("Delete",new DialogInterface.OnClickListener() {
					@Override
					public void onClick( DialogInterface dialog, int id) {
						dialog.dismiss();
						try{
							wdbm.DeleteMiniRiskAssessment(SelectedEntryId);
							// The whole display is rebuilt after a delete so the list and its row
							// positions match the database again.
							SetupDisplay();
						}
						catch(Exception e1){
							Toast.makeText(getApplicationContext(), "Exception - Delete Failed", Toast.LENGTH_LONG).show();
						}
					}

				});

				dBuilder.show();
			}
			catch (Exception e) {
					
			}
					
		}
	
	// Create the Activity-------------------------------------------------------------------------------------------------------
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_work_list_step_minirisk_assessment);
			setTitle("Task Step - Mini Risk Assessment");
			startDate = getTheCurrentDateTime();
			
			// Setup the database managers
			dbm.setContext(getApplicationContext());
			// The database must be initialized before its handle is passed to the work list
			// manager.
			dbm.initialize();
			wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
			try
			{
				// The title bar may not exist in this window layout; any failure here leaves the
				// default colour and does not stop the screen from opening.
				View title = getWindow().findViewById(android.R.id.title);
		        View titleBar = (View)title.getParent();
				 int MyGreen = this.getResources().getColor(R.color.hsegreen);
		        titleBar.setBackgroundColor(MyGreen); }
			catch (Exception e) {
				
			}
			// Setup a Thread to be in charge of Slowing down back and forward Navigation
			SetupButtonPause  SBP = new SetupButtonPause();
			ButtonSetpPause = new Thread(SBP);
			ButtonSetpPause.start();
			
			// Get the WorkListStepId and its WorkListId
			try{
				// If the extras are missing, the step id stays "" and the rest of the setup runs
				// against it.
				WorkListStepId = this.getIntent().getExtras().getString("WorkListStepId");
				try{
					Current = (WorkListStep) wdbm.getSpecificWorkListStep(WorkListStepId).get(0);
					WorkListId = Current.getWorKListId();
					// If the step cannot be loaded, the work list id stays "" and the step order
					// stays 0, which the heading and navigation then use.
					CurrentStepOrder = Integer.parseInt( Current.getStepOrder());
				}
				catch(Exception e){
					Toast rye = Toast.makeText(getApplicationContext(), "Loading Step Failed...Retry...", Toast.LENGTH_LONG	);
					rye.show();
				}
			}
			catch(Exception e){
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Bundling Failed", Toast.LENGTH_LONG	);
				rye.show();
			}
			
			// The list and all button handlers are set up here and set up again by every later
			// call.
			SetupDisplay();
			 
		}

		/**
		 * Builds the heading, navigation buttons, entry list and add/save form for the current
		 * step; any failure is shown as a toast and leaves the screen partly set up.
		 */
		public void SetupDisplay(){
			try{
				
				TextView tvHeading =(TextView) findViewById(R.id.textViewName);
				tvHeading.setText("Step:" + CurrentStepOrder +"  " + "Mini Risk Assessment");
				
				Button btnContinue = (Button) findViewById(R.id.btnContinue);		// Create a Continue Button
				btnContinue.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						//Check to see if back buttons can be used according to the BackFlag
						if(EnableNavButtons){
							//If backFLag is true, then proceed
							try{
								CompleteStep(1);
							}
							catch (Exception ee) {
								Toast rye = Toast.makeText(getApplicationContext(), "Exception- Transition to Next Step Failed", Toast.LENGTH_LONG	);
								rye.show();
								com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
								newEr.setActivityOccuredOn("WorkListStepMiniRiskAssessment");
								newEr.setdateOccured(getTheCurrentDateTime());
								newEr.setErrorMessage(ee.toString());
								newEr.setErrorTitle("(Fatal Exception)  Transition to Next Step Button");
								newEr.setErrorLogId(UUID.randomUUID().toString());
								dbm.AddError(newEr);
							}
						}
						else{
							Toast.makeText(getApplicationContext(), "Navigationg to Fast. Please Slow Down!", Toast.LENGTH_LONG	).show();
						}
					}
				});
				
				Button btnCancel = (Button) findViewById(R.id.btnCancel);			// Create a Previous Step Button
				btnCancel.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						//Check to see if back buttons can be used according to the BackFlag
						if(EnableNavButtons){
							try {
								CompleteStep(-1);
							} catch (Exception e) {
								Toast rye = Toast.makeText(getApplicationContext(), "Previous Step Has been Complete ans Sent to the Server!", Toast.LENGTH_LONG	);
								rye.show();
							}
							
						}
						else{
							Toast.makeText(getApplicationContext(), "Navigationg to Fast. Please Slow Down!", Toast.LENGTH_LONG	).show();
						}
					}
				});
				
				final	Button btnAdd= (Button) findViewById(R.id.btnAdd);
				final EditText edTaskDescription =(EditText) findViewById(R.id.edTaskDescription);
				final EditText edRiskHazard =(EditText) findViewById(R.id.edHazardRisk);
				final EditText edControls =(EditText) findViewById(R.id.edControl);
				final ListView lvMiniRisks = (ListView) findViewById(R.id.lvCheckList);
				
				// Entries already stored for this step take precedence over template entries.
				MiniRiskAssessments = wdbm.getMiniRiskAssessments(WorkListStepId);
				// If Records from the Work List are not found, then check to see if records for the template have been downloaded
				if (MiniRiskAssessments.size() ==0) {
					MiniRiskAssessments = wdbm.getSavedMiniRiskAssessment(WorkListStepId, WorkListId);
					// If template records are found, then they have to be migrated to work list table, and assigned their appropriate work list and step ID's
					wdbm.InsertSavedMiniRiskAssessmentToWorkList(MiniRiskAssessments);
					MiniRiskAssessments = wdbm.getMiniRiskAssessments(WorkListStepId);
				}
				
				ArrayAdapter<MiniRiskAssessment> MiniAdapt = new MiniRiskAssessmentArrayAdapter(this, MiniRiskAssessments);
				lvMiniRisks.setAdapter(MiniAdapt);
				
				lvMiniRisks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
						try{
							btnAdd.setText("SAVE");
							// From here on, the add button updates the entry whose id is kept in
							// SelectedMiniRiskAssId instead of inserting a new one.
							CurrentlyInserting = false;
							
							// arg2 is the row position, which matches the index in
							// MiniRiskAssessments because the adapter is built from that same
							// list.
							MiniRiskAssessment Selected = MiniRiskAssessments.get(arg2);
							SelectedMiniRiskAssId = Selected.getMiniRiskAssessmentId();
							edTaskDescription.setText(Selected.getTaskDescription());
							edRiskHazard.setText(Selected.getHazards());
							edControls.setText(Selected.getControls());
						}
						catch(Exception ee){
							
						}
					}
				});

				
				lvMiniRisks.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
						
							// A long press puts the form back into insert mode before asking to
							// delete, so a later add does not update the entry being removed.
							CurrentlyInserting = true;
							btnAdd.setText("+ ADD");
							MiniRiskAssessment Selected = MiniRiskAssessments.get(arg2);
							String TheSelectedMiniRiskAssId = Selected.getMiniRiskAssessmentId();
								
							ShowDeleteEntryDialog(TheSelectedMiniRiskAssId);

						// Returning true consumes the long press, so no item click follows.
						return true;
					}
				});
				
				btnAdd.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View arg0) {
						// The label goes back to "+ ADD" on every press, before the outcome is
						// known.
						btnAdd.setText("+ ADD");
						try{
							if(CurrentlyInserting){
								MiniRiskAssessment Temp = new MiniRiskAssessment();
								Temp.setControls(edControls.getText().toString());
								Temp.setDateTimeStamp(getTheCurrentDateTime());
								Temp.setHazards(edRiskHazard.getText().toString());
								// Each new entry gets a fresh random id, which is what later
								// selection, update and delete go by.
								Temp.setMiniRiskAssessmentId(UUID.randomUUID().toString());
								Temp.setTaskDescription(edTaskDescription.getText().toString());
								Temp.setWorkListId(WorkListId);
								Temp.setWorkListStepId(WorkListStepId);
								
								// Success is judged by the returned text "true" in any case; any
								// other text shows the failure toast and leaves the list as it
								// was.
								if(wdbm.InsertMiniRiskAssessment(Temp).equalsIgnoreCase("true")){
									MiniRiskAssessments = wdbm.getMiniRiskAssessments(WorkListStepId);
									ArrayAdapter<MiniRiskAssessment> MiniAdapt = new MiniRiskAssessmentArrayAdapter(WorkListStepMiniRiskAssessment.this, MiniRiskAssessments);
									lvMiniRisks.setAdapter(MiniAdapt);
									lvMiniRisks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
										long arg3) {
											try{
												btnAdd.setText("Save");
												CurrentlyInserting = false;
												
												MiniRiskAssessment Selected = MiniRiskAssessments.get(arg2);
												SelectedMiniRiskAssId = Selected.getMiniRiskAssessmentId();
												edTaskDescription.setText(Selected.getTaskDescription());
												edRiskHazard.setText(Selected.getHazards());
												edControls.setText(Selected.getControls());
											}
											catch(Exception ee){
												
											}
										}
									});
									
								}
								else{
									Toast.makeText(getApplicationContext(), "Insert Failed...Retry...", Toast.LENGTH_LONG).show();
								}
							}
							else{
								if(wdbm.UpdateMiniRiskAssessmentId(SelectedMiniRiskAssId, edTaskDescription.getText().toString(), edRiskHazard.getText().toString(), edControls.getText().toString()).equalsIgnoreCase("true")){
									MiniRiskAssessments = wdbm.getMiniRiskAssessments(WorkListStepId);
									ArrayAdapter<MiniRiskAssessment> MiniAdapt = new MiniRiskAssessmentArrayAdapter(WorkListStepMiniRiskAssessment.this, MiniRiskAssessments);
									lvMiniRisks.setAdapter(MiniAdapt);
									lvMiniRisks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
										long arg3) {
											try{
												btnAdd.setText("Save");
												CurrentlyInserting = false;
												
												MiniRiskAssessment Selected = MiniRiskAssessments.get(arg2);
												SelectedMiniRiskAssId = Selected.getMiniRiskAssessmentId();
												edTaskDescription.setText(Selected.getTaskDescription());
												edRiskHazard.setText(Selected.getHazards());
												edControls.setText(Selected.getControls());
											}
											catch(Exception ee){
												
											}
										}
									});
								}
								else{
									Toast.makeText(getApplicationContext(), "Update Failed...Retry...", Toast.LENGTH_LONG).show();
								}
							}
							// The form is cleared and put back into insert mode whether the insert
							// or update succeeded or failed.
							edTaskDescription.setText("");
							edRiskHazard.setText("");
							edControls.setText("");
							CurrentlyInserting = true;
						}
						catch(Exception ee){
							Toast.makeText(getApplicationContext(), "Exception - " + ee.toString(), Toast.LENGTH_LONG).show();
						}
					}
				});				
			}
			catch(Exception ee){
				Toast.makeText(getApplicationContext(), "Setup Display - " + ee.toString(), Toast.LENGTH_LONG).show();
			}
		
		}
	 
	 /**
	  * Records this step as complete, saves its entries, then opens the step at CurrentStepOrder +
	  * IncrementValue, or finishes the work list when no such step exists.
	  */
	 public void CompleteStep(int IncrementValue){
			
			try {
				// 1.) Update the WorkListStep Record, Setting the Complete flag To true
				wdbm.UpdateWorkListStepComplete(WorkListStepId, startDate, lat, lon, ImageData, getTheCurrentDateTime(), notes, "Mini Risk Assessment Records Attached", "true");
				int NextStepInOrder =0;
				
				// 2.) Transition to the next Step by Determining the Step Type and Order, unless there are no more steps
				// First, save all mini risk assessment records to their table, overwritting any record with the same id.
				wdbm.InsertSavedMiniRiskAssessments(MiniRiskAssessments);
				
				// IncrementValue is 1 from Continue and -1 from the back button, so step 3 looks
				// up step 4 going forward and step 2 going back.
				NextStepInOrder = CurrentStepOrder + IncrementValue;
				
					
				// when the next step is equal to zero, then the user has made it all the way back to the first step... essentially cancling out of the app. 
				if(NextStepInOrder == 0) {
					finish();
				}
				else {
					List<WorkListStep> NextStep = wdbm.getWorkListStepByOrder(WorkListId, ""+NextStepInOrder);
					// if there is no next step, then send the work list to the server (as the work list is now DONE)
					if(NextStep.size()>0){
						 // 3.) Transition to the appopropriate steps, depending on the type of step that was just saved
						TransitionManager TM = new TransitionManager(NextStep.get(0).getStepTypeName(), NextStep.get(0).getWorKListId(), NextStep.get(0).getWorkListStepId(), this);
						TM.Navigate();
						// This screen is closed after the next step is started, so going back
						// opens a fresh screen for the earlier step.
						finish();
					}
					else{
						// Complete the Work list
						Latitude = "0.0";
						Longitude = "0.0";
						String result = wdbm.CompleteWorklist(WorkListId, getTheCurrentDateTime(), Latitude, Longitude);
						if(result.equalsIgnoreCase("true")){
							// Start the ATK Sync Service with a worklist pull
							Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
							Bundle b = new Bundle();
							b.putString("SynchType", "WorkList Pull");
							serviceIntent.putExtras(b);
							serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startService(serviceIntent);
							finish();
						}
						else{
							
							Toast.makeText(getApplicationContext(), "Exeption - Complete Task Failed", Toast.LENGTH_LONG).show();
						}
						
					}
				}
				
			} catch (Exception ee) {
				Toast.makeText(getApplicationContext(), "Exception - Completing the TaskStep Failed", Toast.LENGTH_LONG).show();
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				newEr.setActivityOccuredOn("WorkListStepMiniRiskAssessment");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Ending The Step");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
			}
			
		}
	// Default Menu ----------------------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Nothing is added to the menu.
		return true;
	}

	// Shared Methods -----------------------------------------------------------------------------------------------------------------------------
		public String getTheCurrentDateTime() {
			// The pattern prints only the day, so the hours, minutes and seconds set on date never
			// reach the result; the time part comes from the Calendar fields below.
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			Date date = new Date();
			date.setHours(0);
			date.setMinutes(0);
			date.setSeconds(1);
			Calendar c = Calendar.getInstance(); 
			int seconds = c.get(Calendar.SECOND);
			int minutes = c.get(Calendar.MINUTE);
			int hours = c.get(Calendar.HOUR_OF_DAY);
			String shours ="";
			// Each field is zero-padded to two digits, so hours 9, minutes 5 and seconds 3 give
			// "09:05:03", appended to the day after a single space.
			if (hours< 10) { shours = "0"+ hours;} else {shours = ""+ hours;}
			String sminutes ="";
			if (minutes < 10) {sminutes = "0" + minutes;} else {sminutes = ""+minutes;}
			String sseconds = "";
			if (seconds< 10) {sseconds = "0" + seconds;} else {sseconds = "" + seconds;}
	
			String thetime = shours+":" + sminutes + ":" + sseconds;
			String sDate = dateFormat.format(date) + " " + thetime;
					
			
			return sDate;
		}
		
		// Exit Alerts ------------------------------------- -----------------------------------------------------------------------------------------------
		@Override
		public void onBackPressed() {
			// Leaving needs confirmation; if the dialog cannot be built, the screen is closed
			// straight away.
			try{
				AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
				dBuilder.setTitle("Are you Sure You Want to Exit the Current Task?");
				dBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() { 
					@Override
					public void onClick( DialogInterface dialog, int id) {
						dialog.dismiss();
						finish();
					}
				});
		
				dBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					@Override
					public void onClick( DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		
				dBuilder.show();
			}
			catch(Exception ee){
				finish();
			}
			
			
			
		}
	
	// Previous Page Back Button Flo Methods ----------------------------------------------------------------------------------------------------------	
		// Runnable for the Back Button Guage (SetupButtonPause)
		class SetupButtonPause implements Runnable{
			//Part of the Gauge that determines the blocking of the Back Button and the Check Button
			// Sleep for 1 second before allowing the back buttons to be used
			@Override
			public void run() {
				try {
					// Sleep for 1 second, then enable the buttons
						Thread.sleep(1000);
						// This runs once per screen; after it the navigation buttons stay enabled,
						// and the thread reference is dropped.
						EnableNavButtons = true;
						ButtonSetpPause = null;
				} catch (Exception e) {
					
				}
		
			}
				
		}

		
	 
}
