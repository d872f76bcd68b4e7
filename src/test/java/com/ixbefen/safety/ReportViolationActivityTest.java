package com.ixbefen.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.admin.CustomCameraActivity;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.SafetyHome;
import com.ixbefen.safety.general.IncidentReport;
import com.ixbefen.safety.other.ReportViolationActivity;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.MyWorkList;

import standin.StandInServer;

/** Jobs 27 and 28 from the Safety menu: report a violation or concern with a photo; report an incident or near miss. */
@RunWith(RobolectricTestRunner.class)
public class ReportViolationActivityTest {
	private StandInServer server;

	@Before
	public void setUp() {
		server = StandInServer.start();
		Fixture.serveSyncChecks(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void violationWithCameraPhotoIsStoredAndSentByTheViolationPull() throws Exception {
		DataBaseManager dbm = Fixture.signIn("Safety");
		SafetyHome home = Steps.start(SafetyHome.class, null);
		Steps.clickRow(home, 0);
		ReportViolationActivity screen = Steps.follow(ReportViolationActivity.class);

		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CustomCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
		File photo = File.createTempFile("concern", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("Image_Url", photo.getPath()));
		Steps.type(screen, R.id.editText1, "No hard hat at crusher");
		Steps.click(screen, R.id.button1);

		assertTrue(screen.isFinishing());
		assertFalse("the camera's file is removed once encoded", photo.exists());
		String violation = Steps.value(dbm, "SELECT CommittedSafetyViolationId FROM CommittedSafetyViolations WHERE violationname = ?",
				"No hard hat at crusher");
		assertEquals("company-1", Steps.value(dbm, "SELECT companyId FROM SafetyViolations"));
		assertTrue(Steps.value(dbm, "SELECT imageId FROM CommittedSafetyViolations").length() > 100);

		Intent pull = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ATKSyncService.class.getName(), pull.getComponent().getClassName());
		assertEquals("Violation Pull", pull.getStringExtra("SynchType"));
		ATKSyncService service = Robolectric.buildService(ATKSyncService.class, pull).create().startCommand(0, 1).get();
		Fixture.join(service, "SyncThread");
		Steps.idle();
		StandInServer.Call sent = server.calls("insertCommitedSafetyViolation").get(0);
		assertEquals("No hard hat at crusher", sent.params.get("violationName"));
		assertEquals("1", sent.params.get("Severity"));
		assertEquals("true", Steps.value(dbm, "SELECT isOnServer FROM CommittedSafetyViolations WHERE CommittedSafetyViolationId = ?", violation));
	}

	/** The gallery shortcut is a long press on the violation row itself, whichever optional rows stand above the others. */
	@Test
	public void longPressOnTheViolationRowOpensTheGalleryReportOnly() {
		Fixture.signIn("Safety", "Conduct Planned Task Observation");
		SafetyHome home = Steps.start(SafetyHome.class, null);

		assertFalse(Steps.longClickRow(home, 3));
		assertNull(shadowOf(home).getNextStartedActivity());

		assertTrue(Steps.longClickRow(home, 0));
		Bundle extras = Steps.next(ReportViolationActivity.class).getExtras();
		assertTrue(extras.getBoolean("FromGalary"));
	}

	@Test
	public void incidentReportBecomesATaskThatOpensInTheWorkList() {
		DataBaseManager dbm = Fixture.signIn("Safety");
		Steps.taskType(dbm, "type-incident", "Incident Report");
		Steps.clickRow(Steps.start(SafetyHome.class, null), 1);
		Steps.click(Steps.follow(IncidentReport.class), R.id.button1);
		Steps.press(AlertDialog.BUTTON_NEGATIVE);

		String id = Steps.next(MyWorkList.class).getStringExtra("workListId");
		assertEquals("Incident Report", Steps.value(dbm, "SELECT Taskname FROM WorkList WHERE worklistId = ?", id));
		assertEquals("type-incident", Steps.value(dbm, "SELECT tasktypesId FROM WorkList WHERE worklistId = ?", id));
	}
}
