package com.ixbefen.services;

import static com.ixbefen.services.GCMIntentServiceTest.manage;
import static com.ixbefen.services.GCMIntentServiceTest.push;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;

/** Server commands pushed to the device ("Message,Server Command,<request>,<x>,<action>"); payloads too short to store. */
@RunWith(RobolectricTestRunner.class)
public class GCMManagementServiceTest extends Fixture {
	private DataBaseManager dbm;

	@Before
	public void setUp() {
		dbm = Fixture.signIn();
	}

	private static void command(String actionTypeId) throws Exception {
		manage(push("Message,Server Command,req-1,x," + actionTypeId));
	}

	/** Runs the service on the pushed payload; fails, after ending it, if its worker is still running after join's wait. */
	private static GCMManagementService handle(String payload) throws Exception {
		GCMManagementService service = Robolectric.buildService(GCMManagementService.class, push(payload)).create().startCommand(0, 1).get();
		Thread worker = ReflectionHelpers.getField(service, "WorkThread");
		join(service, "WorkThread");
		boolean running = worker.isAlive();
		ReflectionHelpers.setField(service, "Working", false);
		assertFalse("worker still running", running);
		return service;
	}

	@Test
	public void messageTooShortToStoreEndsTheWorkerAndStopsTheService() throws Exception {
		assertTrue(shadowOf(handle("Message,Crane is fixed")).isStoppedBySelf());
	}

	@Test
	public void taskTooShortToStoreThrowsNothingFromTheWorkerAndStopsTheService() throws Exception {
		List<Throwable> uncaught = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e)); // on a device this ends the app
		try {
			GCMManagementService service = handle("Task,Inspect crane,wl-5");
			assertEquals("[]", uncaught.toString());
			assertTrue(shadowOf(service).isStoppedBySelf());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void wipeCommandEmptiesTheDatabaseAndShowsTheHomeScreen() throws Exception {
		Fixture.addColleague(dbm, "user-2", "Sam", "Sender");

		command("6FDAE84F-770D-440F-97EC-443230241D32");

		assertNull(dbm.getUser());
		assertEquals(0, dbm.getAllUserDevices().size());
		Intent home = nextActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void syncCommandsStartTheSyncTheyName() throws Exception {
		String[] commands = { "F7BE45AF-CC5E-4417-B517-0D9D7B1DA03A", "Server Full Sync",
				"8A85EF07-C441-4DC5-B533-09C815676E7F", "Priority Pull", "A90FFBBF-39C1-4238-B8AE-8CC8E2FB03D6",
				"Priority Push", "E19618F0-CA5B-4A3C-9954-ABB0CBC6B983", "Order Sync",
				"28151900-FA40-4849-8B6D-F24BE494EB7A", "Violation Pull", "55694BD2-082E-4090-80D1-75A134D3CCA9",
				"WorkList Pull" };
		for (int i = 0; i < commands.length; i += 2) {
			command(commands[i].toLowerCase());
			Intent sync = nextService();
			assertEquals(ATKSyncService.class.getName(), sync.getComponent().getClassName());
			assertEquals(commands[i + 1], sync.getStringExtra("SynchType"));
		}
	}

	@Test
	public void batteryCommandIsAnsweredWithTheBatteryLevel() throws Exception {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));

		command("52F23D35-5DE1-470C-8A6C-1418938DFF21");
		await(() -> !server.calls("ReturnActionResult").isEmpty());

		assertEquals("90", server.calls("ReturnActionResult").get(0).params.get("result"));
		assertEquals("req-1", server.calls("ReturnActionResult").get(0).params.get("messageId"));
	}

	@Test
	public void removeCommandDeletesOnlyTasksCreatedOnTheDevice() throws Exception {
		for (String[] task : new String[][] { { "made-here", "null" }, { "from-server", "2099-12-31" } }) {
			dbm.getTheDatabase().execSQL("INSERT INTO WorkList(worklistId,Taskname,completed,dueDate) VALUES(?,?,?,?)",
					new Object[] { task[0], task[0], "False", task[1] });
		}

		command("94CF3AEB-89D5-4AB5-A5F5-FFA41DA6A175");

		WorkListDataBaseManager wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		assertEquals(1, wdbm.getWorkListIncomplete().size());
		assertEquals("from-server", wdbm.getWorkListIncomplete().get(0).getworklistId());
	}

	@Test
	public void pollingCommandsAndPushesStartAndStopThePollingService() throws Exception {
		command("2C07C073-61C8-48AE-B44C-899B91950821");
		Intent start = nextService();
		assertEquals(acsService.class.getName(), start.getComponent().getClassName());
		assertNull(start.getExtras());
		command("7C75FEAB-0D2A-43BC-9DBC-5CAE7D005BE6");
		Intent stop = nextService();
		assertEquals(acsService.class.getName(), stop.getComponent().getClassName());
		assertEquals("Suicide", stop.getStringExtra("Suicide"));

		manage(push("Disable Polling"));
		assertEquals("Suicide", nextService().getStringExtra("Suicide"));
		manage(push("Enable Polling"));
		assertNull(nextService().getExtras());
	}
}
