/*
 * Shows one ad-hoc work list, loaded by the "workListId" intent extra, with its notes, its Base64
 * image and a button that plays its Base64 audio, and lets the user mark it complete or leave.
 * onCreate opens the database through dbm, wraps it in wdbm, loads the record into curent and
 * wires the three buttons, which read curent and workListId later. Failures are caught locally;
 * most are saved as Error records through dbm.AddError, and the UI keeps running. CreateTask
 * stamps a work list's start date, builds its steps from the task type's template steps unless
 * steps already exist, then opens step order "1" through TransitionManager.
 */
package com.ixbefen.worklist.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AdHocWorkListJobDisplayActivity extends Activity 
{
	/**
	 * Built in onCreate from dbm's database and used for every work-list query and update here, so
	 * it is null until onCreate has run.
	 */
	private WorkListDataBaseManager wdbm;
	/**
	 * Set in onCreate and read later by the Play button; it stays null if loading fails, so later
	 * reads throw and end in their catch blocks.
	 */
	private WorkList curent;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_hoc_task_display);
		setTitle("Add-Hoc Task");
		// dbm is created by its field initializer, so it exists here even though it is declared
		// lower down; it needs a context and initialize() before getTheDatabase() can be wrapped.
		dbm.setContext(getApplicationContext());
		dbm.initialize();    
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		  //make the title bar green for the HSE themed skins
		  try
		    {
			    // The system title view's parent is the bar that gets coloured; if the layout has
			    // no such view this throws and the empty catch lets creation go on.
			    View title = getWindow().findViewById(android.R.id.title);
			    View titleBar = (View) title.getParent();
			    int MyGreen = this.getResources().getColor(R.color.hsegreen);
			    titleBar.setBackgroundColor(MyGreen);
		    }catch(Exception re)
		    {
		    	//dont crash just because the title bar could not be coloured
		    }
		  try
	    {
			  // A missing extras bundle throws here, and an empty result list throws at get(0);
			  // both reach the catch, which logs an Error and leaves curent null.
			  workListId = this.getIntent().getExtras().getString("workListId");
			  curent= (WorkList) wdbm.getSpecificWorkList(workListId).get(0);
	     } catch (Exception ee)
		    {
				// The id may already hold the extra when only the record lookup failed, so it is
				// reset so that Continue is given an empty id.
				workListId = "";
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				newEr.setActivityOccuredOn("AdHocWorklistJobDisplayActivity");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Unbundling Method");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
		    }
		
		  try
		    {
			//Set the image data
			ImageView ivTheImage = (ImageView) findViewById(R.id.imageView1);
			try
			{
				//set the textbox value
				EditText edTxt = (EditText) findViewById(R.id.editText1);
				// The notes are set before the image, so an image failure does not leave this
				// box empty.
				edTxt.setText(curent.getAdditionalInfo());
				String base64String =  curent.getimageData();
				// Flag 0 is Base64.DEFAULT, and the string is decoded twice, once for the bytes
				// and once for their length. Bytes that are not an image make decodeByteArray
				// return null, which leaves the view empty.
				Bitmap decodedByte = BitmapFactory.decodeByteArray(Base64.decode(base64String, 0), 0, Base64.decode(base64String, 0).length);
				ivTheImage.setImageBitmap(decodedByte);	
			}catch (Exception e)
		    {
		    	//there could be no image in the database
		    }
			Button btnPlayRecording = (Button)  findViewById(R.id.button1);
			btnPlayRecording.setOnClickListener(new View.OnClickListener() { 
				
				@Override 
				public void onClick(View view) 
				{
					  MediaPlayer mMediaPlayer = null;
					  try
				      {
						    mMediaPlayer = new MediaPlayer();
						    /////Get the current audio file
						    String audioData = "";
						    audioData =  curent.getaudioData();
						    //put this in to a file to ready it for playing (uses storage though)
						    String fileName = getFilename();
						    File file = new File(fileName);
						    if (!file.exists())
						    {
						    	file.createNewFile();
						    }
						    byte[] byteArray = Base64.decode(audioData, 0);
							BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
						    // The finally closes the stream even when the write fails; the
						    // exception then goes on to the outer catch, which releases the
						    // player.
						    try
						    {
						    	bos.write(byteArray);
						    	bos.flush();
						    }finally
						    {
						    	bos.close();
						    }
						    Uri theRecording = Uri.fromFile(file );
							mMediaPlayer.setDataSource(AdHocWorkListJobDisplayActivity.this, theRecording);
							AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
							// Playback happens only when the notification volume is not zero,
							// although the sound goes out on the alarm stream. When that volume is
							// zero the player is released at once, and either way the 500 ms
							// vibration below still runs.
							if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) 
							{
								mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
								mMediaPlayer.setLooping(false);
								mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp)
									{
										// Each press creates its own player, and this frees it
										// once the clip ends.
										mp.release();
									}
								});
								mMediaPlayer.prepare();
								mMediaPlayer.start();
							}else
							{
								mMediaPlayer.release();
							}
							Vibrator v = (Vibrator) AdHocWorkListJobDisplayActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
							v.vibrate(500);
				      }catch(Exception ee)
					    {
							//playback problems are ignored
							if (mMediaPlayer != null)
							{
								// Releases the native player when any step above throws; it is
								// null only if the constructor itself failed.
								mMediaPlayer.release();
							}
					    }
				
				} 
				
				});
			final Button btnContinue = (Button) findViewById(R.id.btnContinue);
			btnContinue.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					try
					{
						//Update the current work list to be complete
			  			//the current worklist will be in the class level scope
			  			//this page has no physical worklist step, it is just the work list
						finish();
						// Passes the workListId field, which is empty if loading failed, the
						// current timestamp and two fixed "0.0" strings.
						wdbm.CompleteWorklist(workListId, getTheCurrentDateTime(),"0.0","0.0");
						
			  			Toast rye = Toast.makeText(getApplicationContext(), "Task Successfully Complete", Toast.LENGTH_LONG);
				    	rye.show();
					}catch(Exception ee)
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Navigation to Next Step Failed", Toast.LENGTH_LONG);
						rye.show();
						com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
						newEr.setActivityOccuredOn("AdHocWorkListJobDisplayActivity");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) Continue click event");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
					}
				}
			}); 
			
			final Button btnCancel = (Button) findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
						finish();//go back
				}
			}); 
		   }catch(Exception ee)
		   {
		  	// Catches failures while finding the views or wiring the listeners; it only shows the
		  	// exception text and saves no Error record.
		  	Toast rye = Toast.makeText(getApplicationContext(), "Exception - "+ ee.toString(), Toast.LENGTH_LONG);
		  	rye.show();
			}
	}

	/**
	 * Defaults to "" so the Continue handler never reads null.
	 */
	private String workListId="";

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}
	
	private DataBaseManager dbm = new DataBaseManager();
	
	private String[] file_exts = {
	    ".mp4",
	    ".3gp"}; 
	/**
	 * Indexes file_exts; it is only ever 0 here, so the audio file always ends in ".mp4".
	 */
	private int currentFormat = 0;
	
	/**
	 * Creates the folder if needed and returns one fixed path, e.g. <external storage>/GARNOTRO Audio
	 * Files/AudioMediaFile.mp4.
	 */
	private String getFilename()
	{ 
	    // The folder is created under external storage when it is missing; the result of mkdirs is
	    // not checked, so a failure shows up later when the file is created.
	    String filepath = Environment.getExternalStorageDirectory().getPath(); 
	    File file = new File(filepath,"GARNOTRO Audio Files");
	    if(!file.exists()){ file.mkdirs(); }
	    return (file.getAbsolutePath() + "/" + "AudioMediaFile" + file_exts[currentFormat]);
	}
	

	
	/**
	 * Builds "yyyy-MM-dd HH:mm:ss" from two sources: the date part comes from a Date whose time
	 * fields are changed, which does not affect a date-only format, and the time part comes from
	 * Calendar. Locale.ENGLISH keeps ASCII digits on any device locale.
	 */
	public String getTheCurrentDateTime()
	{
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);
		Calendar c = Calendar.getInstance();   // this takes current date
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);
		
		String shours = "";
		// Each field is zero-padded to two digits, so 9:05:03 becomes "09:05:03" and 14:30:45
		// stays "14:30:45".
		if (hours < 10)
		{
			shours = "0" + hours;
		}else
		{
			shours = hours+"";
		}
		
		String sminutes = "";
		if (minutes < 10)
		{
			sminutes = "0" + minutes;
		}else
		{
			sminutes = minutes+"";
		}
		
		String sseconds = "";
		if (seconds < 10)
		{
			sseconds = "0" + seconds;
		}else
		{
			sseconds = seconds+"";
		}
		
		String thetime = shours + ":" +sminutes + ":" +sseconds;
		String sDate = dateFormat.format(date) + " " + thetime;
		return sDate;
	}
	
	public void CreateTask(WorkList ClickedOn)
	{
		try
		{
			//the first task is to update the start date of this thing!
			wdbm.UpdateWorklistStartDate(ClickedOn.getworklistId(), getTheCurrentDateTime());
			// A count above zero means steps were already created, so nothing is added and the
			// user goes straight to step order "1".
			if (wdbm.getWorKListStepCount(ClickedOn.getworklistId())  > 0) //the suggestion her is that there is already one step form this thing.
				//because you could have only did the first step and now want to continue or redo the task, because thats the only reason why it would already have issues
			{
				//the worklist steps already exist, so resume from the first step
				WorkListStep wls = (WorkListStep) wdbm.getWorkListStepByOrder(ClickedOn.getworklistId(), "1").get(0);
				finish();
				TransitionManager tm = new TransitionManager(wls.getStepTypeName(),ClickedOn.getworklistId(),wls.getWorkListStepId(),this);
				tm.Navigate();
				Toast rye = Toast.makeText(getApplicationContext(), "Task Resuming..", Toast.LENGTH_LONG);
				rye.show();
				return;
			}
			String taskTypeId = ClickedOn.gettasktypesId();
			String adInfo = "No Additional Info";
			// The default text is always replaced; an empty type lookup throws at get(0) instead.
			// The type's additional info is copied onto every new step as its evaluation type.
			adInfo =  ((WorkListType) wdbm.getTaskTypesbyId(taskTypeId).get(0)).getTaskTypeAdditionalInfo();
			List<com.ixbefen.entities.worklist.WorkListTypeStep> steps =  wdbm.getTaskStepTypes(taskTypeId);
			List<com.ixbefen.entities.worklist.WorkListStep> wstLst = new ArrayList<com.ixbefen.entities.worklist.WorkListStep>();
			// Each template step becomes one step, copying its name, question, required answer,
			// order, type name and mandatory flag. Run-time fields start empty, the flags start as
			// "false", and each step gets a new UUID.
			for (int i=0; i<steps.size(); i++)
			{
				com.ixbefen.entities.worklist.WorkListStep wst = new com.ixbefen.entities.worklist.WorkListStep();
				wst.setaddedBy(steps.get(i).getaddedBy());
				wst.setcompleted("false");
				wst.setConcerns("");
				wst.setdateAdded("");
				wst.setDateCompleted("");
				wst.setdeleted("false");
				wst.setdescription(steps.get(i).getdescription());
				wst.setrequiredAnswer(steps.get(i).getrequiredAnswer());
				wst.setImageData("");
				wst.setLatitudeData("");
				wst.setLongitudeData("");
				wst.setname(steps.get(i).getname());
				wst.setQuestion(steps.get(i).getQuestion());
				wst.setstartDate("");
				wst.settasksteptypesId(steps.get(i).getWorkListStepTypesId());
				wst.setUsersNotes("");
				wst.setWorKListId(ClickedOn.getworklistId());
				wst.setWorkListStepId(UUID.randomUUID().toString());
				wst.setStepOrder(steps.get(i).getStepOrder());
				wst.setStepTypeName(steps.get(i).getStepTypeName());
				wst.setEvaluationType(adInfo);
				wst.setMandatory(steps.get(i).getMandatory());
				wstLst.add(wst);
			}
			// AddWorkListSteps returns a string, and only "true", in any case, counts as success;
			// any other value leaves the user on this screen with a toast.
			if(wdbm.AddWorkListSteps(wstLst).equalsIgnoreCase("true"))//if the adding of the worklist steps came out OK
			{
				//redirect to the first step of the worklist
				WorkListStep wls = (WorkListStep) wdbm.getWorkListStepByOrder(ClickedOn.getworklistId(), "1").get(0);
				finish();
				TransitionManager tm = new TransitionManager(wls.getStepTypeName(),ClickedOn.getworklistId(),wls.getWorkListStepId(),this);
				tm.Navigate();
			}else
			{
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Create Task Failed", Toast.LENGTH_LONG);
				rye.show();
			}
		}catch(Exception ee)
		{
			// Every exception in CreateTask ends here, including empty lookups, and is both shown
			// and saved as an Error record.
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Synch Your Device First", Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("AdHocWorkListJobDisplayActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Synch Your Device First");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	

}
