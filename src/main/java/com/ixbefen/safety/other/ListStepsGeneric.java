/*
 * Shows a read-only list of names linked to one procedure, with the kind of list picked by a
 * string extra. onCreate opens the database through DataBaseManager, wraps it in
 * SafetyDatabaseManager, reads the type and id extras into fields, then calls PopulatetheListView.
 * That method matches the type against fixed labels, asks the matching SafetyDatabaseManager
 * getter for rows and puts each row's name into a simple ArrayAdapter. Failures are shown as a
 * toast and written as an Error row through DataBaseManager.AddError, timestamped by
 * getTheCurrentDateTime. Losing window focus schedules a check that closes the system Recents
 * screen if it is on top.
 */
package com.ixbefen.safety.other;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.Hazzard;
import com.ixbefen.entities.safety.HouseKeepingStep;
import com.ixbefen.entities.safety.PPE;
import com.ixbefen.entities.safety.PreCheck;
import com.ixbefen.entities.safety.ProcedureStep;
import com.ixbefen.entities.safety.ProhibitedActivity;
import com.ixbefen.entities.safety.RequiredTraining;
import com.ixbefen.entities.safety.Risk;
import com.ixbefen.entities.safety.Training;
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

public class ListStepsGeneric extends Activity {

	/**
	 * Built in onCreate from the database dbm has opened; every list query goes through it, so it
	 * is null until onCreate has run.
	 */
	private SafetyDatabaseManager sdbm;

    /**
     * Key passed to whichever getter the list type selects; set from the "stepsListingID" extra.
     */
    private String AvailableProcedureID = "";
    /**
     * Set from the "stepsListingType" extra, shown as the heading and compared case-insensitively
     * against eight fixed labels in PopulatetheListView. Any other value leaves the list empty,
     * and null makes the first comparison throw into that method's outer catch.
     */
    private String AvailableProcedureType = "";
    private DataBaseManager dbm = new DataBaseManager();

    private Handler windowCloseHandler = new Handler();
    /**
     * Runs on the main thread via windowCloseHandler. getRunningTasks(1) returns only the most
     * recent task, and its top activity is compared by class name with the system Recents screen;
     * only on a match is toggleRecents called.
     */
    private Runnable windowCloserRunnable = new Runnable()
    {
        public void run()
        {
            ComponentName cn = ((ActivityManager)getApplicationContext()
            .getSystemService(Activity.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
            if (cn != null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity"))
            {
                toggleRecents();
            }
        }
    };

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);

        // setContext must come before initialize, and initialize before getTheDatabase, because
        // sdbm is built on the database that dbm has opened.
        dbm.setContext(getApplicationContext());
        dbm.initialize();
        sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());

        // Colouring the title bar is best effort. If the window has no title view, getParent
        // throws and the catch swallows it.
        this.setTitle("HSE Compliance: Procedure Steps");
        try
        {
            // Get the Title data view and its parent viewgroup
            View title = getWindow().findViewById(android.R.id.title);
            View titleBar = (View)title.getParent();
            // Set the background color of the viewgroup
            int MyGreen = getResources().getColor(R.color.hsegreen);
            titleBar.setBackgroundColor(MyGreen);

        }
        catch(Exception e)
        {

        }


        try
        {
            // With no extras, bundle is null and the next line throws, so the catch below logs the
            // error and finishes the activity.
            Bundle bundle = getIntent().getExtras();
            AvailableProcedureType = bundle.getString("stepsListingType");
            AvailableProcedureID = bundle.getString("stepsListingID");
            TextView tvTitle = (TextView)this.findViewById(R.id.tvHeading);
            // This placeholder heading is replaced by the list type as soon as PopulatetheListView
            // runs.
            tvTitle.setText("List Steps");

            // PopulatetheListView catches its own exceptions, so the catch below only sees
            // failures from reading the extras or finding the heading view.
            this.PopulatetheListView();
        }
        catch(Exception ee)
        {
            Toast rye = Toast.makeText(getApplicationContext(),
                    "Exception - Setup Display Failed. Please Reload",
                    Toast.LENGTH_LONG);
            rye.show();
            // The error row gets a random UUID as its id and the string from getTheCurrentDateTime
            // as its time; finish then closes the screen because no list could be set up.
            com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
            newEr.setActivityOccuredOn("ListStepsGeneric");
            newEr.setdateOccured(getTheCurrentDateTime());
            newEr.setErrorMessage(ee.toString());
            newEr.setErrorTitle("(Fatal Exception) Error With Bundling");
            newEr.setErrorLogId(UUID.randomUUID().toString());
            dbm.AddError(newEr);
            this.finish();
        }



	}

