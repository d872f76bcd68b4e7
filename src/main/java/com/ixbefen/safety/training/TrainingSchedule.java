/*
 * Shows each training schedule entry together with the full name of the user it is assigned to.
 * onCreate opens dbm, wraps its database in sdbm, sets the heading and title bar colour, then
 * calls popluateListView, which joins each entry's training name to a user looked up through dbm.
 * Any failure, including a failed user lookup, falls to one catch that shows a toast and saves an
 * Error row. When the window loses focus, a queued check toggles the system recents screen if it
 * is on top.
 */
package com.ixbefen.safety.training;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.trainingSchedule;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class TrainingSchedule extends Activity {
 DataBaseManager dbm = new DataBaseManager();
 SafetyDatabaseManager sdbm;
 
 private Handler windowCloseHandler = new Handler();
	/**
	 * Toggles recents only when the most recent task's top activity is the system recents screen.
	 */
	private Runnable windowCloserRunnable = new Runnable() {

	    @Override
	    public void run() {
	        ComponentName cn = ((ActivityManager) getApplicationContext()
	                .getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
	        if(cn != null)
	            if (cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
	                toggleRecents();
	            }
	    }
	};
	
 @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_new_list_layout);
	
	//Changing and coloring the header bar.
	setTitle("Training Schedule");
	
	// initialize must run before getTheDatabase so sdbm wraps an opened database.
	dbm.setContext(getApplicationContext());
	dbm.initialize();
	sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());

	try
	{
		TextView theTxtHead = (TextView)findViewById(R.id.tvHeading);
		theTxtHead.setText("Training Schedule");
	}
	catch (Exception ee)
	{}
		
	// The title bar is coloured only when the default title view exists; otherwise the exception
	// is ignored.
	try {
        View title = getWindow().findViewById(android.R.id.title);
        View titleBar = (View) title.getParent();

        int MyGreen = this.getResources().getColor(R.color.hsegreen);
        
		titleBar.setBackgroundColor(MyGreen);
		}
        catch (Exception ee)
        {
        	}
	
	popluateListView();
}
 
 /**
  * Builds every row before setting the adapter, so one failing entry leaves the list empty instead
  * of partly filled.
  */
 public void popluateListView()
 {
	 try
	 {
		 ListView theLV = (ListView)findViewById(R.id.LVHomeMenu2);
  	   List<String> neat = new ArrayList<String>();
  	   List<trainingSchedule> theSchedule = sdbm.gettrainingSchedule();
  	   for (int a=0; a < theSchedule.size(); a++)
  	   {
  		   // Makes one user lookup per entry and takes the first user returned. If the lookup
  		   // returns nothing, get(0) throws and the catch handles it. For training X assigned to a
  		   // user whose full name is Y, the row reads "X - Y".
  		   neat.add(theSchedule.get(a).gettrainingName() + " - " + ((User) dbm.getSpecificUsers(theSchedule.get(a).getuserId()).get(0)).getFullname());
  	   }
  	    // The check-mark layout is only visual; no selection handling is attached.
  	    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
  			 				android.R.layout.simple_list_item_checked, neat);
  			 				
  		        theLV.setAdapter(adapter2);
	 }
	 catch (Exception ee)
	 {
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup List Failed", Toast.LENGTH_LONG);
			rye.show();
			
			//Add the exception to the database.
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("Training Schedule");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error in List Setup");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
	 }
 }
 
//Current date and time getter.
 private String getTheCurrentDateTime()
 {
	 // Returns the date from the Date object, formatted yyyy-MM-dd, followed by the current
	 // Calendar time padded to HH:mm:ss; 8:00:09 gives "08:00:09".
	 String sDate;
	 
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	   
	  Date date = new Date(); 
	    date.setHours (0);
	    date.setMinutes (0);
	    date.setSeconds (1); 
	   
	    Calendar c = Calendar.getInstance();
	   int seconds = c.get(Calendar.SECOND);
	   int minutes = c.get(Calendar.MINUTE);
	   int hours = c.get(Calendar.HOUR_OF_DAY);
	   
	   String shours,sminutes,sseconds;
	   
	   if (hours < 10)
	   {
		   shours = "0" + hours;
	   }
	   else
	   {
		   shours = String.valueOf(hours);
	   }
	   
	   if (minutes < 10)
	   {
		   sminutes = "0" + minutes;
	   }
	   else
	   {
		   sminutes = String.valueOf(minutes);
	   }
	   
	   
	   if (seconds < 10)
	   {
		   sseconds = "0" + seconds;
	   }
	   else
	   {
		   sseconds = String.valueOf(seconds);
	   }
	   
	   String thetime = shours + ":" + sminutes + ":" + sseconds;
	   
	   sDate = dateFormat.format(date) + " " + thetime;
	   
	   return sDate;
 }
 
	/**
	 * Returning true without inflating anything leaves the options menu with no items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Queues the recents check on the handler instead of running it inside the focus callback.
		if (!hasFocus) {

		    // Close the recent apps screen if it took the focus
		    windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}
	
	/**
	 * Starts the system recents component with its toggle action; the exclude flag keeps the
	 * launched component out of the recents list.
	 */
	private void toggleRecents() {
        Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
        closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
        closeRecents.setComponent(recents);
        this.startActivity(closeRecents);
    }
}
