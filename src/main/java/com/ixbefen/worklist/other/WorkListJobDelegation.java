/*
 * Lets the user pick one of the incomplete work-list tasks and another user, then hands the task
 * to that user on a background thread while a non-cancelable progress dialog is showing. The click
 * handler copies the selection into fields, sets busyDelegating and starts a thread whose body is
 * this activity's run method. That body calls the web service once, then posts its results back
 * through handle, which deletes the local task, rebuilds both spinners and closes the dialog.
 * Separately, losing window focus triggers a check that toggles the system recents screen closed
 * if it is on top.
 */
package com.ixbefen.worklist.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements Runnable so the activity itself is the body of the delegation thread, and the thread
 * can read the selection fields directly.
 */
public class WorkListJobDelegation extends Activity implements Runnable
{
	
	private DataBaseManager dbm = new DataBaseManager();
	private WorkListDataBaseManager wdbm;
	private WebServiceManager wsm = new WebServiceManager();
	/**
	 * Holds the running delegation thread, or null when none is running; run clears it at the end
	 * of its pass so the next click can start a fresh thread.
	 */
	private volatile Thread Delgating = null;
	/**
	 * Built during construction on the main thread, so the runnables posted from the worker run on
	 * the UI thread, where toasts, dialog calls and spinner rebinding must happen.
	 */
	private Handler handle = new Handler();
	/**
	 * Volatile because the UI thread sets it and onDestroy clears it while the worker thread reads
	 * it as its loop condition.
	 */
	private volatile boolean busyDelegating = false;
	/**
	 * These three values and Current are written by the click handler before the thread starts,
	 * and are read by run and by its posted callbacks.
	 */
	private String DelegatingtaskId = "";
	private String DelegatingUserId = "";
	private String addInfo="";
	private WorkList Current;
	