    public void PopulatetheListView()
    {

        try {
            List<String> neatList = new ArrayList<String>();
            TextView tvHeading = (TextView)this.findViewById(R.id.tvHeading);
            tvHeading.setText(this.AvailableProcedureType);

            // Each branch has its own catch: names added before a failure stay and "None
            // Available" is appended after them, while a query that returns no rows without
            // throwing leaves the list empty.
            if(AvailableProcedureType.equalsIgnoreCase("Required PPE"))
            {
                try {
                    List<PPE> requiredPPE = sdbm.getPPE(AvailableProcedureID);
                    for (int i = 0; i < requiredPPE.size(); i++) {
                        neatList.add(requiredPPE.get(i).getname());
                    }
                }
                catch(Exception e)
                {
                    neatList.add("None Available");
                }
            }
            else if(AvailableProcedureType.equalsIgnoreCase("Required Training"))
            {
                try {
                    List<RequiredTraining> reqTraining = sdbm.getRequiredTraining(AvailableProcedureID);
                    for (int i = 0; i < reqTraining.size(); i++) {
                        String trainingId = reqTraining.get(i).getTrainingId();
                        // A required-training row holds only a training id, so the name comes from
                        // a second lookup that takes the first match. If no training matches,
                        // get(0) throws and the branch appends "None Available" after any names
                        // already added.
                        neatList.add(((Training) sdbm.getSpecificTraining(trainingId).get(0)).getname());
                    }
                }
                catch(Exception e)
                {
                    neatList.add("None Available");
                }
            }

            else if(AvailableProcedureType.equalsIgnoreCase("Potential Risks"))
            {
                try {
                    List<Risk> potentialRisk = sdbm.getRisks(AvailableProcedureID);
                    for (int i = 0; i < potentialRisk.size(); i++) {
                        neatList.add(potentialRisk.get(i).getname());
                    }
                }
                catch(Exception e)
                {
                    neatList.add("None Available");
                }
            }

            else if(AvailableProcedureType.equalsIgnoreCase("Housekeeping"))
            {
                try {
                    List<HouseKeepingStep> hkeepSteps = sdbm.getHouseKeepingSteps(AvailableProcedureID);
                    for (int i = 0; i < hkeepSteps.size(); i++) {
                        neatList.add(hkeepSteps.get(i).getname());
                    }
                }
                catch(Exception e)
                {
                    neatList.add("None Available");
                }
            }
            else if(AvailableProcedureType.equalsIgnoreCase("Prohibited Activities"))
            {
                try {
                    List<ProhibitedActivity> proHibActs = sdbm.getProhibitedActivitys(AvailableProcedureID);
                    for (int i = 0; i < proHibActs.size(); i++) {
                        neatList.add(proHibActs.get(i).getname());
                    }
                }
                catch(Exception e)
                {
                    neatList.add("None Available");
                }
            }
            else if(AvailableProcedureType.equalsIgnoreCase("Pre Procedure Checks"))
            {
                try {
                    List<PreCheck> procPreChecks = sdbm.getPreChecks(AvailableProcedureID);
                    for (int i = 0; i < procPreChecks.size(); i++) {
                        neatList.add(procPreChecks.get(i).getname());
                    }
                }
                catch(Exception e)
                {
                    neatList.add("None Available");
                }
            }
            else if(AvailableProcedureType.equalsIgnoreCase("Safe Procedure Steps"))
            {
                try {
                    List<ProcedureStep> procSteps = sdbm.getProcedureSteps((AvailableProcedureID));
                    for (int i = 0; i < procSteps.size(); i++) {
                        neatList.add(procSteps.get(i).getname());
                    }
                }
                catch(Exception e)
                {
                    neatList.add("None Available");
                }
            }

            else if(AvailableProcedureType.equalsIgnoreCase("Potential Hazzards"))
            {
                try {
                    List<Hazzard> procSteps = sdbm.getHazzards((AvailableProcedureID));
                    for (int i = 0; i < procSteps.size(); i++) {
                        neatList.add(procSteps.get(i).getname());
                    }
                }
                catch(Exception e)
                {
                    neatList.add("None Available");
                }
            }

            // The adapter is set even when neatList is empty or the type matched no branch, unless
            // an earlier step threw.
            ListView lvTheLV = (ListView) this.findViewById(R.id.LVHomeMenu2);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, neatList);
            lvTheLV.setAdapter(adapter2);
        }
        catch(Exception ee)
        {
            Toast rye = Toast.makeText(getBaseContext(),
                    "Exception - Setup Display Failed",
                    Toast.LENGTH_LONG);
            rye.show();
            // Unlike the catch in onCreate, this one does not finish the activity, so the screen
            // stays open.
            com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
            newEr.setActivityOccuredOn("ListStepsGeneric");
            newEr.setdateOccured(getTheCurrentDateTime());
            newEr.setErrorMessage(ee.toString());
            newEr.setErrorTitle("(Fatal Exception) Populate List View");
            newEr.setErrorLogId(UUID.randomUUID().toString());
            dbm.AddError(newEr);
        }

    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}
	
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	// Any selected menu item closes the screen before the superclass handles it.
    	this.finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a "yyyy-MM-dd HH:mm:ss" style string. The date part comes from the Date formatter and
     * the time part from Calendar fields, each padded to two digits.
     */
    public String getTheCurrentDateTime()
    {
    	// The hours, minutes and seconds set on date below are not in the yyyy-MM-dd pattern, so
    	// only its day reaches the result.
    	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);     
		 
		Calendar c = Calendar.getInstance();     
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE); 
		
		int hours = c.get(Calendar.HOUR_OF_DAY);
		
		String shours = "";
		// Pads each field to two digits; for example 9:05:07 gives "09", "05" and "07", so the
		// result ends in " 09:05:07".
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
    
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if(!hasFocus)
        {
            // A zero delay still defers the Recents check to a later pass of the main message
            // queue, after this focus callback has returned.
            windowCloseHandler.postDelayed(windowCloserRunnable, 0);
        }
    }

    //Close Recents Dialog Method
    private void toggleRecents() {
        // Sends the system UI's Recents toggle action straight to its Recents component; it is
        // called only while Recents is on top, so toggling closes it.
        Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
        closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
        closeRecents.setComponent(recents);
        this.startActivity(closeRecents);

    }
}
