/*
 * Runs one GPS work-list step: it loads the step named by the "WorkListStepId" extra, lets the
 * user capture coordinates and notes, then saves the step and moves to the neighbouring step or
 * completes the whole work list. Pressing the capture button starts two threads. run() keeps
 * posting getLocation() to the UI thread, and TimeOutClass sleeps for SleepTime.
 * onLocationChanged() stores the first fix and sets the shared volatile flags that stop both
 * threads. Continue saves through SaveStepInfo(), then goes through wrongAnswerDialog() or
 * endStep(). Completing the work list starts ATKSyncService with a "WorkList Pull" request.
 */
package com.ixbefen.worklist.steptypes;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.worklist.WorkListStep;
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

public class WorkListStepGPS extends Activity implements Runnable,LocationListener {

	/**
	 * onCreate must call setContext and initialize on this manager before wdbm is built from its
	 * database.
	 */
	private DataBaseManager dbm = new DataBaseManager();		//Start Up default database manager
	private LocationManager lm = null;
	/**
	 * Created with the activity on the main thread, so anything posted here runs on the UI thread;
	 * the background threads use it to touch views and dialogs.
	 */
	private Handler handle = new Handler();
	private Dialog workdialog;
	/**
	 * A null reference means no capture thread is running; the capture button starts a new thread
	 * only while this is null.
	 */
	private Thread GetGps = null;
	private Thread GetGpsTimout = null;
	private boolean notesDialogDisplayed = false;
	/**
	 * The volatile flags below are written on the UI thread and read by the capture and timeout
	 * threads, so each thread sees changes without locking.
	 */
	private volatile boolean gettingGPStimeoutRunning = false;
	private volatile boolean Timeout = false;
	private volatile boolean GetLocationRunning = false;
	private volatile boolean SkipLocationFeature = false;
	/**
	 * When true, onLocationChanged completes the work list with the fix instead of recording it
	 * for the step, and TimeOutClass takes its short-wait branch.
	 */
	private volatile boolean EndingTaskLocationLogging = false;
	private volatile boolean gettingGPS = false;
	/**
	 * Milliseconds the timeout thread waits for a fix: 60000 is one minute.
	 */
	private int SleepTime = 60000;
	private String WorkListStepId = "";
	private String startDate = "";
	/**
	 * Step coordinates as text; they stay empty until a fix arrives, and an empty lat blocks
	 * Continue on a mandatory step.
	 */
	private String lat = "";
	private String lon = "";
	private String ImageData = "";
	private String notes = "";
	private String Answer = "";
	private String QuestionDoneTick = "";
	/**
	 * Coordinates passed to CompleteWorklist, kept apart from the step's own lat and lon.
	 */
	private String Latitude = "";
	private String Longitude = "";
	private WorkListStep Curr;									//The Current Step
	private WorkListDataBaseManager wdbm;
	
