/*
 * Shows one incoming notification and turns the reply button into the action for its kind:
 * message, task, alert, PTO request, out-of-date notice or deactivation notice. The kind, text and
 * key arrive as intent extras. onCreate opens the local database and builds the safety and
 * work-list managers over the same database handle, then setupDisplay sets titles and wires the
 * buttons. Web-service calls run on worker threads that read shared fields and flags set
 * beforehand on the UI thread, and post their results back through Handlers, where the progress
 * dialog is cancelled. Most caught exceptions are toasted and stored as Error rows through
 * dbm.AddError.
 */
package com.ixbefen.admin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.admin.Message;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.entities.safety.PreCheck;
import com.ixbefen.entities.safety.RequiredProcedureStep;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import com.ixbefen.safety.pto.PTOStartInformation;
import com.ixbefen.worklist.other.MyWorkList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class MessageActivity extends Activity implements Runnable{

	/**
	 * Kind of notification from the "TheType" extra; it stays empty if the extras could not be
	 * read, and then setupDisplay matches no branch.
	 */
	private String type ="";
	private String messageBody="";
	/**
	 * Key from the "PKey" extra: a stored message id for lookups, the work-list id for tasks, and
	 * the id sent back with an alert answer.
	 */
	private String primaryKey="";
	private DataBaseManager dbm = new DataBaseManager();
	private WebServiceManager wsm = new WebServiceManager();
	private Dialog workdialog;
	/**
	 * Reply built in the reply dialog on the UI thread and read later by run on the worker thread.
	 */
	private Message TheReply = null;
	private SafetyDatabaseManager sdbm;
	/**
	 * Tells run to send TheReply; it must be true before the thread starts or run skips the
	 * message phase.
	 */
	private boolean SendingMessage=false;
	/**
	 * Tells run to send alertAns for primaryKey after the message phase.
	 */
	private boolean alertReplying=false;
	/**
	 * Worker thread for replies and alert answers; a new one is started only while this is null.
	 */
	private Thread SendMessage = null;
	/**
	 * Created with the activity, so posts from worker threads run on the UI thread.
	 */
	private Handler hand = new Handler();
	private String alertAns="";
	private WorkListDataBaseManager wdbm;
	/**
	 * Target user of the job being added: this device's user or one picked in the job dialog.
	 */
	private String NewTaskUserId="";
	private WorkListType addingTaskType;
	private String addInfo="";
	/**
	 * True when "<This Device>" was chosen, which makes CreateTask call addTaskLocal instead of
	 * addTask.
	 */
	private boolean addingTaskLocally=false;
	/**
	 * Static and assigned in onCreate; hasInternetAccess reads it, so that method needs onCreate
	 * to have run first.
	 */
	private static ConnectivityManager cm;
	private String imageData="";
	private String soundData="";
	/**
	 * Separate from workdialog; only QuoteClass cancels this one.
	 */
	private Dialog workDialog;
	private boolean sendingTask=false;
	/**
	 * Worker thread for job creation; CreateTask sets it back to null when done so another job can
	 * be started.
	 */
	private Thread TaskSend=null;
	private Handler handle = new Handler();
	/**
	 * Flag and country text read by QuoteClass; quoting must be true before its thread runs.
	 */
	private boolean quoting=false;
	private String Country="";
	private Handler handleMesssages= new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The database must be initialized before the two managers below are given its handle.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		setTitle("HSE Compliance: Message");
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		wdbm =  new WorkListDataBaseManager(dbm.getTheDatabase());
		// The title view may not exist under some window themes; any failure here keeps the
		// default title bar colour.
		try{
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		}
		catch (Exception e1){

		}
		// Stored in the static field so the static hasInternetAccess can use it.
		cm =(ConnectivityManager)getSystemService(android.content.Context.CONNECTIVITY_SERVICE); 
		try{
			// getExtras returns null when no extras were sent; getString then throws, the catch
			// logs it and the fields keep their empty defaults.
			Bundle bundle = getIntent().getExtras();
			type=bundle.getString("TheType");
			messageBody= bundle.getString("TheBody");
			primaryKey=bundle.getString("PKey");
		}
		catch(Exception ee){
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Error With Bundling", Toast.LENGTH_LONG);
    		rye.show();
    		Error newEr = new Error();
    		newEr.setActivityOccuredOn("MessageActivity");
    		newEr.setdateOccured(getTheCurrentDateTime());
    		newEr.setErrorMessage(ee.toString());
    		newEr.setErrorTitle("(Fatal Exception) Error With Bundling");
    		newEr.setErrorLogId(UUID.randomUUID().toString());
    		dbm.AddError(newEr);
		}
		// Runs even after a bundling failure; with an empty type only the body and Exit button do
		// anything.
		setupDisplay();
	}
	public void setupDisplay(){
		try{
		Button btnReply = (Button) findViewById(R.id.btnReply);
		Spinner spnAnswer = (Spinner) findViewById(R.id.spnAlert);
		TextView tvAlrt = (TextView) findViewById(R.id.textView1);
		// The answer spinner and its label are hidden by default and shown only for alerts.
		tvAlrt.setVisibility(View.INVISIBLE);	
		spnAnswer.setVisibility(View.INVISIBLE);
		if(type.equalsIgnoreCase("Task")){
			setTitle("New Task Received");
			btnReply.setText("Start Task Now");
		}
		else if(type.equalsIgnoreCase("Message")){
			setTitle("New Message Received");
			btnReply.setText("Reply");
			// A message is marked read as soon as it is shown, before any reply.
			dbm.setRead(primaryKey);
		}
		else if(type.equalsIgnoreCase("Alert")){
			setTitle("New Alert Received");
			btnReply.setText("Answer");
			tvAlrt.setVisibility(View.VISIBLE);	
			spnAnswer.setVisibility(View.VISIBLE);
			// "Yes" sits at position 0 and "No" at 1; the click handler maps them by position.
			List<String> yn = new ArrayList<String>();
			yn.add("Yes");
			yn.add("No");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
			        android.R.layout.simple_list_item_1, yn);
			spnAnswer.setAdapter(adapter);
		}
		else if(type.equalsIgnoreCase("PTORequest")){
			setTitle("New PTO Request Received");
			btnReply.setText("Start PTO Now");
		}
		else if(type.equalsIgnoreCase("OutofDateDialog")){
			setTitle("Application out-of-date");
			btnReply.setText("Update Now");
			
		}
		else if(type.equalsIgnoreCase("UserDeactivated")){
					// A deactivated user gets no action: the button is hidden and its branch in
					// the click handler does nothing.
					setTitle("Yuor User is Deactivated");
					btnReply.setText("");
					btnReply.setVisibility(View.INVISIBLE);
					
				}
		TextView tvBody = (TextView) findViewById(R.id.tvBody);
		tvBody.setText(messageBody);
		
		
		btnReply.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try{
				// The button action is chosen from the same type string as the title, compared
				// ignoring case.
				if(type.equalsIgnoreCase("Message")){
					// get(0) throws when the message or its sender is not in the local database,
					// and the outer catch logs it. SentFrom holds the sender's full name.
					Message theToMessage = dbm.getSpecificMessages(primaryKey).get(0);
					String from = theToMessage.getSentFrom();
					// The sender is found by name search and the first match is used, so when two
					// users share a name the first one is replied to.
					User sentFromUser = dbm.getUserFromSearch(from).get(0);
					String toName = sentFromUser.getFullname();
					ReplyToMessageDialog(sentFromUser.getuserid(),  toName);
					
				}
				else if (type.equalsIgnoreCase("Task")){
					// The task key is handed on as "workListId", and this screen closes once the
					// work list has been launched.
					Intent myint = new Intent(MessageActivity.this,MyWorkList.class);
					Bundle b = new Bundle();
					b.putString("workListId", primaryKey);
					myint.putExtras(b);
					
					startActivity(myint);
					Toast rye = Toast.makeText(getApplicationContext(), "Redirrecting....Please Wait.....", Toast.LENGTH_LONG);
		    		rye.show();
					finish();
				}
				else if(type.equalsIgnoreCase("Alert")){
					
					// Position 0 is "Yes", so the answer sent is "yes"; any other position sends
					// "no".
					if(spnAnswer.getSelectedItemPosition()==0){
						alertAns="yes";
					}
					else{
						alertAns="no";
					}
					// The flag is set before the thread starts so run sees it; the progress dialog
					// is cancelled by the runnable that run posts.
					alertReplying=true;
					workdialog = ProgressDialog.show(MessageActivity.this, "Sending", "Replying to Alert....");
					if(SendMessage==null){
						SendMessage=new Thread(MessageActivity.this);
						SendMessage.start();
					}
				}
				else if(type.equalsIgnoreCase("PTORequest")){
					try{
						Toast rye = Toast.makeText(getApplicationContext(), "Redirrecting....Please Wait.....", Toast.LENGTH_LONG);
			    		rye.show();
				
				// The request body holds "procedureId,observedUserId"; for a body "P1,U7", P1
				// picks the procedure and U7 is the observed user. A body without a comma throws
				// here and is caught below.
				String AvailableProcedureId =dbm.getSpecificMessages(primaryKey).get(0).getBody().split(",")[0];
				String ObservingUser=dbm.getSpecificMessages(primaryKey).get(0).getBody().split(",")[1];
				// CreateNewPTO returns the new observation id, or "Fail", which is passed on
				// unchanged.
				String newId=CreateNewPTO(sdbm.getAvailableProcedure(AvailableProcedureId).get(0),ObservingUser);
				
				sortOutPTORequest(newId);
				
				}catch(Exception ee){
					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Error in PTO Request Setup...", Toast.LENGTH_LONG);
		    		rye.show();
		    		Error newEr = new Error();
		    		newEr.setActivityOccuredOn("MessageActivity");
		    		newEr.setdateOccured(getTheCurrentDateTime());
		    		newEr.setErrorMessage(ee.toString());
		    		newEr.setErrorTitle("(Fatal Exception) Error in PTO Request Setup");
		    		newEr.setErrorLogId(UUID.randomUUID().toString());
		    		dbm.AddError(newEr);
				}
				}
				else if (type.equalsIgnoreCase("OutofDateDialog")){
					try{
					// Opens the app's store listing through a market: URI; with no app to handle
					// it, startActivity throws and the catch asks the user to go there manually.
					Intent goToMarket = new Intent(Intent.ACTION_VIEW)
					    .setData(Uri.parse("market://details?id=com.garnotro.osha"));
					goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(goToMarket);
					finish();
					}catch(Exception e){
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Unable to visit PlayStore. Please navigate manually.", Toast.LENGTH_LONG);
			    		rye.show();
			    		Error newEr = new Error();
			    		newEr.setActivityOccuredOn("MessageActivity");
			    		newEr.setdateOccured(getTheCurrentDateTime());
			    		newEr.setErrorMessage(e.toString());
			    		newEr.setErrorTitle("(Fatal Exception) Unable to visit Playstore. Please navigate manually");
			    		newEr.setErrorLogId(UUID.randomUUID().toString());
			    		dbm.AddError(newEr);
			    		}
				}
				else if (type.equalsIgnoreCase("UserDeactivated")){
					
				}
				}catch(Exception ee){
					Toast rye = Toast.makeText(getApplicationContext(), "Exception - Reply to Message " , Toast.LENGTH_LONG);
					rye.show();
					Error newEr = new Error();
					newEr.setActivityOccuredOn("MessageActivity");
					newEr.setdateOccured(getTheCurrentDateTime());
					newEr.setErrorMessage(ee.toString());
					newEr.setErrorTitle("(Fatal Exception)  Reply to Message");
					newEr.setErrorLogId(UUID.randomUUID().toString());
					dbm.AddError(newEr);
				}
			}
			
		});
		Button btnExit = (Button) findViewById(R.id.btnExitMessage);
		btnExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				
					finish();
				
				
			}
		});
		
		
	}
	catch(Exception ee){
		Toast rye = Toast.makeText(getApplicationContext(), "Exception - Reply to Message", Toast.LENGTH_LONG);
		rye.show();
		Error newEr = new Error();
		newEr.setActivityOccuredOn("MessageActivity");
		newEr.setdateOccured(getTheCurrentDateTime());
		newEr.setErrorMessage(ee.toString());
		newEr.setErrorTitle("(Fatal Exception)  Reply to Message");
		newEr.setErrorLogId(UUID.randomUUID().toString());
		dbm.AddError(newEr);
	}
	}
	/**
	 * Builds an "Add New Job" dialog with job type, target device and extra text, then creates the
	 * job offline, on the server or on the server with a local copy, depending on connectivity and
	 * device choice.
	 */
	public void createTaskDialog(){
		try{
			AlertDialog.Builder addTaskDialog = new AlertDialog.Builder(this);
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			addTaskDialog.setTitle("Add New Job");
			TextView tvHeading = new TextView(this);
			tvHeading.setText("Choose Job Type");
			tvHeading.setTextColor(Color.WHITE);
			tvHeading.setTextSize(15f);
			final Spinner spnType = new Spinner(this);
			// Type names are added in list order, so the spinner position indexes ttypes directly.
			final List<WorkListType> ttypes= wdbm.getTaskTypesByCreatedCount();
			List<String> names = new ArrayList<String>();
			for(int i=0; i<ttypes.size();i++){
				names.add(ttypes.get(i).getname());
			}
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
			        android.R.layout.simple_list_item_1, names);
			spnType.setAdapter(adapter2);
			
			TextView tvUser = new TextView(this);
			tvUser.setText("Choose Device");
			tvUser.setTextColor(Color.WHITE);
			tvUser.setTextSize(15f);
			final Spinner spnUsers = new Spinner(this);
			final List<User> users = dbm.getAllUserDevices();
			List<String> Usernames = new ArrayList<String>();
			// "<This Device>" takes position 0 and shifts every user down by one in the spinner.
			Usernames.add("<This Device>");
			for(int j=0; j<users.size();j++){
				Usernames.add(users.get(j).getFullname());
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
			        android.R.layout.simple_list_item_1, Usernames);
			spnUsers.setAdapter(adapter);
			
			TextView tvaddInfo = new TextView(this);
			tvaddInfo.setText("Enter Additional Infomation");
			tvaddInfo.setTextColor(Color.WHITE);
			tvaddInfo.setTextSize(15f);
			final EditText edAdd = new EditText(this);

			lin.addView(tvHeading);
			lin.addView(spnType);
			lin.addView(tvUser);
			lin.addView(spnUsers);
			lin.addView(tvaddInfo);
			lin.addView(edAdd);
			
			addTaskDialog.setView(lin);
			
			
			addTaskDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}

			});
			addTaskDialog.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
			
				public void onClick(DialogInterface dialog, int id) {
					
					
					try{
						// With no job types the spinner position is -1 and get throws, which leads
						// to the "select both" message below.
						addingTaskType = ttypes.get(spnType.getSelectedItemPosition());
						if(spnUsers.getSelectedItemPosition()==0){
							NewTaskUserId=dbm.getUserId();
							addingTaskLocally=true;
						}
						else{
							// Subtracts the "<This Device>" offset: spinner position 2 picks
							// users.get(1).
							NewTaskUserId= users.get(spnUsers.getSelectedItemPosition()-1).getuserid();
							addingTaskLocally=false;
						}
						addInfo=edAdd.getText().toString();
						dialog.dismiss();
						String connection = hasInternetAccess();
						// These two strings are the offline results of hasInternetAccess; any
						// other value means a usable network.
						if(connection.equalsIgnoreCase("NoConnectionFound")||connection.equalsIgnoreCase("DataOffUnavailable")){
							Toast rye = Toast.makeText(getApplicationContext(), "Internet Access Not Found....Check [Mobile Data] is Enabled....Device in Offline Mode....", Toast.LENGTH_LONG);
				    		rye.show();
				    		createTaskOffLine(addingTaskType, NewTaskUserId, addInfo);
						}
						else{
							workdialog = ProgressDialog.show(MessageActivity.this, "Busy", "Creating new Job");
					
								// Flag and fields must all be set before the thread starts,
								// because CreateTask reads them on the worker thread.
								sendingTask=true;
								CreateTask CT = new CreateTask();
								if(TaskSend==null){
									TaskSend=new Thread(CT);
									TaskSend.start();
								}
							}
					
					}
					catch(Exception ee){
						Toast rye = Toast.makeText(getApplicationContext(), "Exeption - Select both a User and a WorkList Type...", Toast.LENGTH_LONG);
			    		rye.show();
			    		Error newEr = new Error();
			    		newEr.setActivityOccuredOn("MessageActivity");
			    		newEr.setdateOccured(getTheCurrentDateTime());
			    		newEr.setErrorMessage(ee.toString());
			    		newEr.setErrorTitle("(Fatal Exception) Select both a User and a WorkList Type ");
			    		newEr.setErrorLogId(UUID.randomUUID().toString());
			    		dbm.AddError(newEr);
					}
				}
			});
			addTaskDialog.show();
		}
		catch(Exception ee){
			Toast.makeText(getApplicationContext(), "(Exception - Setting up Add Job Dialog - ", Toast.LENGTH_LONG).show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("WorkListHome");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setting up Add Job Dialog");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
			}
		}
	
	/**
	 * Builds a job entirely on the device with a fresh UUID and the offline flag, stores it, and
	 * opens it in MyWorkList on success.
	 */
	public void createTaskOffLine(WorkListType selected, String userId, String addInfo){
		try{
			String newId=UUID.randomUUID().toString();
	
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
		// Dates are stored as the text "null", not as Java null.
		wl.setstartDate("null");
		wl.setendDate("null");
		wl.setdueDate("null");
		wl.setimageData(imageData);
		wl.setaudioData(soundData);
		wl.setLatitude("");
		wl.setLongitude("");
		
		boolean offlineAdd=true;
		boolean insertData=true;
		// The result is a string; only "true", ignoring case, counts as success, and any other
		// text is shown in the failure toast.
		String theRes = wdbm.AddSingleWorkList(wl, insertData, offlineAdd,userId);
		if(theRes.equalsIgnoreCase("true")){
				//Launch Activity Passing the ID NewID
				Intent myint = new Intent(this,MyWorkList.class);
				Bundle b = new Bundle();
				b.putString("workListId", newId);
				myint.putExtras(b);
				startActivity(myint);
		}
		else{
			Toast fs = Toast.makeText(getApplicationContext(), "Adding Job Localy Failed...(Exception) - "+theRes, Toast.LENGTH_LONG);
			fs.show();
		}
		}
		catch(Exception ee){
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Error in Offline Job Creation", Toast.LENGTH_LONG);
			rye.show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("MessageActivty");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error in offline Job Creation");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	/**
	 * Worker body for job creation; the loop runs once because it clears sendingTask at the end,
	 * and the branch is chosen by addingTaskLocally.
	 */
	public class CreateTask implements Runnable{

		public void run() {
			while(sendingTask){
				if(addingTaskLocally){
					addTaskLocal(addingTaskType, NewTaskUserId, addInfo);
				}
				else{
					addTask(addingTaskType, NewTaskUserId, addInfo);
				}
				sendingTask=false;
				// Releasing the thread reference lets the dialog start a new worker for the next
				// job.
				TaskSend=null;
			}
		}
		
	}
	/**
	 * Returns "NoConnectionFound" when there is no active network, "DataOffUnavailable" when one
	 * exists but is not connected or not available, and otherwise the network subtype name, such
	 * as "LTE" on mobile data.
	 */
	public static String hasInternetAccess(){
		String accessType="";
		// Throws if cm has not been set, which onCreate does.
		NetworkInfo connectionType = cm.getActiveNetworkInfo(); 
		if (connectionType==null){
			accessType= "NoConnectionFound";
			return accessType;
		}
		else{
			String conType=connectionType.getSubtypeName();
			boolean connected = connectionType.isConnected();
			boolean dataisAvailable= connectionType.isAvailable();
			
			if(connected==false||dataisAvailable==false){
				accessType="DataOffUnavailable";
				return accessType;
			}
			
			else{
				accessType= conType;
				return accessType;
			}
				
		}
	}
	/**
	 * Opens the PTO start screen with the observation id as "PrID" and closes this screen.
	 */
	public void sortOutPTORequest(String newId){
		try{
		Intent myint = new Intent(this,PTOStartInformation.class);
		Bundle b = new Bundle();
		b.putString("PrID", newId);
		myint.putExtras(b);
		startActivity(myint);
		finish();
		}catch(Exception ee){
			Toast rye = Toast.makeText(getApplicationContext(), "(Exception - Sorting out PTO Request", Toast.LENGTH_LONG);
			rye.show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("MessageActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception)  Sorting out PTO Request");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	/**
	 * Creates a planned task observation for the procedure and one step row for each required
	 * procedure step and each pre-check, all linked by the new id.
	 */
	public String CreateNewPTO(AvailableProcedure procedure, String ObservedUserId){
		String s="";
		try{
		 // The new id is kept in s; it is the return value unless a later step sets it to "Fail".
		 s= UUID.randomUUID().toString();
		PlannedTaskObservation newpto = new PlannedTaskObservation();
		newpto.setcompanyId(dbm.getUser().getCompanyId());
		newpto.setdateDone(this.getTheCurrentDateTime());
		newpto.setname(procedure.getname());
		newpto.setnotes("");
		newpto.setobservedUserId(ObservedUserId);
		newpto.setPlannedTaskObservationId(s);
		newpto.setprocedureId(procedure.getAvailableProcedureId());
		newpto.setuserid(dbm.getUserId());
		// A new observation starts with PPE marked as not worn and no signature.
		newpto.setcorrectPPEWorn("false");
		newpto.setSignatureData("");
		boolean res = sdbm.insertPlannedTaskObservation(newpto);
		if(res){
			// Required steps and pre-checks go into one list, told apart by stepType, and are
			// inserted together in one call.
			List<RequiredProcedureStep> reqsteps = sdbm.getRequiredProcedureSteps(procedure.getAvailableProcedureId());
			List<PlannedTaskObservationStep> newSteps = new ArrayList<PlannedTaskObservationStep>();
			for(int i =0;i<reqsteps.size();i++){
				PlannedTaskObservationStep ptoStepTemp = new PlannedTaskObservationStep();
				ptoStepTemp.setcompanyId(dbm.getUser().getCompanyId());
				ptoStepTemp.setdateDone(getTheCurrentDateTime());
				ptoStepTemp.setnotes("");
				// parentStepId links each step back to the procedure row it was copied from.
				ptoStepTemp.setparentStepId(reqsteps.get(i).getproceduresteprequiredid());
				ptoStepTemp.setPlannedTaskObservationId(s);
				ptoStepTemp.setPlannedTaskObservationStepId(UUID.randomUUID().toString());
				ptoStepTemp.setstepName(reqsteps.get(i).getname());
				ptoStepTemp.setuserid(dbm.getUserId());
				ptoStepTemp.setstepOrder(reqsteps.get(i).getOrder());
				ptoStepTemp.setstepType("SafeProcedure");
				newSteps.add(ptoStepTemp);
				
			}
			List<PreCheck> reqPreChecks = sdbm.getPreChecks(procedure.getAvailableProcedureId());
			for(int i =0;i<reqPreChecks.size();i++){
				PlannedTaskObservationStep ptoStepTemp = new PlannedTaskObservationStep();
				ptoStepTemp.setcompanyId(dbm.getUser().getCompanyId());
				ptoStepTemp.setdateDone(getTheCurrentDateTime());
				ptoStepTemp.setnotes("");
				ptoStepTemp.setparentStepId(reqPreChecks.get(i).getPreCheckId());
				ptoStepTemp.setPlannedTaskObservationId(s);
				ptoStepTemp.setPlannedTaskObservationStepId(UUID.randomUUID().toString());
				ptoStepTemp.setstepName(reqPreChecks.get(i).getname());
				ptoStepTemp.setuserid(dbm.getUserId());
				ptoStepTemp.setstepOrder(reqPreChecks.get(i).getcheckOrder());
				ptoStepTemp.setstepType("PreCheck");
				newSteps.add(ptoStepTemp);
				
			}
			// Step rows are inserted only after the header insert succeeded; if this fails the
			// header row stays and "Fail" is returned.
			boolean res2 = sdbm.insertPlannedObservationStep(newSteps);
			if(res2){
				
			}
			else{
				Toast rye = Toast.makeText(getApplicationContext(), "Add Failed...", Toast.LENGTH_LONG);
				rye.show();
				s="Fail";
			}
		}
		else{
			Toast rye = Toast.makeText(getApplicationContext(), "Add Failed...", Toast.LENGTH_LONG);
			rye.show();
			s="Fail";
			
		}
		}catch(Exception ee){
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Creating PTO from a Request", Toast.LENGTH_LONG);
			rye.show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("MessageActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception)  Creating PTO from a Request");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
			s="Fail";
		}
		return s;
	}
	/**
	 * Returns local time as "yyyy-MM-dd HH:mm:ss": the date from the formatter and the time built
	 * by hand from a Calendar.
	 */
	public String getTheCurrentDateTime(){
		// The pattern formats only the date, so the hour, minute and second set on date below have
		// no effect on the output.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);		
		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes=c.get(Calendar.MINUTE);
		int hours= c.get(Calendar.HOUR_OF_DAY);
		
		String shours ="";
		// Each part is zero-padded to two digits: hour 9, minute 5, second 30 give "09:05:30".
		if(hours<10){
			shours="0"+hours;
		}
		else{
			shours=""+hours;
		}
		String sminutes="";
		if (minutes<10){
			sminutes="0"+minutes;
		}
		else{
			sminutes=""+minutes;
		}
		String sseconds="";
		if(seconds<10){
			sseconds="0"+seconds;
		}
		else{
			sseconds=""+seconds;
		}
		String thetime = shours+":"+sminutes+":"+sseconds;
		
				String sDate = dateFormat.format(date)+" "+thetime;
			return sDate;
	}
	/**
	 * Shows a compose dialog addressed to the recipient; Send builds the reply and hands it to the
	 * worker thread through TheReply.
	 */
	public void ReplyToMessageDialog(final String recipientUserId, String recipientUserName){
		try{
		AlertDialog.Builder replyDialog = new AlertDialog.Builder(MessageActivity.this);
		replyDialog.setTitle("Compose New Message");
		TextView tv = new TextView(this);
		tv.setText("To : "+recipientUserName);
		tv.setTextColor(Color.WHITE);
		tv.setBackgroundColor(Color.BLACK);
		tv.setTextSize(18f);
		final EditText theMessage= new EditText(MessageActivity.this);
		LinearLayout lin = new LinearLayout(MessageActivity.this);
		lin.setOrientation(LinearLayout.VERTICAL);
		lin.addView(tv);
		lin.addView(theMessage);
		replyDialog.setView(lin);
		replyDialog.setPositiveButton("Send", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
				dialog.dismiss();
				Message reply = new Message();
				reply.setBody(theMessage.getText().toString());
				reply.setMessageId(UUID.randomUUID().toString());
				// The sender is this device's user id.
				reply.setSentFrom(dbm.getUserId());
				reply.setRecipientId(recipientUserId);
				
				// TheReply and the flag are set before the thread starts, since run reads them on
				// the worker thread.
				TheReply = reply;
				SendingMessage=true;
				workdialog = ProgressDialog.show(MessageActivity.this, "Sending", "Sending IM....");
				if(SendMessage==null){
					SendMessage=new Thread(MessageActivity.this);
					SendMessage.start();
				}
			}
		});
		
		replyDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				
			}

		});
		
		replyDialog.show();
	}
	catch(Exception ee){
		Toast rye = Toast.makeText(getApplicationContext(), "(Exception - Creating Reply To Message Dialog", Toast.LENGTH_LONG);
		rye.show();
		Error newEr = new Error();
		newEr.setActivityOccuredOn("MessageActivity");
		newEr.setdateOccured(getTheCurrentDateTime());
		newEr.setErrorMessage(ee.toString());
		newEr.setErrorTitle("(Fatal Exception)  Creating Reply To Message Dialog");
		newEr.setErrorLogId(UUID.randomUUID().toString());
		dbm.AddError(newEr);
	}
		
	}

	/**
	 * Returns true without adding any items to the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	/**
	 * Runs on the CreateTask worker thread: sends the job to the web service and posts the outcome
	 * to the UI thread, where the progress dialog is closed.
	 */
	public void addTask(WorkListType selected, String userId, String addInfo){
		try{
		WorkList wl = new WorkList();
		wl.setAdditionalInfo(addInfo);
		wl.setcompleted("False");
		wl.setdescription(selected.getdescription());
		wl.setTaskname(selected.getname());
		wl.settasktypesId(selected.getTaskTypesId());
		wl.setworklistId(UUID.randomUUID().toString());
		wl.setuserID(userId);
		wl.setdueDate("null");
		wl.setimageData(imageData);
		wl.setaudioData(soundData);
		// The service answers "false" on failure; any other text counts as success.
		final String result = wsm.insertWorkList(wl, dbm.getUser().getCompanyId(), "false");
		
		handle.post(new Runnable() {
			public void run() {
				if(result.equalsIgnoreCase("false")){
					Toast rye = Toast.makeText(getApplicationContext(), "Adding of Job Failed!", Toast.LENGTH_LONG);
					rye.show();
					workdialog.cancel();
				}
				else{
					Toast rye = Toast.makeText(getApplicationContext(), "Job Successfully Added....", Toast.LENGTH_LONG);
					rye.show();
					workdialog.cancel();  
				}
			}
			
		});
		}
		catch(Exception ee){
			// Toasts and dialogs are posted to the UI thread because this method runs on a worker
			// thread.
			handle.post(new Runnable() {
				public void run() {
					Toast rye = Toast.makeText(getApplicationContext(), "(Fatal Exception) Add Job Method - ", Toast.LENGTH_LONG);
					rye.show();
					workdialog.cancel();
				}
			});
			Error newEr = new Error();
			newEr.setActivityOccuredOn("MessageActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Add Job Method");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	/**
	 * Runs on the worker thread: sends the job through insertWorkListLocally, then on the UI
	 * thread stores it locally under the id the service returned and opens it.
	 */
	public void addTaskLocal(WorkListType selected, final String userId, final String addInfo){
		// Final so the posted runnable can update it after the call returns.
		final WorkList wl = new WorkList();
		wl.setAdditionalInfo(addInfo);
		wl.setcompleted("False");
		wl.setdescription(selected.getdescription());
		wl.setTaskname(selected.getname());
		wl.settasktypesId(selected.getTaskTypesId());
		wl.setworklistId(UUID.randomUUID().toString());
		wl.setuserID(userId);
		wl.setdueDate("null");
		wl.setimageData(imageData);
		wl.setaudioData(soundData);
		wl.settaskTypeDescription(selected.getTaskTypeAdditionalInfo());
		wl.setLatitude("");
		wl.setLongitude("");
		
		final String result = wsm.insertWorkListLocally(wl, dbm.getUser().getCompanyId());
		handle.post(new Runnable() {
			public void run() {
				workdialog.cancel();
				try{
					// throws if the service did not return a job id
					UUID.fromString(result);
					// The local UUID set above is replaced by the service's id, so the local row
					// and the opened screen use the server's key.
					wl.setworklistId(result);
					wl.setstartDate("null");
					wl.setendDate("null");
					wl.setdueDate("null");
				String theRes = wdbm.AddSingleWorkList(wl, true, false,userId);
				// Success here is any result that contains "true".
				if(theRes.contains("true")){
						//Launch Activity Passing the ID NewID
						Intent myint = new Intent(MessageActivity.this,MyWorkList.class);
						Bundle b = new Bundle();
						b.putString("workListId", result);
						myint.putExtras(b);
						startActivity(myint);
				}
				else{
					Toast fs = Toast.makeText(getApplicationContext(), "Adding Job Localy Failed...(Exception) - "+theRes, Toast.LENGTH_LONG);
					fs.show();
				}
				}
				catch(Exception ee){
					Toast rye= Toast.makeText(getApplicationContext(), "Exception - Adding of Job Failed" + result, Toast.LENGTH_LONG);
					rye.show();
					Error newEr = new Error();
					newEr.setActivityOccuredOn("MessageActivity");
					newEr.setdateOccured(getTheCurrentDateTime());
					newEr.setErrorMessage(ee.toString());
					newEr.setErrorTitle("(Fatal Exception) Setting up Add Job Dialog");
					newEr.setErrorLogId(UUID.randomUUID().toString());
					dbm.AddError(newEr);
				}
			}
			
		});
	
	}
	/**
	 * Worker body for this activity: it first sends a pending reply, then a pending alert answer;
	 * each loop runs at most once because it clears its own flag.
	 */
	public void run() {
		while(SendingMessage){
			// Runs off the UI thread; the toast and dialog work is posted through hand.
			final String messageSent = wsm.sendMessage(TheReply,dbm.getUser().getCompanyId(),"text");
			hand.post(new Runnable() {
				public void run() {
					// Only the result "false", ignoring case, counts as a failed send, which the
					// user is told was queued for later.
					if(!messageSent.equalsIgnoreCase("false")){
						
					Toast rye = Toast.makeText(getApplicationContext(), "Message Sent...", Toast.LENGTH_LONG);
					rye.show();
					}
					else{
						Toast rye = Toast.makeText(getApplicationContext(), "Message No Sent...Added to OutBox Queue to be sent Later...", Toast.LENGTH_LONG);
						rye.show();
					}
					workdialog.cancel();
				}
			});
			
			SendingMessage=false;
			// Clearing the reference lets the next reply start a new thread.
			SendMessage=null;
		}
		
		
		while(alertReplying){
			// Sends the yes or no answer with the alert's key.
			wsm.ReturnActionResult(alertAns, primaryKey);
			hand.post(new Runnable() {
				public void run() {
					Toast rye = Toast.makeText(getApplicationContext(), "Alert Reply Sent..... ", Toast.LENGTH_LONG);
					rye.show();	
					workdialog.cancel();
					// The screen closes after an alert is answered.
					finish();
				}
			});
			alertReplying=false;
		}
		
	}

@Override
public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (!hasFocus) {
        // A zero delay still defers the check until after the current focus event has been
        // handled.
        windowCloseHandler.postDelayed(windowCloserRunnable, 0);
    }
}

private Handler windowCloseHandler = new Handler();

// closes the system recents screen when it is in front of this activity
private Runnable windowCloserRunnable = new Runnable() {

    @Override
    public void run() {
        ActivityManager mngr = (ActivityManager)getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Asks for the single most recent task, whose top activity is checked below.
        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);

        ComponentName cn = taskList.get(0).topActivity;
        // Compared by exact class name; any other screen in front is left alone.
        if (cn != null &&
            cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
            toggleRecents();
        }
    }

};

/**
 * Starts the system UI recents activity with its toggle action, which closes the open recents
 * screen.
 */
private void toggleRecents() {
    Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
    closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
    closeRecents.setComponent(recents);
    this.startActivity(closeRecents);
}
	
	
	/**
	 * Worker body that files a quote request with the country as the title, then on the UI thread
	 * closes workDialog, tells the user a mail was sent and finishes; the loop runs once because
	 * it clears quoting.
	 */
	class QuoteClass implements Runnable{
		
		public void run(){
			while(quoting==true){ 
				wsm.InsertSupportRequest("Quote Request - "+Country, dbm.getUserId(), dbm.getUser().getCompanyId());
				handleMesssages.post(new Runnable(){
					public void run() {
						workDialog.cancel();
						Toast rye = Toast.makeText(getApplicationContext(),"A mail has been sent to you. Please contact us with any queries:(sales@company.example)", Toast.LENGTH_LONG);
			    		rye.show();
			    		rye.show();
						finish();
						
					}

				});
				quoting=false;
			}
		}
	}
	
}
