/*
 * Handles a single push payload delivered to this service as the "FullPayload" string extra, whose
 * comma-separated first field selects the work. A task or an ordinary message is parsed, stored
 * and acknowledged on a worker thread started from onStartCommand. The worker then posts a
 * notification back to the handler's thread, and that posted step stops the service. Polling
 * commands and server commands only start other services or change the local database directly.
 * The fields set in onStartCommand (dbm, wdbm, context, user, FullPayload) are shared with run()
 * and the notification methods, so they must be set before the worker thread starts.
 */
package com.ixbefen.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.MessageActivity;
import com.ixbefen.entities.admin.Message;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;
import com.ixbefen.worklist.other.MyWorkList;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Started service rather than a bound one; it is its own Runnable, so the worker thread created in
 * onStartCommand runs this object's run() and reads the same fields.
 */
public class GCMManagementService extends Service implements Runnable {
	/**
	 * Application context set in onStartCommand; the notification methods pass it to
	 * LocalBroadcastManager, so it is null until a command has arrived.
	 */
	private Context context;
	/**
	 * Local user read from dbm; its id becomes the owner of each inserted task.
	 */
	private User user;
	/**
	 * Built over dbm's open database, so it can only exist after dbm.initialize() has run.
	 */
	private WorkListDataBaseManager wdbm;
    private WebServiceManager wsm = new WebServiceManager();
    private DataBaseManager dbm = new DataBaseManager();

    /**
     * Raw payload of the most recent command; fields are picked out by position after splitting on
     * commas, so a comma inside a field moves every later field one place along.
     */
    private String FullPayload = "";

	/**
	 * Worker thread for the current task or message insert; the handler's posted step sets it back
	 * to null.
	 */
	private Thread WorkThread = null;
	/**
	 * Loop condition for run(); the worker clears it after one pass so each payload is handled
	 * once.
	 */
	private boolean Working = false;
	/**
	 * InsertingTask and InsertingMessage pick which branch run() takes; a task is checked first.
	 */
	private boolean InsertingTask = false;
    /**
     * Created together with the service, so runnables posted to it run on that thread's looper
     * rather than on the worker thread.
     */
    private Handler Hand = new Handler();
    private boolean InsertingMessage = false;

    /**
     * Message built by the worker and read by the posted notification step, which is why it is a
     * field and not a local.
     */
    private Message NewMessage = new Message();
	public GCMManagementService() {

	}

