/*
 * Receives GCM callbacks. onMessage splits the "GCMPayload" extra on commas. If the first field is
 * "Sync" in any case, it starts ATKSyncService and passes the second field as "SynchType". Any
 * other payload goes whole to GCMManagementService under "FullPayload". onRegistered stores the id
 * under "GCM Key" in default preferences and posts a success notification, or a failure
 * notification if storing throws. The notifications open the Login activity with an "Intention"
 * extra of "Login".
 */
package com.garnotro.riskapp.mobile;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.services.GCMManagementService;

public class GCMIntentService extends GCMBaseIntentService implements Runnable
{

    public GCMIntentService() {
        super("Test");
        Log.v("GCM", "GCM Started");
    }
    @Override
    protected void onError(Context context, String errorId) {
    }

    @Override
    protected void onMessage(Context context, Intent intent)
    {
        // Payloads of the form "Sync,<type>" start a sync; anything else goes to the management service
        try
        {
            String payLoad=intent.getStringExtra("GCMPayload");
            // A null payload throws here, and a bare "Sync" with no comma throws on the index
            // below. Both are caught by the empty handler, so the message is dropped without
            // starting any service.
            if(payLoad.split(",")[0].equalsIgnoreCase("Sync"))
            {
                // For "Sync,Full,X" this yields "Full". Fields after the second comma are ignored.
                String SyncType=payLoad.split(",")[1];

                Intent service = new Intent(this.getApplicationContext(), ATKSyncService.class);
                Bundle b=new Bundle();
                b.putString("SynchType", SyncType);
                service.putExtras(b);
                service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startService(service);
            }
            else
            {
                Intent service = new Intent(this.getApplicationContext(), GCMManagementService.class);
                Bundle b=new Bundle();
                // The whole unsplit string is passed on, so the management service does its own
                // parsing.
                b.putString("FullPayload", payLoad);
                service.putExtras(b);
                service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startService(service);
            }
        }catch(Exception e){}
    }

    @Override
    protected void onRegistered(Context context,String registration)
    {
        try
        {
            // The stored value is the key other code would read as "GCM Key" from the default
            // preferences.
            saveRegistrationPrefId(context, registration);
            createNotification(context,registration,"Cloud Services Activated");


        }
        catch(Exception e)
        {

            // This reports failure only when storing or posting the first notice throws. A failure
            // inside this call is not caught.
            createNotification(context,registration,"Cloud Services Activation Failure");

        }
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {

    }

    private void saveRegistrationPrefId(Context context, String registrationId)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("GCM Key", registrationId);
        // commit writes synchronously on the calling thread before returning.
        edit.commit();
    }
    public void saveRegistrationId(String strUserId, Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
    public void createNotification(Context context, String registrationId, String Message)
    {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notific = new Notification(R.drawable.hselogo, Message, System.currentTimeMillis());
        Intent intent = new Intent(context, com.ixbefen.admin.Login.class);
        // The C2DM receiver's notification intent carries no such extra, so Login can tell the two
        // sources apart by it.
        intent.putExtra("Intention", "Login");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notific.setLatestEventInfo(context, "Cloud Services", Message, pendingIntent);
        // Every call reuses id 0, so a later notice replaces an earlier one.
        notificationManager.notify(0, notific);
    }
    @Override
    public void run()
    {
        // Reads the same "CloudID" keys and "test" defaults as C2DMMessageReceiver.run, and the
        // values are not used further.
        SharedPreferences myPrefs = getSharedPreferences("CloudID", Context.MODE_PRIVATE);

        String CloudId=myPrefs.getString("CLOUDID", "test");
        String CloudIdStop=myPrefs.getString("CLOUDIDSTOP", "test");
    }
}
