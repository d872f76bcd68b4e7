/*
 * Shows the training records one user has completed, found through a search box. onCreate opens
 * the shared database through dbm, builds sdbm and wdbm on that same database handle, sets the
 * heading and title bar colour, then setupDisplay wires the search button. Each search runs
 * PopulateListView, which takes the first matching user, writes that user's full name back into
 * the search box and fills the list through DoneTrainingArrayAdapter. Failures show a toast and
 * are saved as Error rows through dbm. When the window loses focus, a queued check toggles the
 * system recents screen if it is the top activity.
 */
package com.ixbefen.safety.training;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.helpers.arrayadapters.safety.DoneTrainingArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class TrainingHome extends Activity {
	 /**
	  * Created when the field is initialised, but not usable until onCreate sets its context and
	  * calls initialize; sdbm and wdbm are only assigned there.
	  */
	 DataBaseManager dbm = new DataBaseManager();
	 SafetyDatabaseManager sdbm;
	 WorkListDataBaseManager wdbm;
					
	 private Handler windowCloseHandler = new Handler();
		/**
		 * Runs on the main thread through windowCloseHandler. It reads the top activity of the one
		 * most recent task and calls toggleRecents only when that class name matches the system
		 * recents screen.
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
		setContentView(R.layout.activity_new_list_layout_ppe_training);
		
		//Changing and coloring the header bar.
		setTitle("Training Log");
		
		// Order matters: the context is set before initialize, and initialize runs before
		// getTheDatabase, so both helper managers wrap the opened database.
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
	
		// If the layout has no tvHeading view, the exception is swallowed and the screen still
		// loads.
		try
		{
			TextView theTxtHead = (TextView)findViewById(R.id.tvHeading);
			theTxtHead.setText("Training Log");
		}
		catch (Exception ee)
		{}
			
		// android.R.id.title exists only with the default window title; when it is missing, title
		// is null, getParent throws, and the catch leaves the default colour.
		try {
	        View title = getWindow().findViewById(android.R.id.title);
	        View titleBar = (View) title.getParent();

	        int MyGreen = this.getResources().getColor(R.color.hsegreen);
	        
			titleBar.setBackgroundColor(MyGreen);
			}
	        catch (Exception ee)
	        {
	        	}
	
		setupDisplay();
	}
	 
	 /**
	  * Only wires the search button, so the list stays empty until the first search. A failure
	  * here is logged with the title "(Fatal Exception) Failed to Display", but the activity stays
	  * open.
	  */
	 public void setupDisplay()
		{
			try
			{
						
				// Declared final so the listener can read the box's current text each time it is
				// clicked.
				final EditText edSearch = (EditText)findViewById(R.id.editText1);
				Button btnSearch = (Button)findViewById(R.id.button1);
				btnSearch.setOnClickListener(new View.OnClickListener()
		        {
		                @Override
		                public void onClick(View arg0)
		                {
		                        PopulateListView(edSearch.getText().toString());
		                }
		        });
			
			}
			catch (Exception ee)
			{
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Display Setup Failed", Toast.LENGTH_LONG);
				rye.show();
				
				//Add the exception to the database.
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				newEr.setActivityOccuredOn("Training Home");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Failed to Display");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
			}
		}
	 
	//Current date and time getter.
	 private String getTheCurrentDateTime()
	 {
		 // Builds "yyyy-MM-dd HH:mm:ss". The date part comes from today's Date; its time fields
		 // are overwritten, but the pattern prints only the date, so they do not change the
		 // output. The time part comes from Calendar in 24-hour form.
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
		   
		   // Each field is padded to two digits, so 9:05:03 becomes "09:05:03".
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
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.training_menu, menu);
		return true;
	}

	 /**
	  * Passes the raw search text to dbm.getUserFromSearch and uses only the first result. With no
	  * match, a toast is shown and the list keeps whatever an earlier search put there.
	  */
	 public void PopulateListView(String SearchCriteria)
	 {
		 try
		 {
			 List<User> tmp = null;
			 tmp = dbm.getUserFromSearch(SearchCriteria);
			//First we need to reset the search box contents to the first found user.
			if (tmp.size() > 0)
			{
				EditText edSearch = (EditText)findViewById(R.id.editText1);
				String searchedUserId = tmp.get(0).getuserid();
				String searchedFullname = tmp.get(0).getFullname(); 
				// Replaces the typed text with the matched full name, so the next click searches
				// by that name.
				edSearch.setText(searchedFullname);
				
				ListView lvTraining = (ListView)findViewById(R.id.LVHomeMenu2);
				
				// An empty list is still set as the adapter, which clears old rows before the
				// toast is shown.
				List<TrainingLog> tl = sdbm.getDoneTraining(searchedUserId);
				ArrayAdapter<TrainingLog> adapter = new DoneTrainingArrayAdapter(this, tl);
				lvTraining.setAdapter(adapter);
				
				if (tl.size() == 0)
				{
					Toast rye = Toast.makeText(getApplicationContext(), "No Training Found for Given Criteria", Toast.LENGTH_LONG);
					rye.show();
				}
			}
			else
			{
				Toast rye = Toast.makeText(getApplicationContext(), "No Users Found for Given Criteria", Toast.LENGTH_LONG);
				rye.show();
			}
		 }
		 catch (Exception ee)
		 {
				Toast rye = Toast.makeText(getApplicationContext(), "Exception - Populating List Failed", Toast.LENGTH_LONG);
				rye.show();
				
				//Add the exception to the database.
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				newEr.setActivityOccuredOn("Training Home");
				newEr.setdateOccured(getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Error on List Population");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
		 }
	 }
	 
	/**
	 * Matches the menu item by its title text, ignoring case, not by its id. finish() removes this
	 * screen once the add screen starts. super is called for every item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//Only users allowed to add training records may open the add training record screen.
		if (item.getTitle().toString().equalsIgnoreCase("Add Training Record") && dbm.getUserSetting("Add Training Records"))
		{
			Intent myint = new Intent(this, AddTraininigRecord.class);
			startActivity(myint);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	 	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// postDelayed with zero delay queues the check to run after this callback returns, not
		// inline.
		if (!hasFocus) {

		    // Close the recent apps screen if it took the focus
		    windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}
	
	/**
	 * Sends an explicit intent with the toggle action to the system UI recents component.
	 * FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the started component out of the recents list
	 * itself.
	 */
	private void toggleRecents() {
        Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
        closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
        closeRecents.setComponent(recents);
        this.startActivity(closeRecents);
    }
}
