/*
 * Lists the name of every training schedule entry in the safety database as a checkable row.
 * onCreate opens dbm, wraps its database in sdbm, sets the heading and title bar colour, and then
 * calls populateList, which reads sdbm.gettrainingSchedule and keeps only each entry's training
 * name. A failure shows a toast and is stored as an Error row through dbm. When the window loses
 * focus, a queued check toggles the system recents screen if it is on top, as TrainingHome does.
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

public class TrainingRequired extends Activity {
	 DataBaseManager dbm = new DataBaseManager();
	 SafetyDatabaseManager sdbm;
					
	 private Handler windowCloseHandler = new Handler();
		/**
		 * Checks the top activity of the most recent task and toggles recents only when its class
		 * name matches the system recents screen.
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
		setTitle("Required Training");
		
		// The context must be set and initialize called before getTheDatabase hands sdbm its
		// handle.
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
	
		try
		{
			TextView theTxtHead = (TextView)findViewById(R.id.tvHeading);
			theTxtHead.setText("Required Training");
		}
		catch (Exception ee)
		{}
			
		// When the default title view is absent, getParent throws and the catch leaves the bar
		// uncoloured.
		try {
	        View title = getWindow().findViewById(android.R.id.title);
	        View titleBar = (View) title.getParent();

	        int MyGreen = this.getResources().getColor(R.color.hsegreen);
	        
			titleBar.setBackgroundColor(MyGreen);
			}
	        catch (Exception ee)
	        {
	        	}

		populateList();
	}
	 
	 /**
	  * Names are copied in the order the schedule returns them. Repeated names appear as repeated
	  * rows, and an empty schedule gives an empty list with no toast.
	  */
	 public void populateList()
	 {
		 try
		 {
			 //Getting the required training from the database and just placing it into a list.
			 ListView theLV = (ListView)findViewById(R.id.LVHomeMenu2);
			 List<trainingSchedule> thelist = sdbm.gettrainingSchedule();
			 List<String> neat = new ArrayList<String>();
			 for (int a = 0; a < thelist.size(); a++)
			 {
				 neat.add(thelist.get(a).gettrainingName());
			 }
			 
   		     	// simple_list_item_checked draws a check mark on each row, but no click listener
   		     	// is set here, so checks are not stored.
   		     	ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
   			 				android.R.layout.simple_list_item_checked, neat);
   			 				
   		        theLV.setAdapter(adapter2);
		 }
		 catch (Exception ee)
		 {
				// The error is saved with activity name "Training Required" and the timestamp from
				// getTheCurrentDateTime.
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Populating Required Training Failed", Toast.LENGTH_LONG);
				rye.show();
				
				//Add the exception to the database.
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				newEr.setActivityOccuredOn("Training Required");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Error Populating the ListView");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
		 }
	 }
	 
	//Current date and time getter.
	 private String getTheCurrentDateTime()
	 {
		 // Only the date part of the Date object is printed. The time is built from Calendar
		 // fields, each padded to two digits; 14:07:30 stays "14:07:30".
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
	 * Returns true without inflating a menu, so no items are added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// A zero delay still defers the check until after this focus callback has finished.
		if (!hasFocus) {

		    // Close the recent apps screen if it took the focus
		    windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}
	
	/**
	 * Targets the system UI recents component directly with its toggle action, and excludes the
	 * launched component from recents.
	 */
	private void toggleRecents() {
        Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
        closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
        closeRecents.setComponent(recents);
        this.startActivity(closeRecents);
    }
}
