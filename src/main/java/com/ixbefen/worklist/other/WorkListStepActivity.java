/*
 * Lists the steps of one work list, whose id arrives as the "workListId" intent extra. Each row
 * shows the step order and name. Tapping a row reloads that step from the database and passes its
 * step type, the work-list id and the step id to TransitionManager.Navigate. Failures show a toast
 * and are stored as Error records through DataBaseManager.
 */
package com.ixbefen.worklist.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.arrayadapters.admin.AdrianStringArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class WorkListStepActivity extends Activity
{
	private DataBaseManager dbm = new DataBaseManager();
	private WorkListDataBaseManager wdbm;
	/**
	 * Set from the intent in onCreate before PopulateListView reads it.
	 */
	private String workListId="";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);
		setTitle("WorkList Steps");
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		try
		{ 
		    View title =  getWindow().findViewById(android.R.id.title);
		    View titleBar = (View) title.getParent();
		    int MyGreen = getResources().getColor(R.color.hsegreen);
		    titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e){ }
		try
		{
			// A missing extras bundle throws here, so the outer catch logs the error and closes
			// the activity.
			workListId = getIntent().getExtras().getString("workListId");
			try
	        {
	        	TextView tvH = (TextView)findViewById(R.id.tvHeading);
	        	tvH.setText("Task Steps");
	        }
	        catch(Exception ee){}
			PopulateListView();
		}
		catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup Display Failed. Please Reload...", Toast.LENGTH_LONG);
			rye.show();
			Error newEr =  new Error();
            newEr.setActivityOccuredOn("WorkListStepActivity");
            newEr.setdateOccured(getTheCurrentDateTime());
            newEr.setErrorMessage(ee.toString());
            newEr.setErrorTitle("(Fatal Exception) Unbundle");
            newEr.setErrorLogId(UUID.randomUUID().toString());
            dbm.AddError(newEr);
			// Closes the screen, since it cannot show steps without a work-list id.
			finish();
		}
	}
	
	/**
	 * Rows keep the order returned by getallWorklistSteps, so a click position indexes wlss
	 * directly.
	 */
	public void PopulateListView()
	{
		try
		{
			ListView theLV = (ListView)findViewById(R.id.LVHomeMenu2);
			List<String> steps = new ArrayList<String>();
			final List<WorkListStep> wlss = wdbm.getallWorklistSteps(workListId);
		    for(int i=0;i<wlss.size();i++)
		    {
		    	// A step with order 2 named "Inspect" is shown as "(2) Inspect".
		    	steps.add("(" + wlss.get(i).getStepOrder()+ ") " + wlss.get(i).getname());
		    }
			ArrayAdapter<String> adapter2 = new AdrianStringArrayAdapter(this, steps,-1);
			theLV.setAdapter(adapter2);
			theLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
			     @Override
			     public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
			     {
			    	 try 
			    	 {
			    		 // Reloads the step by id instead of using the cached list entry, so
			    		 // navigation reads current data. Only the first match is used, and an
			    		 // empty result throws into the catch below.
			    		 final WorkListStep LastCompleted = wdbm.getSpecificWorkListStep(wlss.get(position).getWorkListStepId()).get(0);
			    		 // The step type name, the work-list id and the step id, together with
			    		 // this activity, are all passed to TransitionManager.
			    		 TransitionManager tm = new TransitionManager(LastCompleted.getStepTypeName(),workListId,LastCompleted.getWorkListStepId(),WorkListStepActivity.this);
			    		 tm.Navigate();
					 }
					 catch(final Exception ee)
					 {
					 	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Step Navigation Failed", Toast.LENGTH_LONG);
						rye.show();
						 Error newEr =  new Error();newEr.setActivityOccuredOn("WorkListStepActivity");
			            newEr.setdateOccured(getTheCurrentDateTime());
			            newEr.setErrorMessage(ee.toString());
			            newEr.setErrorTitle("(Fatal Exception) Step Navigation Failed");
			            newEr.setErrorLogId(UUID.randomUUID().toString());
			            dbm.AddError(newEr);
					 }
			    	 
			     }
	    	});
		}
		catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Populate Display Failed", Toast.LENGTH_LONG);
			rye.show();
			Error newEr =  new Error();
            newEr.setActivityOccuredOn("WorkList Steps");
            newEr.setdateOccured(getTheCurrentDateTime());
            newEr.setErrorMessage(ee.toString());
            newEr.setErrorTitle("(Fatal Exception) Populate ListView");
            newEr.setErrorLogId(UUID.randomUUID().toString());
            dbm.AddError(newEr);
		}
	
	}
	
	/**
	 * Builds the same kind of error timestamp as the delegation screen: today's date from the
	 * formatter, then the current time padded to "HH:mm:ss".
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
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}
}
