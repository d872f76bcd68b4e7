package com.ixbefen.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import android.content.Intent;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import com.garnotro.riskapp.mobile.GCMIntentService;
import com.google.android.gcm.GCMBaseIntentService;
import com.ixbefen.Fixture;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;

/** A push (GCMPayload) through GCMIntentService to GCMManagementService or ATKSyncService; registration. */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest extends Fixture {
	private DataBaseManager dbm;

	@Before
	public void setUp() {
		dbm = Fixture.signIn("Keep User Online (Polling)");
		Fixture.addColleague(dbm, "user-2", "Sam", "Sender");
	}

	/** Delivers a push as the GCM receiver does; returns the service GCMIntentService started. */
	static Intent push(String payload) {
		Intent receive = new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("GCMPayload", payload);
		Robolectric.buildIntentService(GCMIntentService.class, receive).create().handleIntent();
		return nextService();
	}

	/** Runs GCMManagementService on the intent it was started with, to the end of its worker. */
	static void manage(Intent started) throws Exception {
		assertEquals(GCMManagementService.class.getName(), started.getComponent().getClassName());
		join(Robolectric.buildService(GCMManagementService.class, started).create().startCommand(0, 1).get(), "WorkThread");
	}

	@Test
	public void pushedMessageIsAcknowledgedAndStored() throws Exception {
		manage(push("Message,Crane is fixed,MSG-5,USER-2"));

		assertEquals("msg-5", server.calls("setMessageRecieved").get(0).params.get("messageId"));
		assertEquals("Crane is fixed", dbm.getSpecificMessages("msg-5").get(0).getBody());
		assertEquals("Sam Sender", dbm.getSpecificMessages("msg-5").get(0).getSentFrom());
		assertEquals(1, dbm.getUnReadMessageCount());

		// a second message's notification opens that message, not the first
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		manage(push("Message,Crane is fixed again,MSG-6,USER-2"));
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(notifications).getNotification(100);
		assertEquals("msg-6", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("PKey"));
	}

	@Test
	public void pushedTaskIsStoredAcknowledgedAndPollingStarts() throws Exception {
		manage(push("Task,Inspect crane,wl-5,Weekly,TYPE-1,Crane,2099-12-31,ext-1,Bay 4,Check the hook"));

		WorkList task = new WorkListDataBaseManager(dbm.getTheDatabase()).getWorkListIncomplete().get(0);
		assertEquals("Inspect crane", task.getTaskname());
		assertEquals("type-1", task.gettasktypesId());
		assertEquals("wl-5", server.calls("setWorkListRecieved").get(0).params.get("worklistId"));
		Intent polling = nextService();
		assertEquals(acsService.class.getName(), polling.getComponent().getClassName());
		assertNull(polling.getExtras());
	}

	@Test
	public void pushedSyncStartsThatSync() {
		Intent started = push("Sync,WorkList Pull");

		assertEquals(ATKSyncService.class.getName(), started.getComponent().getClassName());
		assertEquals("WorkList Pull", started.getStringExtra("SynchType"));
	}

	@Test
	public void registrationIdFromASyncIsReportedByTheNextSync() throws Exception {
		Fixture.serveSyncChecks(server);
		Intent pull = new Intent(RuntimeEnvironment.getApplication(), ATKSyncService.class).putExtra("SynchType", "WorkList Pull");
		runSync(pull);
		// The sync registered (GCMRegistrar.register): the REGISTRATION intent reaches GCMIntentService.
		Intent registration = nextService();
		assertEquals(GCMBaseIntentService.ACTION_REGISTRATION, registration.getAction());
		Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
		runSync(pull);

		assertEquals("", server.calls("UpdateSyncRecord").get(0).params.get("GCMKey"));
		assertEquals(registration.getStringExtra("registration_id"),
				server.calls("UpdateSyncRecord").get(1).params.get("GCMKey"));
	}
}
