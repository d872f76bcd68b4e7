/*
 * Shows one step of a planned task observation, records whether the observed users did it
 * properly, and moves between steps by opening a fresh copy of this same activity with new ids.
 * The ids arrive as the "PTOId" and "PTOStepId" extras, and CreateStepDislay loads the step and
 * fills the requirement list according to its order. Pass or intervene saves the answer through
 * SavePTOStepInfo, then endSafeProcedurePTOStep opens the next order or, after the last, asks for
 * a signature whose result in onActivityResult completes the observation and starts a sync. The
 * options menu creates, edits, deletes and reorders steps, and most failures show a toast and
 * store an Error row.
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
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.PPE;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.entities.safety.RequiredTraining;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.helpers.arrayadapters.admin.AdrianStringArrayAdapter;
import com.ixbefen.helpers.arrayadapters.safety.PPENocheckBoxesArrayAdapter;
import com.ixbefen.helpers.arrayadapters.safety.RequiredTrainingArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.DrawSignatureActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class PTOSafeProcedureStepGenericActivity extends Activity{
	
	/**
	 * Created with the activity but unusable until onCreate gives it a context and calls
	 * initialize; every catch block logs through it.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	/**
	 * Wraps the database opened by dbm, so it can only be built after dbm.initialize() in
	 * onCreate.
	 */
	private SafetyDatabaseManager sdbm;
	private String Notes = "";
	/**
	 * Both ids come from the launching intent's extras and are passed on in every intent this
	 * screen starts.
	 */
	private String PlannedTaskObservationId = "";
	private String PlannedTaskObservationStepId = "";
	/**
	 * The loaded step, or null when the lookup found no row; the menu handler relies on this null
	 * to refuse step edits.
	 */
	private PlannedTaskObservationStep Current;
	/**
	 * The answer text written with the step: "Yes" on pass, or "No (Intervene: ...)" from the
	 * intervene dialog.
	 */
	private String SafeProcDoneProperly = "";
	private String InterveneText = "";
	/**
	 * Total step count, filled by CreateStepDislay and used as the upper bound for "Move Up".
	 */
	private int MaxStepOrder = 0;
	/**
	 * Created during construction on the main thread, so the recents check it posts runs on the UI
	 * thread.
	 */
	private Handler windowCloseHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pto_standard_precheck);
		setTitle("HSE Compliance: PTO Step");
		// Order matters: the context must be set and the database initialized before sdbm can wrap
		// it.
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		
		// The title view may be missing, for example with a theme that has no title bar; the
		// resulting exception is swallowed so the colour is simply left unchanged.
		try {
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		}
		catch (Exception f) { }
		
		try {
			// If the intent has no extras, bundle is null and getString throws; the outer catch
			// then logs the failure, and the three buttons below are left without listeners.
			Bundle bundle = getIntent().getExtras();
			PlannedTaskObservationId = bundle.getString("PTOId");
			PlannedTaskObservationStepId = bundle.getString("PTOStepId");
			
			// Runs before the listeners are attached, but it catches its own exceptions, so a
			// display failure still leaves the buttons working.
			CreateStepDislay();
			
			Button btnPrevious = (Button) findViewById(R.id.button1);
			Button btnNext = (Button) findViewById(R.id.btnContinue);
			Button btnCancel = (Button) findViewById(R.id.btnCancel);
			
			btnNext.setOnClickListener(new View.OnClickListener(){
				//********* On Click of (Pass) *******
				public void onClick(View arg0) {
					// Set before saving because SavePTOStepInfo reads this field; the step is
					// saved first, then navigation follows.
					SafeProcDoneProperly = "Yes";
					SavePTOStepInfo();
					endSafeProcedurePTOStep();
				}
			});
			
			btnCancel.setOnClickListener(new View.OnClickListener(){
				
				//********** On Click of (Fail) *************
				public void onClick(View arg0) {
					// Fail only opens the dialog; the answer is saved only if the user confirms
					// the intervention there.
					intervineDialog();
					
				}
			});
			
			btnPrevious.setOnClickListener(new View.OnClickListener(){

				public void onClick(View arg0) {
					try{
						// The order is re-read from the database rather than taken from Current,
						// and parseInt throws on a non-numeric order, which lands in the catch
						// below.
						int CurrentOrder = Integer.parseInt(sdbm.getSpecificPlannedTaskObservationStep(PlannedTaskObservationStepId).get(0).getstepOrder());
						// Going back from the first safe-procedure step jumps to the last
						// pre-check step; with 4 pre-checks it asks for pre-check order "4".
						if (CurrentOrder == 1){
							int PreCheckCount = sdbm.getPTOPreCheckCount(PlannedTaskObservationId);
							List<PlannedTaskObservationStep> nextList = sdbm.getPlannedTaskObservationPreCheckStepByOrder(PlannedTaskObservationId, PreCheckCount + "");
							if (nextList.size()>0){
								// The pre-check step is reopened in this same activity class, not
								// a separate pre-check screen.
								Intent myint = new Intent(PTOSafeProcedureStepGenericActivity.this, PTOSafeProcedureStepGenericActivity.class);
								Bundle b = new Bundle();
								b.putString("PTOId", PlannedTaskObservationId);
								b.putString("PTOStepId", nextList.get(0).getPlannedTaskObservationStepId());
								myint.putExtras(b);
								startActivity(myint);
								finish();	
							}
							else{
								Toast rye = Toast.makeText(getApplicationContext(), "Exception - PTO PreCheck Step Transition Failed", Toast.LENGTH_LONG);
								rye.show();
							}
						}
						else{
							// Any other order steps back by one; current order 3 looks up
							// safe-procedure step "2".
							List<PlannedTaskObservationStep> NextSafeStepList = sdbm.getPlannedTaskObservationSafeProcedureStepByOrder(PlannedTaskObservationId, (CurrentOrder - 1) + "");
							if (NextSafeStepList.size()>0){
								Intent myint = new Intent(PTOSafeProcedureStepGenericActivity.this, PTOSafeProcedureStepGenericActivity.class);
								Bundle b = new Bundle();
								b.putString("PTOId", PlannedTaskObservationId);
								b.putString("PTOStepId", NextSafeStepList.get(0).getPlannedTaskObservationStepId());
								b.putString("observingUser", "");
								myint.putExtras(b);
								startActivity(myint);
								finish();	
							}
							else{
								Toast rye = Toast.makeText(getApplicationContext(), "Exception - PTO Step Transition Failed", Toast.LENGTH_LONG);
								rye.show();
							}
						}
					}
					catch (Exception f){
						Toast.makeText(getApplicationContext(), "Exception - PTO Step Transition Failed", Toast.LENGTH_LONG).show();
						com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
						newEr.setActivityOccuredOn("PTO Safe Procedure Step Generic Activity");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(f.toString());
						newEr.setErrorTitle("(Fatal Exception) Previous Step");
						// Each logged error gets a random UUID as its id, so repeated failures
						// never overwrite each other.
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
					}
				}
				
			});
		}
		catch(Exception ee){
			Toast.makeText(getApplicationContext(),
					"Exception - Setup Display Failed. Please Reload...", Toast.LENGTH_LONG)
					.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PTO Safe Procedure Step Generic Activity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setup Display Failed");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
		
	}
	
	@Override
	public void onBackPressed(){
		try{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Are you Sure You Want to Exit Current PTO?");
			dBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					// Exit returns to the observation home screen and finishes this step without
					// saving the current answer.
					Intent myint = new Intent(PTOSafeProcedureStepGenericActivity.this, PTO_HomeActivity.class);
					startActivity(myint);
					finish();
				}
			});
			dBuilder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			dBuilder.show();
		}
		catch (Exception ex){
			// If the dialog cannot be built, the activity is closed directly rather than keeping
			// the user on the step.
			finish();
		}
	}

	/**
	 * Builds the "not done properly" dialog with a comment box, and saves an intervene answer only
	 * when that is confirmed.
	 */
	public void intervineDialog() {

		// Start the builder class to handle the Message Box

		try {
			AlertDialog.Builder alertmsg = new AlertDialog.Builder(this);
			// Set the title
			alertmsg.setTitle("Safe work Procedure Violation");

			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);

			ImageView ivNoButton = new ImageView(this);
			ivNoButton.setImageResource(R.drawable.nobutton);
			
			TextView tv = new TextView(this);
			tv.setText("You Have Marked the Safe work Procedure Step as not Correctly Done!");
			tv.setTextColor(Color.WHITE);
			
			TextView tv2 = new TextView(this);
			tv2.setText("Enter Comments: ");
			tv2.setTextColor(Color.WHITE);
			
			// Declared final so the button listener below can read the typed comment when it is
			// clicked.
			final EditText coments = new EditText(this);
			
			lin.addView(ivNoButton);
			lin.addView(tv);
			lin.addView(tv2);
			lin.addView(coments);
			alertmsg.setView(lin);
			
			// Create the buttons for the message box
			alertmsg.setNegativeButton("Continue With Intervene", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					// The comment is read at click time; typing "no gloves" produces "No
					// (Intervene: no gloves)", and an empty box gives "No (Intervene: )".
					InterveneText =  coments.getText().toString();
					SafeProcDoneProperly = "No (Intervene: " + InterveneText + ")";
					// Same order as the pass path: save the answer, then move on.
					SavePTOStepInfo();
					endSafeProcedurePTOStep();
				}
			});
			alertmsg.setPositiveButton("Re-Answer",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Leaves SafeProcDoneProperly and the saved step untouched so the user can
					// answer again.
					dialog.dismiss();
				}
			});
			// show the message box
			alertmsg.show();
		} catch (Exception ee) {

			// Display an Error Prompt

			Toast.makeText(getApplicationContext(), "Intervene Dialog Failed...Please Retry...", Toast.LENGTH_LONG)
			.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PTO Safe Procedure Step Generic Activity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Intervene Dialog");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);

		}
	}
	
	/**
	 * Decides where to go after an answer, comparing the step's order with the total step count
	 * from the database.
	 */
	public void endSafeProcedurePTOStep(){
		try{
			int CurrentOrdr = Integer.parseInt(sdbm.getSpecificPlannedTaskObservationStep(PlannedTaskObservationStepId).get(0).getstepOrder());
			int TheCount = sdbm.GetTotalPTOSteps(PlannedTaskObservationId);
			
			// With 5 steps in total, order 3 opens order 4, while order 5 fails this test and goes
			// to the signature branch.
			if(CurrentOrdr < TheCount){
				List<PlannedTaskObservationStep> NextSafeStepList = sdbm.getPlannedTaskObservationSafeProcedureStepByOrder(PlannedTaskObservationId, (CurrentOrdr + 1) + "");
				if (NextSafeStepList.size()>0){
					Intent myint = new Intent(this, PTOSafeProcedureStepGenericActivity.class);
					Bundle b = new Bundle();
					b.putString("PTOId", PlannedTaskObservationId);
					b.putString("PTOStepId", NextSafeStepList.get(0).getPlannedTaskObservationStepId());
					myint.putExtras(b);
					startActivity(myint);
					finish();	
				}
				else{
					// When no row holds the next order, the two toasts show the missing order and
					// the observation id, and the user stays on this step with the answer already
					// saved.
					Toast.makeText(getApplicationContext(), "Next Step Not Found: " + (CurrentOrdr + 1), Toast.LENGTH_LONG).show();
					Toast.makeText(getApplicationContext(), PlannedTaskObservationId, Toast.LENGTH_LONG).show();
				}
			}
			else{
				// Last step reached: ask for the supervisor's signature
				Toast.makeText(getApplicationContext(), "Supervisor Signature:", Toast.LENGTH_LONG).show();
				Intent in = new Intent();
				in.setClass(this, DrawSignatureActivity.class);
				// Request code 1 is the value onActivityResult checks before completing the
				// observation.
				startActivityForResult(in, 1);
			}
		}
		catch (Exception ee){
			Toast rye = Toast.makeText(getApplicationContext(), "Completing Step Failed...Please Retry...", Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PTO Safe Procedure Step Generic Activity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) End Step");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	/**
	 * Fills the step number, name and question, and picks the requirement list from the step
	 * order; non-numeric orders throw into the catch at the end.
	 */
	public void CreateStepDislay(){
		try{
			List<PlannedTaskObservationStep> ptoStep = sdbm.getSpecificPlannedTaskObservationStep(PlannedTaskObservationStepId);
			// Counts all steps of this observation, giving the bound the "Move Up" menu item
			// checks.
			MaxStepOrder = sdbm.GetTotalPTOSteps(PlannedTaskObservationId);
			if (ptoStep.size()>0){
				Current = ptoStep.get(0);
				
				TextView tvNumber = (TextView)findViewById(R.id.textViewStepOrder);
				TextView tvHeading = (TextView)findViewById(R.id.textViewName);
				TextView tvQuestion = (TextView)findViewById(R.id.tvQuestionYNFT);
				ListView LVRequirements = (ListView)findViewById(R.id.listView1);
				
				tvNumber.setText("Step : " + Current.getstepOrder());
				tvHeading.setText(Current.getstepName());
				tvQuestion.setText("Have all involved Users Correctly Performed the above mentioned Safety Procedure Step to your Satisfaction?");
				
				// Orders 1, 2 and 3 are treated as fixed requirement steps (appointment, PPE,
				// training); every other order shows only the question.
				int StepOrder = Integer.parseInt(Current.getstepOrder());
				if (StepOrder == 1){
					//APPOINTMENT
					tvQuestion.setText("Are all required appointments in order permitting all involved users to perform the current procedure?");
					List<String> Appointment = new ArrayList<String>();
					try {
						// Any failure in the lookup, including an empty result list, falls back to
						// the "not found" entry, so the list is never empty.
						Appointment.add("Appointed to: " + sdbm.getSpecifiecPlannedTaskObservation(PlannedTaskObservationId).get(0).getname());
					} catch (Exception e) {
						Appointment.add("Required Appointment Not Found");
					}
					
					ArrayAdapter<String> adapter = new AdrianStringArrayAdapter(this, Appointment, -1);
					LVRequirements.setAdapter(adapter);
				}
				else if (StepOrder == 2){
					//PPE
					tvQuestion.setText("Is all above PPE being correctly utilized by all involved users, and is it all in an acceptable condition?");
					
					// PPE and training are looked up by the procedure id stored on the
					// observation, not by the step.
					String AvailableProcedureId = sdbm.getSpecifiecPlannedTaskObservation(PlannedTaskObservationId).get(0).getprocedureId();
					List<PPE> RequiredPPE = sdbm.getPPE(AvailableProcedureId);
					ArrayAdapter<PPE> adapter = new PPENocheckBoxesArrayAdapter(this, RequiredPPE);
					LVRequirements.setAdapter(adapter);
				}
				else if (StepOrder == 3){
					//TRAINING
					tvQuestion.setText("Are you satisified that the involved users have recieved the above required training?");
					
					String AvailableProcedureId = sdbm.getSpecifiecPlannedTaskObservation(PlannedTaskObservationId).get(0).getprocedureId();
					List<RequiredTraining> ReqTraining = sdbm.getRequiredTraining(AvailableProcedureId);
					
					// Each training id is replaced in place by the course name so the adapter can
					// show a readable title; a failed lookup puts "Course Not Found" in its place
					// instead.
					for (int a = 0; a<ReqTraining.size(); a++){
						try
						{
							ReqTraining.get(a).setTrainingId(sdbm.getSpecificTraining(ReqTraining.get(a).getTrainingId()).get(0).getname());
						}
						catch(Exception ee)
						{
							ReqTraining.get(a).setTrainingId("Course Not Found");
						}
					}
					
					ArrayAdapter<RequiredTraining> adapter = new RequiredTrainingArrayAdapter(this, ReqTraining);
					LVRequirements.setAdapter(adapter);
				}
				else{
					// Hidden rather than emptied, so steps after order 3 use the full screen for
					// the question.
					LVRequirements.setVisibility(View.GONE);
				}
			}
			else{
				// Null marks "no step loaded", which onOptionsItemSelected checks before the
				// step-editing actions.
				Current = null;
				Toast.makeText(getApplicationContext(), "Exception - Fetching PTO Step Failed", Toast.LENGTH_LONG).show();
			}
			
		}
		catch (Exception ee){
			Toast.makeText(getApplicationContext(), "Exception - Display Method Setup Failed", Toast.LENGTH_LONG).show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PTO Safe Procedure Step Generic Activity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error in Create Display Method");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	//EDIT CONTROLS
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pto_edit_controls, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Items are matched by their title text, case-insensitively, so changing a title in the
		// menu resource stops its action from running.
		String menuTitle = item.getTitle().toString();
		// Guards the three actions that need Current; "Move Up" and "Move Down" lack this guard
		// but sit inside try blocks, so a null Current ends in their failure toast.
		if (Current == null && (menuTitle.equalsIgnoreCase("Create New Step") || menuTitle.equalsIgnoreCase("Edit Current Step") || menuTitle.equalsIgnoreCase("Remove Current Step")))
		{
			Toast.makeText(getApplicationContext(), "Exception - Fetching PTO Step Failed", Toast.LENGTH_LONG).show();
			return super.onOptionsItemSelected(item);
		}
		if (item.getTitle().toString().equalsIgnoreCase("Create New Step"))
		{
			Intent myint = new Intent(this, CreateEditPto.class);
			Bundle b = new Bundle();
			b.putString("PTOId", PlannedTaskObservationId);
			// "NEW" tells the edit screen to create a step, and the suggested order sits just
			// after this one; from order 2 it passes 3.
			b.putString("PTOStepId", "NEW");
			b.putInt("StepOrder", Integer.parseInt(Current.getstepOrder()) + 1);
			myint.putExtras(b);
			startActivity(myint);
			finish();
		}
		else if (item.getTitle().toString().equalsIgnoreCase("Edit Current Step"))
		{
			Intent myint = new Intent(this, CreateEditPto.class);
			Bundle b = new Bundle();
			b.putString("PTOId", PlannedTaskObservationId);
			b.putString("PTOStepId", PlannedTaskObservationStepId);
			// The edit form receives the current order, its starting position.
			b.putInt("StepOrder", Integer.parseInt(Current.getstepOrder()));
			myint.putExtras(b);
			startActivity(myint);
			finish();
		}
		else if (item.getTitle().toString().equalsIgnoreCase("Remove Current Step"))
		{
			// Reopens whichever step now holds the deleted step's order, so the user stays at the
			// same position in the list. If no step holds it, the step list is opened instead.
			if (sdbm.DeletePTOStep(PlannedTaskObservationStepId, Integer.parseInt(Current.getstepOrder()), PlannedTaskObservationId).equalsIgnoreCase("true"))
			{
				//DELETED
				Toast.makeText(getApplicationContext(), "Step Successfully Deleted!", Toast.LENGTH_LONG).show();
				// Current still holds the deleted step's data, so its order is used to find what
				// now sits in that slot.
				List<PlannedTaskObservationStep> remaining = sdbm.getPlannedTaskObservationSafeProcedureStepByOrder(PlannedTaskObservationId, Current.getstepOrder());
				
				Intent myint;
				Bundle b = new Bundle();
				b.putString("PTOId", PlannedTaskObservationId);
				if (remaining.size() > 0)
				{
					myint = new Intent(this, PTOSafeProcedureStepGenericActivity.class);
					b.putString("PTOStepId", remaining.get(0).getPlannedTaskObservationStepId());
				}
				else
				{
					// Only "PTOId" is passed here, as the list screen needs no step id.
					myint = new Intent(this, ListPTOSteps.class);
				}
				myint.putExtras(b);
				startActivity(myint);
				finish();
			}
		}
		else if (item.getTitle().toString().equalsIgnoreCase("Move Up"))
		{
			try
			{
				int StepOrder = Integer.parseInt(Current.getstepOrder());
				// Moving up raises the order by one and is skipped at the last order; order 2 of 4
				// becomes 3, while order 4 of 4 does nothing.
				if (StepOrder < MaxStepOrder)
				{
					// EditPTO receives the step's id and name, the new order, then the old order.
					if (sdbm.EditPTO(PlannedTaskObservationStepId, Current.getstepName(), (StepOrder + 1), StepOrder, PlannedTaskObservationId).equalsIgnoreCase("true"))
					{
						// The same step is reopened so the screen is redrawn with its new order
						// and matching requirement list.
						Intent myint = new Intent(this, PTOSafeProcedureStepGenericActivity.class);
						Bundle b = new Bundle();
						b.putString("PTOId", PlannedTaskObservationId);
						b.putString("PTOStepId", PlannedTaskObservationStepId);
						myint.putExtras(b);
						startActivity(myint);
						finish();	
					}
					else
					{
						//FAILED
						Toast.makeText(getApplicationContext(), "Moving Step Up Failed...Please Retry...", Toast.LENGTH_LONG).show();
					}
				}
			}
			catch (Exception e){
				//FAILED
				Toast.makeText(getApplicationContext(), "Moving Step Up Failed...Please Retry...", Toast.LENGTH_LONG).show();
			}
		}
		else if (item.getTitle().toString().equalsIgnoreCase("Move Down"))
		{
			try
			{
				int StepOrder = Integer.parseInt(Current.getstepOrder());
				// Moving down lowers the order by one and is skipped at order 1; order 2 becomes
				// 1.
				if (StepOrder > 1)
				{
					if (sdbm.EditPTO(PlannedTaskObservationStepId, Current.getstepName(), (StepOrder - 1), StepOrder, PlannedTaskObservationId).equalsIgnoreCase("true"))
					{
						Intent myint = new Intent(this, PTOSafeProcedureStepGenericActivity.class);
						Bundle b = new Bundle();
						b.putString("PTOId", PlannedTaskObservationId);
						b.putString("PTOStepId", PlannedTaskObservationStepId);
						myint.putExtras(b);
						startActivity(myint);
						finish();	
					}
					else
					{
						//FAILED
						Toast.makeText(getApplicationContext(), "Moving Step Down Failed...Please Retry...", Toast.LENGTH_LONG).show();
					}
				}
			}
			catch (Exception e){
				//FAILED
				Toast.makeText(getApplicationContext(), "Moving Step Down Failed...Please Retry...", Toast.LENGTH_LONG).show();
			}
		}
		else if (item.getTitle().toString().equalsIgnoreCase("View PTO"))
		{
			Intent myint = new Intent(this, ListPTOSteps.class);
			Bundle b = new Bundle();
			b.putString("PTOId", PlannedTaskObservationId);
			myint.putExtras(b);
			startActivity(myint);
			finish();
		}
		// Every branch falls through to the base call, so its return value is what the menu
		// receives.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Handles only the signature request started by endSafeProcedurePTOStep.
			if (requestCode == 1) {
				if (data != null) {
					// A missing "ImageData" extra makes this call throw, reaching the catch and
					// its "Save Image Failed" toast; "Cancelled" does nothing, leaving the user on
					// the last step to sign again.
					if (!data.getStringExtra("ImageData").equalsIgnoreCase("Cancelled"))
					{
						String imageData = data.getStringExtra("ImageData");
						// The signature data is stored with the observation together with the
						// completion timestamp.
						sdbm.completePTO(PlannedTaskObservationId, getTheCurrentDateTime(), this.Notes, imageData);
						
						// After completion, the sync service is started with a "Priority Pull"
						// request and this screen closes.
						Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
						Bundle b = new Bundle();
						b.putString("SynchType", "Priority Pull");
						serviceIntent.putExtras(b);
						serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startService(serviceIntent);
						finish();
					}
				}
			}
		}
		catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Save Image Failed", Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PTO Post House Keeping");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Activity Result");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	/**
	 * Records the answer held in SafeProcDoneProperly with a timestamp; a failure is only logged,
	 * and both callers still move on afterwards.
	 */
	public void SavePTOStepInfo(){
		try{
			sdbm.completePTOStep(this.PlannedTaskObservationStepId, this.getTheCurrentDateTime(), this.Notes, this.SafeProcDoneProperly);
		}catch(Exception ee){
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Saving Step Info Failed", Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("PTO Safe Procedure Step Generic Activity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Save Step Info");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	/**
	 * Builds a "yyyy-MM-dd HH:mm:ss" text: only the date part of date is formatted, and the time
	 * comes from a Calendar read of the current clock.
	 */
	public String getTheCurrentDateTime(){
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);
		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);
		String shours;
		// Each field is zero-padded to two digits; 9 hours, 5 minutes and 30 seconds give
		// "09:05:30" after the date and a space.
		if (hours < 10) {
			shours = "0" + hours;
		} else {
			shours = hours + "";
		}
		String sminutes;
		if (minutes < 10) {
			sminutes = "0" + minutes;
		} else {
			sminutes = minutes + "";
		}
		String sseconds;
		if (seconds < 10) {
			sseconds = "0" + seconds;
		} else {
			sseconds = seconds + "";
		}
		String thetime = shours + ":" + sminutes + ":" + sseconds;
		String sDate = dateFormat.format(date) + " " + thetime;
		return sDate;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only a loss of focus triggers the check, since that is when another window, such as the
		// recents screen, may be in front.
		if (!hasFocus) {
			// Posting with zero delay runs the check after the current focus callback finishes,
			// when the top task is likely to reflect the new window.
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}

	
	// Closes the recent-apps screen whenever it comes to the front
	private Runnable windowCloserRunnable = new Runnable() {

		public void run() {
			// getRunningTasks(1) returns the single most recent task, whose top activity is
			// compared with the system recents screen.
			ComponentName cn = ((ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(
							1).get(0).topActivity;
			if (cn != null) {
				if (cn.getClassName().equals(
						"com.android.systemui.recent.RecentsActivity")) {
					// Sending the toggle intent again while recents is shown closes it, returning
					// the user to this screen.
					toggleRecents();
				}
			}
		}
	};

	private void toggleRecents() {
		Intent closeRecents = new Intent(
				"com.android.systemui.recent.action.TOGGLE_RECENTS");
		// The new-task flag is needed because the target is another package's activity, and the
		// exclusion flag keeps this launch out of the recents list.
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui",
		"com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
		
	}
}
