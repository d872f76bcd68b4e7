/*
 * Broadcast receiver that only keeps the context it is handed; its run method reads the "CLOUDID"
 * and "CLOUDIDSTOP" entries from the private "CloudID" preferences, with "test" as the default,
 * then clears runner.
 */
package com.garnotro.riskapp.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class C2DMMessageReceiver extends BroadcastReceiver implements Runnable
{
	Thread runner=null;
	String payLoad;
	Context context=null;
	public void onReceive(Context context, Intent intent)
	{
		
		this.context=context;
	}	
	public void run()
	{
		SharedPreferences myPrefs = context.getSharedPreferences("CloudID", Context.MODE_PRIVATE);
		
		String cloudId=myPrefs.getString("CLOUDID", "test");
		String cloudIdStop=myPrefs.getString("CLOUDIDSTOP", "test");
		runner=null;
	}
}
