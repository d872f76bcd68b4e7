/*
 * Runs one photo step of a work list: it loads the step by the id passed in the intent, opens the
 * camera right away, and turns the returned file into a scaled, Base64-encoded JPEG kept in
 * ImageData. Continue and Cancel first write the step's fields to the database through
 * SaveStepInfo, then move to the step with the next or previous order, or complete the work list
 * and start a sync once the last step is done. A background thread unlocks those two buttons one
 * second after start. Failures show a toast and are logged as Error rows through dbm.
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
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.CustomCameraActivity;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.DrawOnPhotoActivity;
import com.ixbefen.worklist.other.TransitionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class WorkListStepPhoto extends Activity {

	/**
	 * Built in onCreate on top of the database that dbm opens, so dbm must be initialized before
	 * it is created.
	 */
	private WorkListDataBaseManager wdbm;
	/**
	 * The step being shown, loaded in onCreate; nearly every handler reads it, so a failed load
	 * leaves later clicks throwing into their catch blocks.
	 */
	private WorkListStep Curr;
	
	private DataBaseManager dbm = new DataBaseManager();
	/**
	 * Set while the notes dialog is open so that repeated taps on the notes label cannot stack
	 * several dialogs; each way of closing the dialog clears it.
	 */
	private boolean notesDialogDisplayed=false;
	/**
	 * Written only by the SetupButtonPause thread after its one-second sleep; the Continue and
	 * Cancel handlers refuse to act until it is true.
	 */
	private boolean EnableNavButtons=false;
	private String WorkListStepId="";
	/**
	 * Captured once in onCreate and saved as the step's start time on every SaveStepInfo call, so
	 * re-saving never moves the start.
	 */
	private String startDate="";
	private String lat="";
	private String lon="";
	/**
	 * Base64 text of the JPEG, filled from the stored step in SetupDisplay or from a new capture
	 * in onActivityResult; Continue treats fewer than 10 characters as no photo.
	 */
	private String ImageData="";
	private String notes="";
	/**
	 * Never reassigned in this class, so it stays the empty string when compared against the
	 * required answer.
	 */
	private String Answer="";
	private String QuestionDoneTick="";
	private String imageId = "";
	private String Latitude = "";
	private String Longitude = "";
	
	/**
	 * Set to null by the pause thread itself once its sleep ends.
	 */
	private Thread ButtonSetpPause=null;
	private Handler windowCloseHandler = new Handler();
	/**
	 * Runs whenever the window loses focus and checks whether the top task's activity is the
	 * system Recents screen; if so it sends the toggle intent to close it again.
	 */
	private Runnable windowCloserRunnable = new Runnable() {
		@Override
		public void run() {
			@SuppressWarnings("deprecation")
			
			ComponentName cn = ((ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE))
					.getRunningTasks(1).get(0).topActivity;
			// Only the class name of the top activity is compared; any other foreground activity
			// is left alone.
			if (cn != null) {
				if (cn.getClassName().equals(
						"com.android.systemui.recent.RecentsActivity")) {
					toggleRecents();
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_list_step_photo);
		setTitle("Work List Step");
		
		// Taken before any database work so the saved start time reflects when the screen opened.
		startDate=getTheCurrentDateTime();
				
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		
		// Only valid after initialize has run on the line above.
		wdbm=new WorkListDataBaseManager(dbm.getTheDatabase());
		
		//Lets Style the APp
		   try{
				 // The title view's parent is the title bar; where a window has no such view the
				 // exception is swallowed and the default colour stays.
				 View title = getWindow().findViewById(android.R.id.title);
				 View titleBar = (View) title.getParent();
				 int MyGreen=getResources().getColor(R.color.hsegreen);
				 titleBar.setBackgroundColor(MyGreen);
				 }
			 catch (Exception e)
			 {
				 
			 }
			 
		SetupButtonPause SBP=new SetupButtonPause();
		 ButtonSetpPause=new Thread(SBP);
		// Started before the buttons are wired, so the one-second lock counts from screen
		// creation, not from the end of onCreate.
		ButtonSetpPause.start();	
		
		//setupMyButtons
		try
		{
			WorkListStepId=this.getIntent().getExtras().getString("WorkListStepId");
			
			// get(0) throws when no row matches the id; that lands in the catch below, which logs
			// the error and returns before the camera is launched.
			Curr=(WorkListStep)wdbm.getSpecificWorkListStep(WorkListStepId).get(0);
			
			setTitle(Curr.getStepTypeName());
		
			// Runs before the Edit listener below is attached, so the empty listener set on the
			// same button inside SetupDisplay is replaced.
			SetupDisplay();
			
			
			
		Button btnContinue=(Button)findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				if(EnableNavButtons==true)
				{
					try
					{
						// Only a step whose mandatory flag reads "True" (in any case) blocks
						// moving on; any other value lets the user continue without a photo.
						if(Curr.getMandatory().equalsIgnoreCase("True") && ImageData.length()<10)
						{
							Toast rye= Toast.makeText(getApplicationContext(),"This Step is Mandatory.Capture Image Before Continuing", Toast.LENGTH_LONG);
							rye.show();
						}
						else
						{
							// Saved before deciding where to go, so the step is stored even when
							// the wrong-answer dialog is shown next.
							SaveStepInfo();
							// The step passes when the answer matches, or when the required answer
							// is empty or the literal "anyType{}"; with Answer empty, only an
							// empty or "anyType{}" requirement passes here.
							if(Answer.equalsIgnoreCase(Curr.getrequiredAnswer()) || Curr.getrequiredAnswer().equalsIgnoreCase("anyType{}") || Curr.getrequiredAnswer().equalsIgnoreCase("")){
								endStep();
							}
							else
							{
								// Only an evaluation type of "na" stops for a reason; any other
								// type moves on despite a mismatch.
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
						Toast rye= Toast.makeText(getApplicationContext(),"Exception - Transition to Next Step Button", Toast.LENGTH_LONG);
	   				    rye.show();
	   				    com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();
	   				    newEr.setActivityOccuredOn("WorkListStepPhoto");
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
		
		Button btnCancel=(Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(EnableNavButtons==true)
				{
				
					try
					{
					SaveStepInfo();
					// Example: a step with order 3 goes back to order 2; a step with order 1 gives
					// 0, so the screen just closes. A non-numeric order throws into the catch
					// below.
					int PreviousOrder=Integer.parseInt(Curr.getStepOrder())-1;
					
					if(PreviousOrder>0)
					{
					WorkListStep Next=(WorkListStep)wdbm.getWorkListStepByOrder(Curr.getWorKListId(), PreviousOrder+"").get(0);
					// finish() only marks the activity to close, so this instance can still be
					// passed to TransitionManager on the next line.
					finish();
					TransitionManager tm=new TransitionManager(Next.getStepTypeName(), Next.getWorKListId(), Next.getWorkListStepId(), WorkListStepPhoto.this);
					tm.Navigate();
					}
					else
					{
					finish();	
					}
					}
					catch(Exception e)
					{
						// Every failure in this block, including a missing previous step, ends in
						// this same message and is not logged.
						Toast rye= Toast.makeText(getApplicationContext(),"Previous Step Has been Complete ans Sent to the Server!", Toast.LENGTH_LONG);
   				    rye.show();
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Navigationg to Fast. Please Slow Down!", Toast.LENGTH_LONG).show();
				}
			
			}
			
		});
	
		
		Button btnEditPhoto = (Button)findViewById(R.id.ButtonEditImage2);
		// Starts disabled until a photo is captured. Only the listener attached further down is
		// used.
		btnEditPhoto.setEnabled(false);
		
		btnEditPhoto.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
					// Writes the current image to the step first, because only the step id goes
					// into the bundle for the drawing screen.
					wdbm.UpdateWorkListStepImageData(WorkListStepId, ImageData);


					Intent serviceIntent = new Intent(getApplicationContext(), DrawOnPhotoActivity.class);
					Bundle b = new Bundle();
				 	b.putString("WorkListStepId", WorkListStepId);
					serviceIntent.putExtras(b);
					startActivity(serviceIntent);
					
   				    // Closes this step so that the screen opened above replaces it rather than
   				    // sitting on top of it.
   				    finish();
   				    
				}
				
			}
		);
		
		
		} catch (Exception ee)
		{
			Toast rye= Toast.makeText(getApplicationContext(),"Exception - Setup Display Failed", Toast.LENGTH_LONG);
		    rye.show();
		    com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();
		    newEr.setActivityOccuredOn("WorkListStepPhoto");
		    newEr.setdateOccured(getTheCurrentDateTime());
		    newEr.setErrorMessage(ee.toString());
		    newEr.setErrorTitle("(Fatal Exception) Setup Display Failed");
		    newEr.setErrorLogId(UUID.randomUUID().toString());
		    dbm.AddError(newEr);
		    // Stops onCreate here so the camera is not opened for a step that could not be loaded.
		    return;
		}
		
		try
		{
			// Shows the step's question as a toast, then opens the camera with request code 1, the
			// code onActivityResult handles.
			Toast.makeText(getApplicationContext(), Curr.getQuestion(), Toast.LENGTH_LONG).show();
			Intent in=new Intent();
		    in.setClass(this, CustomCameraActivity.class);
		    startActivityForResult(in,1);
		}
		  catch (Exception ee)
		{
		}
	
		
	}
	
	/**
	 * Saves the step, then opens the step with the next order number or, after the last step,
	 * completes the whole work list and starts a sync.
	 */
	public void endStep(){
	
		try
		{
			SaveStepInfo();
			int nextOrder=Integer.parseInt(Curr.getStepOrder())+1;
			// Example: with 5 steps, order 4 gives 5 and opens step 5; order 5 gives 6, which is
			// past the count, so the list is completed.
			if(nextOrder<= wdbm.getWorKListStepCount(Curr.getWorKListId()))
				{
					finish();
					WorkListStep Next=(WorkListStep)wdbm.getWorkListStepByOrder(Curr.getWorKListId(), nextOrder+"").get(0);
					TransitionManager tm=new TransitionManager(Next.getStepTypeName(), Next.getWorKListId(), Next.getWorkListStepId(), WorkListStepPhoto.this);
				    tm.Navigate();
				}
			else
			{
				// Completion is stored with coordinates "0.0" whatever lat and lon hold.
				Latitude = "0.0";
				  Longitude = "0.0";
				  
				  // The manager returns text; only "true" (in any case) counts as success, and
				  // anything else leaves the user on this screen with a toast.
				  if (wdbm.CompleteWorklist(Curr.getWorKListId(), getTheCurrentDateTime(), Latitude, Longitude).equalsIgnoreCase("true")) {
		    		
					Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
					
					//Lets bundle to give the Service some more parameters
					Bundle b = new Bundle();
					// Tells ATKSyncService which sync to run; the key and value have to match what
					// the service reads.
					b.putString("SynchType", "WorkList Pull");
					serviceIntent.putExtras(b);
					serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					startService(serviceIntent);
	    		
	    		    finish();
	    
	    	}
				  else
				  {
					  Toast rye= Toast.makeText(getApplicationContext(),"Exeption - Complete Task Failed", Toast.LENGTH_LONG);
	    				    rye.show();
				  }
				
			}
		}
		catch(Exception ee)
		{
			Toast rye= Toast.makeText(getApplicationContext(),"Exception - Ending the TaskStep Failed", Toast.LENGTH_LONG);
		    rye.show();
		    com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();
		    newEr.setActivityOccuredOn("WorkListStepPhoto");
		    newEr.setdateOccured(getTheCurrentDateTime());
		    newEr.setErrorMessage(ee.toString());
		    newEr.setErrorTitle("(Fatal Exception) Ending the Step");
		    newEr.setErrorLogId(UUID.randomUUID().toString());
		    dbm.AddError(newEr);
		}
	}
	
	/**
	 * Asks for a reason when the answer does not match and the evaluation type is "na"; saving
	 * with "Next Step" follows the same path as endStep, while "Re-Answer" only closes the dialog
	 * and keeps the user on this step.
	 */
	public void wrongAnswerDialog()
	{
		try
		{
		AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
		dBuilder.setTitle("Answer given isn't expected");
		
		TextView tv= new TextView(this);
		tv.setText("Enter reason for unexpected answer");
		tv.setTextColor(Color.WHITE);
		final EditText edtxt= new EditText(this);
		LinearLayout lin= new LinearLayout(this);
	    lin.setOrientation(LinearLayout.VERTICAL);
	    lin.addView(tv);
	    lin.addView(edtxt);
		dBuilder.setView(lin);
		dBuilder.setPositiveButton("Next Step", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   dialog.dismiss();
				   	// The reason is copied into notes before SaveStepInfo so it is stored with the
				   	// step.
				   	notes=edtxt.getText().toString();
				   	SaveStepInfo();
					// Unlike endStep, this block sits outside any try in the listener, so an
					// exception thrown here is not caught by the surrounding catch, which only
					// covers building the dialog.
					int nextOrder=Integer.parseInt(Curr.getStepOrder())+1;
					if(nextOrder<= wdbm.getWorKListStepCount(Curr.getWorKListId()))
						{
							finish();
							WorkListStep Next=(WorkListStep)wdbm.getWorkListStepByOrder(Curr.getWorKListId(), nextOrder+"").get(0);
							TransitionManager tm=new TransitionManager(Next.getStepTypeName(), Next.getWorKListId(), Next.getWorkListStepId(), WorkListStepPhoto.this);
						    tm.Navigate();
						}
					else
					{
						Latitude = "0.0";
						  Longitude = "0.0";
						  
						  if (wdbm.CompleteWorklist(Curr.getWorKListId(), getTheCurrentDateTime(), Latitude, Longitude).equalsIgnoreCase("true")) {
				    		
							Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
							
							//Lets bundle to give the Service some more parameters
							Bundle b = new Bundle();
							b.putString("SynchType", "WorkList Pull");
							serviceIntent.putExtras(b);
							serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							startService(serviceIntent);
			    		
			    		    finish();
			    
			    	}
						  else
						  {
							  Toast rye= Toast.makeText(getApplicationContext(),"Exeption - Complete Task Failed", Toast.LENGTH_LONG);
			    				    rye.show();
						  }
						
					}
			   }
		   });
		
		dBuilder.setNegativeButton("Re-Answer", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int id) {
				   dialog.dismiss();
				   
			   }
		   });
		
		dBuilder.show();
		
		}
		catch(Exception ee)
		{
			Toast rye= Toast.makeText(getApplicationContext(),"Exception - Wrong Answer Dialog Setup Failed", Toast.LENGTH_LONG);
		    rye.show();
		    com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();
		    newEr.setActivityOccuredOn("WorkListStepPhoto");
		    newEr.setdateOccured(getTheCurrentDateTime());
		    newEr.setErrorMessage(ee.toString());
		    newEr.setErrorTitle("(Fatal Exception)  Wrong Answer Dialog Setup");
		    newEr.setErrorLogId(UUID.randomUUID().toString());
		    dbm.AddError(newEr);
		}
	}
	
	/**
	 * Writes the start time, coordinates, image, end time, notes, image id and a done flag of
	 * "true" to the current step; it is called before every navigation, so leaving in either
	 * direction marks the step done.
	 */
	public void SaveStepInfo()
	{
		try
		{
			QuestionDoneTick="true";
		
		// lat, lon and imageId are never assigned in this class and are saved as empty strings.
		wdbm.UpdateWorkListStepComplete(Curr.getWorkListStepId(), startDate, lat, lon, ImageData, getTheCurrentDateTime(), notes, imageId, QuestionDoneTick);
		
		}
		catch(Exception ee)
		{
			Toast rye= Toast.makeText(getApplicationContext(),"Exception - Saving Step Info Failed", Toast.LENGTH_LONG);
		    rye.show();
		    
		    
		    com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();
		    newEr.setActivityOccuredOn("WorkListStepPhoto");
		    newEr.setdateOccured(getTheCurrentDateTime());
		    newEr.setErrorMessage(ee.toString());
		    newEr.setErrorTitle("(Fatal Exception)  Saving Step Info");
		    newEr.setErrorLogId(UUID.randomUUID().toString());
		    dbm.AddError(newEr);
		}
	}
	

			
		
		/**
		 * Builds "yyyy-MM-dd HH:mm:ss" from the local clock. Only the date part comes from date,
		 * so the setHours, setMinutes and setSeconds calls do not change the result; the time
		 * comes from Calendar, padded to two digits. Example: 9:05:03 gives the date followed by "
		 * 09:05:03".
		 */
		public String getTheCurrentDateTime() {

			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

			Date date = new Date();

			date.setHours(0);
			date.setMinutes(0);
			date.setSeconds(1);

			Calendar c = Calendar.getInstance();
			int seconds = c.get(Calendar.SECOND);
			int minutes = c.get(Calendar.MINUTE);
			int hours = c.get(Calendar.HOUR_OF_DAY);

			String sseconds = "";
			String sminutes = "";
			String shours = "";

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

			// Padding keeps every field two digits long, so these strings sort in time order as
			// text.
			String thetime = shours + ":" + sminutes + ":" + sseconds;
			String sDate = dateFormat.format(date) + " " + thetime;

			return sDate;
		}
		
		/**
		 * Fills the step number and name, wires the notes label, the capture button and the image
		 * view, and shows an image already stored for the step; both the capture button and the
		 * image view reopen the camera with request code 1.
		 */
		public void SetupDisplay()
		{
			try
			{
			TextView tvNumber=(TextView)findViewById(R.id.textViewStepOrder);
			TextView tvName =(TextView)findViewById(R.id.textViewName);
			TextView tvAddNotes=(TextView)findViewById(R.id.textViewAddNotes);
			
			
			tvNumber.setText("Task Step: "+Curr.getStepOrder());
			tvName.setText(Curr.getname());
			
			tvAddNotes.setTextColor(Color.WHITE);
			tvAddNotes.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The flag is set just before show, and cleared by Cancel, by Save,
							// and by the cancel listener for back or outside taps; all three paths
							// are needed or the label stops responding.
							if (notesDialogDisplayed == false) {
								AlertDialog.Builder alertmsg = new AlertDialog.Builder(WorkListStepPhoto.this);
		 						alertmsg.setTitle("Add Notes");
		 						TextView tv = new TextView(WorkListStepPhoto.this);
			 					tv.setText("Enter Notes Below");
			 					tv.setTextColor(Color.WHITE);
			 					tv.setBackgroundColor(Color.BLACK);
			 					tv.setTextSize(18);
			 					final EditText edNotes=new EditText(WorkListStepPhoto.this);
			 					// Starts from the current notes so reopening the dialog edits
			 					// rather than replaces what was typed.
			 					edNotes.setText(notes);
			 					LinearLayout lin= new LinearLayout(WorkListStepPhoto.this);
			 					lin.setOrientation(LinearLayout.VERTICAL);
			 					lin.addView(tv);
			 					lin.addView(edNotes);
			 					alertmsg.setView(lin);
			 					alertmsg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			 						   public void onClick(DialogInterface dialog, int id) {
			 							   dialog.dismiss();
			 							  notesDialogDisplayed=false;
			 						   }
			 					   });
			 					alertmsg.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			 						   public void onClick(DialogInterface dialog, int id) {
			 							   dialog.dismiss();
			 							  notesDialogDisplayed=false;
			 							   
			 								notes =edNotes.getText().toString();
			 							   
			 						   }
			 					   });
			 					alertmsg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			 						   public void onCancel(DialogInterface dialog) {
			 							  notesDialogDisplayed=false;
			 						   }
			 					   });
			 					notesDialogDisplayed = true;
			 					alertmsg.show();
							}
						}
						
					}
					);
			//Init the two Buttons
			Button buttonCaptureImage = (Button)findViewById(R.id.buttonCaptureImage);
			
			Button ButtonEditImage =(Button) findViewById(R.id.ButtonEditImage2);
			
			
			
			
			buttonCaptureImage.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent in=new Intent();
						   in.setClass(WorkListStepPhoto.this, CustomCameraActivity.class);
						   startActivityForResult(in,1);
					}

					
				}
			);
			
			
			
			ImageView ivCaptured=(ImageView)findViewById(R.id.ivCaptured);
			ivCaptured.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent in=new Intent();
							   in.setClass(WorkListStepPhoto.this, CustomCameraActivity.class);
							   startActivityForResult(in,1);
						}

						
					}
				);
			
			// This empty listener is overwritten once onCreate attaches its own listener to the
			// same button after SetupDisplay returns.
			ButtonEditImage.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						
					}

					
				}
			);
			
			
			try{
				// More than 30 characters counts as a stored image; shorter or empty data shows
				// nothing and keeps the "Capture" label.
				if(Curr.getImageData().length()>30)
				{
					ImageData=Curr.getImageData();
					// Flag 0 is Base64.DEFAULT, matching the encoding used when a capture is
					// saved. If the bytes are not a valid image the decoder returns null and the
					// view is cleared.
					Bitmap decodedByte = BitmapFactory.decodeByteArray(Base64.decode(ImageData, 0), 0, Base64.decode(ImageData, 0).length);
					ivCaptured.setImageBitmap(decodedByte);
					buttonCaptureImage.setText("Re-Capture Image");
				}
				
				
			}
			catch(Exception ee)
			{
				Toast r= Toast.makeText(getApplicationContext(),"Exception - Setting up the Image Failed", Toast.LENGTH_LONG);
	   			r.show();
	   			com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();
	   			newEr.setActivityOccuredOn("WorkListStepPhoto");
	   			newEr.setdateOccured(getTheCurrentDateTime());
	   			newEr.setErrorMessage(ee.toString());
	   			newEr.setErrorTitle("(Fatal Exception)  Setting up the Image");
	   			newEr.setErrorLogId(UUID.randomUUID().toString());
	   			dbm.AddError(newEr);
			}
			
			
			// Notes are restored only for steps already marked completed; otherwise they start
			// empty.
			if (Curr.getcompleted().equalsIgnoreCase("true"))
				{
					//Show the user the notes
					notes = Curr.getUsersNotes();
				}
			
			
			}
			catch(Exception ee)
			{
				Toast r= Toast.makeText(getApplicationContext(),"Exception - Populating the Main Display Failed", Toast.LENGTH_LONG);
	   			r.show();
	   			com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();
	   			newEr.setActivityOccuredOn("WorkListStepPhoto");
	   			newEr.setdateOccured(getTheCurrentDateTime());
	   			newEr.setErrorMessage(ee.toString());
	   			newEr.setErrorTitle("(Fatal Exception)  Populating the Main Display");
	   			newEr.setErrorLogId(UUID.randomUUID().toString());
	   			dbm.AddError(newEr);
			}
			
		}
		
			
			
		
		
		
		

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the menu holds nothing.
		return true;
	}
	
	@Override
	   public void onDestroy() {
		    super.onDestroy();
		   
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	   try{
		   
	   
	// The camera screen returns "Image_Url" either as a switch request ("Swapto1" or "Swapto0"),
	// which reopens the camera with CameraType 1 or 0, or as the path of the captured file.
	if (requestCode == 1) {

	// A null result, such as when the camera is closed without a photo, leaves the current image
	// unchanged.
	if(data!=null)
	{
		// getStringExtra returns null when the extra is absent; the call on it then throws into
		// the outer catch.
		if(data.getStringExtra("Image_Url").equalsIgnoreCase("Swapto1"))
		{
			Intent in=new Intent();
			   in.setClass(this, CustomCameraActivity.class);
			   Bundle b=new Bundle();
			   b.putInt("CameraType", 1);
			   in.putExtras(b);
			   startActivityForResult(in,1);
		}
		else
		{
		if(data.getStringExtra("Image_Url").equalsIgnoreCase("Swapto0") )
		{
			Intent in=new Intent();
			   in.setClass(this, CustomCameraActivity.class);
			   Bundle b=new Bundle();
			   b.putInt("CameraType", 0);
			   in.putExtras(b);
			   startActivityForResult(in,1);
		}
		else
		{
			
			
		    ByteArrayOutputStream stream = new ByteArrayOutputStream();
			
		    // A path that cannot be decoded gives a null bitmap, and the scaling below then throws
		    // into the inner catch, which logs "Error Saving Photo".
		    Bitmap thumbnail = BitmapFactory.decodeFile(data.getStringExtra("Image_Url"));
		    
			

				try
				{
					
					Bitmap thePicture = thumbnail;
					
				    if (Curr.getAdditionalSystemAction().equalsIgnoreCase("CropImageIDSize"))
				    {
				    	
				    	// Example: the image is stretched to 1960x1080, then a strip starts at x =
				    	// 490 with width 1960 - 980 = 980 and height 1080 - 50 = 1030, keeping the
				    	// middle half and dropping the bottom 50 rows.
				    	thePicture = Bitmap.createScaledBitmap(thePicture, 1960, 1080, false);
				    	thePicture = Bitmap.createBitmap(thePicture, thePicture.getWidth()/4, 0, thePicture.getWidth() - (thePicture.getWidth()/2), thePicture.getHeight() - 50);
				    	
				    }
				    else
				    {
				    	// Any other system action gets a fixed 800x600 image, so the aspect ratio
				    	// of the source is not kept.
				    	thePicture = Bitmap.createScaledBitmap(thePicture, 800, 600, false);
				    }
					
					//Lets tell the system to write the compressed version of the image to the stream
					 thePicture.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					
					//Lets convert the Image into our string to be stored into the Db
					byte[] byteArray = stream.toByteArray();
					// DEFAULT inserts line breaks into the text; SetupDisplay decodes with the
					// same flag.
					String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
					
					ImageData=encodedImage;
					
					
					
					ImageView ivCaptured=(ImageView)findViewById(R.id.ivCaptured);
					ivCaptured.setImageBitmap(thePicture);
					
					File file=new File(data.getStringExtra("Image_Url"));
					// The temporary file is removed only after it has been encoded, so the Base64
					// string in ImageData is now the only copy.
					file.delete();
					
					Button buttonCaptureImage = (Button)findViewById(R.id.buttonCaptureImage);
					buttonCaptureImage.setText("Re-Capture Image");
					// A captured photo can now be drawn on.
					((Button)findViewById(R.id.ButtonEditImage2)).setEnabled(true);
					
				}
				catch(Exception ee)
				{
					Toast rye= Toast.makeText(getApplicationContext(),"Exeption - Saving Photo Failed", Toast.LENGTH_LONG);
					    rye.show();
					com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();
					newEr.setActivityOccuredOn("WorkListStepPhoto");
				    newEr.setdateOccured(getTheCurrentDateTime());
				    newEr.setErrorMessage(ee.toString());
				    newEr.setErrorTitle("(Fatal Exception) Error Saving Photo");
				    newEr.setErrorLogId(UUID.randomUUID().toString());
				    dbm.AddError(newEr);
				}	
		
		}
				
		}
		}
	
		
		}	
		
		}
		
		catch(Exception ee)
		{
			Toast rye= Toast.makeText(getApplicationContext(),"Exception - Activity Result Management Failed", Toast.LENGTH_LONG);
		    rye.show();
		    com.ixbefen.entities.admin.Error newEr=new com.ixbefen.entities.admin.Error();
		    newEr.setActivityOccuredOn("WorkListStepPhoto");
		    newEr.setdateOccured(getTheCurrentDateTime());
		    newEr.setErrorMessage(ee.toString());
		    newEr.setErrorTitle("(Fatal Exception)  OnActivityresult Mwethod");
		    newEr.setErrorLogId(UUID.randomUUID().toString());
		    dbm.AddError(newEr);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if(!hasFocus)
		{
			// A zero delay still defers the check to a later turn of the main thread, after the
			// focus change has been handled.
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
		
	}
	
	
	/**
	 * Sends the system UI's toggle action straight to its Recents component; NEW_TASK is needed to
	 * start it outside this task.
	 */
	private void toggleRecents() {
		Intent closeRecents = new Intent(
				"com.android.systemui.recent.action.TOGGLE_RECENTS");
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui",
				"com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
	}
	
	@Override
	public void onBackPressed() {

		try {
			// Exit closes the screen without calling SaveStepInfo, so whatever was entered since
			// the last save is not stored.
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Are you Sure You Want to Exit Current Task?");
			dBuilder.setPositiveButton("Exit",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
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
		} catch (Exception e) {
			// If the dialog cannot be built, back closes the screen directly rather than doing
			// nothing.
			finish();
		}

	}
	
	/**
	 * Runs on its own thread: it waits one second, then unlocks the navigation buttons by setting
	 * EnableNavButtons, which blocks taps made right as the screen opens; an interrupt leaves the
	 * buttons locked.
	 */
	class SetupButtonPause implements Runnable{

		@Override
		public void run() {
			
			try{
			
			 // Keep the navigation buttons disabled for a second after start.
              Thread.sleep(1000);
              //we can now set the enableButtons boolean to true!
              EnableNavButtons=true;
              ButtonSetpPause=null;
			}
			catch(Exception ee)
			{
				
			}
			
		}
		
	}

	
	
} // end of main page
