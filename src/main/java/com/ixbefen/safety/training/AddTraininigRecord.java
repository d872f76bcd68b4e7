/*
 * Records completed training for a course in three stages on one screen. Started without extras,
 * the activity lists training courses. A tapped course relaunches it with the course id and name
 * as extras, so it lists the company's users with checkboxes. Continue writes one training log per
 * checked user and then turns the same list into signature capture, where each tap opens a drawing
 * screen for result and the returned image is stored against that user. The SelectingUsers and
 * SignatureCapturing flags decide which stage the shared list and its click and button handlers
 * serve; failures are shown as toasts and saved as error records, and a separate path builds an
 * offline work list task with one signature step per user.
 */
package com.ixbefen.safety.training;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.arrayadapters.admin.UserCheckListArrayAdapter;
import com.ixbefen.helpers.arrayadapters.safety.TrainingCourseArrayAdapter;
import com.ixbefen.helpers.arrayadapters.safety.UserTrainingSignaturesArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import com.ixbefen.worklist.other.DrawSignatureActivity;
import com.ixbefen.worklist.other.TransitionManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AddTraininigRecord extends Activity {
	
	/**
	 * Opened with the application context in onCreate; its database handle is shared by the safety
	 * and work list managers, and it also supplies the current user, the users list and the error
	 * log.
	 */
	DataBaseManager dbm = new DataBaseManager();
	ListView lvUsers;
	WebServiceManager wsm = new WebServiceManager();
	/**
	 * Used as the instructor comments of every training log created by CreateTrainingRecords.
	 */
	String notes = "";
	boolean NotesShow = false;
	boolean pupilsign = false;
	/**
	 * Overwritten with a fresh UUID for each user in CreateTrainingRecords, so after a batch it
	 * holds the id of the last record inserted.
	 */
	String TrainingLogId = "";
	String trainingTypeId = "";

	String pupilId = "";
	/**
	 * Set from the launching intent's extras in user-selection mode, then used as the training id
	 * for new logs and when signing pupils.
	 */
	String TrainingCourseId = "";
	String TrainingCourseName = "";
	WorkListDataBaseManager wdbm;
	
	/**
	 * Courses shown in course mode; list view positions map directly onto indexes here when the
	 * relaunch extras are built.
	 */
	List<Training> allTraining;
	SafetyDatabaseManager sdbm;
	/**
	 * SelectingUsers is true while the user checkbox list is shown and SignatureCapturing once
	 * Continue has created records; when both are false the list shows courses.
	 */
	boolean SelectingUsers = false;
	boolean SignatureCapturing = false;
	/**
	 * Position of the signature row last tapped, read back in onActivityResult to pick the user
	 * from BusySigningUsers.
	 */
	int SelectedIndex = 0;
	/**
	 * The same list object is given to the signature adapter, so adapter positions and indexes
	 * here refer to the same user.
	 */
	List<User> BusySigningUsers = new ArrayList<User>();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_traininig_record);
		setTitle("Add Training Record");
		// The manager needs its context and initialization before its database is handed to the
		// two other managers below.
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		try
		{
		// Tints the window title bar; the parent of the platform title view may be missing under
		// some themes, so any failure here is ignored and setup continues.
		View title = getWindow().findViewById(android.R.id.title);
	    
	    View titleBar = (View) title.getParent();
	    int MyGreen = getResources().getColor(R.color.hsegreen);
	    titleBar.setBackgroundColor(MyGreen);
		}
		catch(Exception e)
		{
			
		}
		SetupDisplay();
	}
	
	public void SetupDisplay()
	{
		try
		{
			lvUsers = (ListView) findViewById(R.id.listView1);
			final Button btnContinue = (Button)findViewById(R.id.btnNextt);
			final Button btnCancel = (Button)findViewById(R.id.btnCancell);
			final TextView tvHead = (TextView)findViewById(R.id.textView1);
		
			
			// The mode depends on whether this block throws: with no extras getExtras returns null
			// and getString fails, dropping into the course list below; with extras the user list
			// is shown. A failure while loading users also falls back to the course list.
			try
			{
				tvHead.setText("Select Users");
				Bundle bundle = getIntent().getExtras();
				TrainingCourseId = bundle.getString("TrainingCourseId");
				TrainingCourseName =  bundle.getString("TrainingCourseName");
				SelectingUsers = true;
				// Only users of the logged-in user's company are offered for selection.
				List<User> allUsers= dbm.getAllUsers(dbm.getUser().getCompanyId());
				ArrayAdapter<User> Usersadapter = new UserCheckListArrayAdapter(this, allUsers, -1);
				lvUsers.setAdapter(Usersadapter);
			}
			catch(Exception e)
			{
				tvHead.setText("Select Training Courses");
				// Both buttons are hidden because a course is chosen by tapping a row, which
				// relaunches the activity.
				btnContinue.setVisibility(View.INVISIBLE);
				btnCancel.setVisibility(View.INVISIBLE);
				SelectingUsers = false;
				allTraining = sdbm.getTraining();
				ArrayAdapter<Training> TrainingAdapter = new TrainingCourseArrayAdapter(this, allTraining);
				lvUsers.setAdapter(TrainingAdapter);
			}
			lvUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
				
					// During capture a tap opens the drawing screen for that row with request code
					// 1, which onActivityResult matches.
					if (SignatureCapturing)
					{
						SelectedIndex = arg2;
						Intent in = new Intent();
						in.setClass(com.ixbefen.safety.training.AddTraininigRecord.this, DrawSignatureActivity.class);
						startActivityForResult(in, 1);
					}
					else{
				Intent myint = new Intent();
				// In user mode taps do nothing here; the checked state is read from the adapter's
				// list when Continue is pressed.
				if(SelectingUsers)
				{
					
				}
				else
				{
				try
				{
				// Restarts this same activity with the chosen course as extras and finishes the
				// current one, so the new instance opens in user-selection mode.
				myint = new Intent(com.ixbefen.safety.training.AddTraininigRecord.this,
						com.ixbefen.safety.training.AddTraininigRecord.class);
				
				Bundle b = new Bundle();
				b.putString("TrainingCourseId", allTraining.get(arg2).getTrainingId());
				b.putString("TrainingCourseName", allTraining.get(arg2).getname());
				myint.putExtras(b);
				startActivity(myint);
				finish();
				}
				catch(Exception e)
				{
					
				}
			}
			
					
				}
				
				}});
			btnContinue.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {					
					
					try
					{
						
						// Continue in user mode collects the users whose checked flag is set,
						// keeping list order.
						if (SelectingUsers)
						{
							List<User> SelectedUsersList = new ArrayList<User>();
							@SuppressWarnings("unchecked")
							List<User> lstC = ((UserCheckListArrayAdapter)lvUsers.getAdapter()).getList();
							for(int a=0;a<lstC.size();a++)
							{
								if (lstC.get(a).getChecked())
								{
									SelectedUsersList.add(lstC.get(a));
								}
							}
							// Records are written before any signature is captured; each starts
							// with empty pupil and instructor signatures for SignTrainingPupil to
							// fill later.
							CreateTrainingRecords(SelectedUsersList, TrainingCourseId, TrainingCourseName);
							// After these flags flip, list taps open the signature screen and a
							// second Continue press goes to the branch that finishes.
							SelectingUsers = false;
							SignatureCapturing = true;
							tvHead.setText("User Signature");
							BusySigningUsers = SelectedUsersList;
							ArrayAdapter<User> Usersadapter = new UserTrainingSignaturesArrayAdapter(com.ixbefen.safety.training.AddTraininigRecord.this, SelectedUsersList, TrainingCourseId, TrainingCourseName);
							lvUsers.setAdapter(Usersadapter);
							
						}
						else
						{
							finish();
						}
					}
					catch(Exception ee)
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Display Setup Failed", Toast.LENGTH_LONG);
						rye.show();
						
						Error newEr = new Error();
						newEr.setActivityOccuredOn("Add Training Record");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) Failed to Display");
						newEr.setErrorLogId(UUID.randomUUID().toString());		
						dbm.AddError(newEr);
					} 
					

				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {		
					// Relaunches without extras, which returns the user to the course list;
					// records already created stay saved.
					Intent myint = new Intent(AddTraininigRecord.this,
							com.ixbefen.safety.training.AddTraininigRecord.class);
					startActivity(myint);
					finish();
				}
			});
			
		
		} 
		
		catch (Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Populating Spinners Failed", Toast.LENGTH_LONG);
			rye.show();
			
			Error newEr = new Error();
			newEr.setActivityOccuredOn("Add Training Record");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Failed to Populate the Spinners");
			newEr.setErrorLogId(UUID.randomUUID().toString());		
			dbm.AddError(newEr);
		}
	}
	
	public void onActivityResult(int requestCode,
		      int resultCode,
		      Intent data) {
		    try
		    {
		    // A returned ImageData of Cancelled skips saving; if that extra is missing, the string
		    // compare throws and the catch below logs it.
		    if (requestCode == 1 && data != null 
		    		&& !data.getStringExtra("ImageData").equalsIgnoreCase("Cancelled")) {
		    		String imageData = data.getStringExtra("ImageData");
		    		// The signature is tied to the course id and the user at the tapped position,
		    		// not to a particular training log id.
		    		sdbm.SignTrainingPupil(TrainingCourseId, BusySigningUsers.get(SelectedIndex).getuserid(), imageData);
		    		SignatureCapturing=true;
		    		// Rebuilding the adapter refreshes the rows after the signature is stored,
		    		// while capture mode stays on for the next user.
		    		ArrayAdapter<User> Usersadapter = new UserTrainingSignaturesArrayAdapter(this, BusySigningUsers, TrainingCourseId, TrainingCourseName);
					lvUsers.setAdapter(Usersadapter);

		    	} 
		    }
		    catch(Exception ee)
		    {
		    	
		    	Error newEr = new Error();
				newEr.setActivityOccuredOn("Add Training Record");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Activity Result");
				newEr.setErrorLogId(UUID.randomUUID().toString());		
				dbm.AddError(newEr);
		    }
		  }
	
	public void CreateTrainingRecords(List<User> SelectedUsers, String TrainingId, String courseName)
	{
	
		try
		{
			
			// Each user gets its own insert of a one-element list; a failed insert is reported and
			// the loop goes on to the next user, while an exception stops the remaining users.
			for(int a=0;a<SelectedUsers.size();a++)
			{
				TrainingLogId = UUID.randomUUID().toString();
				TrainingLog newEntry = new TrainingLog();
				List<TrainingLog> lst = new ArrayList<TrainingLog>();
				newEntry.setDateDone(getTheCurrentDateTime());
				newEntry.setInstructorComments(notes);
				// The logged-in user is recorded as the trainer, and every trainee is marked
				// competent.
				newEntry.setTrainedByUserId(dbm.getUserId());
				newEntry.setTrainedUserId(SelectedUsers.get(a).getuserid());
				newEntry.setTrainingId(TrainingId);
				newEntry.setTrainingLogId(TrainingLogId);
				newEntry.setUserisCompetent("true");
				newEntry.setpupilSignature("");
				newEntry.setinstructorSignature("");
				lst.add(newEntry);
				String ans = sdbm.insertIntoTrainingLog(lst, "false");
				// Success comes back as the string true; any other returned string is treated as
				// the error message and stored in the error log.
				if (!ans.equalsIgnoreCase("true"))
				{
					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Training Record Failed", Toast.LENGTH_LONG);
					rye.show();
					
					Error newEr = new Error();
					newEr.setActivityOccuredOn("Add Training Record");
					newEr.setdateOccured(getTheCurrentDateTime());
					newEr.setErrorMessage(ans);
					newEr.setErrorTitle("(Fatal Exception) Inserting Training Failed");
					newEr.setErrorLogId(UUID.randomUUID().toString());		
					dbm.AddError(newEr);
				}
				  
				
			}
			
		}
		catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Training Record Failed", Toast.LENGTH_LONG);
			rye.show();
			
			Error newEr = new Error();
			newEr.setActivityOccuredOn("Add Training Record");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Inserting Training Failed");
			newEr.setErrorLogId(UUID.randomUUID().toString());		
			dbm.AddError(newEr);
		}
		
	}
	
	/**
	 * Wraps createTaskOffLine so that any exception escaping it becomes a toast and an error
	 * record.
	 */
	public void makeSignatureTask(String CourseName, List<User> SelectedUsers, String CourseId)
	{
		try
		{
			createTaskOffLine(CourseName, SelectedUsers, CourseId);
		}
		catch (Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Creating Signature Task Failed", Toast.LENGTH_LONG);
			rye.show();
			
			Error newEr = new Error();
			newEr.setActivityOccuredOn("Add Training Record");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Creating Signature Task");
			newEr.setErrorLogId(UUID.randomUUID().toString());		
			dbm.AddError(newEr);
		}
	}
	
	public void createTaskOffLine(String trainingCourse, List<User> UsersList, String TrainingCourseId)
	{
		// With no users there is nothing to sign, so the activity simply closes.
		if (UsersList.size() > 0) {
			try
			{
				// This id is the work list's key and is stamped on every step below so the steps
				// belong to it.
				String newId = UUID.randomUUID().toString();
				WorkList wl = new WorkList();
				
				
				wl.setAdditionalInfo(trainingCourse);
				wl.setcompleted("False");
				
				wl.setdescription("Training Signature Capture");
				wl.setTaskname(trainingCourse+" - Signature Capture");
				// The course id is stored as the task type id, and the three dates are the literal
				// text null rather than empty strings.
				wl.settasktypesId(TrainingCourseId);
				wl.setworklistId(newId);
				wl.setuserID(dbm.getUserId());
				wl.settaskTypeDescription(trainingCourse);
				wl.setworklistId(newId);
				wl.setstartDate("null");
				wl.setendDate("null");
				wl.setdueDate("null");
				wl.setimageData("");
				wl.setaudioData("");
				wl.setLatitude("");
				wl.setLongitude("");
				
				// Steps are only built once the work list row has been saved, which is reported as
				// the string true.
				String theRes = wdbm.AddSingleWorkList(wl,true, true, dbm.getUserId());
				if (theRes.equalsIgnoreCase("true")) {
					List<WorkListStep> wstLst = new ArrayList<WorkListStep>();
					WorkListStep wst;
					// One step per user, ordered from 1: for users A and B, A's step gets order 1
					// and B's order 2, each naming its user and pointing at them through Concerns.
					for (int a = 0; a < UsersList.size(); a++)
					{
						
						wst = new WorkListStep();
							
							wst.setaddedBy(dbm.getUserId());
							wst.setcompleted("false");
							wst.setConcerns(UsersList.get(a).getuserid());
							wst.setdateAdded("");
							wst.setDateCompleted("");
							wst.setdeleted("false");
							wst.setdescription("Sign Below");
							wst.setrequiredAnswer("");
							wst.setImageData("");
							wst.setLatitudeData("");
							wst.setLongitudeData("");
							wst.setname(UsersList.get(a).getFullname()+" - Please Sign");
							wst.setQuestion(UsersList.get(a).getFullname()+" - Please Sign");
							wst.setstartDate("");
							wst.settasksteptypesId("8DC6B091-0F9C-483E-8F40-00052DCC2610");
							wst.setUsersNotes("");
							wst.setWorKListId(newId);
							wst.setWorkListStepId(UUID.randomUUID().toString());
							wst.setStepOrder((a+1)+"");
							wst.setStepTypeName("Signature");
							wst.setEvaluationType("");
							wst.setMandatory("false");
							wstLst.add(wst);

						
					}
					
					String result = wdbm.AddWorkListSteps(wstLst);
					// A failed steps insert only shows a toast; navigation is still attempted, and
					// if step 1 cannot be read the catch below reports it.
					if (!result.equalsIgnoreCase("true")) {
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert TaskSteps Failed", Toast.LENGTH_LONG);
						rye.show();
						
					}

					try {
						WorkListStep LastCompleted = wdbm.getWorkListStepByOrder(newId, "1").get(0);
						// finish only asks the activity to close, so it is still passed as the
						// context the transition manager uses to open the first step.
						finish();
						
						// The first step's type name, here Signature, decides where the transition
						// manager navigates.
						TransitionManager tm = new TransitionManager(
								LastCompleted.getStepTypeName(), newId,
								LastCompleted.getWorkListStepId(), AddTraininigRecord.this);
						tm.Navigate();
						
						 
					} catch (Exception ee) {
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Navigation to Signature TaskStep Failed", Toast.LENGTH_LONG);
						rye.show();
						
						Error newEr = new Error();
						newEr.setActivityOccuredOn("Add Training Record");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) Navigation to Signature Task Failed");
						newEr.setErrorLogId(UUID.randomUUID().toString());		
						dbm.AddError(newEr);
					}
					
					
				}
				else
				{
					Toast fs = Toast.makeText(getApplicationContext(), "Exception - Creating Signature Task Failed", Toast.LENGTH_LONG);
					fs.show();
				}
			} catch (Exception ee) {
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Creating Signature Task Failed", Toast.LENGTH_LONG);
				rye.show();
				
				Error newEr = new Error();
				newEr.setActivityOccuredOn("Add Training Record");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception)Error in Task Creation");
				newEr.setErrorLogId(UUID.randomUUID().toString());		
				dbm.AddError(newEr);
			}
		}
		else
		{
			finish();
		}
	}
	
	public String getTheCurrentDateTime()
	{
		// Only the date part of this Date is formatted, so setting its hours, minutes and seconds
		// does not change the output.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);	
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);		
		
		// The time of day comes from a Calendar instead, each field padded to two digits: 9 hours,
		// 5 minutes and 3 seconds give 09:05:03, so the result reads yyyy-MM-dd 09:05:03 with the
		// current date.
		final Calendar c = Calendar.getInstance();
        int seconds = c.get(Calendar.SECOND);
        int minutes = c.get(Calendar.MINUTE);
        int hours = c.get(Calendar.HOUR_OF_DAY);
        //string representation of each time variable
       
        String shours = "";

        if(hours < 10)
        {
            shours = "0"+hours;
        }
        else
        {
            shours = hours+"";
        }

        String sminutes = "";

        if(minutes < 10)
        {
            sminutes = "0"+minutes;
        }
        else
        {
            sminutes = minutes+"";
        }

        String sseconds = "";

        if(seconds < 10)
        {
            sseconds = "0"+seconds;
        }
        else
        {
            sseconds = seconds+"";
        }

        String thetime = shours+":"+sminutes+":"+sseconds;
        
		String sDate = dateFormat.format(date)+" "+thetime;
		return sDate;
	}

	/**
	 * No items are added; returning true still allows the empty menu to be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * Created on the thread that builds the activity, and used only to defer the recents check
	 * until after the focus change has been handled.
	 */
	private Handler windowCloseHandler = new Handler();
	private Runnable windowCloserRunnable = new Runnable() {
	    public void run() {
	        // Reads the top activity of the most recent running task; if the system recents screen
	        // is in front, it is toggled closed so the user stays in this screen.
	        ComponentName cn = ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
	        if (cn != null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
	            // the recent apps window is on top, so close it
	            toggleRecents();
	        }
	    }
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // Posting with zero delay runs the check after the current message, once the window that
	    // took focus has come to the front.
	    if (!hasFocus) {
	        // check whether the recent apps window took the focus
	        windowCloseHandler.postDelayed(windowCloserRunnable, 0);
	    }
	}

	private void toggleRecents(){
	    // Explicit component with the toggle action; the flags start it in a new task and keep it
	    // out of the recents list itself.
	    Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
	    closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	    ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
	    closeRecents.setComponent(recents);
	    startActivity(closeRecents);
	}
	
	
}
