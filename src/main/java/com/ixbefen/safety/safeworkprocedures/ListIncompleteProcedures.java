/*
 * Shows the procedures that the safety database reports as incomplete and lets the user pick one
 * to resume. onCreate opens the database, then PopulateList fills a list with each procedure's
 * name in the same order as the fetched procedures, so a tapped row index picks the matching
 * procedure. A tap opens optionsDialog, whose Resume button hands the procedure id to the
 * start-information screen and closes this one. Failures in list setup and the dialogs are written
 * to the error log through the database manager, stamped by getTheCurrentDateTime. Whenever the
 * window loses focus, a main-thread handler runs a check that closes the system recent-apps screen
 * if it is on top.
 */
package com.ixbefen.safety.safeworkprocedures;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.Procedure;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import com.ixbefen.safety.other.ProcedureStartInformation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ListIncompleteProcedures extends Activity implements Runnable {

	/**
	 * Created in onCreate, so it is bound to the main thread's looper.
	 */
	Handler handleReturns;
	DataBaseManager dbm=new DataBaseManager();
	WebServiceManager wsm=new WebServiceManager();
	boolean PtoInProgress=false;
	SafetyDatabaseManager sdbm;
	AvailableProcedure selectedone;
	Dialog waitDialog;
	String ObservedUserId="";
	Thread getSuperiorInput=null;
	/**
	 * TimeOutClass sets this to null when its sleep ends or is interrupted.
	 */
	Thread TimesUp=null;
	String recentAnswer="";
	/**
	 * timeOut and recentAnswer are written by TimeOutClass from its own thread once its one-minute
	 * sleep finishes.
	 */
	boolean timeOut=false;
	String allertName="";
	String allertMessage="";
	String newProcedureId="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);
		setTitle("Available Procedures");

		// The context and initialize call come first because the safety manager below is built on
		// the database that dbm opens.
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm=new SafetyDatabaseManager(dbm.getTheDatabase());

		//recolour the header...
		try
		{
			// get the title view
			View title = getWindow().findViewById(android.R.id.title);
			// Get the parent view
			View titleBar = (View)title.getParent();
			// If the window has no title view, title is null and getParent throws; the empty catch
			// then leaves the default title colour.
			int MyGreen=getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		}
		catch(Exception ee)
		{
		}

		handleReturns=new Handler();
		// Runs after sdbm is assigned, since it queries it for the incomplete procedures.
		PopulateList();

		//rename the heading, if the layout has one...
		try
		{
			// Kept in a try so a layout without tvHeading, where the lookup gives null, leaves the
			// screen unchanged.
			TextView theHeading=(TextView)findViewById(R.id.tvHeading);
			theHeading.setText("Incomplete Procedures");
		}
		catch(Exception eer){
		}
	}

	/**
	 * Builds a three-button dialog for one incomplete procedure: Resume forwards procedureId under
	 * the key "PrID", Delete only shows a toast, and Cancel dismisses.
	 */
	public void optionsDialog(String AvailableProcedureId, final String procedureId)
	{
		try
		{
			AlertDialog.Builder optionsDialog =new AlertDialog.Builder(this);        
			optionsDialog.setTitle("Choose Incomplete Procedure Option");        
			TextView tvHead = new TextView(this);
			tvHead.setText("What do you wish to do with the selected Incomplete Procedure?");
			tvHead.setTextColor(Color.WHITE);
			tvHead.setTextSize(20);
			optionsDialog.setView(tvHead);

			optionsDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});

			optionsDialog.setPositiveButton("Resume", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					//go to next activity...
					try
					{
						Intent myint=new Intent(ListIncompleteProcedures.this, ProcedureStartInformation.class);
						Bundle b=new Bundle();
						b.putString("PrID", procedureId);
						myint.putExtras(b);
						startActivity(myint);

						// finish takes this list off the back stack, so Back from the started
						// screen does not return to it.
						finish();
					}
					catch(Exception ee)
					{
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Resume Procedure Failed", Toast.LENGTH_LONG);
						rye.show();
					}

				}
			});

			optionsDialog.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					Toast rye = Toast.makeText(getApplicationContext(), "This Feature must be configured with Admin...", Toast.LENGTH_LONG);
					rye.show();
				}
			});

			optionsDialog.show();
		}
		catch(Exception ee)
		{
			// Each failure is logged as its own row, keyed by a fresh random UUID and tagged with
			// this activity's name and the current time.
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("ListIncompleteProcedures");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Options Dialog");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	//populate list
	public void PopulateList()
	{
		try
		{
			//Get list of incomplete procedures
			final List<Procedure> allAvailable=sdbm.getIncompleteProcedures();

			//Build up list to display
			List<String> neatList=new ArrayList<String>();
			// Entry i of neatList is the name of procedure i, and the click listener relies on
			// this one-to-one order; an empty result gives an empty list and no clicks.
			for(int i=0; i<allAvailable.size(); i++)
			{
				neatList.add(allAvailable.get(i).getname());
			}

			ListView lvAvailable=(ListView)findViewById(R.id.LVHomeMenu2);
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,neatList);

			lvAvailable.setAdapter(adapter);
			// Alpha 50 of 255 gives a faint yellow highlight.
			ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0));
			// Creating the selector.
			StateListDrawable selector = new StateListDrawable();
			// A negated attribute matches when that state is absent, so this single entry supplies
			// the yellow for every state that lacks state_selected.
			selector.addState(new int[] { -android.R.attr.state_selected }, transYellow);
			lvAvailable.setSelector(selector);
			lvAvailable.setDrawSelectorOnTop(true);           

			// Red fading to black, drawn at 1 pixel high between rows.
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {Color.RED,Color.BLACK});
			lvAvailable.setDivider(gradientDrawable);
			lvAvailable.setDividerHeight(1);

			// allAvailable is final so this listener can read it; position indexes it directly
			// because the rows match its order.
			lvAvailable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					//call the options dialog
					optionsDialog(allAvailable.get(position).getAvailableProcedureId(), allAvailable.get(position).getProcedureid());
				}
			});	

		}
		catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Populating Procedure List Failed", Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("ListIncompleteProcedures");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Populating Procedure List");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}

	}

	/**
	 * Shows a spinner of users from the signed-in user's company with "<MySelf>" at index 0, so
	 * spinner index n refers to all.get(n - 1).
	 */
	public void chooseUserDialog(AvailableProcedure AvailableID, int position, final List<AvailableProcedure> allAvailable)
	{
		try
		{
			AlertDialog.Builder dBuilder;
			dBuilder=new AlertDialog.Builder(this); 
			dBuilder.setTitle("Who will be Perfoming this Procedure?");

			//Add the user display list into here
			LinearLayout lin=new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);

			//Populate the display with all the users...
			TextView tvHeading=new TextView(this);
			tvHeading.setText("Choose a User");
			tvHeading.setTextColor(Color.WHITE);
			tvHeading.setTextSize(15);

			final Spinner spn=new Spinner(this);
			// Only users sharing the current user's company id are listed.
			List<User> all=dbm.getAllUsers(dbm.getUser().getCompanyId());
			List<String> neat=new ArrayList<String>();
			String addToStart="<MySelf>";
			neat.add(addToStart);
			for(int i=0; i<all.size(); i++)
			{
				neat.add(all.get(i).getFullname()); 
			}
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,neat);
			spn.setAdapter(adapter);

			//add them in to the layout...
			lin.addView(tvHeading);
			lin.addView(spn);

			dBuilder.setView(lin);

			dBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();  
				}
			});

			dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss(); 
				}
			});

			dBuilder.show();

		}
		catch(Exception ee)
		{
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("ListIncompleteProcedures");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Choose Your Dialog");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	/**
	 * Returns "yyyy-MM-dd HH:mm:ss", with each time field zero-padded to two digits.
	 * Calendar.HOUR_OF_DAY is the 24-hour field (0 to 23), so 2:09:05 pm gives "14:09:05".
	 */
	public String getTheCurrentDateTime()
	{
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date date = new Date();
		// Only the day of this Date is formatted, so resetting its time fields does not change the
		// output; the time part comes from the Calendar below.
		date.setHours(00);
		date.setMinutes(00);
		date.setSeconds(1);
		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours= c.get(Calendar.HOUR_OF_DAY);
		String shours="";
		if(hours<10)
		{
			shours="0"+hours;
		}
		else
		{
			shours=""+hours;
		}
		String sminutes="";
		if(minutes<10)
		{
			sminutes="0"+minutes;
		}
		else
		{
			sminutes=""+minutes;
		}
		String sseconds="";
		if(seconds<10)
		{
			sseconds="0"+seconds;
		}
		else
		{
			sseconds=""+seconds;
		}
		String thetime=shours+":"+sminutes+":"+sseconds;
		// The day and the padded time are joined with one space, e.g. "2024-03-07" and "14:09:05".
		String sDate=dateFormat.format(date)+" "+thetime;
		return sDate;
	}

	@Override
	public void run() {
	}

	/**
	 * Field initialisers run as the activity is constructed on the main thread, so this handler
	 * posts to the main looper.
	 */
	private Handler windowCloseHandler = new Handler(); // main thread handler

	private Runnable windowCloserRunnable = new Runnable() {
		/* Check if recent apps window has been opened.
		 * If opened, close it. 
		 */
		@Override
		public void run() {  
			ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(1);
			// getRunningTasks(1) asks for the top task only, and its topActivity is compared by
			// class name with the recents screen.
			ComponentName cn = tasks.get(0).topActivity;
			if (cn != null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
				toggleRecents();
			}
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		/* 
		 * When the window loses focus, check for the recent apps window and close it
		 */
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus) {       
			// A delay of 0 still queues the check behind the current focus event, so it runs after
			// the other window has come to the front.
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}

	/* Toggle recent apps
	 * Called once the recent apps window was found on top,
	 * so toggling it closes the window.
	 */
	private void toggleRecents() {
		Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		// EXCLUDE_FROM_RECENTS keeps the task started by this intent out of the recent-apps list.
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);        
	}

	class TimeOutClass implements Runnable
	{
		@Override
		public void run() {
			try {
				// 60000 ms is one minute; an interrupt skips setting timeOut and recentAnswer and
				// only clears TimesUp.
				Thread.sleep(60000);
				//after 1 minute 
				timeOut=true;
				recentAnswer="Time Out";
				TimesUp=null;
			} catch (InterruptedException e) {
				e.printStackTrace();
				TimesUp=null;
			}
		}	
	}
}
