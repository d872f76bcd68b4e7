/*
 * Lists the company's available safe work procedures below a leading create row and lets the user
 * email one. PopulateList loads the procedures, inserts a placeholder at index 0 for the create
 * row, and wires clicks: row 0 opens the pre-check screen for a new procedure, and any other row
 * asks sdbm whether that procedure exists on the server. If it does, showEmailProcedureDialog
 * collects an address and starts EmailSWP on a background thread, which calls the web service and
 * posts the result back through handleReturns to the UI thread. If not, the user is sent to the
 * sync screen and this list closes.
 */
package com.ixbefen.safety.safeworkprocedures;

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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.SynchActivity;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.helpers.arrayadapters.safety.AvailableProcedureArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ListProcedures extends Activity implements Runnable{

	private DataBaseManager dbm=new DataBaseManager();
	private WebServiceManager wsm=new WebServiceManager();
	private SafetyDatabaseManager sdbm;
	private Dialog waitDialog;
	/**
	 * Created in onCreate on the main thread; EmailSWP posts its result through it.
	 */
	private Handler handleReturns;
	private Thread EmailThread=null;
	/**
	 * Set true just before EmailThread starts, and false when the send finishes or the activity is
	 * destroyed; EmailSWP only sends while it is true.
	 */
	private boolean emailingSWP=false;
	/**
	 * emailAddress and SafeWorkPRocedureId are written on the UI thread before EmailSWP starts and
	 * read by it afterwards.
	 */
	private String emailAddress="";
	private String SafeWorkPRocedureId="";

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// If EmailSWP has not yet tested the flag, clearing it here makes its loop skip the send.
		emailingSWP=false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);

		handleReturns=new Handler();

		dbm.setContext(getApplicationContext());
		dbm.initialize();
		// Built after initialize because it wraps the database that dbm opens.
		sdbm=new SafetyDatabaseManager(dbm.getTheDatabase());

		//recolour the header...
		try
		{
			// get the title view
			View title = getWindow().findViewById(android.R.id.title);
			// Get the parent view
			View titleBar = (View)title.getParent();
			int MyGreen=getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		}
		catch(Exception ee)
		{
		}

		//populate list
		PopulateList();

		//rename the heading...
		TextView theHeading=(TextView)findViewById(R.id.tvHeading);
		setTitle("HSE Compliance: Safe Work Procedures");
		theHeading.setText("Safe Work Procedures");
	}

	//populate list
	public void PopulateList()
	{
		try
		{
			//Get list of available procedures
			final List<AvailableProcedure> allAvailable=sdbm.getAllAvailableProcedure(dbm.getUser().getCompanyId());
			// Row 0 is the adapter's "Create Procedure" button, so the procedures start at row 1.
			allAvailable.add(0, new AvailableProcedure());

			ListView lvAvailable=(ListView)findViewById(R.id.LVHomeMenu2);
			ArrayAdapter<AvailableProcedure> adapter=new AvailableProcedureArrayAdapter(this, allAvailable,false);
			lvAvailable.setAdapter(adapter);
			ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255, 0));
			// Creating the selector.
			StateListDrawable selector = new StateListDrawable();
			selector.addState(new int[] { -android.R.attr.state_selected }, transYellow);
			lvAvailable.setSelector(selector);
			lvAvailable.setDrawSelectorOnTop(true);           

			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {Color.WHITE,Color.WHITE});
			lvAvailable.setDivider(gradientDrawable);
			lvAvailable.setDividerHeight(1);

			lvAvailable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					try
					{
						if(position==0)
						{
							// AddPreChecks creates the procedure for the id "NEW".
							startActivity(new Intent(ListProcedures.this, AddPreChecks.class).putExtra("AvailableProcedureId", "NEW"));
							return;
						}
						// position indexes allAvailable directly because the placeholder at 0
						// shifts the procedures onto the same rows, e.g. row 3 is
						// allAvailable.get(3).
						SafeWorkPRocedureId=allAvailable.get(position).getAvailableProcedureId();

						//Check if this PTO is present on the server...
						String returnedString=sdbm.getAPonServer(SafeWorkPRocedureId);
						// Only the reply "true", in any letter case, counts as present; any other
						// reply takes the sync path.
						if(returnedString.equalsIgnoreCase("true"))
						{
							//Proceed to email...
							showEmailProcedureDialog();
						}
						else
						{
							//Not on the server, so send the user to sync...
							Toast.makeText(getApplicationContext(), "Safe Work Procedure Not on Server...Sync Device and Retry...", Toast.LENGTH_LONG).show();
							Intent myint=new Intent(ListProcedures.this, SynchActivity.class);
							Bundle b=new Bundle();
							b.putString("SynchType", "SWP PTO Pull");
							myint.putExtras(b);
							startActivity(myint);
							// finish takes this list off the back stack once the sync screen
							// starts.
							finish();
						}
					}
					catch(Exception e)
					{
						// A failure in the server check leaves the user on the list, shows a retry
						// toast and logs the exception under a fresh UUID.
						Toast.makeText(getApplicationContext(), "Failed to Check Safe Work Procedure...Please Retry...", Toast.LENGTH_LONG).show();
						com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
						newEr.setActivityOccuredOn("ListProcedures");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(e.toString());
						newEr.setErrorTitle("Error Occured Checking Procedure on Server");
						newEr.setErrorLogId(UUID.randomUUID().toString());
						dbm.AddError(newEr);
					}
				}
			});	
		}
		catch(Exception ee)
		{
			Toast.makeText(getApplicationContext(), "Failed to Setup Display...Please Retry...", Toast.LENGTH_LONG).show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("ListProcedures");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error Occured Populating Procedure List");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	public void showEmailProcedureDialog()
	{
		try
		{
			AlertDialog.Builder reviewRiskAssessment=new AlertDialog.Builder(this);
			reviewRiskAssessment.setTitle("Email Safe Work Procedure");

			//Make a dialog box for this...
			final EditText edMailAddress=new EditText(this);
			TextView tvHeading=new TextView(this);
			tvHeading.setText("Enter Email Address:");
			tvHeading.setTextColor(Color.WHITE);
			// The field starts with the signed-in user's own address, which the user may replace.
			edMailAddress.setText(dbm.getUser().getEmailAddress());
			LinearLayout lin=new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.addView(tvHeading);
			lin.addView(edMailAddress);

			reviewRiskAssessment.setView(lin);
			reviewRiskAssessment.setPositiveButton("Send", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					//set the email address...
					emailAddress=edMailAddress.getText().toString().trim().replaceAll("\\s+","");
					// The progress dialog is shown on the UI thread before the worker starts, and
					// the worker's posted runnable cancels it.
					waitDialog=ProgressDialog.show(ListProcedures.this, "Sending", "Emailing S.W.P...");

					EmailSWP e=new EmailSWP();
					EmailThread=new Thread(e);
					// The flag is set before start, so the worker's loop sees it as true and sends
					// once.
					emailingSWP=true;
					EmailThread.start();

					dialog.dismiss();
				}
			});

			reviewRiskAssessment.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});

			reviewRiskAssessment.show();
		}
		catch(Exception ee)
		{
		}
	}

	/**
	 * Builds "yyyy-MM-dd HH:mm:ss" from today's date and the Calendar's 24-hour time, padding each
	 * time field below 10 with a leading zero, so 9:05:07 am gives "09:05:07".
	 */
	public String getTheCurrentDateTime()
	{
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date date = new Date();
		// Only the day is formatted from this Date, so these resets do not affect the result.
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
		String sDate=dateFormat.format(date)+" "+thetime;
		return sDate;
	}

	class EmailSWP implements Runnable
	{

		@Override
		public void run() {
			// The body clears emailingSWP at its end, so each start sends at most once; the loop
			// test only stops the send when onDestroy has already cleared the flag.
			while(emailingSWP==true)
			{					
				// Values and their key names are passed as parallel comma-separated lists, e.g.
				// company 12 and procedure id P give "12,P" against
				// "CompanyId,AvailableProcedureId".
				final String result=wsm.insertReportEmailEntry(dbm.getUserId(), "SafeWorkProcedure", (dbm.getUser().getCompanyId()+","+SafeWorkPRocedureId), emailAddress, "CompanyId,AvailableProcedureId");
				// waitDialog and the toasts belong to the UI thread, so the result is handled in a
				// runnable posted through handleReturns, not on this worker.
				handleReturns.post(new Runnable(){
					@Override
					public void run()
					{
						waitDialog.cancel();
						if(result.equalsIgnoreCase("true"))
						{
							Toast rye = Toast.makeText(getApplicationContext(), "Email Sent..", Toast.LENGTH_LONG);
							rye.show();
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Email Failed to Send...Check Internet and Retry...", Toast.LENGTH_LONG).show();
						}
					}
				});
				// Clearing the thread reference and the flag ends the loop after this single pass.
				EmailThread=null;
				emailingSWP=false;
			}
		}
	}

	@Override
	public void run() {
	}

	/**
	 * Initialised during construction on the main thread, so the focus check runs there.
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
			// Only the top task is fetched, and its top activity's class name is compared with the
			// recents screen.
			ComponentName cn = tasks.get(0).topActivity;
			if (cn != null && cn.getClassName().equals(
				"com.android.systemui.recent.RecentsActivity")) {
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
			// Posting with a delay of 0 defers the check until the current focus change has been
			// handled and the other window is on top.
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}

	/* Toggle recent apps
	 * Called once the recent apps window was found on top,
	 * so toggling it closes the window.
	 */
	private void toggleRecents() {
		Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		// NEW_TASK starts the recents toggle in its own task, and EXCLUDE_FROM_RECENTS keeps that
		// task out of the recent-apps list.
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);        
	}
}
