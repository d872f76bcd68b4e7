/*
 * Runs the app's background data sync as an Android Service. Each start command reads a
 * "SynchType" extra and either stops the service or starts one worker thread that runs run(). That
 * thread holds a wake lock and shows a progress notification. It checks the app version and the
 * user's enabled state against the server, then runs the upload and fetch steps chosen by
 * SynchType through WebServiceManager, SynchManager and the local database managers. Every step is
 * guarded by the shared Sycing flag, which a stop command, onDestroy or a failure clears so the
 * remaining steps are skipped. Errors go to the dbm error log or syncErrors and are uploaded
 * before the sync record is closed and the service stops itself.
 */
package com.ixbefen.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.google.android.gcm.GCMRegistrar;
import com.ixbefen.admin.MainMenu;
import com.ixbefen.admin.MessageActivity;
import com.ixbefen.entities.admin.AttendanceRegisterEntry;
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.admin.OutBoxQueueItem;
import com.ixbefen.entities.admin.ServerInformation;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.admin.UserSyncRequirement;
import com.ixbefen.entities.maintenance.DieselFillRecord;
import com.ixbefen.entities.maintenance.MaintenanceViolation;
import com.ixbefen.entities.ordering.Client;
import com.ixbefen.entities.ordering.Destination;
import com.ixbefen.entities.ordering.Orders;
import com.ixbefen.entities.ordering.Product;
import com.ixbefen.entities.safety.CommitedSafetyViolation;
import com.ixbefen.entities.safety.CompletedHousekeeping;
import com.ixbefen.entities.safety.CompletedPreCheck;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.MiniRiskAssessment;
import com.ixbefen.entities.safety.PTOObservedUser;
import com.ixbefen.entities.safety.PlannedTaskObservation;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.entities.safety.Procedure;
import com.ixbefen.entities.safety.ProcedureStep;
import com.ixbefen.entities.safety.RandomSafetyInspection;
import com.ixbefen.entities.safety.SafetyConcern;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.helpers.managers.EntityParseManager;
import com.ixbefen.helpers.managers.SynchManager;
import com.ixbefen.helpers.managers.WebServiceManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The service is its own Runnable, so onStartCommand can hand this to a Thread. run() and the sync
 * helpers then execute on that worker thread, while toasts, activity launches and wake lock calls
 * are posted back through handleMesssages.
 */
public class ATKSyncService extends Service implements Runnable {
	/**
	 * Set when onStartCommand starts a worker. While it is non-null, a repeated start command
	 * reuses the running thread instead of starting another one.
	 */
	private Thread SyncThread;
	/**
	 * Created in onStartCommand, which Android calls on the main thread, so the Handler is bound
	 * to the main looper and the worker thread uses it for all UI work.
	 */
	private Handler handleMesssages;
	private Context context;
	private WebServiceManager wsm = new WebServiceManager();
	private DataBaseManager dbm = new DataBaseManager();
	/**
	 * The cancel flag that every sync step reads before it runs. onStartCommand sets it true; a
	 * StopService command, onDestroy, a failed requirements fetch, an out-of-date or disabled
	 * result, and the end of each run() pass set it false.
	 */
	private boolean Sycing = false;
	/**
	 * Static so the static hasInternetAccess can read it. It is assigned only in onStartCommand,
	 * so hasInternetAccess must not be called before a start command.
	 */
	private static ConnectivityManager cm;
	private SafetyDatabaseManager sdbm;
	private MaintenanceDatabaseManager mdbm;
	private OrderingDatabaseManager odbm;
	private WorkListDataBaseManager wdbm;
	/**
	 * Replaced with the first parsed entry of the server's reply at the start of each pass and
	 * passed to SynchManager. If that fetch fails, the value from construction or an earlier pass
	 * stays.
	 */
	private UserSyncRequirement SyncRequirements = new UserSyncRequirement();
	/**
	 * Taken from getTheCurrentDateTime just before the server checks and sent with
	 * insertSyncRecord as the start of this sync.
	 */
	private String SynchStartTime = "";
	/**
	 * Percent text written by the receiver that getCurrentBatteryLevel registers, e.g. "90". It
	 * keeps its previous value when a broadcast lacks a usable level or scale.
	 */
	private String BatteryLevel = "";
	/**
	 * The installed package's versionName, compared numerically in run() with the server's latest
	 * mobile version and sent with the sync record. If the lookup fails, it holds the exception
	 * text.
	 */
	private String buildVersion = "";
	/**
	 * Overwritten from the start intent on every onStartCommand. It picks the branch run() takes
	 * and forms the notification text with the percent.
	 */
	private String SynchType = "";
	private String companyId = "";
	private String UserId = "";
	/**
	 * Errors met during the current pass that are held only in this list, unlike the dbm.AddError
	 * entries. They are uploaded with insertError after the dbm error log at the end of run(), and
	 * this class never clears the list.
	 */
	private List<Error> syncErrors = new ArrayList<Error>() {
		@Override
		public boolean add(Error e) {
			boolean added = super.add(e);
			// Each stored entry keeps its own object, so the shared er is replaced once added.
			if (e == er) {
				er = new Error();
				er.setActivityOccuredOn("Sync Service");
			}
			return added;
		}
	};
	/**
	 * The Error instance the next sync step fills; syncErrors swaps in a fresh one once it is added.
	 */
	private Error er = new Error();
	/**
	 * One notification id shared by createSynchNotification and updateSynchNotification, so each
	 * update replaces the same notification and a cancel removes it.
	 */
	private int NOTIFICATION = 100;
	/**
	 * Id returned by insertSyncRecord at the start of a pass and passed to UpdateSyncRecord at the
	 * end. It stays empty when Sycing was already false at insert time.
	 */
	private String SyncRecordId = "";