	/**
	 * Asks for confirmation before leaving; if the dialog cannot be built, the activity just
	 * finishes.
	 */
	@Override
	public void onBackPressed() {
		
		try{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Are you Sure You Want to Exit Current Task?");
			 dBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int id) {
			            dialog.dismiss();
			            finish();
			        }
			    }); 
			
			dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int id) {
		           
		            dialog.dismiss();
		        }
		    });

			dBuilder.show();

		}catch(Exception e1){finish();}
	}
	
	/**
	 * The database managers are set up before the step is read, because every later lookup and
	 * save goes through wdbm.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_list_step_gps);
		this.setTitle("Work List Step");
		
		//Start the Time
		startDate = getTheCurrentDateTime();

		// Get Database Manager Running
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		wdbm= new WorkListDataBaseManager(dbm.getTheDatabase());
		
		// Recolours the window title bar; any failure, such as no title view in the theme, is
		// ignored and the default colour stays.
		try {

			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);

		} catch (Exception e1) {

		}
		
		
		// Any failure in this block, such as a missing extra or an unknown step id, shows a toast
		// and closes the activity.
		try {
			// Get the Step Id
			WorkListStepId = getIntent().getExtras().getString("WorkListStepId");
			TextView tv = (TextView) this.findViewById(R.id.tvWarning);
			// The GPS-off warning stays hidden until getLocation finds the GPS provider disabled.
			tv.setVisibility(View.INVISIBLE);
			// Only the first matching row is used; an empty result throws and ends up in the catch
			// below.
			Curr = wdbm.getSpecificWorkListStep(WorkListStepId).get(0); // Copy to Local
			this.setTitle(Curr.getStepTypeName());	
			SetupDisplay();
		
			Button btnContinue = (Button)this.findViewById(R.id.btnContinue);
			btnContinue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					//Do Transition to Next Screen
					try{
						
						// A step counts as mandatory only when its flag equals "True" ignoring
						// case; an empty lat means no fix has been stored yet.
						if(Curr.getMandatory().equalsIgnoreCase("True") && lat.equalsIgnoreCase("")){
							//Is Mandatory and No Location Information was Scanned - Need To Get GPS again
							
							Toast rye = Toast.makeText(getApplicationContext(), "This Step is Mandatory." +
									"Capture Co-Ordinates Before Continuing!", Toast.LENGTH_LONG);
							rye.show();
							
						}else{
							
							//Save the Step Info
							SaveStepInfo();
							
							// An answer is wrong only when the required answer is non-empty, not
							// "anyType{}" and differs ignoring case. For example, required "Yes"
							// with Answer "" and evaluation type "na" opens the reason dialog; any
							// other evaluation type goes on through endStep.
							if(!Answer.equalsIgnoreCase(Curr.getrequiredAnswer())
									&& !Curr.getrequiredAnswer().equalsIgnoreCase("anyType{}") &&
									!Curr.getrequiredAnswer().equalsIgnoreCase("")){
								
								if(Curr.getEvaluationType().equalsIgnoreCase("na")){
									wrongAnswerDialog();
								}else{
									endStep();
								}
							}else{
								
								endStep();
							}
							
						}
						
					}catch(Exception ee){
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Transition to Next Step Button", Toast.LENGTH_LONG);
						rye.show();
						
						// Failures are stored as Error rows in the database, each with a new
						// random UUID as its id, besides the toast.
						com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
						newEr.setActivityOccuredOn("WorkListStepGPS");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) Transition to Next Step Button");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
					}
				}
			});
			
			Button btnCancel = (Button)this.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					
					try{
						//Save the Step Info
						SaveStepInfo();
						
						// The previous step is found by order: stepOrder "3" gives 2 and opens
						// step 2, while stepOrder "1" gives 0 and only closes this screen.
						int PreviousOrder =  Integer.parseInt(Curr.getStepOrder()) - 1;
						if (PreviousOrder > 0 )
						{
							
							WorkListStep Next = wdbm.getWorkListStepByOrder(Curr.getWorKListId(),PreviousOrder + "").get(0);
							// This screen is finished before TransitionManager opens the other
							// step's screen, with this activity passed in as its context.
							WorkListStepGPS.this.finish();
							
							TransitionManager tm = new TransitionManager(Next.getStepTypeName(),Next.getWorKListId(),Next.getWorkListStepId(),WorkListStepGPS.this);
							tm.Navigate();
							
						}else
						{
							WorkListStepGPS.this.finish();
						}
						
					}catch(Exception e){
						// Any failure here, including a non-numeric order or an empty lookup, ends
						// in this message.
						Toast rye = Toast.makeText(getApplicationContext(), "Previous Step Has been Complete ans Sent to the Server!", Toast.LENGTH_LONG);
						rye.show();
					}
				}
			});
			
	}catch(Exception e1){
		Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup Display Failed. Please Reload...", Toast.LENGTH_LONG);
		rye.show();
		this.finish();
	}	
	

	
}

	 
	
	/**
	 * Saves the step again, then opens the step whose order is one higher. When none exists, it
	 * completes the work list with "0.0" coordinates. For example, step 5 of 5 gives nextOrder 6 >
	 * 5, so the work list is completed.
	 */
	public void endStep(){
		
		try{
			
			//Save the Step Info
			SaveStepInfo();
			
			//Do Transition to Next Step
			int nextOrder = Integer.parseInt(Curr.getStepOrder()) + 1;
			
			if (nextOrder  <= wdbm.getWorKListStepCount(Curr.getWorKListId())){
				WorkListStep Next = wdbm.getWorkListStepByOrder(Curr.getWorKListId(),nextOrder + "").get(0);
				WorkListStepGPS.this.finish();
				TransitionManager tm = new TransitionManager(Next.getStepTypeName(),Next.getWorKListId(),Next.getWorkListStepId(),this);
				tm.Navigate();
				
			}else{
				
				Latitude = "0.0";
				Longitude = "0.0";
				
				if (wdbm.CompleteWorklist(Curr.getWorKListId(),getTheCurrentDateTime(),Latitude,Longitude).equalsIgnoreCase("true")){
					
					// On completion, the sync service is asked for a "WorkList Pull".
					Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);							
					Bundle b = new Bundle();
					b.putString("SynchType", "WorkList Pull");
					serviceIntent.putExtras(b);
					serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startService(serviceIntent);
					
					//Important - Close this activity
					finish();
				}else{
					// When completion does not return "true", the activity stays open and only
					// this toast is shown.
					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Complete Task Failed", Toast.LENGTH_LONG);
					rye.show();
				}
		
			}
			
			
			
		}catch(Exception ee){
			// A RuntimeException thrown by SaveStepInfo also lands here, so a failed save stops
			// the transition.
			Toast rye = Toast.makeText(getApplicationContext(), "Exception -  Ending the TaskStep Failed", Toast.LENGTH_LONG);
			rye.show();
			
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("WorkListStepGPS");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Ending the Step");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
		
	}
	 
	 /**
	  * Asks why the answer differs. Continue stores the typed reason in notes, saves, and moves on
	  * the same way endStep does. Re-Answer only closes the dialog so the user stays on this step.
	  */
	 public void wrongAnswerDialog(){
			
			try{
				AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
				dBuilder.setTitle("Answer given isn't expected");
				final TextView tv = new TextView(this);
				tv.setText("Enter reason for unexpected answer");
				tv.setTextColor(Color.WHITE);
				final EditText edtxt = new EditText(this);
				LinearLayout lin = new LinearLayout(this);
				lin.setOrientation(LinearLayout.VERTICAL);
				lin.addView(tv);
				
				lin.addView(edtxt);
				dBuilder.setView(lin);
			
				 dBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int id) {
				            dialog.dismiss();
				            // The reason overwrites any notes typed earlier in the notes dialog.
				            notes = edtxt.getText().toString();
				            
				          //Save the Step Information
				    		try{ SaveStepInfo(); }catch(Exception e){ return; }
				    		
				    		//Do Transition to Next Step
				    		int nextOrder = Integer.parseInt(Curr.getStepOrder()) + 1;
				    		
				    		if (nextOrder  <= wdbm.getWorKListStepCount(Curr.getWorKListId())){
				    			
				    			WorkListStep Next = wdbm.getWorkListStepByOrder(Curr.getWorKListId(),nextOrder + "").get(0);
				    			WorkListStepGPS.this.finish();
				    			TransitionManager tm = new TransitionManager(Next.getStepTypeName(),Next.getWorKListId(),Next.getWorkListStepId(),WorkListStepGPS.this);
				    			tm.Navigate();
				    			
				    		}else{
				    			
				    			Latitude = "0.0";
								Longitude = "0.0";
				    			
								if (wdbm.CompleteWorklist(Curr.getWorKListId(),getTheCurrentDateTime(),Latitude,Longitude).equalsIgnoreCase("true")){
									
									Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);							
									Bundle b = new Bundle();
									b.putString("SynchType", "WorkList Pull");
									serviceIntent.putExtras(b);
									
									serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startService(serviceIntent);
									
									//Important - Close this activity
									WorkListStepGPS.this.finish();
								}else{
									Toast rye = Toast.makeText(getApplicationContext(), "Exception - Complete Task Failed", Toast.LENGTH_LONG);
									rye.show();
								}
				    			
				    		}
				            
				        }
				    }); 
				
				dBuilder.setNegativeButton("Re-Answer", new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int id) {
			         //Do Nothing - Stay on Same
			            dialog.dismiss();
			        }
			    });

				dBuilder.show();
				
			}catch(Exception ee){
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Wrong Answer Dialog Setup", Toast.LENGTH_LONG);
				rye.show();
				
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				newEr.setActivityOccuredOn("WorkListStepGPS");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception)  Wrong Answer Dialog Setup");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
				
			}
			
		}
	 
	
	/**
	 * Registers this activity for GPS updates with zero minimum time and distance, so every fix
	 * from the provider is delivered.
	 */
	public void GetLocation(){
		 
		 
		 lm=(LocationManager)getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
			
		 lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,this);
		 
	 }
	 
	/**
	 * Writes every step field, with the done tick "true" and the current time as the end time. Any
	 * result other than "true" is shown as a toast and rethrown as a RuntimeException, so the
	 * caller does not navigate.
	 */
	public void SaveStepInfo(){
		
		try{
			
			//Mark as done
			QuestionDoneTick = "true";
		
			//Update Step
			String result = wdbm.UpdateWorkListStepComplete(Curr.getWorkListStepId(), startDate,lat,lon,ImageData, getTheCurrentDateTime(), notes,Answer,QuestionDoneTick);
			if(!result.equalsIgnoreCase("true")){
				throw new Exception(result);
			}
			
		}catch(Exception e){
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Save TaskStep Failed", Toast.LENGTH_LONG);
			rye.show();
			throw new RuntimeException(e);
		}
	}
	
	
