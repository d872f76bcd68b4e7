package com.ixbefen.safety;

import static com.ixbefen.safety.SafetySteps.taskType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Spinner;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

/** From the Safety menu: report a violation or concern with a photo; report an incident or near miss. */
@RunWith(RobolectricTestRunner.class)
public class ReportViolationActivityTest extends Fixture {

	@Before
	public void setUp() {
		Fixture.serveSyncChecks(server);
	}

	@Test
	public void violationWithCameraPhotoIsStoredAndSentByTheViolationPull() throws Exception {
		DataBaseManager dbm = Fixture.signIn("Safety");
		row(dbm, "ChildCompany", "CompanyId", "site-2", "Name", "Quarry", "Description", "");
		SafetySteps.colleague(dbm, "user-2", "Aaron", "Alpha", "None", "");
		row(dbm, "OtherUsers", "UserId", "user-3", "CompanyId", "site-2", "Role", "2", "FirstName", "Zed", "SurName", "Site", "fullName", "Zed Site");
		SafetyHome home = start(SafetyHome.class, null);
		clickRow(home, 0);
		ReportViolationActivity screen = follow(ReportViolationActivity.class);

		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CustomCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
		File photo = photo();
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("Image_Url", photo.getPath()));
		type(screen, R.id.editText1, "No hard hat at crusher");
		((Spinner) screen.findViewById(R.id.spnSites)).setSelection(1); // Quarry
		idle();
		((Spinner) screen.findViewById(R.id.spinner2)).setSelection(1); // its first user
		click(screen, R.id.button1);

		assertTrue(screen.isFinishing());
		assertFalse("the camera's file is removed once encoded", photo.exists());
		String violation = value(dbm, "SELECT CommittedSafetyViolationId FROM CommittedSafetyViolations WHERE violationname = ?",
				"No hard hat at crusher");
		assertEquals("site-2", value(dbm, "SELECT companyId FROM SafetyViolations"));
		assertEquals("user-3", value(dbm, "SELECT guiltyUserId FROM CommittedSafetyViolations"));
		assertTrue(value(dbm, "SELECT imageId FROM CommittedSafetyViolations").length() > 100);

		Intent pull = nextService();
		assertEquals(ATKSyncService.class.getName(), pull.getComponent().getClassName());
		assertEquals("Violation Pull", pull.getStringExtra("SynchType"));
		runSync(pull);
		StandInServer.Call sent = server.calls("insertCommitedSafetyViolation").get(0);
		assertEquals("No hard hat at crusher", sent.params.get("violationName"));
		assertEquals("1", sent.params.get("Severity"));
		assertEquals("true", value(dbm, "SELECT isOnServer FROM CommittedSafetyViolations WHERE CommittedSafetyViolationId = ?", violation));
	}

	/**
	 * The gallery shortcut is a long press on the violation row itself, whichever optional rows stand above the others;
	 * the picked image is stored with the report.
	 */
	@Test
	public void longPressOnTheViolationRowOpensTheGalleryReportOnly() throws Exception {
		DataBaseManager dbm = Fixture.signIn("Safety", "Conduct Planned Task Observation");
		SafetyHome home = start(SafetyHome.class, null);

		assertFalse(longClickRow(home, 3));
		assertNull(shadowOf(home).getNextStartedActivity());

		assertTrue(longClickRow(home, 0));
		Intent report = expectNext(ReportViolationActivity.class);
		Bundle extras = report.getExtras();
		assertTrue(extras.getBoolean("FromGalary"));

		ReportViolationActivity screen = start(ReportViolationActivity.class, report);
		ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		type(screen, R.id.editText1, "Oil spill at the wash bay");
		click(screen, R.id.button1);
		assertTrue(value(dbm, "SELECT imageId FROM CommittedSafetyViolations WHERE violationname = ?", "Oil spill at the wash bay").length() > 100);
	}

	@Test
	public void incidentReportBecomesATaskThatOpensInTheWorkList() {
		DataBaseManager dbm = Fixture.signIn("Safety");
		taskType(dbm, "type-incident", "Incident Report");
		clickRow(start(SafetyHome.class, null), 1);
		click(follow(IncidentReport.class), R.id.button1);
		press(AlertDialog.BUTTON_NEGATIVE);

		String id = expectNext(MyWorkList.class).getStringExtra("workListId");
		assertEquals("Incident Report", value(dbm, "SELECT Taskname FROM WorkList WHERE worklistId = ?", id));
		assertEquals("type-incident", value(dbm, "SELECT tasktypesId FROM WorkList WHERE worklistId = ?", id));
	}
}