	/**
	 * Reads the "GCM Key" default shared preference. Any failure, including context not yet being
	 * set by onStartCommand, yields an empty string. The value is sent with UpdateSyncRecord at
	 * the end of run().
	 */
	public String GetGCMKey() {
		String GCMKey = "";
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			GCMKey = prefs.getString("GCM Key", "");
		} catch (Exception e) {

		}
		return GCMKey;
	}

	/**
	 * Re-initialises the database managers, handler, connectivity manager and cached user ids on
	 * every start command, then acts on the "SynchType" extra. The intent must carry extras with
	 * that key, because getExtras().getString is called directly. START_NOT_STICKY means Android
	 * does not restart the service after killing it.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		handleMesssages = new Handler();
		context = getApplicationContext();
		// All four domain managers are built from dbm.getTheDatabase() after dbm.initialize(), so
		// they share the database that dbm holds.
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase());
		odbm = new OrderingDatabaseManager(dbm.getTheDatabase());
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		er.setActivityOccuredOn("Sync Service");
		// Cached once per start for the upload calls. dbm.getUser() must return a user here,
		// because getCompanyId is called on it directly.
		companyId = dbm.getUser().getCompanyId();
		UserId = dbm.getUserId();
		SynchType = intent.getExtras().getString("SynchType");
		// The versionName is later parsed as a double in run(). If the package lookup throws, the
		// exception text is stored instead, and that later parse throws and sends run() to its
		// outer catch.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			buildVersion = pInfo.versionName;
		} catch (Exception ere) {
			buildVersion = ere.toString();
		}
		// Compared ignoring case. Sycing is cleared, but the worker is not interrupted: it
		// finishes its current server call and then skips each remaining guarded step.
		if (SynchType.equalsIgnoreCase("StopService")) {
			updateDisplay("Cancelled", 150, "Sync Completed");
			SyncThread = null;
			Sycing = false;
			stopSelf();
		} else {
			Sycing = true;
			// A second start while SyncThread is set only sets Sycing and SynchType. The running
			// thread uses the new SynchType if it has not yet reached its branch in run().
			if (SyncThread == null) {
				SyncThread = new Thread(this);
				SyncThread.start();
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onCreate() {

	}

	/**
	 * Returning null means callers can only start this service, not bind to it.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Clearing Sycing makes a worker that outlives the service skip its remaining guarded steps.
	 */
	@Override
	public void onDestroy() {
		Sycing = false;
	}

	/**
	 * Maps a step's status onto the notification. When extraInfo is "Sync Completed" in any case,
	 * details become "Done" and the notification is cleared; otherwise theMessage is passed as
	 * details, and only "Done" or "Failed" change anything there. The shown text is always
	 * SynchType plus percent, so theMessage and extraInfo never appear on screen. Example:
	 * updateDisplay("Failed", 150, "No Internet Access Found") passes "Failed", so the
	 * notification is cancelled.
	 */
	public void updateDisplay(String theMessage, int progress, String extraInfo) {
		if (extraInfo.equalsIgnoreCase("Sync Completed")) {
			updateSynchNotification(progress, "Done");
		} else {
			updateSynchNotification(progress, theMessage);
		}
	}

	/**
	 * Called at the top of each run() pass. cancelAll first removes every notification this app
	 * has posted, then a fresh one with id NOTIFICATION is shown with a bar of max 150 at 0, the
	 * same scale every updateDisplay call uses. Tapping it opens MainMenu, and FLAG_AUTO_CANCEL
	 * removes it on tap. Exceptions are swallowed so a notification problem does not stop the
	 * sync.
	 */
	private void createSynchNotification() {
		try {
			final String ns = Context.NOTIFICATION_SERVICE;
			final NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
			mNotificationManager.cancelAll();
			final RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.service_notifications);
			contentView.setProgressBar(R.id.progressBar1, 150, 0, false);
			contentView.setTextViewText(R.id.textView1, "Sync Initialized");
			contentView.setTextColor(R.id.textView1, Color.WHITE);
			contentView.setImageViewResource(R.id.imageView1, R.drawable.hselogo);
			Notification notification = new Notification(R.drawable.hselogo, "Sync Initialized", System.currentTimeMillis());
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			final Intent notificationIntent = new Intent(this, MainMenu.class);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			notification.contentIntent = contentIntent;
			notification.contentView = contentView;
			mNotificationManager.notify(NOTIFICATION, notification);
		} catch (Exception e) {

		}
	}

	/**
	 * Redraws notification NOTIFICATION with the bar at progress out of 150 and the text SynchType
	 * plus the integer percent progress*100/150. For example, 21 gives 2100/150 = 14%, 75 gives
	 * 50% and 150 gives 100%. When details is "Done" or "Failed", it calls itself once with 150
	 * and a detail that matches neither, which draws 100%, and then cancels the notification, so a
	 * finished or failed sync leaves none behind.
	 */
	private void updateSynchNotification(int progress, String details) {
		try {
			final int newprog = progress * 100 / 150;
			final Context context = getApplicationContext();
			final String ns = Context.NOTIFICATION_SERVICE;
			final NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
			final RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.service_notifications);
			contentView.setProgressBar(R.id.progressBar1, 150, progress, false);
			contentView.setTextViewText(R.id.textView1, SynchType + " - " + newprog + "%");
			contentView.setTextColor(R.id.textView1, Color.WHITE);
			contentView.setImageViewResource(R.id.imageView1, R.drawable.hselogo);
			// The two branches differ only in the ticker text: fixed text for StopService,
			// otherwise the same SynchType and percent as the view.
			if (SynchType.equalsIgnoreCase("StopService")) {
				Notification notification = new Notification(R.drawable.hselogo, "Manual Sync Initialized", System.currentTimeMillis());
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				final Intent notificationIntent = new Intent(this, MainMenu.class);
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
				notification.contentIntent = contentIntent;
				notification.contentView = contentView;
				mNotificationManager.notify(NOTIFICATION, notification);

				if (details.equalsIgnoreCase("Done")) {
					updateSynchNotification(150, "Sync Complete");
					mNotificationManager.cancel(NOTIFICATION);
				}
				if (details.equalsIgnoreCase("Failed")) {
					updateSynchNotification(150, "Sync Failed");
					mNotificationManager.cancel(NOTIFICATION);
				}
			} else {
				Notification notification = new Notification(R.drawable.hselogo, SynchType + " - " + newprog + "%", System.currentTimeMillis());
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				final Intent notificationIntent = new Intent(this, MainMenu.class);
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
				notification.contentIntent = contentIntent;
				notification.contentView = contentView;
				mNotificationManager.notify(NOTIFICATION, notification);
				if (details.equalsIgnoreCase("Done")) {
					updateSynchNotification(150, "Sync Complete");
					mNotificationManager.cancel(NOTIFICATION);
				}
				if (details.equalsIgnoreCase("Failed")) {
					updateSynchNotification(150, "Sync Failed");
					mNotificationManager.cancel(NOTIFICATION);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Registers a receiver for ACTION_BATTERY_CHANGED. Because that broadcast is sticky, Android
	 * can deliver the current state straight away. The result lands in BatteryLevel later on the
	 * main thread, so a read made right after this call can still see the previous value.
	 */
	private void getCurrentBatteryLevel() {
		try {
			BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					// Unregistering on the first delivery keeps this to a single reading, so the
					// receiver does not stay registered.
					context.unregisterReceiver(this);
					int rawlevel = intent.getIntExtra("level", -1);

					int scale = intent.getIntExtra("scale", -1);
					int level = -1;
					// Level and scale default to -1 when absent, and a level is stored only when
					// both are usable. For example, raw 45 on a scale of 50 gives 45*100/50 = 90,
					// stored as "90".
					if (rawlevel >= 0 && scale > 0) {
						level = (rawlevel * 100) / scale;
						BatteryLevel = level + "";
					}
				}
			};
			IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			registerReceiver(batteryLevelReceiver, batteryLevelFilter);
		} catch (Exception e) {

		}
	}

	/**
	 * The date part comes from a Date whose time is reset, but the format prints only yyyy-MM-dd,
	 * so the reset never reaches the output. The time part uses Calendar.HOUR_OF_DAY, the 24-hour
	 * field (0–23): 14:05:09 prints as 14:05:09.
	 */
	public String getTheCurrentDateTime() {

		final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		final Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);
		final Calendar c = Calendar.getInstance();
		final int seconds = c.get(Calendar.SECOND);
		final int minutes = c.get(Calendar.MINUTE);
		final int hours = c.get(Calendar.HOUR_OF_DAY);
		String shours = "";
		// Each field is padded to two digits by hand, so 7 becomes "07" and 12 stays "12". The
		// result has the shape yyyy-MM-dd HH:mm:ss.
		if (hours < 10) {
			shours = "0" + hours;
		} else {
			shours = "" + hours;
		}
		String sminutes = "";
		if (minutes < 10) {
			sminutes = "0" + minutes;
		} else {
			sminutes = "" + minutes;
		}
		String sseconds = "";
		if (seconds < 10) {
			sseconds = "0" + seconds;
		} else {
			sseconds = "" + seconds;
		}
		final String thetime = shours + ":" + sminutes + ":" + sseconds;
		final String sDate = dateFormat.format(date) + " " + thetime;
		return sDate;
	}

	/**
	 * Uploads finished work lists with their steps, each step's attendance entries and mini risk
	 * assessments, and then stranded steps. Children are sent only after their parent has a server
	 * id. Failures inside are written with dbm.AddError and processing moves to the next item;
	 * only an exception escaping the loops reaches the outer catch, which adds one entry to
	 * syncErrors. run() calls this for the full sync, Priority Pull and WorkList Pull branches.
	 */
	public void SendTaskDataHome() {
		try {
			// When already cancelled, nothing is uploaded, though the closing update after this
			// block still runs.
			if (!Sycing) {
				updateDisplay("Cancelled", 150, "Sync Completed");
				SyncThread = null;
				Sycing = false;
			} else {
				updateDisplay("Uploading - Complete Tasks", 19, "");
				List<WorkList> lstWorkList = wdbm.getWorkListForSynch();
				int TotalWorkList = lstWorkList.size();
				for (int a = 0; a < lstWorkList.size(); a++) {
					updateDisplay("Uploading - Complete Tasks [" + (a + 1) + "/" + TotalWorkList + "]", 20, "");
					WorkList Temp = lstWorkList.get(a);
					// synchAction is text, and parseBoolean gives true only for "true" in any
					// case, which takes the insert branch. "false", any other text or null take
					// the update branch.
					boolean IsInsert = Boolean.parseBoolean(Temp.getsynchAction());
					if (!IsInsert) {
						// On the update path, the server answers "true" on success and only then
						// is the local task removed. Any other reply is logged under "SQL Update
						// Failed" and the task stays.
						String res = wsm.UpdateWorkList(Temp, dbm.getUserId());
						if (res.equalsIgnoreCase("true")) {
							String RemoveResult = wdbm.RemoveTask(Temp.getworklistId());
							if (!RemoveResult.equalsIgnoreCase("true")) {
								Error r = new Error();
								r.setActivityOccuredOn("Sync Service");
								r.setdateOccured(getTheCurrentDateTime());
								r.setErrorLogId(UUID.randomUUID().toString());
								r.setErrorMessage(RemoveResult);
								r.setErrorTitle("Local Task Update Failed");
								dbm.AddError(r);
							}
						} else {
							// The reply is passed as both message and extra info, so the
							// notification is cleared only if the reply itself is "Sync
							// Completed", "Done" or "Failed".
							updateDisplay(res, 19, res);
							Error r = new Error();
							r.setActivityOccuredOn("Sync Service");
							r.setdateOccured(getTheCurrentDateTime());
							r.setErrorLogId(UUID.randomUUID().toString());
							r.setErrorMessage(res);
							r.setErrorTitle("SQL Update Failed");
							dbm.AddError(r);
						}
						// Completed steps are sent whether or not the task update succeeded.
						List<WorkListStep> AssociatedTaskSteps = wdbm.getAllCompleteWorklistSteps(Temp.getworklistId());
						int TotalWorkListSteps = AssociatedTaskSteps.size();
						for (int b = 0; b < AssociatedTaskSteps.size(); b++) {
							// After a cancel, the loop still walks the remaining steps but only
							// redraws the cancelled state for each one.
							if (!Sycing) {
								updateDisplay("Cancelled", 150, "Sync Completed");
								SyncThread = null;
								Sycing = false;
							} else {
								updateDisplay("Uploading - Complete Task Step [" + (b + 1) + "/" + TotalWorkListSteps + "]", 21, "");
								// A reply that parses as a UUID is the server id of the new step.
								// UUID.fromString throws on anything else, which sends control to
								// the catch and logs the reply. On success, the step's attendance
								// entries and mini risk assessments are moved to that id before
								// the local step is removed.
								String ress = wsm.insertWorkListStep(AssociatedTaskSteps.get(b), UserId, companyId);
								try {
									UUID result = UUID.fromString(ress);
									SendMiniRisksAndAttendanceHome(AssociatedTaskSteps.get(b).getWorkListStepId(), ress);
									String RemoveStepResult = wdbm.RemoveWorkListStep(AssociatedTaskSteps.get(b).getWorkListStepId());
									if (!RemoveStepResult.equalsIgnoreCase("true")) {
										Error r = new Error();
										r.setActivityOccuredOn("Sync Activity");
										r.setdateOccured(getTheCurrentDateTime());
										r.setErrorLogId(UUID.randomUUID().toString());
										r.setErrorMessage(RemoveStepResult);
										r.setErrorTitle("Deleting Step Off Mobile DB");
										dbm.AddError(r);
									}
								} catch (Exception e) {
									Error r = new Error();
									r.setActivityOccuredOn("Sync Activity");
									r.setdateOccured(getTheCurrentDateTime());
									r.setErrorLogId(UUID.randomUUID().toString());
									r.setErrorMessage(ress);
									r.setErrorTitle("SQL Task Step Insert Failed");
									dbm.AddError(r);
								}
							}
						}
					} else {
						// The old local id is kept because the steps below are still stored under
						// it, while insertWorkList returns the server's new task id.
						String OldTaskId = Temp.getworklistId();
						String NewTaskId = wsm.insertWorkList(Temp, companyId, "true");
						try {
							// The task is removed locally only once the reply parses as a UUID. A
							// non-UUID reply throws here and skips all of this task's steps, and
							// the catch logs both ids, e.g. "(OLD) <local id> : (NEW) <reply>".
							UUID ti = UUID.fromString(NewTaskId);
							String RemoveResult = wdbm.RemoveTask(Temp.getworklistId());
							if (!RemoveResult.equalsIgnoreCase("true")) {
								Error r = new Error();
								r.setActivityOccuredOn("Sync Activity");
								r.setdateOccured(getTheCurrentDateTime());
								r.setErrorLogId(UUID.randomUUID().toString());
								r.setErrorMessage(RemoveResult);
								r.setErrorTitle("Delete Task From Local Mobile DB");
								dbm.AddError(r);
							}
							// Steps are looked up by the old id, and each one is given NewTaskId
							// before upload so the server links it to the task it just created.
							List<WorkListStep> CurrentTaskSteps = wdbm.getallWorklistSteps(OldTaskId);
							int TotalWorkListSteps = CurrentTaskSteps.size();
							for (int b = 0; b < CurrentTaskSteps.size(); b++) {
								updateDisplay("Uploading - Complete Task Step [" + (b + 1) + "/" + TotalWorkListSteps + "]", 21, "");
								if (!Sycing) {
									updateDisplay("Cancelled", 150, "Sync Completed");
									SyncThread = null;
									Sycing = false;
								} else {
									CurrentTaskSteps.get(b).setWorKListId(NewTaskId);
									String InsertStepResult = wsm.insertWorkListStep(CurrentTaskSteps.get(b), UserId, companyId);
									try {
										UUID res = UUID.fromString(InsertStepResult);
										SendMiniRisksAndAttendanceHome(CurrentTaskSteps.get(b).getWorkListStepId(), InsertStepResult);
										String RemoveStepResult = wdbm.RemoveWorkListStep(CurrentTaskSteps.get(b).getWorkListStepId());
										if (!RemoveStepResult.equalsIgnoreCase("true")) {
											Error r = new Error();
											r.setActivityOccuredOn("Sync Activity");
											r.setdateOccured(getTheCurrentDateTime());
											r.setErrorLogId(UUID.randomUUID().toString());
											r.setErrorMessage(RemoveStepResult);
											r.setErrorTitle("Deleting Step Off Mobile DB");
											dbm.AddError(r);
										}
									} catch (Exception e) {
										Error r = new Error();
										r.setActivityOccuredOn("Sync Activity");
										r.setdateOccured(getTheCurrentDateTime());
										r.setErrorLogId(UUID.randomUUID().toString());
										r.setErrorMessage(InsertStepResult);
										r.setErrorTitle("SQL Task Step Insert Failed");
										dbm.AddError(r);
									}
								}
							}
						} catch (Exception e) {
							Error r = new Error();
							r.setActivityOccuredOn("Sync Service");
							r.setdateOccured(getTheCurrentDateTime());
							r.setErrorLogId(UUID.randomUUID().toString());
							r.setErrorMessage(e.toString());
							r.setErrorTitle("SQL Task Insert Failed - (OLD)" + OldTaskId + " : (NEW) " + NewTaskId);
							dbm.AddError(r);
						}
					}
				}
				// Stranded steps are whatever getWorkListStepForSynch still returns after the task
				// loop. Each is sent through InsertStrandedWorkListStep only when its parent task
				// is complete in the local database; otherwise it is left in place.
				List<WorkListStep> StrandedTaskSteps = wdbm.getWorkListStepForSynch();
				updateDisplay("Uploading - Stranded Task Steps [" + StrandedTaskSteps.size() + "]", 21, "");
				for (int a = 0; a < StrandedTaskSteps.size(); a++) {
					if (!Sycing) {
						updateDisplay("Cancelled", 150, "Sync Completed");
						SyncThread = null;
						Sycing = false;
					} else {
						if (wdbm.getWorkListComplete(StrandedTaskSteps.get(a).getWorKListId())) {
							String InsertStepResult = wsm.InsertStrandedWorkListStep(StrandedTaskSteps.get(a), UserId, companyId);
							try {
								UUID res = UUID.fromString(InsertStepResult);
								SendMiniRisksAndAttendanceHome(StrandedTaskSteps.get(a).getWorkListStepId(), InsertStepResult);
								String RemoveStepResult = wdbm.RemoveWorkListStep(StrandedTaskSteps.get(a).getWorkListStepId());
								if (!RemoveStepResult.equalsIgnoreCase("true")) {
									Error r = new Error();
									r.setActivityOccuredOn("Sync Activity");
									r.setdateOccured(getTheCurrentDateTime());
									r.setErrorLogId(UUID.randomUUID().toString());
									r.setErrorMessage(RemoveStepResult);
									r.setErrorTitle("Deleting Step Off Mobile DB");
									dbm.AddError(r);
								}
							} catch (Exception e) {
								Error r = new Error();
								r.setActivityOccuredOn("Sync Activity");
								r.setdateOccured(getTheCurrentDateTime());
								r.setErrorLogId(UUID.randomUUID().toString());
								r.setErrorMessage(InsertStepResult);
								r.setErrorTitle("SQL Task Step Insert Failed");
								dbm.AddError(r);
							}
						}
					}
				}
			}
			// Reached after both the normal and the cancelled path. Neither argument here is
			// "Done" or "Failed", so the notification only moves to 21, which is 14%.
			updateDisplay("Uploading - Complete Tasks Complete", 21, "");
		} catch (Exception e) {
			updateDisplay("Completed Tasks - Failed", 21, "");
			// The exception text goes into the title and a fixed label into the message, the
			// reverse of the dbm.AddError entries above.
			er.setErrorMessage("Main Catch Exception");
			er.setErrorTitle(e.toString());
			syncErrors.add(er);
		}
	}

	/**
	 * Moves the children of one uploaded work list step to the server. Each attendance register
	 * entry and mini risk assessment stored under the old local step id is given the server's new
	 * step id and sent, and it is deleted locally only when the server answers "true". Any other
	 * reply is logged with dbm.AddError and the record stays. The callers remove the local step
	 * right after this returns.
	 */
	public void SendMiniRisksAndAttendanceHome(String OldWorkListStepId, String NewWorkListStepId) {
		List<AttendanceRegisterEntry> Register = wdbm.getAttendanceRegisterForSync(OldWorkListStepId);
		for (int a = 0; a < Register.size(); a++) {
			// The new step id is set on the loaded entity for the upload, while the local row is
			// later removed by its own entry id.
			Register.get(a).setWorkListStepId(NewWorkListStepId);
			String InsertResult = wsm.InsertAttendanceRegisterEntry(Register.get(a), UserId);
			if (InsertResult.equalsIgnoreCase("true")) {
				wdbm.RemoveAttendanceRegisterEntry(Register.get(a).getAttendanceRegisterEntryId());
			} else {
				Error r = new Error();
				r.setActivityOccuredOn("Sync Activity");
				r.setdateOccured(getTheCurrentDateTime());
				r.setErrorLogId(UUID.randomUUID().toString());
				r.setErrorMessage(InsertResult);
				r.setErrorTitle("SQL - Insert Attendance Register Entry Failed");
				dbm.AddError(r);
			}
		}
		List<MiniRiskAssessment> MiniRisks = wdbm.getMiniRiskAssessmentsForSync(OldWorkListStepId);
		for (int a = 0; a < MiniRisks.size(); a++) {
			MiniRisks.get(a).setWorkListStepId(NewWorkListStepId);
			String InsertResult = wsm.InsertMiniRiskAssessment(MiniRisks.get(a), UserId);
			if (InsertResult.equalsIgnoreCase("true")) {
				wdbm.DeleteMiniRiskAssessment(MiniRisks.get(a).getMiniRiskAssessmentId());
			} else {
				Error r = new Error();
				r.setActivityOccuredOn("Sync Activity");
				r.setdateOccured(getTheCurrentDateTime());
				r.setErrorLogId(UUID.randomUUID().toString());
				r.setErrorMessage(InsertResult);
				r.setErrorTitle("SQL - Insert Mini Risk Assessment");
				dbm.AddError(r);
			}
		}
	}

	/**
	 * Posts GCM registration to the main thread through handleMesssages, because the toasts it
	 * shows need a Looper and run() calls this from the worker thread. checkDevice and
	 * checkManifest throw when the device or manifest cannot use GCM, which leads to the failure
	 * toast. register only sends the request, so the success toast means no exception was thrown,
	 * not that an id has arrived.
	 */
	public void register() {
		handleMesssages.post(new Runnable() {

			@Override
			public void run() {
				try {
					GCMRegistrar.checkDevice(ATKSyncService.this);
					GCMRegistrar.checkManifest(ATKSyncService.this);
					String SENDERID = "YOUR_GCM_SENDER_ID";
					GCMRegistrar.register(ATKSyncService.this, SENDERID);
					@SuppressWarnings("unused")
					final String regId = GCMRegistrar.getRegistrationId(ATKSyncService.this);
					Toast.makeText(getApplicationContext(), "Successfully Registered for GCM!", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "GCM Registration Failed!", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Worker thread body. One pass acquires a wake lock, shows the notification, loads the user's
	 * sync requirements and checks the app version and the user's enabled state. It then runs the
	 * branch named by SynchType, uploads errors and closes the sync record. The pass ends by
	 * clearing Sycing, so the loop body runs again only if a start command sets Sycing back to
	 * true before the loop test.
	 */
	public void run() {
		while (Sycing == true) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// FULL_WAKE_LOCK keeps the CPU and screen on. acquire is posted to the main thread
			// here, and release is posted at the end of the pass, both on this same captured wl.
			final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Keeping awake");
			handleMesssages.post(new Runnable() {
				public void run() {
					wl.acquire();
				}
			});
			createSynchNotification();
			try {
				// Only the first parsed requirement is used. If the call or the parse throws, or
				// the list is empty, control reaches the catch.
				SyncRequirements = (UserSyncRequirement) EntityParseManager.parseUserSyncRequirements(wsm.getUserSyncRequirements(dbm.getUserId())).get(0);
			} catch (Exception e) {
				// Clearing Sycing here does not leave the method. The version and user checks
				// below still call the server, and every Sycing-guarded step after them is
				// skipped.
				updateDisplay("Failed", 150, "No Internet Access Found");
				Sycing = false;
				SyncThread = null;
			}
			// Built each pass from the requirements and the company id. Most fetch steps and a few
			// uploads go through it.
			SynchManager sm = new SynchManager(getApplicationContext(), dbm.getUser().getCompanyId(), SyncRequirements);
			try {
				SynchStartTime = getTheCurrentDateTime();
				List<ServerInformation> SI = EntityParseManager.parseServerInformation(wsm.getServerInformation());
				List<User> tempuser = EntityParseManager.parseUser(wsm.getUser(dbm.getUser().getstrUserName()));
				// Versions compare as doubles, so installed "1.4" against server "1.5" means out
				// of date. A versionName that is not a plain number, such as "1.4.2", makes
				// parseDouble throw and ends the pass in the outer catch.
				if (Double.parseDouble(buildVersion) < Double.parseDouble(SI.get(0).getLatestMobileVersion())) {
					Sycing = false;
					SyncThread = null;
					// The dialog is an activity started from a service, so it needs
					// FLAG_ACTIVITY_NEW_TASK. This path skips the sync record, the error upload
					// and every sync step.
					handleMesssages.post(new Runnable() {
						public void run() {
							Intent myint = new Intent(getApplicationContext(), MessageActivity.class);
							Bundle b = new Bundle();
							b.putString("TheType", "OutofDateDialog");
							b.putString("TheBody", "Application is Out-of-Date. You must update the application to continue use!");
							b.putString("PKey", "");
							myint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							myint.putExtras(b);
							startActivity(myint);
						}
					});
				} else if (tempuser.get(0).getenabled().equalsIgnoreCase("false") || tempuser.get(0).getenabled().equalsIgnoreCase("False")) {
					// A disabled user ends the sync the same way: Sycing is cleared and the
					// notification is closed. A toast is then followed by a MessageActivity
					// telling the user to contact support. The enabled flag is text compared
					// ignoring case.
					Sycing = false;
					SyncThread = null;
					updateDisplay("User is Disabled", 150, "Sync Completed");
					handleMesssages.post(new Runnable() {
						public void run() {
							Toast rye = Toast.makeText(getApplicationContext(), "Your User has been Disabled!", Toast.LENGTH_LONG);
							rye.show();
							handleMesssages.post(new Runnable() {
								public void run() {
									Intent myint = new Intent(getApplicationContext(), MessageActivity.class);
									Bundle b = new Bundle();
									b.putString("TheType", "UserDeactivated");
									b.putString("TheBody", "Your User has been Disabled. Please Contact Support!");
									b.putString("PKey", "");
									myint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									myint.putExtras(b);
									startActivity(myint);
								}
							});
						}
					});
				} else {
					// Opens a server-side record of this sync with the type and build, start time,
					// connection type from hasInternetAccess and the last battery reading.
					// UpdateSyncRecord closes it at the end.
					if (Sycing == true) {
						SyncRecordId = wsm.insertSyncRecord(dbm.getUserId(), SynchType + " - " + buildVersion, SynchStartTime, hasInternetAccess(), BatteryLevel);
					}
					if (Sycing == true) {
						// Fuel tanks are fetched for every sync type before branching; the full
						// sync and Priority Pull fetch them again later.
						updateDisplay("Fetching - Fuel Tank Records", 0, "");
						String DieselTanksResult = sm.getDieselTanks();
						if (DieselTanksResult.equalsIgnoreCase("true")) {
							updateDisplay("", 0, "Fetching Fuel Tank Records - Successfull");
						} else {
							updateDisplay(DieselTanksResult, 0, "Fetching Fuel Tank Records - Failed");
						}
					}
					// GCM registration is requested on every pass that gets this far, whatever the
					// sync type and even if Sycing is false.
					register();
					// Three SynchType values share the full sync. Uploads of every pending record
					// type run first, then the reference data is fetched. Each step has the same
					// shape: if Sycing is false, redraw as cancelled; otherwise run it, then
					// report success or failure at a step-specific progress on the 150 scale.
					if (SynchType.equalsIgnoreCase("Manual Full Sync") || SynchType.equalsIgnoreCase("Login Full Sync") || SynchType.equalsIgnoreCase("Server Full Sync")) {
						if (Sycing == true) {
							updateDisplay("Fetching - User Settings", 0, "");
							String Results = sm.getUserSettings();
							if (Results.equalsIgnoreCase("true")) {
								updateDisplay("", 0, "Fetching User Settings - Successfull");
							} else {
								updateDisplay("", 1, "Fetching User Settings - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Uploading - Risk Assessments", 0, "");
							// sendRiskAssessmentDataHome reports success as "true", and any other
							// reply is kept as the error title.
							String riskResult = sm.sendRiskAssessmentDataHome();
							if (riskResult.equalsIgnoreCase("true")) {
								updateDisplay("", 1, "Risk Assessments - Successfull");
							} else {
								er.setErrorMessage("Upload Risk Assessment Data");
								er.setErrorTitle(riskResult);
								syncErrors.add(er);
								updateDisplay("", 1, "Risk Assessments - Failed - " + riskResult);
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						// allGood starts as "true", and any failed record changes it. Only the
						// comparison with "true" matters, so the exception text stored by the
						// procedure loop counts as failure just like "false". It is reset before
						// each later upload step.
						String allGood = "true";
						if (Sycing == true) {
							updateDisplay("Uploading - Procedure", 2, "");
							List<Procedure> theprocs = sdbm.getAllProceduresToSynch();
							for (int a = 0; a < theprocs.size(); a++) {
								// This is the pattern used by most uploads below. A reply that
								// parses as a UUID marks the local row as on the server. Any other
								// reply makes UUID.fromString throw, so the row is not marked and
								// the reply becomes the title of a syncErrors entry. Example: a
								// reply of "Timeout" throws and is logged, and the procedure is
								// not marked.
								String res = wsm.insertProcedure(theprocs.get(a));
								try {
									UUID result = UUID.fromString(res);
									sdbm.setProcedureIsOnServer(theprocs.get(a).getProcedureid());
								} catch (Exception ee) {
									er.setErrorMessage("Upload Procedure");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = ee.toString();
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 3, "Upload Procedure - Successfull");
							} else {
								updateDisplay("", 3, "Upload Procedure - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Procedure Steps", 3, "");
							List<ProcedureStep> theProcSteps = sdbm.getAllProcedureStepsToSynch();
							for (int a = 0; a < theProcSteps.size(); a++) {
								String res = wsm.insertProcedureStep(theProcSteps.get(a), dbm.getUser().getCompanyId(), dbm.getUserId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setProcedureStepIsOnServer(theProcSteps.get(a).getsafeprocedurestepid());
								} catch (Exception e) {
									er.setErrorMessage("Upload Procedure Steps");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 4, "Procedure Steps - Successfull");
							} else {
								updateDisplay("", 4, "Procedure Steps - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Prechecks", 5, "");
							List<CompletedPreCheck> theCompPreChecks = sdbm.getCompletedPreCheckToSynch();
							for (int a = 0; a < theCompPreChecks.size(); a++) {
								String res = wsm.insertCompletedPreCheck(theCompPreChecks.get(a), dbm.getUser().getCompanyId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setpreCheckIsonServer(theCompPreChecks.get(a).getcompletedPreCheckId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Pre-Checks");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 6, "Prechecks - Successfull");
							} else {
								updateDisplay("", 6, "Prechecks - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Housekeeping", 7, "");
							List<CompletedHousekeeping> comHK = sdbm.getcompletedHousekeepingToSynch();
							for (int a = 0; a < comHK.size(); a++) {
								String res = wsm.insertCompletedHousekeeping(comHK.get(a), companyId, UserId);
								try {
									UUID result = UUID.fromString(res);
									sdbm.setCompletedHouseKeepingIsonServer(comHK.get(a).getCompletedHousekeepingId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Housekeeping");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 8, "Housekeeping - Successfull");
							} else {
								updateDisplay("", 8, "Housekeeping - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - P.T.O", 9, "");
							List<PlannedTaskObservation> pto = sdbm.getPlannedTaskObservationForSynch();
							for (int a = 0; a < pto.size(); a++) {
								String res = wsm.insertPlannedTaskObservation(pto.get(a), dbm.getUser().getCompanyId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setPTOIsonServer(pto.get(a).getPlannedTaskObservationId());
								} catch (Exception e) {
									er.setErrorMessage("Upload P.T.O");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 10, "P.T.O - Successfull");
							} else {
								updateDisplay("", 10, "P.T.O - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - P.T.O Steps", 11, "");
							// P.T.O steps go after the P.T.O records of the previous step, the
							// same parent-before-child order used for procedures and procedure
							// steps.
							List<PlannedTaskObservationStep> ptoStep = sdbm.getPlannedTaskObservationStepToSynch();
							for (int a = 0; a < ptoStep.size(); a++) {
								String res = wsm.insertPlannedTaskObservationStep(ptoStep.get(a), dbm.getUser().getCompanyId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setPTOStepIsonServer(ptoStep.get(a).getPlannedTaskObservationStepId());
								} catch (Exception e) {
									er.setErrorMessage("Upload P.T.O Steps");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 12, "P.T.O Steps - Successfull");
							} else {
								updateDisplay("", 12, "P.T.O Steps - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Safety Violations", 13, "");
							List<CommitedSafetyViolation> comVio = sdbm.getCommitedSafetyViolationsForSynch();
							for (int a = 0; a < comVio.size(); a++) {
								String res = wsm.insertCommitedSafetyViolation(comVio.get(a));
								try {
									UUID result = UUID.fromString(res);
									sdbm.setComVioIsonServer(comVio.get(a).getCommittedSafetyViolationId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Safety Violations");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 14, "Safety Violations - Successfull");
							} else {
								updateDisplay("", 14, "Safety Violations - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Safety Concerns", 15, "");
							List<SafetyConcern> allCon = sdbm.getSafetyConcernsToSynch();
							for (int a = 0; a < allCon.size(); a++) {
								String res = wsm.insertSafetyConcern(allCon.get(a), dbm.getUserId(), dbm.getUser().getCompanyId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setConcernIsonServer(allCon.get(a).getSafetyConcernId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Safety Concerns");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 16, "Safety Concerns - Successfull");
							} else {
								updateDisplay("", 16, "Safety Concerns - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Random Inspections", 17, "");
							// Random inspections are uploaded only by the full sync branch.
							List<RandomSafetyInspection> RandomInsp = sdbm.getRandomSafetyInspectionForSynch();
							for (int a = 0; a < RandomInsp.size(); a++) {
								String res = wsm.insertRandomSafetyInspection(RandomInsp.get(a), dbm.getUser().getCompanyId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setRandomInspectionIsonServer(RandomInsp.get(a).getrandomSafetyInspectionId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Random Safety Concerns");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 18, "Random Inspections - Successfull");
							} else {
								updateDisplay("", 18, "Random Inspections - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							// Work lists go here, after the safety records and before the P.P.E
							// and training uploads. SendTaskDataHome reports its own progress
							// between 19 and 21.
							SendTaskDataHome();
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Issued P.P.E", 23, "");
							// Issued P.P.E go as an insert or, once inspected, an update; the same call sends
							// the training, training logs and inspected safety equipment.
							String PPEResult = sm.sentTrainingPPEHome();
							// This is a single call, so allGood changes at most once in this step.
							if (!PPEResult.equalsIgnoreCase("true")) {
								er.setErrorMessage("Upload Issued P.P.E");
								er.setErrorTitle(PPEResult);
								syncErrors.add(er);
								allGood = "false";
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 24, "Issued P.P.E - Successfull");
							} else {
								updateDisplay("", 24, "Issued P.P.E - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Training", 25, "");
							List<Training> addedTraining = sdbm.getTrainingForSynch();
							for (int a = 0; a < addedTraining.size(); a++) {
								String res = wsm.insertTraining(addedTraining.get(a), companyId);
								try {
									UUID result = UUID.fromString(res);
									sdbm.setTrainingIsonServer(addedTraining.get(a).getTrainingId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Training");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 26, "Training - Successfull");
							} else {
								updateDisplay("", 26, "Training - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Training Log", 27, "");
							List<TrainingLog> addedTLog = sdbm.getTrainingLogforSynch();
							for (int a = 0; a < addedTLog.size(); a++) {
								String res = wsm.insertTrainingLog(addedTLog.get(a), companyId);
								try {
									UUID result = UUID.fromString(res);
									sdbm.setTrainingLogIsonServer(addedTLog.get(a).getTrainingLogId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Training Log");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 28, "Training Log - Successfull");
							} else {
								updateDisplay("", 28, "Training Log - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Clients", 29, "");
							// Ordering records go in the order clients, products, destinations,
							// then orders, the same order used by the Order Sync branch.
							List<Client> allC = odbm.getClientsForSynch();
							for (int a = 0; a < allC.size(); a++) {
								String res = wsm.insertClient(allC.get(a), companyId);
								try {
									UUID result = UUID.fromString(res);
									odbm.setClientOnServer(allC.get(a).getClientId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Clients");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 30, "Clients - Successfull");
							} else {
								updateDisplay("", 30, "Clients - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Products", 31, "");
							List<Product> allP = odbm.getProductsForSynch();
							for (int a = 0; a < allP.size(); a++) {
								String res = wsm.insertProduct(allP.get(a), companyId);
								try {
									UUID result = UUID.fromString(res);
									odbm.setProductIsOnServer(allP.get(a).getProductId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Products");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 32, "Products - Successfull");
							} else {
								updateDisplay("", 32, "Products - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Destinations", 33, "");
							List<Destination> allD = odbm.getDestinationsForSynch();
							for (int a = 0; a < allD.size(); a++) {
								String res = wsm.insertDestination(allD.get(a), companyId, dbm.getUserId());
								try {
									UUID result = UUID.fromString(res);
									odbm.setDestinationIsOnServer(allD.get(a).getDestinationId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Destinations");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 34, "Destinations - Successfull");
							} else {
								updateDisplay("", 34, "Destinations - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Uploading - Created S.W.P", 35, "");
							try {
								// Unlike the other uploads, success here is an empty reply, and
								// any text is the error; a thrown exception is logged as well. On
								// success the bar jumps to 135, which is 90%, and the Orders step
								// right after sets it to 37.
								String result = sm.sendAvailableProcedureDataHome();
								if (result.equalsIgnoreCase("")) {
									updateDisplay("", 135, "Created S.W.P - Successfull");
								} else {
									updateDisplay("", 36, "Created S.W.P - Failed");
									er.setErrorMessage("Upload Created S.W.P");
									er.setErrorTitle(result);
									syncErrors.add(er);
								}
							} catch (Exception ee) {
								updateDisplay("", 36, "Created S.W.P - Failed");
								er.setErrorMessage("Upload Created S.W.P");
								er.setErrorTitle(ee.toString());
								syncErrors.add(er);
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						// Orders log the exception text rather than the server reply as the error
						// title. This step and the two after it have no cancelled branch, so a
						// cancel just skips them.
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Orders", 37, "");
							List<Orders> allO = odbm.getOrdersForSynch();
							for (int a = 0; a < allO.size(); a++) {
								String s = wsm.insertOrder(allO.get(a), companyId);
								try {
									UUID result = UUID.fromString(s);
									odbm.setOrderIsOnServer(allO.get(a).getOrderId());
								} catch (Exception ee) {
									er.setErrorMessage("Upload Orders");
									er.setErrorTitle(ee.toString());
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 38, "Orders - Successfull");
							} else {
								updateDisplay("", 38, "Orders - Failed");
							}
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Maintenance Violations", 39, "");
							List<MaintenanceViolation> mv = mdbm.getMaintenanceViolations();
							for (int a = 0; a < mv.size(); a++) {
								// Maintenance violations count as sent only on the literal reply
								// "true". They are then deleted straight from the
								// MaintenanceViolations table instead of being flagged, and failed
								// ones stay there.
								String ans2 = wsm.insertMaintenanceViolation(mv.get(a), dbm.getUserId(), dbm.getUser().getCompanyId());
								if (!ans2.equalsIgnoreCase("true")) {
									er.setErrorMessage("Upload Maintenance Violations");
									er.setErrorTitle(ans2);
									syncErrors.add(er);
									allGood = "false";
								} else {
									dbm.getTheDatabase().delete("MaintenanceViolations", "MaintenanceViolationId = ?", new String[] { mv.get(a).getMaintenanceViolationId() });
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 40, "Maintenance Violations - Successfull");
							} else {
								updateDisplay("", 40, "Maintenance Violations - Failed");
							}
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Diesel Fill Records", 40, "");
							// updateDieselFillRecord is called with the record id once the reply
							// parses as a UUID. The bar stays at 40 from the start to the end of
							// this step.
							List<DieselFillRecord> DieselFillRecords = mdbm.getDieselFillRecordsForSync();
							for (int a = 0; a < DieselFillRecords.size(); a++) {
								String s = wsm.insertDieselFillRecord(DieselFillRecords.get(a), dbm.getUserId());
								try {
									UUID result = UUID.fromString(s);
									mdbm.updateDieselFillRecord(DieselFillRecords.get(a).getDieselFillRecordId());
								} catch (Exception ee) {
									er.setErrorMessage("Upload Diesel Fill Record");
									er.setErrorTitle(ee.toString());
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 40, "Uploading Diesel Fill Records - Successfull");
							} else {
								updateDisplay("", 40, "Uploading Diesel Fill Records - Failed");
							}
						}
						// The fetch phase pulls reference data in a fixed order. Boolean getters
						// report success as true, and string getters as "true", with any other
						// text passed to updateDisplay as the message. A failed fetch is only
						// reported to the notification and is never added to syncErrors.
						if (Sycing == true) {
							updateDisplay("Fetching - Safe Work Procedures", 41, "");
							if (!sm.getAvailableProcedures()) {
								updateDisplay("", 42, "Fetching Safe Work Procedures - Failed");
							} else {
								updateDisplay("", 42, "Fetching Safe Work Procedures - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Safe Work Procedure Steps", 43, "");
							if (!sm.getRequiredProcedureSteps()) {
								updateDisplay("", 44, "Fetching Safe Work Procedure Steps - Failed");
							} else {
								updateDisplay("", 44, "Fetching Safe Work Procedure Steps - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Houskeeping Steps", 45, "");
							if (!sm.getHouseKeepingSteps()) {
								updateDisplay("", 46, "Fetching Houskeeping Steps - Failed");
							} else {
								updateDisplay("", 46, "Fetching Houskeeping Steps - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Precheck Steps", 47, "");
							if (!sm.getPreChecks()) {
								updateDisplay("", 48, "Fetching Precheck Steps - Failed");
							} else {
								updateDisplay("", 48, "Fetching Precheck Steps - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							// This fetch has no cancelled branch. It sets the bar to 74, and the
							// next step sets it back to 49.
							updateDisplay("Fetching - Diesel Tanks", 74, "");
							String DieselTanksResult = sm.getDieselTanks();
							if (DieselTanksResult.equalsIgnoreCase("true")) {
								updateDisplay("", 74, "Fetching Diesel Tanks - Successfull");
							} else {
								updateDisplay(DieselTanksResult, 74, "Fetching Diesel Tanks - Failed");
							}
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Hazards", 49, "");
							if (!sm.getHazzards()) {
								updateDisplay("", 50, "Fetching Hazards - Failed");
							} else {
								updateDisplay("", 50, "Fetching Hazards - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Issued P.P.E", 51, "");
							if (!sm.getIssuedPPE()) {
								updateDisplay("", 52, "Fetching Issued P.P.E - Failed");
							} else {
								updateDisplay("", 52, "Fetching Issued P.P.E - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - P.P.E", 53, "");
							if (!sm.getPPE()) {
								updateDisplay("", 54, "Fetching P.P.E - Failed");
							} else {
								updateDisplay("", 54, "Fetching P.P.E - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Prohibited Activities", 55, "");
							if (!sm.getProhibitedActivities()) {
								updateDisplay("", 56, "Fetching Prohibited Activities - Failed");
							} else {
								updateDisplay("", 56, "Fetching Prohibited Activities - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Risks", 57, "");
							if (!sm.getRisks()) {
								updateDisplay("", 58, "Fetching Risks - Failed");
							} else {
								updateDisplay("", 58, "Fetching Risks - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Training", 59, "");
							String getTrainingResult = sm.getTraining();
							if (!getTrainingResult.equalsIgnoreCase("true")) {
								updateDisplay(getTrainingResult, 60, "Fetching Training - Failed");
							} else {
								updateDisplay("", 60, "Fetching Training - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - P.P.E Details", 61, "");
							String pped = sm.getPPEDetails();
							if (!pped.equalsIgnoreCase("true")) {
								updateDisplay(pped, 62, "Fetching P.P.E Details - Failed");
							} else {
								updateDisplay("", 62, "Fetching P.P.E Details - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Safety Equipment", 63, "");
							String resSE = sm.getSafetyEquipment();
							if (!resSE.equalsIgnoreCase("true")) {
								updateDisplay(resSE, 64, "Fetching Safety Equipment - Failed");
							} else {
								updateDisplay("", 64, "Fetching Safety Equipment - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - External Users", 65, "");
							String resEXU = sm.getExternalUsers();
							if (!resEXU.equalsIgnoreCase("true")) {
								updateDisplay(resEXU, 66, "Fetching External Users - Failed");
							} else {
								updateDisplay("", 66, "Fetching External Users - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Risk Assessments", 67, "");
							String raResults = sm.getRiskAssessments();
							if (!raResults.equalsIgnoreCase("true")) {
								updateDisplay(raResults, 68, "Fetching Risk Assessments - Failed");
							} else {
								updateDisplay("", 68, "Fetching Risk Assessments - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						// These two run whatever Sycing is, and their results are not checked.
						sm.getRecentActivity();
						sm.getAlerts();
						if (Sycing == true) {
							updateDisplay("Fetching - Additional Optomization", 69, "");
							String adOp = sm.getAdditionalOptomization();
							if (!adOp.equalsIgnoreCase("true")) {
								updateDisplay(adOp, 70, "Fetching Additional Optomization - Failed");
							} else {
								updateDisplay("", 70, "Fetching Additional Optomization - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Required Tools", 71, "");
							String reqTE = sm.getRequiredToolEquipement();
							if (!reqTE.equalsIgnoreCase("true")) {
								updateDisplay(reqTE, 72, "Fetching Required Tools - Failed");
							} else {
								updateDisplay("", 72, "Fetching Required Tools - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Required Parts", 73, "");
							String reqPart = sm.getRequiredPart();
							if (!reqPart.equalsIgnoreCase("true")) {
								updateDisplay(reqPart, 74, "Fetching Required Parts - Failed");
							} else {
								updateDisplay("", 74, "Fetching Required Parts - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Required Training", 75, "");
							String reqt = sm.getRequiredTraining();
							if (!reqt.equalsIgnoreCase("true")) {
								updateDisplay(reqt, 76, "Fetching Required Training - Failed");
							} else {
								updateDisplay("", 76, "Fetching Required Training - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Training Log", 77, "");
							String fd = sm.getTrainingLog();
							if (!fd.equalsIgnoreCase("true")) {
								updateDisplay(fd, 78, "Fetching Training Log - Failed");
							} else {
								updateDisplay("", 78, "Fetching Training Log - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							// Task types are fetched by getTaskTypes here and their steps in the
							// next step, types before steps.
							updateDisplay("Fetching - Work List", 79, "");
							String ans = sm.getTaskTypes();
							if (!ans.equalsIgnoreCase("true")) {
								updateDisplay(ans, 80, "Fetching Work List Types - Failed");
							} else {
								updateDisplay("", 80, "Fetching Work List Types - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Work List Type Steps", 81, "");
							String ans = sm.getTaskTypeSteps();
							if (!ans.equalsIgnoreCase("true")) {
								updateDisplay(ans, 82, "Fetching Work List Type Steps - Failed - " + ans);
							} else {
								updateDisplay("", 82, "Fetching Work List Type Steps - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Possible Answers", 83, "");
							String posAns = sm.getPossableAnswers();
							if (!posAns.equalsIgnoreCase("true")) {
								updateDisplay(posAns, 84, "Fetching Possible Answers - Failed");
							} else {
								updateDisplay("", 84, "Fetching Possible Answers - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - General Equipment", 85, "");
							String ge = sm.getGeneralEquipment();
							if (!ge.equalsIgnoreCase("true")) {
								updateDisplay(ge, 86, "Fetching General Equipment - Failed");
							} else {
								updateDisplay("", 86, "Fetching General Equipment - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Identified Risks", 87, "");
							String IDRisks = sm.getIdentifiedRisks();
							if (!IDRisks.equalsIgnoreCase("true")) {
								updateDisplay(IDRisks, 88, "Identified Risks - Failed");
							} else {
								updateDisplay("", 88, "Fetching Identified Risks - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Identified Hazards", 89, "");
							String IDHazards = sm.getIdentifiedHazards();
							if (!IDHazards.equalsIgnoreCase("true")) {
								updateDisplay(IDHazards, 90, "Fetching Identified Hazards - Failed");
							} else {
								updateDisplay("", 90, "Identified Hazards - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Risk Controls", 91, "");
							String Controls = sm.getRiskControl();
							if (!Controls.equalsIgnoreCase("true")) {
								updateDisplay(Controls, 92, "Fetching Risk Controls - Failed");
							} else {
								updateDisplay("", 92, "Fetching Risk Controls - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Machines", 93, "");
							String machsd = sm.getMachines();
							if (!machsd.equalsIgnoreCase("true")) {
								updateDisplay(machsd, 94, "Machines - Failed");
							} else {
								updateDisplay("", 94, "Fetching Machines - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Inventory", 95, "");
							String invsd = sm.getInventory();
							if (!invsd.equalsIgnoreCase("true")) {
								updateDisplay(invsd, 96, "Inventory - Failed");
							} else {
								updateDisplay("", 96, "Fetching Inventory - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Destinations", 97, "");
							String Detinations = sm.getDestinations();
							if (!Detinations.equalsIgnoreCase("true")) {
								updateDisplay(Detinations, 98, "Destinations - Failed");
							} else {
								updateDisplay("", 98, "Fetching Destinations - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Orders", 99, "");
							String orders = sm.getOrders();
							if (!orders.equalsIgnoreCase("true")) {
								updateDisplay(orders, 100, "Orders - Failed");
							} else {
								updateDisplay("", 100, "Fetching Orders - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - SubOrders", 101, "");
							String subOrders = sm.getSubOrders();
							if (!subOrders.equalsIgnoreCase("true")) {
								updateDisplay(subOrders, 102, "SubOrders - Failed");
							} else {
								updateDisplay("", 102, "Fetching SubOrders - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Clients", 103, "");
							String clients = sm.getClients();
							if (!clients.equalsIgnoreCase("true")) {
								updateDisplay(clients, 104, "Clients - Failed");
							} else {
								updateDisplay("", 104, "Fetching Clients - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Products", 105, "");
							String products = sm.getProducts();
							if (!products.equalsIgnoreCase("true")) {
								updateDisplay(products, 106, "Products - Failed");
							} else {
								updateDisplay("", 106, "Fetching Products - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							// External users are fetched a second time here with the same call.
							updateDisplay("Fetching - External Users", 107, "");
							String extUsers = sm.getExternalUsers();
							if (!extUsers.equalsIgnoreCase("true")) {
								updateDisplay(extUsers, 108, " External Users - Failed");
							} else {
								updateDisplay("", 108, "Fetching External Users - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - All Users", 109, "");
							// Concatenating "" turns whatever getAllUsers returns into text, e.g.
							// a boolean true becomes "true", so the usual check applies.
							String users = sm.getAllUsers() + "";
							if (!users.equalsIgnoreCase("true")) {
								updateDisplay(users, 110, " All Users - Failed - " + users);
							} else {
								updateDisplay("", 110, "Fetching All Users - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						// Reported to the server after the fetch phase whether or not Sycing is
						// still true. The closing update after it clears the notification.
						wsm.setSynchedDownSuccess(dbm.getUserId());
						updateDisplay("Full Sync Successfull", 150, "Sync Completed");
					} else if (SynchType.equalsIgnoreCase("Priority Pull")) {
						// Priority Pull sends the same uploads as the full sync except random
						// inspections and adds the P.T.O observed users. Of the fetches, it keeps
						// only the diesel tanks.
						if (Sycing == true) {
							updateDisplay("Uploading - Risk Assessments", 0, "");
							String riskResult = sm.sendRiskAssessmentDataHome();
							if (riskResult.equalsIgnoreCase("true")) {
								updateDisplay("", 1, "Risk Assessments - Successfull");
							} else {
								er.setErrorMessage("Upload Risk Assessment Data");
								er.setErrorTitle(riskResult);
								syncErrors.add(er);
								updateDisplay("", 1, "Risk Assessments - Failed - " + riskResult);
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						String allGood = "true";
						if (Sycing == true) {
							updateDisplay("Uploading - Procedure", 2, "");
							List<Procedure> theprocs = sdbm.getAllProceduresToSynch();
							for (int a = 0; a < theprocs.size(); a++) {
								String res = wsm.insertProcedure(theprocs.get(a));
								try {
									UUID result = UUID.fromString(res);
									sdbm.setProcedureIsOnServer(theprocs.get(a).getProcedureid());
								} catch (Exception ee) {
									er.setErrorMessage("Upload Procedure");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = ee.toString();
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 3, "Upload Procedure - Successfull");
							} else {
								updateDisplay("", 3, "Upload Procedure - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Procedure Steps", 3, "");
							List<ProcedureStep> theProcSteps = sdbm.getAllProcedureStepsToSynch();
							for (int a = 0; a < theProcSteps.size(); a++) {
								String res = wsm.insertProcedureStep(theProcSteps.get(a), dbm.getUser().getCompanyId(), dbm.getUserId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setProcedureStepIsOnServer(theProcSteps.get(a).getsafeprocedurestepid());
								} catch (Exception e) {
									er.setErrorMessage("Upload Procedure Steps");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 4, "Procedure Steps - Successfull");
							} else {
								updateDisplay("", 4, "Procedure Steps - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Prechecks", 5, "");
							List<CompletedPreCheck> theCompPreChecks = sdbm.getCompletedPreCheckToSynch();
							for (int a = 0; a < theCompPreChecks.size(); a++) {
								String res = wsm.insertCompletedPreCheck(theCompPreChecks.get(a), dbm.getUser().getCompanyId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setpreCheckIsonServer(theCompPreChecks.get(a).getcompletedPreCheckId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Pre-Checks");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 6, "Prechecks - Successfull");
							} else {
								updateDisplay("", 6, "Prechecks - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Housekeeping", 7, "");
							List<CompletedHousekeeping> comHK = sdbm.getcompletedHousekeepingToSynch();
							for (int a = 0; a < comHK.size(); a++) {
								String res = wsm.insertCompletedHousekeeping(comHK.get(a), companyId, UserId);
								try {
									UUID result = UUID.fromString(res);
									sdbm.setCompletedHouseKeepingIsonServer(comHK.get(a).getCompletedHousekeepingId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Housekeeping");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 8, "Housekeeping - Successfull");
							} else {
								updateDisplay("", 8, "Housekeeping - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - P.T.O", 9, "");
							List<PlannedTaskObservation> pto = sdbm.getPlannedTaskObservationForSynch();
							for (int a = 0; a < pto.size(); a++) {
								String res = wsm.insertPlannedTaskObservation(pto.get(a), dbm.getUser().getCompanyId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setPTOIsonServer(pto.get(a).getPlannedTaskObservationId());
								} catch (Exception e) {
									er.setErrorMessage("Upload P.T.O");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 10, "P.T.O - Successfull");
							} else {
								updateDisplay("", 10, "P.T.O - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - P.T.O Observed User Information", 12, "");
							List<PTOObservedUser> ForSync = sdbm.getPTOObservedUsersForSync();
							for (int a = 0; a < ForSync.size(); a++) {
								// Observed users go after the P.T.O records and before the P.T.O
								// steps. A literal "true" reply marks each row through
								// UpdatePTOObservedUser, and any other reply is logged to
								// syncErrors.
								String result = wsm.InsertPTOObservedUser(ForSync.get(a).getPTOId(), ForSync.get(a).getUserId());
								if (result.equalsIgnoreCase("true")) {
									sdbm.UpdatePTOObservedUser(ForSync.get(a).getPTOObservedUserId());
								} else {
									er.setErrorMessage("Upload PTO Observed Users");
									er.setErrorTitle(result);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 11, "Uploading - P.T.O Observed User Information - Successfull");
							} else {
								updateDisplay("", 11, "Uploading - P.T.O Observed User Information - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - P.T.O Steps", 11, "");
							List<PlannedTaskObservationStep> ptoStep = sdbm.getPlannedTaskObservationStepToSynch();
							for (int a = 0; a < ptoStep.size(); a++) {
								String res = wsm.insertPlannedTaskObservationStep(ptoStep.get(a), dbm.getUser().getCompanyId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setPTOStepIsonServer(ptoStep.get(a).getPlannedTaskObservationStepId());
								} catch (Exception e) {
									er.setErrorMessage("Upload P.T.O Steps");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 12, "P.T.O Steps - Successfull");
							} else {
								updateDisplay("", 12, "P.T.O Steps - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Safety Violations", 13, "");
							List<CommitedSafetyViolation> comVio = sdbm.getCommitedSafetyViolationsForSynch();
							for (int a = 0; a < comVio.size(); a++) {
								String res = wsm.insertCommitedSafetyViolation(comVio.get(a));
								try {
									UUID result = UUID.fromString(res);
									sdbm.setComVioIsonServer(comVio.get(a).getCommittedSafetyViolationId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Safety Violations");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 14, "Safety Violations - Successfull");
							} else {
								updateDisplay("", 14, "Safety Violations - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Safety Concerns", 15, "");
							List<SafetyConcern> allCon = sdbm.getSafetyConcernsToSynch();
							for (int a = 0; a < allCon.size(); a++) {
								String res = wsm.insertSafetyConcern(allCon.get(a), dbm.getUserId(), dbm.getUser().getCompanyId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setConcernIsonServer(allCon.get(a).getSafetyConcernId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Safety Concerns");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 16, "Safety Concerns - Successfull");
							} else {
								updateDisplay("", 16, "Safety Concerns - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							SendTaskDataHome();
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Issued P.P.E", 23, "");
							// Issued P.P.E go as an insert or, once inspected, an update; the same call sends
							// the training, training logs and inspected safety equipment.
							String PPEResult = sm.sentTrainingPPEHome();
							if (!PPEResult.equalsIgnoreCase("true")) {
								er.setErrorMessage("Upload Issued P.P.E");
								er.setErrorTitle(PPEResult);
								syncErrors.add(er);
								allGood = "false";
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 24, "Issued P.P.E - Successfull");
							} else {
								updateDisplay("", 24, "Issued P.P.E - Failed");
							}
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Training", 25, "");
							List<Training> addedTraining = sdbm.getTrainingForSynch();
							for (int a = 0; a < addedTraining.size(); a++) {
								String res = wsm.insertTraining(addedTraining.get(a), companyId);
								try {
									UUID result = UUID.fromString(res);
									sdbm.setTrainingIsonServer(addedTraining.get(a).getTrainingId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Training");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 26, "Training - Successfull");
							} else {
								updateDisplay("", 26, "Training - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Training Log", 27, "");
							List<TrainingLog> addedTLog = sdbm.getTrainingLogforSynch();
							for (int a = 0; a < addedTLog.size(); a++) {
								String res = wsm.insertTrainingLog(addedTLog.get(a), companyId);
								try {
									UUID result = UUID.fromString(res);
									sdbm.setTrainingLogIsonServer(addedTLog.get(a).getTrainingLogId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Training Log");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 28, "Training Log - Successfull");
							} else {
								updateDisplay("", 28, "Training Log - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Clients", 29, "");
							List<Client> allC = odbm.getClientsForSynch();
							for (int a = 0; a < allC.size(); a++) {
								String res = wsm.insertClient(allC.get(a), companyId);
								try {
									UUID result = UUID.fromString(res);
									odbm.setClientOnServer(allC.get(a).getClientId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Clients");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 30, "Clients - Successfull");
							} else {
								updateDisplay("", 30, "Clients - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Products", 31, "");
							List<Product> allP = odbm.getProductsForSynch();
							for (int a = 0; a < allP.size(); a++) {
								String res = wsm.insertProduct(allP.get(a), companyId);
								try {
									UUID result = UUID.fromString(res);
									odbm.setProductIsOnServer(allP.get(a).getProductId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Products");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 32, "Products - Successfull");
							} else {
								updateDisplay("", 32, "Products - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Destinations", 33, "");
							List<Destination> allD = odbm.getDestinationsForSynch();
							for (int a = 0; a < allD.size(); a++) {
								String res = wsm.insertDestination(allD.get(a), companyId, dbm.getUserId());
								try {
									UUID result = UUID.fromString(res);
									odbm.setDestinationIsOnServer(allD.get(a).getDestinationId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Destinations");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 34, "Destinations - Successfull");
							} else {
								updateDisplay("", 34, "Destinations - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Uploading - Created S.W.P", 35, "");
							try {
								String result = sm.sendAvailableProcedureDataHome();
								if (result.equalsIgnoreCase("")) {
									updateDisplay("", 135, "Created S.W.P - Successfull");
								} else {
									updateDisplay("", 36, "Created S.W.P - Failed");
									er.setErrorMessage("Upload Created S.W.P");
									er.setErrorTitle(result);
									syncErrors.add(er);
								}
							} catch (Exception ee) {
								updateDisplay("", 36, "Created S.W.P - Failed");
								er.setErrorMessage("Upload Created S.W.P");
								er.setErrorTitle(ee.toString());
								syncErrors.add(er);
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Orders", 37, "");
							List<Orders> allO = odbm.getOrdersForSynch();
							for (int a = 0; a < allO.size(); a++) {
								String s = wsm.insertOrder(allO.get(a), companyId);
								try {
									UUID result = UUID.fromString(s);
									odbm.setOrderIsOnServer(allO.get(a).getOrderId());
								} catch (Exception ee) {
									er.setErrorMessage("Upload Orders");
									er.setErrorTitle(ee.toString());
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 38, "Orders - Successfull");
							} else {
								updateDisplay("", 38, "Orders - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Maintenance Violations", 39, "");
							List<MaintenanceViolation> mv = mdbm.getMaintenanceViolations();
							for (int a = 0; a < mv.size(); a++) {
								String ans2 = wsm.insertMaintenanceViolation(mv.get(a), dbm.getUserId(), dbm.getUser().getCompanyId());
								if (!ans2.equalsIgnoreCase("true")) {
									er.setErrorMessage("Upload Maintenance Violations");
									er.setErrorTitle(ans2);
									syncErrors.add(er);
									allGood = "false";
								} else {
									dbm.getTheDatabase().delete("MaintenanceViolations", "MaintenanceViolationId = ?", new String[] { mv.get(a).getMaintenanceViolationId() });
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 40, "Maintenance Violations - Successfull");
							} else {
								updateDisplay("", 40, "Maintenance Violations - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							allGood = "true";
							updateDisplay("Uploading - Diesel Fill Records", 40, "");
							List<DieselFillRecord> DieselFillRecords = mdbm.getDieselFillRecordsForSync();
							for (int a = 0; a < DieselFillRecords.size(); a++) {
								String s = wsm.insertDieselFillRecord(DieselFillRecords.get(a), dbm.getUserId());
								try {
									UUID result = UUID.fromString(s);
									mdbm.updateDieselFillRecord(DieselFillRecords.get(a).getDieselFillRecordId());
								} catch (Exception ee) {
									er.setErrorMessage("Upload Diesel Fill Record");
									er.setErrorTitle(ee.toString());
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 40, "Uploading Diesel Fill Records - Successfull");
							} else {
								updateDisplay("", 40, "Uploading Diesel Fill Records - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						// This is the only fetch in Priority Pull, and it has no cancelled branch.
						if (Sycing == true) {
							updateDisplay("Fetching - Diesel Tanks", 74, "");
							String DieselTanksResult = sm.getDieselTanks();
							if (DieselTanksResult.equalsIgnoreCase("true")) {
								updateDisplay("", 74, "Fetching Diesel Tanks - Successfull");
							} else {
								updateDisplay(DieselTanksResult, 74, "Fetching Diesel Tanks - Failed");
							}
						}
						// As in the full sync, the server is told the pull succeeded whatever
						// Sycing is.
						wsm.setSynchedDownSuccess(dbm.getUserId());
						updateDisplay("Priority Pull Successfull", 150, "Sync Completed");
					} else if (SynchType.equalsIgnoreCase("Priority Push")) {
						// Priority Push only fetches: training, P.P.E details, safety equipment,
						// training log, work list types and steps, possible answers and general
						// equipment. Its success update sits inside the last guarded step, so
						// after a cancel the final state comes from the cancel updates.
						if (Sycing == true) {
							updateDisplay("Fetching - Training", 1, "");
							String getTrainingResult = sm.getTraining();
							if (!getTrainingResult.equalsIgnoreCase("true")) {
								updateDisplay(getTrainingResult, 2, "Fetching Training - Failed");
							} else {
								updateDisplay("", 2, "Fetching Training - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - P.P.E Details", 3, "");
							String pped = sm.getPPEDetails();
							if (!pped.equalsIgnoreCase("true")) {
								updateDisplay(pped, 4, "Fetching P.P.E Details - Failed");
							} else {
								updateDisplay("", 4, "Fetching P.P.E Details - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Safety Equipment", 5, "");
							String resSE = sm.getSafetyEquipment();
							if (!resSE.equalsIgnoreCase("true")) {
								updateDisplay(resSE, 6, "Fetching Safety Equipment - Failed");
							} else {
								updateDisplay("", 6, "Fetching Safety Equipment - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Training Log", 7, "");
							String fd = sm.getTrainingLog();
							if (!fd.equalsIgnoreCase("true")) {
								updateDisplay(fd, 8, "Fetching Training Log - Failed");
							} else {
								updateDisplay("", 8, "Fetching Training Log - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Work List", 9, "");
							String ans = sm.getTaskTypes();
							if (!ans.equalsIgnoreCase("true")) {
								updateDisplay(ans, 10, "Fetching Work List Types - Failed");
							} else {
								updateDisplay("", 10, "Fetching Work List Types - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Work List Type Steps", 11, "");
							String ans = sm.getTaskTypeSteps();
							if (!ans.equalsIgnoreCase("true")) {
								updateDisplay(ans, 12, "Fetching Work List Type Steps - Failed - " + ans);
							} else {
								updateDisplay("", 12, "Fetching Work List Type Steps - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Possible Answers", 13, "");
							String posAns = sm.getPossableAnswers();
							if (!posAns.equalsIgnoreCase("true")) {
								updateDisplay(posAns, 14, "Fetching Possible Answers - Failed");
							} else {
								updateDisplay("", 14, "Fetching Possible Answers - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - General Equipment", 15, "");
							String ge = sm.getGeneralEquipment();
							if (!ge.equalsIgnoreCase("true")) {
								updateDisplay(ge, 16, "Fetching General Equipment - Failed");
							} else {
								updateDisplay("", 16, "Fetching General Equipment - Successfull");
							}
							updateDisplay("Priority Push Successfull", 150, "Sync Completed");
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
					} else if (SynchType.equalsIgnoreCase("WorkList Pull")) {
						if (Sycing == true) {
							// Only work lists and their steps are sent. The success update clears
							// the notification even when SendTaskDataHome found nothing to send.
							SendTaskDataHome();
							updateDisplay("Worklist Pull Successfull", 150, "Sync Completed");
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
					} else if (SynchType.equalsIgnoreCase("SWP PTO Pull")) {
						// Sends procedures, procedure steps, prechecks, housekeeping, P.T.O
						// records and P.T.O steps with the same loops as the full sync, but here
						// allGood is declared inside each block.
						if (Sycing == true) {
							updateDisplay("Uploading - Procedure", 2, "");
							List<Procedure> theprocs = sdbm.getAllProceduresToSynch();
							String allGood = "true";
							for (int a = 0; a < theprocs.size(); a++) {
								String res = wsm.insertProcedure(theprocs.get(a));
								try {
									UUID result = UUID.fromString(res);
									sdbm.setProcedureIsOnServer(theprocs.get(a).getProcedureid());
								} catch (Exception ee) {
									er.setErrorMessage("Upload Procedure");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = ee.toString();
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 3, "Upload Procedure - Successfull");
							} else {
								updateDisplay("", 3, "Upload Procedure - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							String allGood = "true";
							updateDisplay("Uploading - Procedure Steps", 3, "");
							List<ProcedureStep> theProcSteps = sdbm.getAllProcedureStepsToSynch();
							for (int a = 0; a < theProcSteps.size(); a++) {
								String res = wsm.insertProcedureStep(theProcSteps.get(a), dbm.getUser().getCompanyId(), dbm.getUserId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setProcedureStepIsOnServer(theProcSteps.get(a).getsafeprocedurestepid());
								} catch (Exception e) {
									er.setErrorMessage("Upload Procedure Steps");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 4, "Procedure Steps - Successfull");
							} else {
								updateDisplay("", 4, "Procedure Steps - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							String allGood = "true";
							updateDisplay("Uploading - Prechecks", 5, "");
							List<CompletedPreCheck> theCompPreChecks = sdbm.getCompletedPreCheckToSynch();
							for (int a = 0; a < theCompPreChecks.size(); a++) {
								String res = wsm.insertCompletedPreCheck(theCompPreChecks.get(a), dbm.getUser().getCompanyId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setpreCheckIsonServer(theCompPreChecks.get(a).getcompletedPreCheckId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Pre-Checks");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 6, "Prechecks - Successfull");
							} else {
								updateDisplay("", 6, "Prechecks - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							String allGood = "true";
							updateDisplay("Uploading - Housekeeping", 7, "");
							List<CompletedHousekeeping> comHK = sdbm.getcompletedHousekeepingToSynch();
							for (int a = 0; a < comHK.size(); a++) {
								String res = wsm.insertCompletedHousekeeping(comHK.get(a), companyId, UserId);
								try {
									UUID result = UUID.fromString(res);
									sdbm.setCompletedHouseKeepingIsonServer(comHK.get(a).getCompletedHousekeepingId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Housekeeping");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 8, "Housekeeping - Successfull");
							} else {
								updateDisplay("", 8, "Housekeeping - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							String allGood = "true";
							updateDisplay("Uploading - P.T.O", 9, "");
							List<PlannedTaskObservation> pto = sdbm.getPlannedTaskObservationForSynch();
							for (int a = 0; a < pto.size(); a++) {
								String res = wsm.insertPlannedTaskObservation(pto.get(a), dbm.getUser().getCompanyId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setPTOIsonServer(pto.get(a).getPlannedTaskObservationId());
								} catch (Exception e) {
									er.setErrorMessage("Upload P.T.O");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 10, "P.T.O - Successfull");
							} else {
								updateDisplay("", 10, "P.T.O - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							String allGood = "true";
							updateDisplay("Uploading - P.T.O Steps", 11, "");
							List<PlannedTaskObservationStep> ptoStep = sdbm.getPlannedTaskObservationStepToSynch();
							for (int a = 0; a < ptoStep.size(); a++) {
								String res = wsm.insertPlannedTaskObservationStep(ptoStep.get(a), dbm.getUser().getCompanyId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setPTOStepIsonServer(ptoStep.get(a).getPlannedTaskObservationStepId());
								} catch (Exception e) {
									er.setErrorMessage("Upload P.T.O Steps");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 12, "P.T.O Steps - Successfull");
							} else {
								updateDisplay("", 12, "P.T.O Steps - Failed");
							}
							// This closing update passes "P.T.O Steps - Successfull" as extra info
							// rather than "Sync Completed", so the notification stays at 100%
							// instead of being cleared. It runs only when the last step was not
							// cancelled.
							updateDisplay("", 150, "P.T.O Steps - Successfull");
						}
					} else if (SynchType.equalsIgnoreCase("Order Sync")) {
						// Uploads clients, products, destinations and orders, then fetches
						// destinations, orders, sub orders, clients and products. The closing
						// update clears the notification after either path.
						if (Sycing == true) {
							String allGood = "true";
							updateDisplay("Uploading - Clients", 1, "");
							List<Client> allC = odbm.getClientsForSynch();
							for (int a = 0; a < allC.size(); a++) {
								String res = wsm.insertClient(allC.get(a), companyId);
								try {
									UUID result = UUID.fromString(res);
									odbm.setClientOnServer(allC.get(a).getClientId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Clients");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 2, "Clients - Successfull");
							} else {
								updateDisplay("", 2, "Clients - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							String allGood = "true";
							updateDisplay("Uploading - Products", 3, "");
							List<Product> allP = odbm.getProductsForSynch();
							for (int a = 0; a < allP.size(); a++) {
								String res = wsm.insertProduct(allP.get(a), companyId);
								try {
									UUID result = UUID.fromString(res);
									odbm.setProductIsOnServer(allP.get(a).getProductId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Products");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 4, "Products - Successfull");
							} else {
								updateDisplay("", 4, "Products - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							String allGood = "true";
							updateDisplay("Uploading - Destinations", 5, "");
							List<Destination> allD = odbm.getDestinationsForSynch();
							for (int a = 0; a < allD.size(); a++) {
								String res = wsm.insertDestination(allD.get(a), companyId, dbm.getUserId());
								try {
									UUID result = UUID.fromString(res);
									odbm.setDestinationIsOnServer(allD.get(a).getDestinationId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Destinations");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 6, "Destinations - Successfull");
							} else {
								updateDisplay("", 6, "Destinations - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							String allGood = "true";
							updateDisplay("Uploading - Orders", 7, "");
							List<Orders> allO = odbm.getOrdersForSynch();
							for (int a = 0; a < allO.size(); a++) {
								String s = wsm.insertOrder(allO.get(a), companyId);
								try {
									UUID result = UUID.fromString(s);
									odbm.setOrderIsOnServer(allO.get(a).getOrderId());
								} catch (Exception ee) {
									er.setErrorMessage("Upload Orders");
									er.setErrorTitle(ee.toString());
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 8, "Orders - Successfull");
							} else {
								updateDisplay("", 8, "Orders - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Destinations", 9, "");
							String Detinations = sm.getDestinations();
							if (!Detinations.equalsIgnoreCase("true")) {
								updateDisplay(Detinations, 10, "Destinations - Failed");
							} else {
								updateDisplay("", 10, "Fetching Destinations - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Orders", 11, "");
							String orders = sm.getOrders();
							if (!orders.equalsIgnoreCase("true")) {
								updateDisplay(orders, 12, "Orders - Failed");
							} else {
								updateDisplay("", 12, "Fetching Orders - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - SubOrders", 13, "");
							String subOrders = sm.getSubOrders();
							if (!subOrders.equalsIgnoreCase("true")) {
								updateDisplay(subOrders, 14, "SubOrders - Failed");
							} else {
								updateDisplay("", 14, "Fetching SubOrders - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Clients", 15, "");
							String clients = sm.getClients();
							if (!clients.equalsIgnoreCase("true")) {
								updateDisplay(clients, 16, "Clients - Failed");
							} else {
								updateDisplay("", 16, "Fetching Clients - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							updateDisplay("Fetching - Products", 17, "");
							String products = sm.getProducts();
							if (!products.equalsIgnoreCase("true")) {
								updateDisplay(products, 18, "Products - Failed");
							} else {
								updateDisplay("", 18, "Fetching Products - Successfull");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						updateDisplay("Order Sync Successfull", 150, "Sync Completed");
					} else if (SynchType.equalsIgnoreCase("Violation Pull")) {
						// Sends maintenance violations, then committed safety violations and
						// safety concerns, with the same reply rules as the full sync.
						if (Sycing == true) {
							String allGood = "true";
							updateDisplay("Uploading - Maintenance Violations", 1, "");
							List<MaintenanceViolation> mv = mdbm.getMaintenanceViolations();
							for (int a = 0; a < mv.size(); a++) {
								String ans2 = wsm.insertMaintenanceViolation(mv.get(a), dbm.getUserId(), dbm.getUser().getCompanyId());
								if (!ans2.equalsIgnoreCase("true")) {
									er.setErrorMessage("Upload Maintenance Violations");
									er.setErrorTitle(ans2);
									syncErrors.add(er);
									allGood = "false";
								} else {
									dbm.getTheDatabase().delete("MaintenanceViolations", "MaintenanceViolationId = ?", new String[] { mv.get(a).getMaintenanceViolationId() });
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 2, "Maintenance Violations - Successfull");
							} else {
								updateDisplay("", 2, "Maintenance Violations - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							String allGood = "true";
							updateDisplay("Uploading - Safety Violations", 3, "");
							List<CommitedSafetyViolation> comVio = sdbm.getCommitedSafetyViolationsForSynch();
							for (int a = 0; a < comVio.size(); a++) {
								String res = wsm.insertCommitedSafetyViolation(comVio.get(a));
								try {
									UUID result = UUID.fromString(res);
									sdbm.setComVioIsonServer(comVio.get(a).getCommittedSafetyViolationId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Safety Violations");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 4, "Safety Violations - Successfull");
							} else {
								updateDisplay("", 4, "Safety Violations - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						if (Sycing == true) {
							String allGood = "true";
							updateDisplay("Uploading - Safety Concerns", 5, "");
							List<SafetyConcern> allCon = sdbm.getSafetyConcernsToSynch();
							for (int a = 0; a < allCon.size(); a++) {
								String res = wsm.insertSafetyConcern(allCon.get(a), dbm.getUserId(), dbm.getUser().getCompanyId());
								try {
									UUID result = UUID.fromString(res);
									sdbm.setConcernIsonServer(allCon.get(a).getSafetyConcernId());
								} catch (Exception e) {
									er.setErrorMessage("Upload Safety Concerns");
									er.setErrorTitle(res);
									syncErrors.add(er);
									allGood = "false";
								}
							}
							if (allGood.equalsIgnoreCase("true")) {
								updateDisplay("", 6, "Safety Concerns - Successfull");
							} else {
								updateDisplay("", 6, "Safety Concerns - Failed");
							}
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
							SyncThread = null;
							Sycing = false;
						}
						updateDisplay("Violation Pull Successfull", 150, "Sync Completed");
					} else if (SynchType.equalsIgnoreCase("Queued Items")) {
						// Replays the local outbox. Only items for the "OtherUsers" table trigger
						// a server call: Insert sends the stored user and replaces its local id
						// with the id the server returns, Update resends the user, and Delete
						// sends only the key. Each item is removed from the outbox after its turn,
						// whatever its table or the reply, unless an exception ends the loop
						// first.
						if (Sycing == true) {
							List<OutBoxQueueItem> OutBox = dbm.getOutBoxQueueItems();
							for (int a = 0; a < OutBox.size(); a++) {
								if (OutBox.get(a).getTableName().equalsIgnoreCase("OtherUsers")) {
									if (OutBox.get(a).getActionName().equalsIgnoreCase("Insert")) {
										// getSpecificUsers must return at least one user for the
										// key, because get(0) is taken directly. An empty list
										// throws and ends the pass in the outer catch.
										String NewId = wsm.InsertNewUser((User) dbm.getSpecificUsers(OutBox.get(a).getPrimaryKeyId()).get(0), dbm.getUser().getCompanyId());
										dbm.UpdateUserId(OutBox.get(a).getPrimaryKeyId(), NewId);
									} else if (OutBox.get(a).getActionName().equalsIgnoreCase("Update")) {
										wsm.UpdateUser((User) dbm.getSpecificUsers(OutBox.get(a).getPrimaryKeyId()).get(0));
									} else if (OutBox.get(a).getActionName().equalsIgnoreCase("Delete")) {
										wsm.DeleteUser(OutBox.get(a).getPrimaryKeyId());
									}
								}
								dbm.DeleteOutBoxQueueItem(OutBox.get(a).getSyncLogOutboxId());
							}
							// The closing update uses the cancelled text but "Sync Completed" as
							// extra info, which clears the notification like any finished sync.
							updateDisplay("Cancelled", 150, "Sync Completed");
						} else {
							updateDisplay("Cancelled", 150, "Sync Completed");
						}
					} else {
						// Any other SynchType is treated as cancelled. The error upload and sync
						// record update below still run.
						updateDisplay("Cancelled", 150, "Sync Completed");
						SyncThread = null;
						Sycing = false;
					}
					// Errors written with dbm.AddError are uploaded first, then the local log is
					// deleted whatever each insertError returned. The syncErrors from this pass
					// follow.
					List<Error> errorlog = dbm.getErrorLog();
					for (int a = 0; a < errorlog.size(); a++) {
						wsm.insertError(errorlog.get(a), dbm.getUserId());
					}
					dbm.deleteErrorLog();
					for (int a = 0; a < syncErrors.size(); a++) {
						wsm.insertError(syncErrors.get(a), dbm.getUserId());
					}
					// getCurrentBatteryLevel only registers a receiver. The level arrives later on
					// the main thread, and UpdateSyncRecord below does not take it.
					getCurrentBatteryLevel();
					// Closes the record that insertSyncRecord opened, adding the GCM key stored in
					// preferences.
					wsm.UpdateSyncRecord(SyncRecordId, dbm.getUserId(), GetGCMKey());
				}
			} catch (Exception e) {
				// Any exception from the version check onward lands here. "Failed" is passed as
				// details, so the notification is cancelled, and the error upload and sync record
				// update are skipped.
				updateDisplay("Failed", 150, "Full Data Sync Failed");
			}
			// Runs after every path, including the out-of-date and disabled-user exits. Release
			// and stopSelf are posted to the same Handler that ran the earlier posted acquire, so
			// release cannot run before acquire.
			Sycing = false;
			handleMesssages.post(new Runnable() {
				public void run() {
					wl.release();
					stopSelf();
				}
			});
		}
	}

	/**
	 * Describes the current network for the sync record. It returns "NoConnectionFound" when
	 * Android reports no active network, the network's subtype name (for a mobile link, e.g.
	 * "LTE") when it is both connected and available, and "DataOffUnavailable" otherwise. It reads
	 * the static cm, so onStartCommand must have run first or this throws a NullPointerException.
	 */
	public static String hasInternetAccess() {
		final NetworkInfo connectionType = cm.getActiveNetworkInfo();
		String accessType;
		if (connectionType == null) {
			accessType = "NoConnectionFound"; // no Internet access found
		} else {
			final String conType = connectionType.getSubtypeName();
			final boolean connected = connectionType.isConnected();
			final boolean dataisAvailable = connectionType.isAvailable();
			if (connected && dataisAvailable) {
				accessType = conType;
			} else {
				accessType = "DataOffUnavailable";
			}
		}
		return accessType;
	}

}
