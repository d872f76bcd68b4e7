package com.ixbefen.services;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;

import standin.StandInServer.Call;

/**
 * The step screens' upload: after a step screen completes a task it starts ATKSyncService "WorkList Pull",
 * which sends the task, its completed steps and any completed step left behind by an earlier sync.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkListStepSyncTest extends Fixture {

	@Before
	public void setUp() {
		Fixture.serveSyncChecks(server);
	}

	@Test
	public void completedStepsGoWithTheirTaskAndStrandedStepsAfter() throws Exception {
		DataBaseManager dbm = Fixture.signIn();
		row(dbm, "WorkList", "worklistId", "task-1", "Taskname", "Inspect Loader", "completed", "true", "upToDate", "false",
				"synchAction", "false", "userId", "user-1");
		step(dbm, "step-2", "task-1", "2", "true");
		step(dbm, "step-1", "task-1", "1", "true");
		step(dbm, "step-3", "task-1", "3", "false");
		// a step completed after its task was already sent and removed
		step(dbm, "step-9", "task-0", "1", "true");

		runSync("WorkList Pull");

		assertEquals("task-1", server.calls("UpdateWorkList").get(0).params.get("worklistId"));
		assertEquals(List.of("step-1", "step-2"), stepIds(server.calls("insertWorkListStep")));
		assertEquals(List.of("step-9"), stepIds(server.calls("InsertStrandedWorkListStep")));
		// sent steps leave the device; the incomplete one stays for later
		assertEquals("step-3", only(dbm, "SELECT WorkListStepId FROM WorkListSteps"));
	}

	private static List<String> stepIds(List<Call> calls) {
		List<String> ids = new ArrayList<String>();
		for (Call call : calls) {
			ids.add(call.params.get("MobileWorkListStepId"));
		}
		return ids;
	}

	/** A step as a step screen leaves it: completed "true" and upToDate "false", or not yet done. */
	private static void step(DataBaseManager dbm, String id, String workListId, String order, String completed) {
		row(dbm, "WorkListSteps", "WorkListStepId", id, "WorKListId", workListId, "name", "Step " + order, "StepOrder", order,
				"StepTypeName", "yes/No", "completed", completed, "upToDate", "false", "answer", "Yes", "description", "",
				"dateAdded", "2024-01-01 08:00:00", "tasksteptypesId", "tst-1", "Question", "Safe?", "startDate", "",
				"DateCompleted", "", "UsersNotes", "", "LatitudeData", "", "LongitudeData", "", "ImageData", "",
				"checkBoxTicked", "false");
	}

	private static String only(DataBaseManager dbm, String sql) {
		Cursor c = dbm.getTheDatabase().rawQuery(sql, null);
		try {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			return c.getString(0);
		} finally {
			c.close();
		}
	}
}