    /**
     * Dispatches on the first payload field, compared without regard to case: Task, Disable
     * Polling, Enable Polling or Message. Any exception, including a missing extra, is swallowed,
     * and the service is never restarted by the system.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// dbm must be given a context and initialized before its database, user or settings are
    	// read below.
    	try {
    		dbm.setContext(getApplicationContext());
	        dbm.initialize();
	        
	        wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
	        context = getApplicationContext();
	        user = dbm.getUser();

            // Throws if the intent has no extras; the catch below absorbs it and nothing else
            // happens.
            FullPayload = intent.getExtras().getString("FullPayload");
	        //This Means that there has been a new Task Allocated!!!//
	        //Must Try and get the Task Details//
            if(FullPayload.split(",")[0].equalsIgnoreCase("Task")) {
                // The alert plays before the task is stored, so it sounds even if parsing later
                // fails on the worker.
                PlayAllert();
                // Polling is restarted only when the user setting is on.
                if (dbm.getUserSetting("Keep User Online (Polling)")) {
                    Intent ACS = new Intent(getApplicationContext(), acsService.class);
                    ACS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startService(ACS);

                }

                // Flags are set before start() so run() sees them on its first check.
                Working = true;
                InsertingTask = true;
                WorkThread = new Thread(this);
                WorkThread.start();
            } else if (FullPayload.split(",")[0].equalsIgnoreCase("Disable Polling")){
                //Kill the acsService //
                Intent ACS = new Intent(getApplicationContext(), acsService.class);
                ACS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle b = new Bundle();
                b.putString("Suicide", "Suicide");
                ACS.putExtras(b);
                startService(ACS);

            } else if (FullPayload.split(",")[0].equalsIgnoreCase("Enable Polling")){
                //Start the acsService //
                Intent ACS = new Intent(getApplicationContext(), acsService.class);
                ACS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(ACS);
            } else if (FullPayload.split(",")[0].equalsIgnoreCase("Message")){
                // A message whose second field is "Server Command" is a control instruction. The
                // action id is field 4 and the request id is field 2, which is the order
                // ManageServerActions takes, action first.
                if (FullPayload.split(",")[1].equalsIgnoreCase("Server Command")) {
                    // Runs on the calling thread; no worker thread is started and stopSelf is not
                    // called for this path.
                    ManageServerActions(FullPayload.split(",")[4], FullPayload.split(",")[2]);
                } else {
                    //This means that a new Message has been received//
                    PlayAllert();
                    if (dbm.getUserSetting("Keep User Online (Polling)")) {
                        Intent ACS = new Intent(getApplicationContext(), acsService.class);
                        ACS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startService(ACS);
                    }
                    Working = true;
                    // InsertingTask is cleared because run() tests it before InsertingMessage.
                    InsertingTask = false;
                    InsertingMessage = true;
                    WorkThread = new Thread(this);
                    WorkThread.start();
                }
            }
    	} catch(Exception ee) {}
        // START_NOT_STICKY means a killed service is not recreated without a new intent.
        return START_NOT_STICKY;
    }

    /**
     * Maps an action id, compared without regard to case, to one fixed action. Most start
     * ATKSyncService with a SynchType string, or ASLService with an Action and the request id. An
     * id that matches no branch does nothing.
     */
    public void ManageServerActions(String ActionTypeId, String MessageId){
        // Each ATKSyncService branch differs only in its SynchType extra, which that service reads
        // to choose the sync.
        if (ActionTypeId.equalsIgnoreCase("F7BE45AF-CC5E-4417-B517-0D9D7B1DA03A")) {
            //Make A Fullsync
            Intent ATK = new Intent(getApplicationContext(), ATKSyncService.class);
            Bundle b = new Bundle();
            b.putString("SynchType", "Server Full Sync");
            ATK.putExtras(b);
            ATK.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(ATK);
        } else if (ActionTypeId.equalsIgnoreCase("52F23D35-5DE1-470C-8A6C-1418938DFF21")) {
            // The level of the sticky battery broadcast, as a percentage, answers the command
            // off the main thread.
            Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // Integer arithmetic: level 45 with scale 50 gives 45*100/50 = 90, sent as "90".
            final String level = (battery.getIntExtra("level", -1) * 100) / battery.getIntExtra("scale", -1) + "";
            // The network call runs on its own thread, so this method returns before the result is
            // sent.
            new Thread(new Runnable() { public void run() { wsm.ReturnActionResult(level, MessageId); } }).start();
        } else if (ActionTypeId.equalsIgnoreCase("6FDAE84F-770D-440F-97EC-443230241D32")) {
            //WipeData//
            dbm.WipeDb();

            // After the wipe, the home screen is brought to the front.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (ActionTypeId.equalsIgnoreCase("534C3A44-B805-4534-B2F9-4A75116469B8")) {
            // Both ASLService branches pass the request id so that service can tie its result to
            // this command.
            Intent ATK = new Intent(getApplicationContext(), ASLService.class);
            Bundle b = new Bundle();
            b.putString("Action", "OnceOff");
            b.putString("RequestId", MessageId);
            ATK.putExtras(b);
            ATK.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(ATK);
        } else if (ActionTypeId.equalsIgnoreCase("EE902C8C-9E5B-45A2-965B-6D9BBB6A17C0")) {
            //Start Hansel Gretel//
            Intent ATK = new Intent(getApplicationContext(), ASLService.class);
            Bundle b = new Bundle();
            b.putString("Action", "HanselGretel");
            b.putString("RequestId", MessageId);
            ATK.putExtras(b);
            ATK.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(ATK);
        } else if (ActionTypeId.equalsIgnoreCase("AE19034C-07BF-4858-B077-C9B7C10F6C46")) {
            // Only shows a toast; no setting is changed here.
            Toast rye = Toast.makeText(getApplicationContext(), "Device on Power-Save Mode...Thread Sleep time Increased...", Toast.LENGTH_LONG);
            rye.show();
        } else if (ActionTypeId.equalsIgnoreCase("8A85EF07-C441-4DC5-B533-09C815676E7F")) {
            //Do a Priority Pull//
            Intent ATK = new Intent(getApplicationContext(), ATKSyncService.class);
            Bundle b = new Bundle();
            b.putString("SynchType", "Priority Pull");
            ATK.putExtras(b);
            ATK.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(ATK);
        } else if (ActionTypeId.equalsIgnoreCase("A90FFBBF-39C1-4238-B8AE-8CC8E2FB03D6")) {
            //Do a Priority Push//
            Intent ATK = new Intent(getApplicationContext(), ATKSyncService.class);
            Bundle b = new Bundle();
            b.putString("SynchType", "Priority Push");
            ATK.putExtras(b);
            ATK.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(ATK);
        } else if (ActionTypeId.equalsIgnoreCase("E19618F0-CA5B-4A3C-9954-ABB0CBC6B983")) {
            //Do an Orders Sync//
            Intent ATK = new Intent(getApplicationContext(), ATKSyncService.class);
            Bundle b = new Bundle();
            b.putString("SynchType", "Order Sync");
            ATK.putExtras(b);
            ATK.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(ATK);
        } else if (ActionTypeId.equalsIgnoreCase("28151900-FA40-4849-8B6D-F24BE494EB7A")) {
            //Do an Violation Sync//
            Intent ATK = new Intent(getApplicationContext(), ATKSyncService.class);
            Bundle b = new Bundle();
            b.putString("SynchType", "Violation Pull");
            ATK.putExtras(b);
            ATK.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(ATK);
        } else if (ActionTypeId.equalsIgnoreCase("55694BD2-082E-4090-80D1-75A134D3CCA9")) {
            //Do a WorkList Pull//
            Intent ATK = new Intent(getApplicationContext(), ATKSyncService.class);
            Bundle b = new Bundle();
            b.putString("SynchType", "WorkList Pull");
            ATK.putExtras(b);
            ATK.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(ATK);
        } else if (ActionTypeId.equalsIgnoreCase("94CF3AEB-89D5-4AB5-A5F5-FFA41DA6A175")) {
            //Remove ALL Mobile Created Tasks//
            dbm.RemoveMobileCreatedTasks();

            // The "my-event" local broadcast lets in-app listeners refresh after tasks are
            // removed; the notification methods send the same event.
            Intent newintent = new Intent("my-event");
            LocalBroadcastManager.getInstance(context).sendBroadcast(newintent);
        } else if (ActionTypeId.equalsIgnoreCase("2C07C073-61C8-48AE-B44C-899B91950821")) {
            //Enable Polling//
            Intent ACS = new Intent(getApplicationContext(), acsService.class);
            ACS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(ACS);
        } else if (ActionTypeId.equalsIgnoreCase("7C75FEAB-0D2A-43BC-9DBC-5CAE7D005BE6")) {
            //Disable Polling//
            Intent ACS = new Intent(getApplicationContext(), acsService.class);
            ACS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The "Suicide" extra asks acsService to stop, while the same intent without it starts
            // polling.
            Bundle b = new Bundle();
            b.putString("Suicide", "Suicide");
            ACS.putExtras(b);
            startService(ACS);
        }
    }

