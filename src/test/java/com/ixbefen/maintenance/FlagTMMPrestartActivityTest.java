package com.ixbefen.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.admin.CustomCameraActivity;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.MaintenanceMenuActivity;

import standin.StandInServer;

/** A TMM prestart concern for a machine becomes a completed task (machine, description, photo) sent by the work-list sync. */
@RunWith(RobolectricTestRunner.class)
public class FlagTMMPrestartActivityTest extends Fixture {
	private DataBaseManager dbm;
	private FlagTMMPrestartActivity flag;

	@Before
	public void setUp() {
		Fixture.serveSyncChecks(server);
		dbm = Fixture.signIn("Maintenance");
		row(dbm, "Machines", "MachineId", "m-1", "MachineName", "Loader", "MachineModelNumber", "X1", "MachineMake", "CAT",
				"Hours", "10", "InspectionDate", "", "serviceFrequency", "", "MachineTypeId", "mt-1", "ServiceDate", "");
		MaintenanceMenuActivity menu = start(MaintenanceMenuActivity.class, null);
		clickRow(menu, 3);
		flag = follow(FlagTMMPrestartActivity.class);
	}

	private void report(boolean noGo, String description) {
		type(flag, R.id.EditText01, description);
		((CheckBox) flag.findViewById(noGo ? R.id.checkBox1 : R.id.CheckBox01)).setChecked(true);
		click(flag, R.id.button1);
		assertEquals("Capture Image of Deviation?", dialogTitle());
	}

	private List<String> sentSteps() {
		List<String> steps = new ArrayList<String>();
		for (StandInServer.Call call : server.calls("insertWorkListStep")) {
			steps.add(call.params.get("name"));
		}
		return steps;
	}

	@Test
	public void noGoWithAPhotoIsCompletedAndSent() throws Exception {
		report(true, "Brake light broken");
		press(AlertDialog.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult camera = shadowOf(flag).getNextStartedActivityForResult();
		assertEquals(CustomCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
		File photo = photo();
		shadowOf(flag).receiveResult(camera.intent, 1, new Intent().putExtra("Image_Url", photo.getPath()));
		idle();
		assertEquals("Accept Image?", dialogTitle());
		assertFalse("the camera's file is removed once compressed", photo.exists());
		press(AlertDialog.BUTTON_NEGATIVE);

		assertTrue(flag.isFinishing());
		assertEquals("true", value(dbm, "SELECT completed FROM WorkList WHERE Taskname = ?", "TMM No-Go: Loader"));
		assertEquals("Loader", value(dbm, "SELECT answer FROM WorkListSteps WHERE StepOrder = '1'"));
		assertEquals("Brake light broken", value(dbm, "SELECT answer FROM WorkListSteps WHERE StepOrder = '2'"));
		assertTrue(value(dbm, "SELECT ImageData FROM WorkListSteps WHERE StepOrder = '3'").length() > 100);

		runStartedSync("WorkList Pull");
		StandInServer.Call task = server.calls("insertWorkList").get(0);
		assertEquals("TMM No-Go: Loader", task.params.get("taskname"));
		assertEquals("user-1", task.params.get("userid"));
		assertEquals(3, sentSteps().size());
		assertTrue(sentSteps().containsAll(List.of("Machine Select", "Deviation Description", "Image Capture")));
		assertEquals(null, value(dbm, "SELECT worklistId FROM WorkList"));
	}

	@Test
	public void goButWithoutAPhotoIsCompletedWithTwoSteps() throws Exception {
		report(false, "Mirror cracked");
		press(AlertDialog.BUTTON_NEGATIVE);

		assertTrue(flag.isFinishing());
		assertEquals("true", value(dbm, "SELECT completed FROM WorkList WHERE Taskname = ?", "TMM Go-But: Loader"));
		assertEquals("2", value(dbm, "SELECT COUNT(*) FROM WorkListSteps"));
		runStartedSync("WorkList Pull");
		assertEquals(List.of("Machine Select", "Deviation Description"), sentSteps());
	}
}
