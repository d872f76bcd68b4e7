/*
 * Runs one worklist step in which the user ticks machines from the maintenance database and moves
 * forward or back through the worklist. onCreate loads the step by the id in the launching intent,
 * then SetupDisplay wires the buttons and fills the list through StartupWork. CompleteStep saves
 * the ticked machine names and notes on the step, then opens the neighbouring step via
 * TransitionManager, or closes the screen when none remains. After the last step it marks the
 * worklist complete and starts a sync. Back navigation stays disabled until a background thread
 * enables it one second after creation.
 */
package com.ixbefen.worklist.steptypes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.AttendanceRegisterEntry;
import com.ixbefen.entities.maintenance.Machine;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.arrayadapters.worklist.MulitMachineSelectArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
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

public class WorkListStepMultiMachineSelect extends Activity {

	private WorkListDataBaseManager wdbm;
	private MaintenanceDatabaseManager mdbm;
	/**
	 * Replaced wholesale by StartupWork; the adapter keeps whichever list instance exists when it
	 * is built, so StartupWork must run before the adapter is created.
	 */
	private List<Machine> lstMachines = new ArrayList<Machine>();
	
	// Database Manager
	private DataBaseManager dbm = new DataBaseManager();

	private String WorkListId = "";
	private String WorkListStepId = "";

	/**
	 * Set once in onCreate, so the saved start time is when the screen opened, not when the step
	 * was completed.
	 */
	private String startDate = "";
	private String lat = "";
	private String lon = "";
	private String ImageData = "";
	private String notes = "";

	private String Latitude = "";
	private String Longitude = "";
	/**
	 * Set only through SetSelectedUserId and used to attribute signature entries in
	 * onActivityResult.
	 */
	private String SelectedUserId = "";

	// Step Order
	int CurrentStepOrder = 0;

	// Other Helpers
	boolean notesDialogDisplayed = false;

	private WorkListStep Current;
    /**
     * Written by the SetupButtonPause thread and read by the Cancel button handler.
     */
    boolean EnableNavButtons = false;
	Thread ButtonSetpPause = null;
	
	
	// Public Functions
	public void SetSelectedUserId(String in) {
		SelectedUserId = in;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_list_step_checklist);

		setTitle("Task Step - Multi-Machine Select");
		
		// Captured before any loading so the step's start time is not delayed by database work.
		startDate = getTheCurrentDateTime();

		dbm.setContext(this.getApplicationContext());
		dbm.initialize();