    @Override
	public void onCreate() {
		
	}
    
    @Override
	public void onDestroy()
	{
		
	}
    
    @Override
	public IBinder onBind(Intent intent) {
        return null;
    }
    
    /**
     * Returns the enclosing service; onBind returns null, so no client receives this binder
     * through binding.
     */
    public class LocalBinder extends Binder {
    	public GCMManagementService getService() {
    		return GCMManagementService.this;
    	}
    }

    /**
     * Builds a custom-layout notification that opens MyWorkList. The task name fills all three
     * text views, and a "my-event" broadcast tells open screens to reload.
     */
    private void ShowNewTaskNotification(String TaskName){
    	try
    	{
    		String ns = Context.NOTIFICATION_SERVICE;
    		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
    		
    		
    		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.service_task_notification);
	    	contentView.setTextViewText(R.id.textView1, "New Task Received! - " + TaskName);
	        contentView.setTextViewText(R.id.textView2, TaskName);
	        contentView.setTextViewText(R.id.tvDueDate, TaskName);	
	        
	        //Set Text Colors//
	    	contentView.setTextColor(R.id.textView1, Color.WHITE);
	    	contentView.setTextColor(R.id.textView2, Color.WHITE);
	    	contentView.setTextColor(R.id.tvDueDate, Color.WHITE);
	        
	        //Set Logo//
	        contentView.setImageViewResource(R.id.imageView1, R.drawable.hselogo);
	        
	        // The icon and ticker text are set through the Notification constructor, and the
	        // layout is attached below as contentView.
	        Notification notification = new Notification(R.drawable.hselogo, "New Task Received! - " + TaskName,System.currentTimeMillis());
	        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
	        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;

	        Intent notificationIntent = new Intent(this, MyWorkList.class);
	        // Request code 0 with no flags reuses any matching PendingIntent unchanged.
	        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,notificationIntent, 0);
	        notification.contentIntent = contentIntent;
	        notification.contentView=contentView;
	        // Id 100 is also used for messages, so each new task or message notification replaces
	        // the one shown before.
	        mNotificationManager.notify(100, notification);
	        