	AlertDialog.Builder alertmsg;
	Dialog workdialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_delegation);
		setTitle("Task Delegation");
		dbm.setContext(getApplicationContext());
		// dbm must be initialized before its database is passed to the work-list manager on the
		// next line.
		dbm.initialize();
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		
		// The title bar may not be reachable in every window style; any failure is ignored and
		// leaves the default colour.
		try
		{ 
		    View title =  getWindow().findViewById(android.R.id.title);
		    View titleBar = (View) title.getParent();
		    int MyGreen = getResources().getColor(R.color.hsegreen);
		    titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e){ }
		
		alertmsg = new AlertDialog.Builder(this);
		alertmsg.setTitle("Connected to Server...");
		LinearLayout lin = new LinearLayout(this);
		lin.setOrientation(LinearLayout.VERTICAL);
		ProgressBar pbar = new ProgressBar(this);
		TextView tv = new TextView(this);
		tv.setText("Delegating Task....");
		tv.setTextColor(Color.WHITE);
		lin.addView(pbar);
		lin.addView(tv);
		
		alertmsg.setView(lin);
		workdialog = alertmsg.setView(lin).create();
		// Not cancelable, so it closes only through workdialog.cancel in the worker's callbacks or
		// through dismiss in onDestroy.
		workdialog.setCancelable(false);
				
		SetupDisplay();
	}
	
	
	/**
	 * Builds a timestamp for error records, for example "yyyy-MM-dd 09:05:07". Only the date part
	 * of date is formatted, so the hour, minute and second set on it do not reach the output. The
	 * time of day comes from Calendar.
	 */
	public String getTheCurrentDateTime()
    {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        //get current date time with Date()
        final Date date = new Date();
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(1);
        
        Calendar c = Calendar.getInstance();
        int seconds = c.get(Calendar.SECOND);
        int minutes = c.get(Calendar.MINUTE);
        int hours = c.get(Calendar.HOUR_OF_DAY);
        String shours = "";
        String sminutes = "";
        String sseconds = "";
        //fix the zero problem
        if(hours < 10){
            shours = "0" + hours;
        }
        else{
            shours = "" + hours;
        }
        //fix the zero problem
        if(minutes < 10){
            sminutes = "0" + minutes;
        }
        else{
            sminutes = "" + minutes;
        }
        //fix the zero problem
        if(seconds < 10){
            sseconds = "0" + seconds;
        }
        else{
            sseconds = "" + seconds;
        }
        
        String thetime = shours + ":" + sminutes + ":" + sseconds;
        String sDate = dateFormat.format(date) + " " + thetime;
        return sDate;
    }
 
    /**
     * Loads incomplete tasks and the other users into the two spinners and wires the delegate
     * button. It runs at creation and again after each successful delegation, so the delegated
     * task drops out of the list.
     */
    public void SetupDisplay()
    {
    	try
        {
	    	final Spinner spnTasks = (Spinner)findViewById(R.id.spinner1);
	    	final List<WorkList> dueTasks = wdbm.getWorkListIncomplete();
	    	List<String> neatTask = new ArrayList<String>();
	    	for(int i=0;i<dueTasks.size();i++)
	    	{
	    		neatTask.add(dueTasks.get(i).getTaskname());
	    	}
	    	// With no tasks the spinner shows only this label. Position 0 then has no entry in
	    	// dueTasks, so a click throws and falls into the catch that logs the error.
	    	if(neatTask.size()==0)neatTask.add("<No Tasks to Delegate>");
	    	
	    	ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, neatTask);
	        spnTasks.setAdapter(adapter2);
	    	
	    	final Spinner spnUsers = (Spinner)findViewById(R.id.spnActions);
	    	final List<User> allUsers = dbm.getUserDevicesNotYourself();
	    	List<String> neatUsers = new ArrayList<String>();
	    	for(int i=0;i<allUsers.size();i++)
	    	{
	    		neatUsers.add(allUsers.get(i).getFullname());
	    	}
	    	
	    	 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, neatUsers);
		     spnUsers.setAdapter(adapter);
	    	
	    	final EditText edAdd = (EditText)findViewById(R.id.editText1);
	    	
	    	 
	    	Button btnDelegate = (Button)findViewById(R.id.btnSendReq);
	    	btnDelegate.setOnClickListener(new View.OnClickListener()
			{
	    	    @Override
	    	    public void onClick(View view)
	    	    {
	    	    	try
	    	    	{
	    	    	   // Spinner positions index straight into dueTasks and allUsers because each
	    	    	   // adapter was built in the same order as its list. An empty user spinner
	    	    	   // gives position -1, and get then throws.
	    	    	   DelegatingtaskId = dueTasks.get(spnTasks.getSelectedItemPosition()).getworklistId();
	    	    	   Current = dueTasks.get(spnTasks.getSelectedItemPosition());
	    	    	   DelegatingUserId = allUsers.get(spnUsers.getSelectedItemPosition()).getuserid();
	    	    	   addInfo = edAdd.getText().toString();
	    	    	   busyDelegating = true;
    	    		   // A new thread is started only when none is recorded; the dialog is shown
    	    		   // either way.
    	    		   if(Delgating==null){Delgating = new Thread(WorkListJobDelegation.this);Delgating.start();}
    	    		   workdialog.show();
	    	    	}
	    	    	catch(Exception ee)
	    	    	{
	    	    		Toast rye = Toast.makeText(getApplicationContext(), "Exception - You never Selected a USER and TASK...", Toast.LENGTH_LONG);
	    				rye.show();
	    				Error newEr =  new Error();
	                    newEr.setActivityOccuredOn("WorkListJobDelegation");
	                    newEr.setdateOccured(getTheCurrentDateTime());
	                    newEr.setErrorMessage(ee.toString());
	                    newEr.setErrorTitle("(Fatal Exception)You Never Selected a USER and TASK");
	                    newEr.setErrorLogId(UUID.randomUUID().toString());
	                    dbm.AddError(newEr);
	    	    	}
	    	    	
	    	    }
			});
        }
        catch(Exception ee)
        {
        	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Populating the Main Display Failed", Toast.LENGTH_LONG);
			rye.show();
			Error newEr =   new Error();
            newEr.setActivityOccuredOn("WorkListJobDelegation");
            newEr.setdateOccured(getTheCurrentDateTime());
            newEr.setErrorMessage(ee.toString());
            newEr.setErrorTitle("(Fatal Exception) Populating Main Display");
            newEr.setErrorLogId(UUID.randomUUID().toString());
            dbm.AddError(newEr);
        }
    }
	
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		busyDelegating = false;
		// Dismisses the dialog if it is still up as the activity is destroyed.
		if(workdialog != null && workdialog.isShowing()) workdialog.dismiss();
	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}
	
	@Override
	public void run()
	{
		// Because busyDelegating is cleared at the end of the body, the loop makes one pass per
		// started thread.
		while(busyDelegating)
    	{
			try
    	    {
    	    	// When the task's synch action is "true", the task is reassigned locally and sent
    	    	// through insertWorkList with the company id. Otherwise the server's DelegateTask
    	    	// call is used.
    	    	if(Current.getsynchAction().equalsIgnoreCase("true"))
    	    	{
    	    		Current.setuserID(DelegatingUserId);
    	    		Current.setAdditionalInfo(addInfo);
    	    		wsm.insertWorkList(Current, dbm.getUser().getCompanyId(), "false");
    	    		handle.post(new Runnable()
					{
    		    		@Override
    		    		public void run()
				    	{
    		    			 Toast rye = Toast.makeText(getApplicationContext(), "Task Successfully Delegated..", Toast.LENGTH_LONG);
							 rye.show();
							 // The local copy is deleted only after the web call returns without
							 // throwing.
							 wdbm.deleteTaskFromWorkList(DelegatingtaskId);
							 SetupDisplay();
							 workdialog.cancel();
				    	}
					});
    	    	
    	    	}
    	    	else
    	    	{
	    	       // This web call runs on the worker thread. Its string reply is final so the
	    	       // posted runnable can test it on the UI thread.
	    	       final String answer = wsm.DelegateTask(DelegatingtaskId, DelegatingUserId, addInfo);
	    	       handle.post(new Runnable()
		    	   {
		    		 public void run()
		    		 {
		    			 // Only a reply of "true", in any case, counts as success. Any other reply
		    			 // leaves the local task in place.
		    			 if(answer.equalsIgnoreCase("true"))
		    			 {
							 Toast rye = Toast.makeText(getApplicationContext(), "Task Successfully Delegated..", Toast.LENGTH_LONG);
							 rye.show();
							 wdbm.deleteTaskFromWorkList(DelegatingtaskId);
							 SetupDisplay();
		    			 }
		    			 else
		    			 {
							 Toast rye = Toast.makeText(getApplicationContext(), "Exception - Task Delegated Failed", Toast.LENGTH_LONG);
							 rye.show();
		    			 }
						 workdialog.cancel();
		    		 }
		    	   });
	    	       
    	    	}
    	    }
    	    catch(Exception e)
    	    {
    	    	// Any exception in either branch still closes the dialog, so the user is not left
    	    	// behind a non-cancelable window.
    	    	handle.post(new Runnable()
		    	   {
		    		 public void run()
		    		 {
		    			 Toast rye = Toast.makeText(getApplicationContext(), "Exception - Task Delegation Failed", Toast.LENGTH_LONG);
						 rye.show();
						 workdialog.cancel();
		    		 }
		    	   });
    	    }
    		// Clearing both fields ends the loop and lets a later click start a new thread.
    		busyDelegating = false;
			Delgating = null;
    	}
		
	}
	
	private Handler windowCloseHandler = new Handler();
	private Runnable windowCloserRunnable = new Runnable()
	{
	     @Override
	     public void run()
	     {
	      // "activity" is the activity-manager service name, and getRunningTasks(1) returns only
	      // the top task, whose top activity is checked here.
	      ComponentName cn = ((ActivityManager) WorkListJobDelegation.this.getApplicationContext().getSystemService("activity")).getRunningTasks(1).get(0).topActivity;
	        if (cn != null)
	        {
	            if (cn.getClassName().equals("com.android.systemui.recent.RecentsActivity"))
	            { 
	                toggleRecents();
	            } 
	        }
	     }
	};
	 
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	  super.onWindowFocusChanged(hasFocus);
	 
	  if (hasFocus == false)
	  {
	    // A zero delay still posts the check to the message queue, so it runs after the focus
	    // change has been handled.
	    windowCloseHandler.postDelayed(windowCloserRunnable, 0);
	  }
	}
	 
	private void toggleRecents()
	{
	  // Sends the system UI's toggle action straight to its recents component, which closes
	  // recents when it is open. The new-task flag is needed because the intent targets another
	  // app's activity.
	  Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
	  closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	  ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
	  closeRecents.setComponent(recents);
	  this.startActivity(closeRecents);
	}
	

}