		// Database Initializations
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase());


		// Title bar colouring is best effort: if the window has no title view, the exception is
		// swallowed and the default colour stays.
		try {
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = this.getResources().getColor(
					R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
			

		} catch (Exception ee) {

		}
		
		// Starts the one-second delay after which back navigation is allowed.
		SetupButtonPause SBP = new SetupButtonPause();
		ButtonSetpPause = new Thread(SBP);
		ButtonSetpPause.start();

		try {

			// If the intent carries no extras, getExtras returns null and the outer catch shows
			// the bundling toast; the step fields then keep their defaults.
			WorkListStepId = getIntent().getExtras().getString("WorkListStepId");
			try {
				// Takes the first match for the id; an empty result throws and is reported by the
				// inner toast, leaving Current null.
				Current = wdbm.getSpecificWorkListStep(WorkListStepId).get(0);
				WorkListId = Current.getWorKListId();
				CurrentStepOrder = Integer.parseInt(Current.getStepOrder());
			}
		
		catch (Exception eee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Loading Step Failed...Retry...", Toast.LENGTH_LONG);
			rye.show();
		}
		}
		catch (Exception e) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Bundling Failed", Toast.LENGTH_LONG);
			rye.show();
		}

		SetupDisplay();
		
		
	}
	public void SetupDisplay()
	{
		try {
		
		
		TextView tvHeading = (TextView)findViewById(R.id.textViewName);
		tvHeading.setText("Step:" + CurrentStepOrder  + "  Multi-Machine Select");
		
		Button btnContinue = (Button)findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					
					// Forward navigation is not gated by EnableNavButtons, unlike Cancel.
					CompleteStep(1);
					
				} 
				catch (Exception ee)
				{
					Toast rye = Toast.makeText(getApplicationContext(), "Exception- Transition to Next Step Failed", Toast.LENGTH_LONG);
					rye.show();

					com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
					newEr.setActivityOccuredOn("WorkListStepMultiMachineSelect");
					newEr.setdateOccured(getTheCurrentDateTime());
					newEr.setErrorMessage(ee.toString());
					newEr.setErrorTitle("(Fatal Exception)  Transition to Next Step Button");
					newEr.setErrorLogId(UUID.randomUUID().toString());
					dbm.AddError(newEr);
					
				}
				
			}
		});
		Button btnCancel = (Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (EnableNavButtons == true)	
				{
					try {
					// An increment of -1 saves this step and reopens the previous one; from step 1
					// the target order is 0, so CompleteStep just closes the screen.
					CompleteStep(-1);
					}
					catch (Exception ee)
					{Toast rye = Toast.makeText(getApplicationContext(), "Previous Step Has been Complete ans Sent to the Server!", Toast.LENGTH_LONG);
					rye.show();
					
					}	
				}
				else
				{
					Toast.makeText(getApplicationContext(),
							"Navigationg to Fast. Please Slow Down!",
							Toast.LENGTH_LONG).show();	
				}

			
				

			}
		});
		
		// Must precede the adapter creation below so the adapter receives the loaded machines
		// rather than the empty initial list.
		StartupWork();
		
		ArrayAdapter<Machine> machinesAdapter = new MulitMachineSelectArrayAdapter(this, lstMachines);
		ListView lvMachines = (ListView)findViewById(R.id.lvCheckList);
		lvMachines.setAdapter(machinesAdapter);
		lvMachines.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
			
			}
		});
		
		
		TextView tvAddNotes = (TextView) findViewById(R.id.textViewAddNotes);
		tvAddNotes.setTextColor(Color.WHITE);
		tvAddNotes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (notesDialogDisplayed == false) {
					
					AlertDialog.Builder alertmsg = new AlertDialog.Builder(
							WorkListStepMultiMachineSelect.this);
					alertmsg.setTitle("Add Notes");
					TextView tv = new TextView(
							WorkListStepMultiMachineSelect.this);
					tv.setText("Enter Notes Below");
					tv.setTextColor(Color.WHITE);
					tv.setBackgroundColor(Color.BLACK);
					tv.setTextSize(18);
					final EditText edNotes = new EditText(
							WorkListStepMultiMachineSelect.this);
					// Prefills with the current notes, so reopening the dialog edits what was
					// saved before rather than starting blank.
					edNotes.setText(notes);
					LinearLayout lin = new LinearLayout(
							WorkListStepMultiMachineSelect.this);
					lin.setOrientation(LinearLayout.VERTICAL);
					lin.addView(tv);
					lin.addView(edNotes);
					alertmsg.setView(lin);

					alertmsg.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									notesDialogDisplayed = false;
								}
							});

					alertmsg.setPositiveButton("Save",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									notesDialogDisplayed = false;
									// Only Save stores the text; Cancel and back-dismissal keep
									// the earlier notes.
									notes = edNotes.getText().toString();
								}
							});

					alertmsg.setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									notesDialogDisplayed = false;
								}
							});

					notesDialogDisplayed = true;
					alertmsg.show();
				}

			}
		});
		
		
		
		// Restores saved notes when revisiting a completed step. If loading the step failed,
		// Current is null and the exception is swallowed by the catch below, so notes stay empty.
		if (Current.getcompleted().equalsIgnoreCase("true"))
		{
			notes = Current.getUsersNotes();
			
		}
		
		
		}
		catch (Exception uu)
		{
			
		}
	}
	
	
	public void CompleteStep(int IncrementValue)
	{
		try {

			
			ListView lvMachines = (ListView)findViewById(R.id.lvCheckList);
			// Reads the adapter's list, which carries the check state set in the list rows.
			List<Machine> lstReturnedMachines = ((MulitMachineSelectArrayAdapter)lvMachines.getAdapter()).getList();
			String ResultString = "";
			
			// Joins names of checked machines with commas and no spaces; with A, B and C listed
			// and A and C ticked, the result is "A,C". With nothing ticked it stays "".
			for (int a = 0;a<lstReturnedMachines.size();a++)
			{ 
				if (lstReturnedMachines.get(a).getIsCkecked() == true)
				{
					if (!ResultString.equalsIgnoreCase(""))
					{
						ResultString = ResultString + "," + lstReturnedMachines.get(a).getMachineName();
					}
					else
					{
						ResultString = lstReturnedMachines.get(a).getMachineName();
					}
				}
			}
			
			
			// The step is marked complete before any navigation, so moving back also saves this
			// step's current selection.
			wdbm.UpdateWorkListStepComplete(WorkListStepId,
					startDate, lat, lon, "", getTheCurrentDateTime(), notes,ResultString,
					"true");

			// Example: at step 3, Continue targets order 4 and Cancel targets order 2.
			int NextStepInOrder = CurrentStepOrder + IncrementValue;
			
			// Order 0 means there is no earlier step, so the screen closes without a transition.
			if (NextStepInOrder == 0)
			{
				finish();
				return;
			}
			
			List<WorkListStep> NextStep = wdbm.getWorkListStepByOrder(WorkListId, NextStepInOrder + "");

			if (NextStep.size() > 0) {

				TransitionManager tm = new TransitionManager(
						NextStep.get(0).getStepTypeName(), NextStep.get(0)
								.getWorKListId(), NextStep.get(0)
								.getWorkListStepId(),
						WorkListStepMultiMachineSelect.this);
				// The next step's screen is started before this one finishes, so the user lands on
				// it directly.
				tm.Navigate();
				finish();

			} else {
				// The worklist is completed with fixed 0.0 coordinates.
				Latitude = "0.0";
				Longitude = "0.0";

				String result = "";

				result = wdbm.CompleteWorklist(WorkListId,
						getTheCurrentDateTime(), Latitude, Longitude);

				// CompleteWorklist reports success as the string "true"; any other value leaves
				// the screen open with a failure toast.
				if (result.equalsIgnoreCase("true")) {
					
					// try and sync the worklist.
					Intent serviceIntent = new Intent(
							getApplicationContext(), ATKSyncService.class);
					Bundle b = new Bundle();
					b.putString("SynchType", "WorkList Pull");
					serviceIntent.putExtras(b);
					serviceIntent
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// Asks the sync service for a worklist pull; FLAG_ACTIVITY_NEW_TASK is set on
					// the intent, though it is a service start.
					startService(serviceIntent);
					finish();

				} else { // Failure.
					Toast.makeText(getApplicationContext(),
							"Exeption - Complete Task Failed", Toast.LENGTH_LONG)
							.show();
				}

			}
			
			
			

		} catch (Exception ee) {
			// Any failure in saving or navigating is shown and also stored in the local error log
			// with a fresh id.
			Toast.makeText(getApplicationContext(),
					"Exception - Completing the Task Step Failed",
					Toast.LENGTH_LONG).show();

			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("WorkListStepMultiMachineSelect");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Ending The Step");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);

		}

	}
	// User Defined Functions
	public void StartupWork()
	{
		try {
			// A failure here leaves the list empty and is not reported.
			lstMachines =  mdbm.getMachines();
					
		}
		catch (Exception eee)
		{
		
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items.
		return true;
	}

	// Helper Methods
	public String getTheCurrentDateTime() {
		// Only the date part comes from this formatter; the time part is built separately below
		// from Calendar.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		Date date = new Date(); // your date
		// These setters change only the Date object, whose time is not printed by the date-only
		// pattern.
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);

		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);

		String shours;
		String sminutes;
		String sseconds;

		// Format for inertion.
		if (hours < 10) {
			shours = "0" + hours;
		} else {
			shours = "" + hours;
		}

		if (minutes < 10) {
			sminutes = "0" + minutes;
		} else {
			sminutes = "" + minutes;
		}
		if (seconds < 10) {
			sseconds = "0" + seconds;
		} else {
			sseconds = "" + seconds;
		}

		String thetime = shours + ":" + sminutes + ":" + sseconds;
		// Produces "yyyy-MM-dd HH:mm:ss" in 24-hour time, e.g. the current date followed by "
		// 09:05:07".
		String sDate = dateFormat.format(date) + " " + thetime;
		return sDate;

	}

	@Override
	public void onBackPressed() {
		try {
			// Exit needs confirmation; leaving this way does not save the step.
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Are you Sure You Want to Exit the Current Task?");
			dBuilder.setPositiveButton("Exit",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							finish();

						}
					});
			dBuilder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

						}
					});
			dBuilder.show();									
		} catch (Exception ee) {
			// If the dialog cannot be built, the screen closes without asking.
			finish();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Handles Signature Activity Results.
			if (requestCode == 1) {
				if (data != null) {
					// A result without an "ImageData" extra gives null here, which throws and is
					// logged by the catch below.
					if (!data.getStringExtra("ImageData").equalsIgnoreCase(
							"Cancelled")) {
						ImageData = data.getStringExtra("ImageData");

						
							AttendanceRegisterEntry Temp = new AttendanceRegisterEntry();
							Temp.setAttendanceRegisterEntryId(UUID
									.randomUUID().toString());
							Temp.setDateTimeStamp(getTheCurrentDateTime());
							Temp.setSignatureData(ImageData);
							// Uses the user set through SetSelectedUserId; if it was never set,
							// the entry is stored with an empty user id.
							Temp.setUserId(SelectedUserId);
							Temp.setWorkListId(WorkListId);
							Temp.setWorkListStepId(WorkListStepId);

							String result = wdbm
									.InsertAttendanceRegisterEntry(Temp);
							if (result.equalsIgnoreCase("true")) {
								// do nothing
							} else {
								Toast rye = Toast.makeText(getApplicationContext(), "Insert Failed...Retry...", Toast.LENGTH_LONG);
								rye.show();
							}
						
						

					}

				}
			}
		} catch (Exception ee) {
			com.ixbefen.entities.admin.Error er = new com.ixbefen.entities.admin.Error();
			er.setActivityOccuredOn("WorkListStepMultiMachineSelect");
			er.setdateOccured(getTheCurrentDateTime());
			er.setErrorLogId(UUID.randomUUID().toString());
			er.setErrorMessage(ee.toString());
			er.setErrorTitle("Activity Result - Signature Activity");
			dbm.AddError(er);
		}

	}

		class SetupButtonPause implements Runnable {
			@Override
			public void run() {
				try {
					// Sleeps one second on a background thread so that Cancel presses right after
					// the screen opens are refused with a warning.
					Thread.sleep(1000);
					EnableNavButtons = true;
					// Drops the reference to this thread once its work is done.
					ButtonSetpPause = null;
				} catch (Exception ee) {
					// do nthing
				}
			}

		}

}
