/*
 * Lists the housekeeping steps required by a running procedure, lets the user tick the ones done,
 * then marks the procedure complete. onCreate opens the database, reads the "ProcedureId" extra
 * and calls PopulateListView. That method finds the procedure's available-procedure id, creates
 * one CompletedHousekeeping record per required step, inserts them all and binds them to a
 * HouseKeepingStepArrayAdapter. The end button reads the adapter's records back, completes each
 * ticked one by the id generated earlier, then completes the procedure and closes the screen.
 * Errors are toasted and stored as Error rows, and losing focus schedules a check that closes the
 * system Recents screen.
 */
package com.ixbefen.safety.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.CompletedHousekeeping;
import com.ixbefen.entities.safety.HouseKeepingStep;
import com.ixbefen.helpers.arrayadapters.safety.HouseKeepingStepArrayAdapter;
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

public class PostHouseKeeping extends Activity {


    private SafetyDatabaseManager sdbm;
    private DataBaseManager dbm = new DataBaseManager();


	   /**
	    * The running procedure's id, from the "ProcedureId" extra; the completed-housekeeping rows
	    * and the final CompleteProcedure call both use it.
	    */
	   private String ProcedureId = "";
       /**
        * No shown code changes this from the empty string, so every step is completed with empty
        * notes.
        */
       private String Notes = "";

