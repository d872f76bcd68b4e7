/*
 * Handles C2DM registration broadcasts. onReceive acts only on the REGISTRATION action and reads
 * the "registration_id" and "error" extras. If an error is present, it posts a failure
 * notification at once. Otherwise it starts a background thread on this receiver, and run calls
 * the preference helper and then posts a success notice, or a failure notice if that throws.
 * onReceive must set the context and registrationId fields before run can use them.
 */
package com.garnotro.riskapp.mobile;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

public class C2DMRegistrationReceiver extends BroadcastReceiver implements Runnable
{
	/**
	 * Set only here and never reset, so a receiver instance starts at most one background thread.
	 */
	Thread runner=null;
	String registrationId="";
	Context context;
	public void onReceive(Context context, Intent intent)
	{
		String action=intent.getAction();
		// Kept in a field because run takes no arguments and needs it for preferences and
		// notifications.
		this.context=context;
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) 
		{
			// getStringExtra returns null when the extra is absent, so this can replace the empty
			// default with null.
			registrationId = intent.getStringExtra("registration_id");
			
			String error = intent.getStringExtra("error");
			String android_id = Settings.Secure.getString(context.getContentResolver(),
            Settings.Secure.ANDROID_ID);

			if (error != null)
			{
	            // The id passed here can be null, since failed registrations need not carry one.
	            createNotification(context,registrationId,"Cloud Services Activation Failure");
	        }
			else
	        {
	        	// Finish the registration on a background thread
	        	if(runner==null)
	        	{
	        		runner = new Thread(this);
	            	runner.start();

	        	}
			}
			
		}
	}

	private void saveRegistrationPrefId(Context context, String registrationId)
	{
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		 SharedPreferences.Editor edit = prefs.edit();
		 edit.commit();
	}
	public void saveRegistrationId(String strUserId, Context context)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	public void createNotification(Context context, String registrationId, String Message)
	{
		 	// Each notice opens the Login activity through a PendingIntent with request code 0 and
		 	// no flags.
		 	NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		 	Notification notific = new Notification(R.drawable.hselogo, Message, System.currentTimeMillis());
		 	Intent intent = new Intent(context, com.ixbefen.admin.Login.class);
		 	PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		 	notific.setLatestEventInfo(context, "Cloud Services", Message, pendingIntent);
		 	// Posting under id 0 replaces any earlier notification.
		 	notificationManager.notify(0, notific);
	}
	/**
	 * The failure notice also posts under id 0, so it replaces any success notice posted before
	 * the exception.
	 */
	public void run()
	{
		try
        {
			saveRegistrationPrefId(context, registrationId);
            createNotification(context,registrationId,"Cloud Services Activated");
        }
        catch(Exception e)
        {
            createNotification(context,registrationId,"Cloud Services Activation Failure");
        }
		
	}
}
