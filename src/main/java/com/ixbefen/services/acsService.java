/*
 * Runs a foreground service whose worker thread polls a web service after each ten-second sleep
 * for messages and tasks, stores them locally, raises notifications and carries out remote
 * commands. onStartCommand either stops the service or sets up the database managers, a
 * main-thread handler and the current user, then starts the worker that runs run(). The worker
 * does network and database calls itself and posts everything that touches toasts, notifications,
 * activities or other services to the handler. HandleServerCommands maps a command's action type
 * to a sync, ASLService, wipe, battery or self-control action. onDestroy sets the volatile flag
 * the loop checks, so the worker ends after its current pass.
 */
package com.ixbefen.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.MainMenu;
import com.ixbefen.admin.MessageActivity;
import com.ixbefen.entities.admin.Message;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.EntityParseManager;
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

public class acsService extends Service implements Runnable {
	// All Class Wide Variables can go here
		private WebServiceManager wsm = new WebServiceManager();
		private DataBaseManager dbm = new DataBaseManager();
		/**
		 * Built in onStartCommand from the database that dbm opens, so it stays null until the
		 * first start that reaches the setup branch; run() uses it on every pass.
		 */
		private WorkListDataBaseManager wdbm ;		
		
		private User user;
		/**
		 * Written on the main thread by onDestroy and read by the worker loop; volatile makes that
		 * write visible to the worker without locking.
		 */
		private volatile boolean threadCancelled = false;
		/**
		 * Pause between polling passes in milliseconds; it also sets the pace of the purge counter
		 * in run().
		 */
		private int ThreadSleepTime = 10000;
		/**
		 * Created in onStartCommand, which runs on the main thread, so runnables posted from the
		 * worker run on the main looper.
		 */
		private Handler handleMesssages;
		private Context context;
		/**
		 * When true, each loop pass creates a partial wake lock and acquires it through the
		 * handler.
		 */
		private boolean WakeLock = false;
		private Thread messageThread;
		/**
		 * Counts sleeps since the last overdue-task purge and goes back to 0 when it reaches 6.
		 */
		private int TickCounter = 0;
		
		@Override
		public IBinder onBind(Intent arg0) {
			return null;
		}
		
		/**
		 * Builds the cutoff passed to DeleteOverdueTasks: today's date as yyyy-MM-dd, a space,
		 * then the current clock time as HH:mm:ss. The date part comes from the Date object and
		 * the time part from Calendar, so for hour 9, minute 5, second 3 the time part reads
		 * 09:05:03.
		 */
		public String getTheCurrentDateTime() {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.ENGLISH);

			Date date = new Date();
			date.setHours(0);
			date.setMinutes(0);
			date.setSeconds(1);

			Calendar c = Calendar.getInstance();
			int seconds = c.get(Calendar.SECOND);
			int minutes = c.get(Calendar.MINUTE);
			int hours = c.get(Calendar.HOUR_OF_DAY);
			String shours;
			// Each field is padded by hand so every part has two digits: 7 becomes 07 and 12 stays
			// 12.
			if (hours < 10) {
				shours = "0" + hours;
			} else {
				shours = "" + hours;
			}
			String sminutes;
			if (minutes < 10) {
				sminutes = "0" + minutes;
			} else {
				sminutes = "" + minutes;
			}
			String sseconds;
			if (seconds < 10) {
				sseconds = "0" + seconds;
			} else {
				sseconds = "" + seconds;
			}
			String thetime = shours + ":" + sminutes + ":" + sseconds;

			String sDate = dateFormat.format(date) + " " + thetime;