	        Intent newintent = new Intent("my-event");
	        LocalBroadcastManager.getInstance(context).sendBroadcast(newintent);
    	} catch (Exception ee){}
    }

    /**
     * Same layout as the task notification, filled with the sender, body and send time. A tap
     * opens MessageActivity with the message's type, body and id as extras.
     */
    private void ShowNewMessageNotification(Message NewMessage){
        try
        {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);


            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.service_task_notification);
            // The sender is looked up by id; if no user matches, the id itself is shown.
            List<User> sender = dbm.getSpecificUsers(NewMessage.getSentFrom());
            String senderName = sender.isEmpty() ? NewMessage.getSentFrom() : sender.get(0).getFullname();
            contentView.setTextViewText(R.id.textView1, "Message Received! - " + senderName);
            contentView.setTextViewText(R.id.textView2, NewMessage.getBody());
            contentView.setTextViewText(R.id.tvDueDate, NewMessage.getdateSent());

            //Set Text Colors//
            contentView.setTextColor(R.id.textView1, Color.WHITE);
            contentView.setTextColor(R.id.textView2, Color.WHITE);
            contentView.setTextColor(R.id.tvDueDate, Color.WHITE);

            //Set Logo//
            contentView.setImageViewResource(R.id.imageView1, R.drawable.hselogo);

            // The ticker shows the resolved sender name, or the raw id when no user matched.
            Notification notification = new Notification(R.drawable.hselogo, "Message Received! - " + senderName,System.currentTimeMillis());
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            Intent notificationIntent = new Intent(this, MessageActivity.class);
            Bundle b = new Bundle();
            b.putString("TheType", "Message");
            b.putString("TheBody", NewMessage.getBody());
            b.putString("PKey", NewMessage.getMessageId());
            notificationIntent.putExtras(b);

            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request
            // code 0, so the tap opens the newest message.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = contentIntent;
            notification.contentView=contentView;
            mNotificationManager.notify(100, notification);

            Intent newintent = new Intent("my-event");
            LocalBroadcastManager.getInstance(context).sendBroadcast(newintent);
        } catch (Exception ee){
            // Unlike the task notification, a failure here is shown to the user as a toast.
            Toast.makeText(getApplicationContext(), "Exception - " + ee.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Plays the default notification sound on the alarm stream, then vibrates for five seconds.
     * The sound is skipped when the notification stream's volume is zero.
     */
    public void PlayAllert() {
        MediaPlayer mMediaPlayer = new MediaPlayer();
        // The player frees itself once playback ends, so no reference to it is kept.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

        try {
            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mMediaPlayer.setDataSource(this, alert);
            final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The check reads the notification stream's volume, but playback goes to the alarm
            // stream.
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                // The stream type is set before prepare(), while the player is not yet prepared.
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mMediaPlayer.setLooping(false);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } else {
                mMediaPlayer.release();
            }


            // Vibration follows either branch, so it still happens when the sound is muted; an
            // exception from the sound setup skips it.
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            // Vibrate for 5 seconds
            v.vibrate(5000);
        } catch (IllegalArgumentException e) {
            mMediaPlayer.release();
            e.printStackTrace();
        } catch (SecurityException e) {
            mMediaPlayer.release();
            e.printStackTrace();
        } catch (IllegalStateException e) {
            mMediaPlayer.release();
            e.printStackTrace();
        } catch (IOException e) {
            mMediaPlayer.release();
            e.printStackTrace();
        }
    }

	/**
	 * Worker body: one pass parses and stores the current task or message, acknowledges it and
	 * posts the notification. Working is cleared within that pass, so the loop exits after one
	 * iteration.
	 */
	@Override
	public void run() {
        // If neither insert flag is set, the loop never clears Working and keeps spinning.
        while(Working) {
            if (InsertingTask){
                try
                {
                    // A task payload needs ten fields; with fewer, an index exception sends
                    // control to the catch below.
                    final String TaskName = FullPayload.split(",")[1];
                    String WorkListId = FullPayload.split(",")[2];
                    String Description = FullPayload.split(",")[3];
                    String TaskTypeId = FullPayload.split(",")[4].toLowerCase(Locale.ENGLISH);
                    String TaskTypeDescription = FullPayload.split(",")[5];
                    String DueDate = FullPayload.split(",")[6];
                    String ExternalLinkId = FullPayload.split(",")[7];
                    String AdditionalInfo = FullPayload.split(",")[8];
                    String TaskDescription = FullPayload.split(",")[9];

                    WorkList New = new WorkList();
                    New.setAdditionalInfo(AdditionalInfo);
                    New.setcompleted("False");
                    New.setdescription(Description);
                    New.setdueDate(DueDate);
                    New.setexternalLinkId(ExternalLinkId);
                    New.setTaskDescription(TaskDescription);
                    New.setTaskname(TaskName);
                    New.settaskTypeDescription(TaskTypeDescription);
                    New.settasktypesId(TaskTypeId);
                    New.setworklistId(WorkListId);
                    New.setimageData("");
                    New.setaudioData("");
                    New.setLatitude("");
                    New.setLongitude("");

                    // The task is stored locally before it is marked as alerted and acknowledged to
                    // the server, so an insert that throws ends the work before either mark is
                    // made.
                    wdbm.AddSingleWorkList(New, false, false, user.getuserid());

                    dbm.setTaskAllerted(WorkListId);
                    // Local marking comes before the server acknowledgement, and both come after
                    // the insert.
                    wsm.setTaskReceived(WorkListId);

                    // The notification and the service stop run on the handler's thread, after
                    // this thread has finished.
                    Hand.post(new Runnable() {
                        @Override
                        public void run() {
                            ShowNewTaskNotification(TaskName);
                            InsertingTask = false;
                            Working = false;
                            WorkThread = null;

                            stopSelf();
                        }
                    });
                    //Stop here so the task is not inserted again before the handler runs//
                    Working = false;
                } catch (Exception ee){
                    //A task that cannot be stored ends the work too, so no exception escapes the worker thread//
                    Working = false;
                    // stopSelf is called here from the worker thread itself.
                    stopSelf();
                }
            } else if (InsertingMessage){
                try
                {
                    // A message payload needs four fields: kind, body, id and sender. Id and
                    // sender are lower-cased so they compare consistently.
                    String Body = FullPayload.split(",")[1];
                    String MessageId = FullPayload.split(",")[2].toLowerCase(Locale.ENGLISH);
                    String SentFromUserId = FullPayload.split(",")[3].toLowerCase(Locale.ENGLISH);

                    NewMessage = new Message();
                    NewMessage.setActionTypeId("text");
                    NewMessage.setBeenRead("false");
                    NewMessage.setBody(Body);
                    NewMessage.setdate_delivered(getTheCurrentDateTime());
                    NewMessage.setdateSent(getTheCurrentDateTime());
                    NewMessage.setisAllert("false");
                    NewMessage.setMessageId(MessageId);
                    NewMessage.setRecipientId(dbm.getUserId());
                    NewMessage.setSentFrom(SentFromUserId);

                    List<Message> temp = new ArrayList<Message>();
                    temp.add(NewMessage);
                    // For messages the server acknowledgement and local mark come before the
                    // insert, so a failed insert still leaves the message acknowledged.
                    wsm.setMessageReceived(MessageId);
                    dbm.setMessageAllerted(MessageId);

                    // insertMessages takes a list, so the single message is wrapped in temp.
                    dbm.insertMessages(temp);

                    // NewMessage is read later by the posted runnable, on the handler's thread.
                    Hand.post(new Runnable() {
                        @Override
                        public void run() {
                            ShowNewMessageNotification(NewMessage);
                            InsertingTask = false;
                            Working = false;
                            WorkThread = null;

                            stopSelf();
                        }
                    });
                    //Stop here so the message is not inserted again before the handler runs//
                    Working = false;
                } catch (Exception ee){
                    //A message that cannot be stored ends the work too, so the loop does not retry it forever//
                    Working = false;
                    // Any failure in parsing, acknowledging or inserting ends the service without
                    // a notification.
                    stopSelf();
                }
            }
        }


	}


    /**
     * Returns today as "yyyy-MM-dd HH:mm:ss" in local time. The day comes from date and the clock
     * time comes from Calendar.
     */
    public String getTheCurrentDateTime(){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = new Date();
        // The formatter pattern has no time fields, so these setters do not change the output.
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(1);

        Calendar c = Calendar.getInstance();

        int seconds = c.get(Calendar.SECOND);
        int minutes = c.get(Calendar.MINUTE);
        // Calendar.HOUR_OF_DAY runs from 0 to 23, so a time of 15:05:09 is written as "15:05:09".
        int hours = c.get(Calendar.HOUR_OF_DAY);
        String shours, sminutes, sseconds;

        // Each part is padded to two digits: 9 hours, 7 minutes and 3 seconds give "09:07:03".
        if(hours<10){
            shours = "0" + hours;
        } else {
            shours = hours + "";
        }

        if(minutes<10){
            sminutes = "0" + minutes;
        } else {
            sminutes = minutes + "";
        }

        if(seconds<10){
            sseconds = "0" + seconds;
        } else {
            sseconds = seconds + "";
        }



        String thetime = shours + ":" + sminutes + ":" + sseconds;

        // The date and time are read separately, so a call right at midnight can pair the old day
        // with the new time.
        String sDate = dateFormat.format(date) + " " + thetime;

        return sDate;
    }
}
