package com.ixbefen.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import com.ixbefen.Fixture;
import com.ixbefen.admin.MessageActivity;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;

/** The polling service (acsService, started by MainMenu without extras). */
@RunWith(RobolectricTestRunner.class)
public class acsServiceTest extends Fixture {
	private DataBaseManager dbm;
	private WorkListDataBaseManager wdbm;

	@Before
	public void setUp() {
		dbm = Fixture.signIn("Keep User Online (Polling)");
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		Fixture.addColleague(dbm, "user-2", "Sam", "Sender");
	}

	/** Polls (the 10 s pause between passes cut to 20 ms) until done holds, then stops the service. */
	private void pollUntil(BooleanSupplier done) throws Exception {
		ServiceController<acsService> polling = Robolectric.buildService(acsService.class,
				new Intent(RuntimeEnvironment.getApplication(), acsService.class)).create();
		ReflectionHelpers.setField(polling.get(), "ThreadSleepTime", 20);
		polling.startCommand(0, 1);
		for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
		polling.destroy();
		join(polling.get(), "messageThread");
	}

	@Test
	public void pollStoresMessagesAndTasksAcknowledgesThemAndNotifies() throws Exception {
		server.row("getMessages", "TheisAllert", "false", "Thesentfrom", "user-2", "Thebody", "Toolbox talk at two",
				"ThedateDelivered", "2024-05-01", "TheMessageId", "msg-9", "TheactionType", "text", "ThedateSent",
				"2024-05-01 09:00:00");
		server.row("getMessages", "TheisAllert", "false", "Thesentfrom", "user-2", "Thebody", "Bring gloves",
				"ThedateDelivered", "2024-05-01", "TheMessageId", "msg-10", "TheactionType", "text", "ThedateSent",
				"2024-05-01 09:05:00");
		server.row("getWorkList", "TheWorklistId", "wl-9", "ThetaskName", "Check extinguisher", "Thedescription", "Monthly",
				"ThetaskTypeId", "type-1", "TheAdditionalInfo", "Workshop", "TheImageData", "", "TheAudioData", "",
				"TheCompleted", "False", "TheExternalLinkId", "", "TheLatitude", "", "TheLonditude", "",
				"ThetaskTypeCategory", "Inspection", "TheDueDate", "2099-12-31", "TheTaskDescription", "Check pressure");

		pollUntil(() -> !server.calls("setWorkListRecieved").isEmpty());

		assertEquals("user-1", server.calls("getMessages").get(0).params.get("UserId"));
		assertEquals("msg-9", server.calls("setMessageRecieved").get(0).params.get("messageId"));
		assertEquals("wl-9", server.calls("setWorkListRecieved").get(0).params.get("worklistId"));
		assertEquals("Sam Sender", dbm.getSpecificMessages("msg-9").get(0).getSentFrom());
		assertEquals("Check extinguisher", wdbm.getWorkListIncomplete().get(0).getTaskname());
		assertEquals(0, wdbm.getWorkListUnallerted().size());
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
		// the message notification opens the last message it named
		Context app = RuntimeEnvironment.getApplication();
		PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(app, MessageActivity.class), PendingIntent.FLAG_NO_CREATE);
		assertEquals("msg-10", shadowOf(open).getSavedIntent().getStringExtra("PKey"));
	}

	@Test
	public void messageFromSomeoneNotInTheContactsIsKeptAndPollingGoesOn() throws Exception {
		server.row("getMessages", "TheisAllert", "false", "Thesentfrom", "user-9", "Thebody", "Gate code changed",
				"ThedateDelivered", "2024-05-01", "TheMessageId", "msg-11", "TheactionType", "text", "ThedateSent",
				"2024-05-01 09:00:00");

		pollUntil(() -> {
			idle();
			return server.calls("getMessages").size() >= 3;
		});

		assertEquals("user-9", value(dbm, "SELECT SentFrom FROM Messages WHERE MessageId = ?", "msg-11"));
	}

	/** Through polling, "Get Battery Level" is answered with the level. */
	@Test
	public void batteryCommandIsAnsweredWithTheBatteryLevel() throws Exception {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
		server.row("getMessages", "TheisAllert", "false", "Thesentfrom", "user-2", "Thebody", "Server Command",
				"ThedateDelivered", "2024-05-01", "TheMessageId", "cmd-1", "TheactionType", "52F23D35-5DE1-470C-8A6C-1418938DFF21",
				"ThedateSent", "2024-05-01 09:00:00");

		pollUntil(() -> {
			idle();
			return !server.calls("ReturnActionResult").isEmpty();
		});

		assertEquals("90", server.calls("ReturnActionResult").get(0).params.get("result"));
		assertEquals("cmd-1", server.calls("ReturnActionResult").get(0).params.get("messageId"));
	}

	@Test
	public void everySixthPassPurgesOverdueTasks() throws Exception {
		// a task made on this device stores its due date as "null"; one without a due date stores ""
		for (String[] due : new String[][] { { "overdue", "2020-01-01" }, { "due-later", "2099-12-31" }, { "made-here", "null" },
				{ "no-due-date", "" } }) {
			WorkList task = new WorkList();
			task.setworklistId(due[0]);
			task.setTaskname(due[0]);
			task.setdescription("");
			task.settasktypesId("type-1");
			task.settaskTypeDescription("");
			task.setcompleted("False");
			task.setdueDate(due[1]);
			task.setTaskDescription("");
			wdbm.AddSingleWorkList(task, false, false, "user-1");
		}

		pollUntil(() -> server.calls("getWorkList").size() >= 7);

		assertEquals(3, wdbm.getWorkListIncomplete().size());
		assertEquals(null, taskValue(dbm, "worklistId", "overdue"));
		assertEquals("due-later", taskValue(dbm, "worklistId", "due-later"));
		assertEquals("made-here", taskValue(dbm, "worklistId", "made-here"));
		assertEquals("no-due-date", taskValue(dbm, "worklistId", "no-due-date"));
	}
}