			return sDate;
		}

		/**
		 * Any intent that carries extras reaches stopSelf, because getString returns null rather
		 * than throwing when the key is missing. Only a null intent, or one without extras so that
		 * getExtras returns null, throws here, and that exception is what leads into the startup
		 * branch.
		 */
		public int onStartCommand(Intent intent, int flags, int startId) {
			try {
				intent.getExtras().getString("Suicide");
				
				// Stopping leads to onDestroy, which sets the flag that ends the worker loop.
				stopSelf();
			} catch (Exception f) {
				try{
		       {
		            Notification notification = new Notification(
		                    R.drawable.hselogo, "Mining HSE Compliance Running",
		                    System.currentTimeMillis());

		            Intent notificationIntent = new Intent(
		                    getApplicationContext(), MainMenu.class);

		            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		            PendingIntent pendingIntent = PendingIntent.getActivity(
		                    getApplicationContext(), 0, notificationIntent, 0);
		            notification.setLatestEventInfo(getApplicationContext(),
		                    "Mining HSE Compliance Running", "Connected to ATK",
		                    pendingIntent);
		            // Keeps the service in the foreground with a notification that reopens
		            // MainMenu when tapped; 4711 is its id, separate from the 100 used for message
		            // and task notifications.
		            startForeground(4711, notification);
		            
			            // All of these fields must be set before the worker starts, since run()
			            // reads the handler, context, user and both managers without null checks.
			            dbm.setContext(this.getApplicationContext()); 
			    		dbm.initialize();
			    		// Uses the database that dbm.initialize opened, so both managers work on
			    		// the same one.
			    		wdbm=new WorkListDataBaseManager(dbm.getTheDatabase());
			    		 handleMesssages = new Handler();
			    		 context = this.getApplicationContext();
			    		 // The user is read on each start; every poll in run() sends its id, and
			    		 // the message poll also its role.
			    		 user = dbm.getUser(); 	
			    		threadCancelled = false;
			        // A later start without extras repeats the setup but does not start a second
			        // worker while this field holds a thread.
			        if (messageThread == null){
			        	messageThread = new Thread(this);
			        	messageThread.start();
			        }
		        }
			}catch(Exception f2){}
			}
			// Not sticky: if the system kills the process, the service is not recreated until
			// something starts it again.
			return Service.START_NOT_STICKY;
		}

		@Override
		public void onCreate() {
		}

		public void onDestroy() {
			threadCancelled = true;
		}
		
		/**
		 * Answers a battery command asynchronously. ACTION_BATTERY_CHANGED is a sticky broadcast,
		 * so registering delivers the current battery state to onReceive on the main thread; the
		 * receiver unregisters itself on that first delivery, so each call gives one reply.
		 */
		private void getCurrentBatteryLevel(final String MessageId)
		{
			try{
				 BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
						// Example: level 45 with scale 100 gives 4500 / 100 = 45, sent as "45";
						// integer division drops any fraction.
						public void onReceive(Context context, Intent intent) {
							context.unregisterReceiver(this);
							// The level, as a percentage, answers the command off the main thread.
							final String level = (intent.getIntExtra("level", -1) * 100) / intent.getIntExtra("scale", -1) + "";
							new Thread(new Runnable() { public void run() { wsm.ReturnActionResult(level, MessageId); } }).start();
						}
					};	
					IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
					registerReceiver(batteryLevelReceiver, batteryLevelFilter);	
			}catch(Exception f){}
		}
		
		/**
		 * Posts the command to the main thread, where the action type is compared
		 * case-insensitively against fixed ids; an id that matches no branch does nothing.
		 * MessageId is used only by the battery branch and the two ASLService branches.
		 */
		public void HandleServerCommands(String ActionTypeId,String MessageId)
		{
			try{
				 handleMesssages.post(new Runnable() {
		                public void run()
		                {
		                	 if (ActionTypeId.equalsIgnoreCase("F7BE45AF-CC5E-4417-B517-0D9D7B1DA03A"))
								{
									// Each sync branch starts ATKSyncService with a SynchType
									// string naming the kind of sync; this one asks for a full
									// server sync.
									Intent i = new Intent(getApplicationContext(), ATKSyncService.class);

									Bundle b = new Bundle();
									b.putString("SynchType", "Server Full Sync");
									i.putExtras(b);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startService(i);
								}else if (ActionTypeId.equalsIgnoreCase("52F23D35-5DE1-470C-8A6C-1418938DFF21"))
								{
									// The reply comes later, from the battery receiver, under this
									// MessageId.
									getCurrentBatteryLevel(MessageId);
								}else if (ActionTypeId.equalsIgnoreCase("6FDAE84F-770D-440F-97EC-443230241D32"))
								{
									// Wipe the Database;
									dbm.WipeDb();
									// Return to the home screen
									 Intent intent = new Intent(Intent.ACTION_MAIN);
									    intent.addCategory(Intent.CATEGORY_HOME);
									    // NEW_TASK is needed because a service has no activity
									    // task of its own to launch into.
									    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									    startActivity(intent);
								}
								else if (ActionTypeId.equalsIgnoreCase("534C3A44-B805-4534-B2F9-4A75116469B8"))
								{
									// Starts ASLService with the OnceOff action, passing MessageId
									// on as RequestId.
									Intent i = new Intent(getApplicationContext(),ASLService.class);
									Bundle b = new Bundle();
									b.putString("Action", "OnceOff");
									b.putString("RequestId", MessageId);
									i.putExtras(b);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startService(i);
								}else if (ActionTypeId.equalsIgnoreCase("EE902C8C-9E5B-45A2-965B-6D9BBB6A17C0"))
								{
									// Same service and RequestId pairing, with the HanselGretel
									// action.
									Intent i = new Intent(getApplicationContext(),ASLService.class);
									Bundle b = new Bundle();
									b.putString("Action", "HanselGretel");
									b.putString("RequestId", MessageId);
									i.putExtras(b);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startService(i);
								}else if (ActionTypeId.equalsIgnoreCase("AE19034C-07BF-4858-B077-C9B7C10F6C46"))
								{
									// Power save mode command
									Toast rye = Toast.makeText(getApplicationContext(), "Device on Power-Save Mode...Thread Sleep time Increased...", Toast.LENGTH_LONG);
		    						// Only shows a toast; nothing else in this branch acts on the
		    						// command.
		    						rye.show();
								}else if (ActionTypeId.equalsIgnoreCase("8A85EF07-C441-4DC5-B533-09C815676E7F"))
								{
									Intent i = new Intent(getApplicationContext(), ATKSyncService.class);
									Bundle b = new Bundle();
									b.putString("SynchType", "Priority Pull");
									i.putExtras(b);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startService(i);
								}else if (ActionTypeId.equalsIgnoreCase("A90FFBBF-39C1-4238-B8AE-8CC8E2FB03D6"))
								{
									Intent i = new Intent(getApplicationContext(), ATKSyncService.class);
									Bundle b = new Bundle();
									b.putString("SynchType", "Priority Push");
									i.putExtras(b);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startService(i);
								}else if (ActionTypeId.equalsIgnoreCase("E19618F0-CA5B-4A3C-9954-ABB0CBC6B983"))
								{
									Intent i = new Intent(getApplicationContext(), ATKSyncService.class);
									Bundle b = new Bundle();
									b.putString("SynchType", "Order Sync");
									i.putExtras(b);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startService(i);
								}else if (ActionTypeId.equalsIgnoreCase("28151900-FA40-4849-8B6D-F24BE494EB7A"))
								{
									Intent i = new Intent(getApplicationContext(), ATKSyncService.class);
									Bundle b = new Bundle();
									b.putString("SynchType", "Violation Pull");
									i.putExtras(b);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startService(i);
								}else if (ActionTypeId.equalsIgnoreCase("55694BD2-082E-4090-80D1-75A134D3CCA9"))
								{
									Intent i = new Intent(getApplicationContext(), ATKSyncService.class);
									Bundle b = new Bundle();
									b.putString("SynchType", "WorkList Pull");
									i.putExtras(b);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startService(i);
								}else if (ActionTypeId.equalsIgnoreCase("94CF3AEB-89D5-4AB5-A5F5-FFA41DA6A175"))
								{
									// Remove tasks created on the device
									dbm.RemoveMobileCreatedTasks();
									// Screens listening for my-event are told to reload after the
									// device-created tasks are removed.
									Intent intent = new Intent("my-event");
									   LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
								}else if (ActionTypeId.equalsIgnoreCase("2C07C073-61C8-48AE-B44C-899B91950821"))
								{
									// Restart service
									Intent i = new Intent(getApplicationContext(), acsService.class);
									// Starting itself without extras goes through the startup
									// branch of onStartCommand again; the worker already exists,
									// so only the setup fields are refreshed.
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startService(i);
								}else if (ActionTypeId.equalsIgnoreCase("7C75FEAB-0D2A-43BC-9DBC-5CAE7D005BE6"))
								{
									// Stop service
									Intent i = new Intent(getApplicationContext(), acsService.class);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									Bundle b = new Bundle();
									b.putString("Suicide", "Suicide");
									i.putExtras(b);
									// The Suicide extra makes onStartCommand call stopSelf, which
									// ends the worker through onDestroy.
									startService(i);
								}
		                }
				});
			}catch(Exception f){}
		}
		
		/**
		 * Gives whoever holds this binder the running service instance.
		 */
		public class LocalBinder extends Binder {
			public acsService getService() {
			        return acsService.this;
			    }
			}	
		
		/**
		 * Plays the default notification sound once when the notification volume is above zero,
		 * then vibrates for five seconds either way. The player is released on completion,
		 * straight away when muted, or in any catch; an exception before the vibrate call also
		 * skips the vibration.
		 */
		public void PlayAllert()
		{
			MediaPlayer mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			 try {
			        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			        mMediaPlayer.setDataSource(this, alert);
			        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			        // Sound plays only when this stream is above zero, while playback itself goes
			        // through the alarm stream and its volume.
			        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
			           mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
			           mMediaPlayer.setLooping(false);
			           mMediaPlayer.prepare();
			           mMediaPlayer.start();
			        } else {
			           mMediaPlayer.release();
			        }
			        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			        // Vibrate for 5000 milliseconds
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
		
		@Override
		public void run() {
			// Each pass sleeps, purges overdue tasks every sixth pass, then polls messages and
			// tasks and raises alerts. Any exception in the polling part skips the rest of that
			// pass, and the next pass starts over after its sleep.
			while (threadCancelled == false) {
				if (WakeLock == true)
				{
					// Lets Make sure we keep it awake
					final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
					// A new wake lock is created on every pass and acquired on the main thread
					// through the handler.
					final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Keeping awake");
					handleMesssages.post(new Runnable() {
					    @SuppressLint("Wakelock")
						public void run()
					    {
					    	wl.acquire();
					    }
					});
				}
				try {
					// Sleeping first means the first poll comes about ten seconds after the worker
					// starts; an interrupt only cuts that sleep short.
					Thread.sleep(ThreadSleepTime);
				} catch (Exception r) {
				}
				// Lets do our task processing stuff
				TickCounter = TickCounter+1;
				// With the 10000 ms sleep, the sixth pass comes about 60 seconds after the last
				// reset, plus the time the passes themselves take.
				if (TickCounter==6)
				{	// Remove overdue tasks every sixth tick
					try{
						// A true result means tasks were removed, so screens listening for
						// my-event are told to refresh; a failure here is swallowed and the
						// counter still resets.
						if (wdbm.DeleteOverdueTasks(getTheCurrentDateTime())==true)
						{
							handleMesssages.post(new Runnable() {
			                    public void run()
			                    {
			                    	// Fire new Task alert
									Intent intent = new Intent("my-event");
									LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			                    }
							});
						}
					}catch(Exception f){}
					TickCounter=0;
				}
				try {
					// Every fetched message is marked received on the server before any of them is
					// saved or shown locally.
					final List<Message> RecievedMessages = EntityParseManager
							.parseMessage(wsm.getMessages(user.getuserid(),
									user.getRole()));
					for (int i = 0; i < RecievedMessages.size(); i++) {
						wsm.setMessageReceived(RecievedMessages.get(i)
								.getMessageId());
					}
					// Handle Tasks from Reminder Base
					final List<WorkList> tasksFromServer = EntityParseManager.parseWorkList(wsm.getWorkList(user.getuserid()));
					// Each task is stored locally first and only then reported to the server as
					// received.
					for (int i = 0; i < tasksFromServer.size(); i++) {
						wdbm.AddSingleWorkList(tasksFromServer.get(i), false, false, user.getuserid());
						wsm.setTaskReceived(tasksFromServer.get(i).getworklistId());
					}
					for (int i = 0; i < RecievedMessages.size(); i++) {
						// Every message is marked alerted locally before it is dispatched,
						// whatever its kind.
						dbm.setMessageAllerted(RecievedMessages.get(i)
								.getMessageId());
						// A body equal to "Server Command", ignoring case, marks a command whose
						// meaning lies in its action type id; any other body is a message that is
						// saved and shown as a notification.
						if (RecievedMessages.get(i).getBody().equalsIgnoreCase("Server Command") )
						{
							// These two action types are consumed here with runnables that do
							// nothing; every other command goes to HandleServerCommands.
							if (RecievedMessages.get(i).getActionTypeId().equalsIgnoreCase("2578C9D8-ED49-4923-9DAC-F71C66BA9AC7"))
							{
								handleMesssages.post(new Runnable() {
				    					public void run()
				    					{
				    					}
								});
								
							}else if (RecievedMessages.get(i).getActionTypeId().equalsIgnoreCase("4400E7BA-F2B7-4393-B52C-FB35EE990F58"))
							{
								handleMesssages.post(new Runnable() {
				    					public void run()
				    					{
				    					}
								});
								
							}else{
								// Server command
								HandleServerCommands(RecievedMessages.get(i).getActionTypeId(),RecievedMessages.get(i).getMessageId());
							}
						}else{
							// The index is copied so the posted runnable, which runs later on the
							// main thread, reads the message at this position of the final list.
							int passedValue = i;
							handleMesssages.post(new Runnable() {
			                    public void run()
			                    {
			                    	
			                    	// Save that Message to DB
									List<Message> temp2 = new ArrayList<Message>();
									temp2.add(RecievedMessages.get(passedValue));
									// Saving happens inside the posted runnable, so the message
									// reaches the database on the main thread.
									dbm.insertMessages(temp2);
			                    	NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			             	        
			             	       List<User> sender = dbm.getSpecificUsers(RecievedMessages.get(passedValue).getSentFrom());
			             	       // Falls back to the raw sender id when no local user matches
			             	       // it.
			             	       String senderName = sender.isEmpty() ? RecievedMessages.get(passedValue).getSentFrom() : sender.get(0).getFullname();
			             	       RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.service_task_notification);
			             	        contentView.setTextViewText(R.id.textView1, "Message Received! - " + senderName);
			             	        contentView.setTextViewText(R.id.textView2, RecievedMessages.get(passedValue).getBody());
			             	        contentView.setTextViewText(R.id.tvDueDate, RecievedMessages.get(passedValue).getdateSent());
			             	       contentView.setTextColor(R.id.textView1, 0xFFFFFFFF);
			             	      contentView.setTextColor(R.id.textView2, 0xFFFFFFFF);
			             	     contentView.setTextColor(R.id.tvDueDate, 0xFFFFFFFF);
			             	        
			             	        contentView.setImageViewResource(R.id.imageView1, R.drawable.hselogo);
			             	       Notification notification = new Notification(R.drawable.hselogo, "Message Received! - " + senderName, System.currentTimeMillis());
			             			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			             			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			             			Intent notificationIntent = new Intent(acsService.this, MessageActivity.class);
			             			
			             			Bundle b = new Bundle();
			             			b.putString("TheType", "Message");
			             			b.putString("TheBody", RecievedMessages.get(passedValue).getBody());
			             			b.putString("PKey", RecievedMessages.get(passedValue).getMessageId());
			             			
			             			
			             			notificationIntent.putExtras(b);
			             			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending
			             			// intent, so its extras are replaced by the latest message's
			             			// body and key.
			             			PendingIntent contentIntent = PendingIntent.getActivity(acsService.this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			             			notification.contentIntent = contentIntent;
			             			notification.contentView = contentView;
			             			// Id 100 is shared with task alerts, so each new message or
			             			// task notification replaces the one shown before.
			             			mNotificationManager.notify(100, notification);
			             			// Fire new Message Received Event
									Intent intent = new Intent("my-event");
									LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			                    }
							});
						}
					}
					
					// Handle worklist allerts here.
					
					final List<WorkList> unAlerted = wdbm.getWorkListUnallerted();
					// Completed tasks are skipped and left unalerted; every other task is marked
					// alerted before its alert is posted.
					for (int i = 0; i < unAlerted.size(); i++) {
						try{
						String Completed = unAlerted.get(i).getcompleted();
						// Any casing of true counts as completed; a null value throws into the
						// catch below.
						if ((Completed.equalsIgnoreCase("True"))||(Completed.equalsIgnoreCase("true")))
						{
							// Don't Bother Allerting
						}else{
							dbm.setTaskAllerted(unAlerted.get(i).getworklistId());
							
							final int passedValue = i;
							
							// Posted to the main thread: the sound and vibration come first, then
							// a notification that opens MyWorkList.
							handleMesssages.post(new Runnable() {
			                    public void run()
			                    {
			                    	// Put in Play Sound here
			                    	PlayAllert();
			                    	
			                    	NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			             	        
			             	       RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.service_task_notification);
			             	        contentView.setTextViewText(R.id.textView1, "New Task Received! - " + unAlerted.get(passedValue).getTaskname());
			             	        contentView.setTextViewText(R.id.textView2, unAlerted.get(passedValue).getTaskDescription());
			             	        contentView.setTextViewText(R.id.tvDueDate, unAlerted.get(passedValue).getdueDate());
			             	        
			             	        contentView.setTextColor(R.id.textView1, 0xFFFFFFFF);
			             	       contentView.setTextColor(R.id.textView2, 0xFFFFFFFF);
			             	      contentView.setTextColor(R.id.tvDueDate, 0xFFFFFFFF);
			             	       
			             	        
			             	        contentView.setImageViewResource(R.id.imageView1, R.drawable.hselogo);
			             	       Notification notification = new Notification(R.drawable.hselogo, "New Task Received! - " + unAlerted.get(passedValue).getTaskname(), System.currentTimeMillis());
			             			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			             			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			             			Intent notificationIntent = new Intent(acsService.this, MyWorkList.class);
			             			// Unlike the message notification, no extras are passed, so
			             			// the pending intent simply opens the work list.
			             			PendingIntent contentIntent = PendingIntent.getActivity(acsService.this, 0, notificationIntent, 0);
			             			notification.contentIntent = contentIntent;
			             			notification.contentView = contentView;
			             			mNotificationManager.notify(100, notification);
			             			// Fire new Task Received Message Event
									Intent intent = new Intent("my-event");
									LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			                    }
							});
						}
						}catch(Exception f){
							// A failure on one task only shows a toast; the loop goes on with the
							// next task.
							handleMesssages.post(new Runnable() {
			                    public void run()
			                    {
			                    	// Post any Failure Messages here
			                    	Toast rye = Toast.makeText(getApplicationContext(), "Exception - Manage Action Failed", Toast.LENGTH_LONG);
			    						rye.show();
			                    }
			    			});
						}
					}
					
				} catch (Exception e) {
					// Do Nothing
				}
			
				
			}
		}
}
