package com.ixbefen.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ixbefen.helpers.database.DataBaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class SynchActivity extends Activity implements Runnable
{

	/*Activity Configuration Variables*/
	private DataBaseManager dbm = new DataBaseManager();
	private Thread SyncThread = null;
	private boolean Sycing = false;

	private Handler windowCloseHandler = new Handler();


	private static ConnectivityManager cm;



	/**
	 * Builds a "yyyy-MM-dd hh:mm:ss" stamp. The date comes from Date and the time from Calendar,
	 * so each part is read from the clock separately.
	 */
	public String getTheCurrentDateTime()
	{
		String sDate = "";
		final String DATEFORMAT = "yyyy-MM-dd";
		DateFormat dateFormat = new SimpleDateFormat(DATEFORMAT, Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);

		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		// Calendar.HOUR is the 12-hour field (0 to 11) and has no AM/PM marker, so 3:05:07 PM
		// gives "03:05:07".
		int hours = c.get(Calendar.HOUR);

		String shours = "";
		String sminutes = "";
		String sseconds = "";
		String thetime; 

		// Values under 10 get a leading zero so each part is two digits, e.g. 7 becomes "07".
		if (hours < 10) { shours = "0" + hours; } 
		else
		{
			shours = "" + hours;
		}
		if (minutes < 10) { sminutes = "0" + minutes; } 
		else { sminutes = "" + minutes; }

		if (seconds < 10) {sseconds = "0" + seconds;} 
		else { sseconds = "" + seconds; }

		thetime =  shours + ":" + sminutes + ":" + sseconds;

		sDate = dateFormat.format(date) + " " + thetime;
		return sDate;
	}

	/*
	 * Network Connection Management Methods
	 */

	public static String hasInternetAccess() 
	{
		String accessType = "";
		try 
		{
			NetworkInfo connectionType = cm.getActiveNetworkInfo();
			if ((connectionType == null)) 
			{
				//Nothing Found
				accessType = "NoConnectionFound";
			} 
			else 
			{
				String conType = connectionType.getSubtypeName();
				boolean connected = connectionType.isConnected();
				boolean dataisAvailable = connectionType.isAvailable();

				if (connected && dataisAvailable) 
				{
					accessType = conType;
				} 
				else 
				{
					accessType = "DataOffUnavailable";
				}
			}
		} 
		catch (Exception e) 
		{
		}

		return accessType;
	}





	@Override
	public void onBackPressed()
	{
		try
		{
			// While a sync runs, Back does not finish the activity; it only warns. Exiting then
			// goes through the Exit button.
			if(Sycing == true)
			{
				Toast rye = Toast.makeText(getApplicationContext(), "You cannot Exit during a Sync! Wait for the Sync to Complete.", Toast.LENGTH_LONG);
				rye.show();

				AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
				dBuilder.setTitle("Are you Sure You Want to Exit. Sync Will be stopped?");
				LinearLayout lin = new LinearLayout(this);
				lin.setOrientation(LinearLayout.VERTICAL);
				dBuilder.setView(lin);
				dBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int id) 
					{
						dialog.dismiss();
						finish();
					}
				});

				dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int id) 
					{
						dialog.dismiss();
					}
				});
			}
			else
			{
				finish();
			}

		}
		catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Error with Getting User Information", Toast.LENGTH_LONG);
			rye.show();
			// Each logged error gets a fresh random UUID as its id, so repeated failures make
			// separate rows.
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("SynchActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error Getting User Information");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clears the sync state so nothing still reads this activity as syncing after it is
		// destroyed.
		Sycing = false;
		SyncThread = null;
	}



	public void UserDisabledDialog()
	{
		try
		{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Your User is Currently Disabled!");
			TextView tvHead = new TextView(this);
			tvHead.setText("Contact Admin!");
			tvHead.setTextColor(Color.WHITE);
			tvHead.setTextSize(15);
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.addView(tvHead);
			dBuilder.setView(lin);
			dBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.dismiss();
					finish();
				}
			});
			dBuilder.show();
		}
		catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Error Getting User Information " + ee.toString(), Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("SyncActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error Getting User Information");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}






	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{

		super.onWindowFocusChanged(hasFocus);

		if(!hasFocus) 
		{
			// A zero delay still queues the runnable on the main looper, so it runs after this
			// callback returns, not inside it.
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}


	private void toggleRecents() 
	{
		Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
		// The explicit component targets the system UI recents screen. If a device lacks it,
		// startActivity throws ActivityNotFoundException, which is not caught here.
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
	}



}