    private Handler windowCloseHandler = new Handler();
    /**
     * Posted from onWindowFocusChanged. It checks the top activity of the most recent task and
     * calls toggleRecents only when that is the system Recents screen.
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
		setContentView(R.layout.activity_post_house_keeping);

        dbm.setContext(getApplicationContext());
        dbm.initialize();
        sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());

        this.setTitle("HSE Compliance: HouseKeeping");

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


        try {
            Bundle bundle = getIntent().getExtras();
            ProcedureId = bundle.getString("ProcedureId");


            // Must run before the end button is used, because its handler reads back the records
            // this call binds to the list view.
            this.PopulateListView();

            Button btnEnd = (Button) this.findViewById(R.id.button1);
            btnEnd.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                    try {
                        ListView lvHousekeepingDone = (ListView) findViewById(R.id.LVHomeMenu2);

                        List<CompletedHousekeeping> selectedOnes = new ArrayList<CompletedHousekeeping>();

                        // This cast and getList expect PopulateListView to have set the adapter.
                        // With no housekeeping steps no adapter is set, so an empty list is used.
                        HouseKeepingStepArrayAdapter hkAdapter = (HouseKeepingStepArrayAdapter) lvHousekeepingDone.getAdapter();
                        List<CompletedHousekeeping> lstC = hkAdapter != null ? hkAdapter.getList() : new ArrayList<CompletedHousekeeping>();
                        for (int i = 0; i < lstC.size(); i++) {
                            // Only ticked records are completed. Each is found by the UUID
                            // PopulateListView gave it, and that row exists because the records
                            // were inserted when the list was built.
                            if (lstC.get(i).getchecked()) {
                                selectedOnes.add(lstC.get(i));

                                sdbm.completeHousekeepingStep(lstC.get(i).getCompletedHousekeepingId(), getTheCurrentDateTime(), Notes);
                            }
                        }
                        //Also Complete Parent Procedure

                          sdbm.CompleteProcedure(ProcedureId, getTheCurrentDateTime());
                          // The procedure is completed after the loop even when nothing was
                          // ticked, and finish then closes the screen.
                          finish();

                    }
                    catch(Exception ee)
                    {
                        Toast rye = Toast.makeText(getApplicationContext(),
                                "Exception - Completing Procedure Failed",
                                Toast.LENGTH_LONG);
                        rye.show();
                        // After logging, the procedure is still completed and the screen closed,
                        // so a failure on one step does not leave the procedure open. If
                        // CompleteProcedure throws here, the exception leaves the click handler.
                        com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
                        newEr.setActivityOccuredOn("PostHouseKeeping");
                        newEr.setdateOccured(getTheCurrentDateTime());
                        newEr.setErrorMessage(ee.toString());
                        newEr.setErrorTitle("(Fatal Exception) Error Ending Procedure");
                        newEr.setErrorLogId(UUID.randomUUID().toString());
                        dbm.AddError(newEr);
                        //Still make sure procedure is ended
                        sdbm.CompleteProcedure(ProcedureId, getTheCurrentDateTime());
                        finish();
                    }
                }
            });
        }
        catch(Exception ee)
        {
            Toast rye = Toast.makeText(getApplicationContext(),
                    "Exception - Main Setup Failed. Please Reload",
                    Toast.LENGTH_LONG);
            rye.show();
            // Reached when the extras are missing or the button lookup fails; PopulateListView
            // catches its own exceptions, so they do not end up here.
            com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
            newEr.setActivityOccuredOn("HouseKeeping");
            newEr.setdateOccured(getTheCurrentDateTime());
            newEr.setErrorMessage(ee.toString());
            newEr.setErrorTitle("(Fatal Exception) Error With Bundling");
            newEr.setErrorLogId(UUID.randomUUID().toString());
            dbm.AddError(newEr);
            this.finish();
        }
	}

    @Override
    public void onAttachedToWindow() {
        // Keyguard window type
        this.getWindow().setType(2004);
        super.onAttachedToWindow();
    }

    public String getTheCurrentDateTime() {
        // Same format as the steps list screen: the date comes from the formatter and the time
        // from Calendar fields padded to two digits, so 7:30:00 becomes "07:30:00" and 14:03:09
        // stays "14:03:09".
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
        if (hours < 10) {
            shours = "0" + hours;
        } else {
            shours = hours + "";
        }
        String sminutes = "";
        if (minutes < 10) {
            sminutes = "0" + minutes;
        } else {
            sminutes = minutes + "";
        }
        String sseconds = "";
        if (seconds < 10) {
            sseconds = "0" + seconds;
        } else {
            sseconds = seconds + "";
        }
        String thetime = shours + ":" + sminutes + ":" + sseconds;
        String sDate = dateFormat.format(date) + " " + thetime;

        return sDate;
    }
	
	public void PopulateListView()
    { 		

		try {
			ListView lvHousekeepingDone = (ListView) this.findViewById(R.id.LVHomeMenu2);
        
        	 //Styling The Housekeeping ListView
        	 ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0));
        	 StateListDrawable selector = new StateListDrawable();
        	  
	        // The minus sign makes the translucent yellow (alpha 50 of 255) apply while an item is
	        // not selected, and setDrawSelectorOnTop draws it over the row content.
	        selector.addState(new int[] {-android.R.attr.state_selected}, transYellow);
	        lvHousekeepingDone.setSelector(selector);
	        lvHousekeepingDone.setDrawSelectorOnTop(true);
	        // Dividers are a gradient running right to left from red to black, 2 pixels high.
	        lvHousekeepingDone.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {Color.RED,Color.BLACK}));
	        lvHousekeepingDone.setDividerHeight(2);	
	        
	        // Housekeeping steps are stored against the available procedure, so the running
	        // procedure's row is read first to get that id. If the lookup fails, the catch below
	        // leaves the list without an adapter.
	        String AvailableProcedureId = sdbm.getProcedure(this.ProcedureId).getAvailableProcedureId();
	        
	        List<HouseKeepingStep> ReqhKSteps  = sdbm.getHouseKeepingSteps(AvailableProcedureId);
	        List<CompletedHousekeeping> comHK = new ArrayList<CompletedHousekeeping>();
	        
	        for(int i=0; i<ReqhKSteps.size(); i++)
	        {
	        	// Each record starts unticked, with completed set to the string "false", empty
	        	// comments, concerns and date, the current user as completer, a new UUID, the
	        	// step's id as parent and the running procedure's id.
	        	CompletedHousekeeping temp = new CompletedHousekeeping();
	        	temp.setcomments("");
	        	temp.setCompleted("false");
	        	temp.setCompletedBy(this.dbm.getUserId());
	        	temp.setCompletedHousekeepingId(UUID.randomUUID().toString());
	        	temp.setConcerns("");
	        	temp.setdateCompleted("");
	        	temp.setname(ReqhKSteps.get(i).getname());
	        	temp.setparentId(ReqhKSteps.get(i).getHouseKeepingStepId());
	        	temp.setprocedureId((this.ProcedureId));	        	
	        	
	        	comHK.add(temp);
	        	
	        }
	        
	        
	        // Each call inserts a fresh row for every step, with new ids, before the user ticks
	        // anything. The result is a string; anything other than "true" (case ignored) only
	        // shows a toast, and the list is still shown.
	        String res = this.sdbm.insertComletedHouseKeepingSteps(comHK);
	        if(!res.equalsIgnoreCase("true"))
	        {
	        		Toast.makeText(this.getApplicationContext(), "Exception - Insert Completed Housekeeping Failed", Toast.LENGTH_LONG).show();
	        }
	        // With no steps the adapter stays unset, and the end button's handler then uses an
	        // empty list.
	        if(comHK.size() == 0)
	        {
	        		Toast.makeText(this.getApplicationContext(), "No Housekeeping For Current Procedure Found...", Toast.LENGTH_LONG).show();
	        }
	        else
	        {
		        ArrayAdapter<CompletedHousekeeping> adapter1 = new HouseKeepingStepArrayAdapter(this, comHK);
			
				lvHousekeepingDone.setAdapter(adapter1);
	        }	
	        
		}
		catch(Exception ee)
		{
			// The error is logged but the activity stays open; the end button still works and
			// completes the procedure with no steps.
			Toast.makeText(this.getApplicationContext(), "Exception - Populating List Failed", Toast.LENGTH_LONG).show();
            com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
            newEr.setActivityOccuredOn("PostHouseKeeping");
            newEr.setdateOccured(getTheCurrentDateTime());
            newEr.setErrorMessage(ee.toString());
            newEr.setErrorTitle("(Fatal Exception) Error Population ListView");
            newEr.setErrorLogId(UUID.randomUUID().toString());
            dbm.AddError(newEr);
		}
		
		
    	
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}
	public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if(!hasFocus)
        {
            // A zero delay defers the Recents check until after this focus callback returns.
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