/**
 * Builds "yyyy-MM-dd HH:mm:ss" text in the English locale. The pattern formats only the date part,
 * so the hour, minute and second set on date do not change the output. The time comes from
 * Calendar, padded to two digits: hours 9, minutes 5, seconds 7 give "09:05:07".
 */
public String getTheCurrentDateTime(){
		
	    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
	    /*get current date time with Date()*/
	    Date date = new Date();

	    /*Reset the time of the Date*/
	     date.setHours(0);
	     date.setMinutes(0);
	     date.setSeconds(1);
	    
	  /*Get Time in HH:mm:ss*/
	     
	     Calendar c = Calendar.getInstance();
		 int seconds = c.get(Calendar.SECOND);		 
		 int minutes = c.get(Calendar.MINUTE);
		 int hours = c.get(Calendar.HOUR_OF_DAY);
		 
		 String sminutes;String sseconds; String shours;
		
			if(hours < 10)
			{
				shours = "0" + hours;
			}else
			{
				shours = "" + hours;
			}
			
			if (minutes < 10)
			{
				sminutes = "0" + minutes;
			}else
			{
				sminutes = "" + minutes;
			}
			
			if (seconds < 10)
			{
				sseconds = "0" + seconds;
			}else
			{
				sseconds = "" + seconds;
			}
	
			    
			String thetime = shours + ":" + sminutes + ":" + sseconds; 
			
			/*Time is Set*/
			String sDate = dateFormat.format(date) + " " + thetime;
	     	return sDate;
	}

	/**
	 * Fills the header from Curr and wires the notes link and the capture button; a failure here
	 * is logged and leaves the screen partly set up.
	 */
	public void SetupDisplay() {
		
			try{
				
				TextView tvNumber = (TextView) findViewById(R.id.textViewStepOrder);
				TextView tvName = (TextView) findViewById(R.id.textViewName);
				TextView tvAddNotes = (TextView) findViewById(R.id.textViewAddNotes);
				TextView tvQuestion = (TextView) findViewById(R.id.tvQuestion);

				tvNumber.setText("Task Step: " + Curr.getStepOrder());
				tvName.setText(Curr.getname());
				tvQuestion.setText(Curr.getQuestion());
				// The question text is set but kept hidden on this step type.
				tvQuestion.setVisibility(View.INVISIBLE);
				
				tvAddNotes.setTextColor(Color.WHITE);
				tvAddNotes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
					
						// Stops repeated taps from stacking a second notes dialog. Both dialog
						// buttons and a cancel of the dialog clear the flag again.
						if (!notesDialogDisplayed){
							
							// The typed text reaches notes only through Save; Cancel keeps the
							// previous notes.
							AlertDialog.Builder alertmsg = new AlertDialog.Builder(WorkListStepGPS.this);
							alertmsg.setTitle("Add Notes");
							TextView tv = new TextView(WorkListStepGPS.this);
							tv.setText("Enter Notes Below");
							tv.setTextColor(Color.WHITE);
							tv.setBackgroundColor(Color.BLACK);
							tv.setTextSize(18);
							final EditText edNotes = new EditText(WorkListStepGPS.this);
							LinearLayout lin = new LinearLayout(WorkListStepGPS.this);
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
				
				
				// Sets the capture flags before starting the threads, so each loop sees them true
				// on its first check. Then it shows the progress dialog that a fix, a timeout or
				// GPS being off will cancel.
				Button buttonCaptureGPSAgain = (Button)findViewById(R.id.buttonCaptureGPSAgain);
				buttonCaptureGPSAgain.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						
						gettingGPS = true;
						gettingGPStimeoutRunning = true;
						Timeout = false;
						workdialog = ProgressDialog.show(WorkListStepGPS.this, "Getting Co Ordinates","Getting your Current Position...");
						// Because the references are cleared when a capture ends, a later press
						// can start fresh threads.
						if (GetGps == null){
							GetGps = new Thread(WorkListStepGPS.this);
							GetGps.start();	
						}
						if (GetGpsTimout == null){
							TimeOutClass toc= new TimeOutClass();
							GetGpsTimout = new Thread(toc);
							GetGpsTimout.start();	
						}
						
					}
				});	
			
			}catch(Exception ee){
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Populating Main Display Failed", Toast.LENGTH_LONG);
				rye.show();
				
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				newEr.setActivityOccuredOn("WorkListStepGPS");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Populating the Main Display");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
			}
		
	}
	 	
	 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return true;
	}

	
	/**
	 * Capture loop on its own thread. Each pass posts another getLocation to the UI thread until
	 * gettingGPS turns false. Once Timeout is set, it cancels the progress dialog and removes
	 * updates on the UI thread, then clears both thread references.
	 */
	@Override
	public void run() {
		
		while(gettingGPS){
			
			if(Timeout){
				handle.post(new Runnable() {
			    	public void run() {
			    	
			    		workdialog.cancel();
			    		if (lm != null) lm.removeUpdates(WorkListStepGPS.this);
			    	}	
			    	});
				Thread oldTimeout = GetGpsTimout;
				// Interrupting wakes the timeout thread from its sleep; its catch clears
				// gettingGPStimeoutRunning, so it exits without setting Timeout again.
				if (oldTimeout != null) oldTimeout.interrupt();
				GetGpsTimout = null;
				GetGps = null;
				gettingGPS = false;
			}
			
			handle.post(new Runnable() {
		    	public void run() {
		    	
		    		getLocation();
		    	}	
		    	});			
		}	
	}

	/**
	 * Returns at once when a capture has already ended, because posts from the loop can still be
	 * queued after that.
	 */
	public void getLocation(){
		if (!gettingGPS) return;
		
		lm=(LocationManager)getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		
		//Check if GPS is Turned On
		if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			//GPS is Off. Cant Get Coordinates
			
			TextView tvWarning = (TextView) findViewById(R.id.tvWarning);
			tvWarning.setVisibility(View.VISIBLE);
			tvWarning.setTextColor(Color.RED);
			Timeout = true;
			gettingGPStimeoutRunning = false;
			
		}else{
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,this);
		}
		
	}
	
	@Override
	public void onLocationChanged(Location CurrentLocation) {
		
		// This branch uses the fix to complete the work list. GetLocationRunning lets only the
		// first fix do so and is cleared before the database call.
		if (EndingTaskLocationLogging){
			
			if(GetLocationRunning){
				
				GetLocationRunning = false;		
				Latitude = CurrentLocation.getLatitude() + "";
				Longitude = CurrentLocation.getLongitude() + "";
				if (wdbm.CompleteWorklist(Curr.getWorKListId(),getTheCurrentDateTime(),Latitude,Longitude).equalsIgnoreCase("true")){
					
					Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);							
					Bundle b = new Bundle();
					b.putString("SynchType", "WorkList Pull");
					serviceIntent.putExtras(b);
					
					serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startService(serviceIntent);
					
					//Important - Close this activity
					WorkListStepGPS.this.finish();
				}
				
			}
			
		}else{
			
			// Accuracy is set to zero on the received Location object before its coordinates are
			// copied.
			CurrentLocation.setAccuracy(0);
			
			 lat = CurrentLocation.getLatitude() + "";
			 lon = CurrentLocation.getLongitude() + "";
			 CheckBox checkBoxGPSCaptured = (CheckBox)this.findViewById(R.id.checkBoxGPSCaptured);
			 checkBoxGPSCaptured.setChecked(true);
			 // Updates are removed after the first fix, so later fixes do not overwrite lat and
			 // lon.
			 lm.removeUpdates(this);
			 EditText editTextQuestionAnswer = (EditText)this.findViewById(R.id.editTextQuestionAnswer);
			 editTextQuestionAnswer.setText("Latitude: " + lat + " Longitude: " + lon);
			 
				
				// Setting Timeout and clearing gettingGPS ends the run() loop, and the interrupt
				// ends the timeout sleep early; the references are cleared for the next capture.
				gettingGPStimeoutRunning = false;
				Timeout = true;
				GetGps = null;
				if (GetGpsTimout != null) GetGpsTimout.interrupt();
				GetGpsTimout = null;
				gettingGPS = false;
				 
				// The dialog is cancelled through the handler, on the UI thread.
				handle.post(new Runnable() {
				    	public void run() {
				    	
				    		workdialog.cancel();
				    	}	
				    	});
			
		}
		
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		// Provider Disabled	
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Provider Enabled
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Status Changed
	}
	
	 /**
	  * Stops location updates and clears the loop flags, so no capture thread keeps posting after
	  * the screen is gone. lm is still null if no capture ever began, and that exception is
	  * swallowed.
	  */
	 @Override
	    public void onDestroy() {
		super.onDestroy();
				try {
					   lm.removeUpdates(WorkListStepGPS.this);
					  } catch (Exception ex) { }
			         
			          gettingGPS = false;
					  gettingGPStimeoutRunning = false;
					
		}
	 
	 /**
	  * In capture mode, it sleeps for SleepTime and then sets Timeout; for example, no fix within
	  * 60000 ms makes run() cancel the dialog. An interrupt ends the wait without a timeout. In
	  * ending mode, it waits 2000 ms and completes the work list only when SkipLocationFeature is
	  * set, then clears both ending flags.
	  */
	 class TimeOutClass implements Runnable{
			
		 
			@Override
			public void run() {
				
				if(!EndingTaskLocationLogging){
					while(gettingGPStimeoutRunning){
						
						try {
							Thread.sleep(SleepTime);
							
								Timeout = true;
								gettingGPStimeoutRunning = false;
							
						} catch (InterruptedException e) {
							
							gettingGPStimeoutRunning = false;
						}
					}
				}else{
					
					try {
						Thread.sleep(2000);
						
						if (SkipLocationFeature){
							
							//Complete The WorkList
							try{
								// Uses whatever Latitude and Longitude hold at this moment;
								// failures are logged as Error rows, with no toast from this
								// thread.
								if (wdbm.CompleteWorklist(Curr.getWorKListId(),getTheCurrentDateTime(),Latitude,Longitude).equalsIgnoreCase("true")){
									
									Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);							
									Bundle b = new Bundle();
									b.putString("SynchType", "WorkList Pull");
									serviceIntent.putExtras(b);									
									serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startService(serviceIntent);
									
									//Important - Close this activity
									WorkListStepGPS.this.finish();
								}
							}catch(Exception ee){
								com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
								newEr.setActivityOccuredOn("WorkListStepGPS");
								newEr.setdateOccured(getTheCurrentDateTime());
								newEr.setErrorMessage(ee.toString());
								newEr.setErrorTitle("(Fatal Exception) Create Procedure Logic");
								newEr.setErrorLogId(UUID.randomUUID().toString());
								dbm.AddError(newEr);
							}
						}
						SkipLocationFeature = false;
						GetLocationRunning = false;
						
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				}
				
			}
		 
	 }
	 
		
		/**
		 * Each loss of focus schedules a check, with zero delay, of what is now on top.
		 */
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
		    if (!hasFocus) {
		    	windowCloseHandler.postDelayed(windowCloserRunnable, 0);  
		    }
		}
	 

		private Handler windowCloseHandler = new Handler();
		/**
		 * Asks ActivityManager for the top running task. When its top activity is the system
		 * recents screen, toggleRecents is called, which sends a toggle intent back to that
		 * screen.
		 */
		private Runnable windowCloserRunnable = new Runnable() {
		public void run() {
		  
			ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	        List< RunningTaskInfo > taskInfo = am.getRunningTasks(1);
	        ComponentName cn = taskInfo.get(0).topActivity;
	        if (cn!=null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
	            toggleRecents();
	        }
		 
		}
		};
		/**
		 * Targets the recents activity by explicit component, with the toggle action and flags
		 * that open it as a new task kept out of the recents list.
		 */
		private void toggleRecents() {
			Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
			closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
		}
	 
		
}
