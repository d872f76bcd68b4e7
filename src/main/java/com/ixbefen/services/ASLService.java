package com.ixbefen.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;

import org.ksoap2.serialization.SoapObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Device location for the server commands "Get Coordinates" and "Hansel and Gretel" (started by
 * acsService and GCMManagementService with "Action" and "RequestId").
 * OnceOff: the first GPS fix is sent with insertGPSPoint and the service stops.
 * HanselGretel: the trail is opened with InsertGPSTripLog "Start", every fix is sent with
 * insertGPSPoint, and after each one the server is asked (getStopHanselRequest) whether to stop;
 * any row in that reply ends the trail with InsertGPSTripLog "Stop".
 */
public class ASLService extends Service implements Runnable, LocationListener {
	private WebServiceManager wsm = new WebServiceManager();
	private DataBaseManager dbm = new DataBaseManager();
	private LocationManager lm = null;
	private Handler handleMesssages;
	private Thread SendingThread = null;

	private String Action = "";
	private String RequestId = "";
	private String UserId = "";
	private String CompanyId = "";
	private String Latitude = "";
	private String Longitude = "";
	private boolean TrailStarted = false;
	private boolean Tracking = false;

	// Time between trail fixes, so the trail is not sent at the GPS rate.
	private int HanselUpdateTime = 30000;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A fix is already being followed; a repeated command changes nothing.
			if (Tracking) {
				return Service.START_NOT_STICKY;
			}
			Bundle extras = intent.getExtras();
			Action = extras.getString("Action");
			RequestId = extras.getString("RequestId");

			dbm.setContext(getApplicationContext());
			dbm.initialize();
			UserId = dbm.getUserId();
			CompanyId = dbm.getUser().getCompanyId();
			handleMesssages = new Handler();

			lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
			// GPS is Off. Cant Get Coordinates
			if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				AddError("GPS Turned Off", "No Coordinates for Request " + RequestId);
				stopSelf();
				return Service.START_NOT_STICKY;
			}
			Tracking = true;
			if (Action.equalsIgnoreCase("HanselGretel")) {
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, HanselUpdateTime, 0, this);
			} else {
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
			}
		} catch (Exception e) {
			AddError("Location Service Start Failed", e.toString());
			stopSelf();
		}
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onLocationChanged(Location CurrentLocation) {
		Latitude = CurrentLocation.getLatitude() + "";
		Longitude = CurrentLocation.getLongitude() + "";
		if (Action.equalsIgnoreCase("OnceOff")) {
			// Updates are removed after the first fix, so one command sends a single point.
			lm.removeUpdates(this);
		}
		// A fix that arrives while the last one is still being sent waits for the next fix.
		if (SendingThread == null) {
			SendingThread = new Thread(this);
			SendingThread.start();
		}
	}

	/**
	 * Sends the latest fix on its own thread; stopping the updates and the service runs back on
	 * the main thread.
	 */
	@Override
	public void run() {
		boolean Finished = true;
		try {
			if (Action.equalsIgnoreCase("HanselGretel")) {
				if (!TrailStarted) {
					wsm.insertGPSTripLog("Start", UserId, RequestId, CompanyId, Latitude, Longitude);
					TrailStarted = true;
				}
				wsm.insertGPSPoint(RequestId, Latitude, Longitude, CompanyId, getTheCurrentDateTime());
				SoapObject StopRequest = wsm.getStopHanselRequest(RequestId);
				Finished = ((SoapObject) StopRequest.getProperty(0)).getPropertyCount() > 0;
				if (Finished) {
					wsm.insertGPSTripLog("Stop", UserId, RequestId, CompanyId, Latitude, Longitude);
				}
			} else {
				wsm.insertGPSPoint(RequestId, Latitude, Longitude, CompanyId, getTheCurrentDateTime());
			}
		} catch (Exception e) {
			// The trail keeps going after a failed send; a once-off request ends.
			Finished = !Action.equalsIgnoreCase("HanselGretel");
			AddError("Sending Location Failed", e.toString());
		}
		final boolean StopNow = Finished;
		handleMesssages.post(new Runnable() {
			public void run() {
				SendingThread = null;
				if (StopNow) {
					stopSelf();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// lm stays null if the service never got its extras; the catch absorbs that.
		try {
			lm.removeUpdates(this);
		} catch (Exception ex) { }
		Tracking = false;
	}

	@Override
	public void onProviderDisabled(String provider) {
		// Provider Disabled
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Provider Enabled
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Status Changed
	}

	private void AddError(String Title, String Message) {
		try {
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("Location Service");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(Message);
			newEr.setErrorTitle(Title);
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		} catch (Exception e) { }
	}

	public String getTheCurrentDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		return dateFormat.format(new Date());
	}
}
