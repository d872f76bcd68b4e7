package com.ixbefen.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.worklist.other.MyWorkList;

import standin.StandInServer;

/** The tablet dashboard, which the main menu opens in landscape. */
@Config(qualifiers = "land")
public class DashboardTest extends Fixture {

	@Test
	public void completedRecentTaskIsEmailedAsAReport() {
		DataBaseManager dbm = Fixture.signIn();
		row(dbm, "RecentActivity", "WorkListId", "wl-1", "TaskName", "Daily Prestart", "Completed", "true", "UserId", "user-2",
				"dateAdded", "2024-05-01");
		Dashboard dashboard = start(Dashboard.class, null);
		clickRow(dashboard, R.id.lvLatestActivity, 0);
		inDialog(EditText.class).setText("safety@example.com");
		press(AlertDialog.BUTTON_POSITIVE); // Send
		await(() -> "Email Sent".equals(ShadowToast.getTextOfLatestToast()));

		StandInServer.Call email = server.calls("insertReportEmailEntry").get(0);
		assertEquals("WorkListReport", email.params.get("TableName"));
		assertEquals("wl-1,company-1,user-2", email.params.get("PrimaryKey"));
		assertEquals("safety@example.com", email.params.get("toAddress"));
		assertEquals("safety@example.com", dbm.getEmailAddress());
	}

	@Test
	public void reportDialogOffersTheStoredAddress() {
		DataBaseManager dbm = Fixture.signIn();
		dbm.UpdateUserEmailAddress("safety@example.com");
		row(dbm, "RecentActivity", "WorkListId", "wl-1", "TaskName", "Daily Prestart", "Completed", "true", "UserId", "user-2",
				"dateAdded", "2024-05-01");
		clickRow(start(Dashboard.class, null), R.id.lvLatestActivity, 0);
		assertEquals("Enter Email Address", inDialog(TextView.class).getText().toString());
		assertEquals("safety@example.com", inDialog(EditText.class).getText().toString());
		press(AlertDialog.BUTTON_POSITIVE); // Send, nothing typed
		await(() -> "Email Sent".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("safety@example.com", server.calls("insertReportEmailEntry").get(0).params.get("toAddress"));
		assertEquals("safety@example.com", dbm.getEmailAddress());
	}

	/** An extinguisher due since 2020, its inspection task type, and a colleague's device; its dispatch dialog open. */
	private static Dashboard openOverdueExtinguisher(DataBaseManager dbm) {
		row(dbm, "SafetyEquipment", "SafetyEquipmentId", "se-1", "name", "Extinguisher 3", "description", "Workshop", "dateAdded",
				"01/15/2020", "EquipmentTypeId", "et-1");
		row(dbm, "TaskTypes", "TaskTypesId", "tt-ext", "name", "Extinguisher Inspection", "description", "Check it", "dateAdded", "",
				"MinimumRolePermitted", "1", "ExternalLinkId", "et-1", "TaskTypeAdditionalInfo", "Inspection");
		row(dbm, "OtherUsers", "UserId", "user-2", "fullName", "Site Foreman", "AccessType", "Mobile");
		online();
		Dashboard dashboard = start(Dashboard.class, null);
		clickRow(dashboard, R.id.lvOverdueInspections, 0);
		return dashboard;
	}

	@Test
	public void overdueInspectionBecomesATaskOnThisDevice() {
		DataBaseManager dbm = Fixture.signIn("Inspect Safety Equipment");
		Dashboard dashboard = openOverdueExtinguisher(dbm);
		press(AlertDialog.BUTTON_POSITIVE); // Dispatch Inspection, to <This Device>
		await(dashboard::isFinishing);

		String id = next(MyWorkList.class).getStringExtra("workListId");
		assertEquals("Extinguisher 3", taskValue(dbm, "Taskname", id));
		assertEquals("tt-ext", taskValue(dbm, "tasktypesId", id));
		assertEquals("se-1", taskValue(dbm, "externalLinkId", id));
		assertEquals("Safety Equipment Inspection", taskValue(dbm, "TaskDescription", id));
	}

	@Test
	public void overdueInspectionForAnotherDeviceGoesToTheServer() {
		DataBaseManager dbm = Fixture.signIn("Inspect Safety Equipment");
		openOverdueExtinguisher(dbm);
		inDialog(Spinner.class).setSelection(1);
		press(AlertDialog.BUTTON_POSITIVE);
		await(() -> "Task Created Successfully".equals(ShadowToast.getTextOfLatestToast()));

		StandInServer.Call sent = server.calls("insertWorkList").get(0);
		assertEquals("user-2", sent.params.get("userid"));
		assertEquals("tt-ext", sent.params.get("tasktypeid"));
		assertEquals("se-1", sent.params.get("ExternalLinkId"));
		assertEquals(null, value(dbm, "SELECT worklistId FROM WorkList"));
	}

	@Test
	public void turningTheMainMenuToLandscapeOpensTheDashboardAndPortraitReturns() {
		Fixture.signIn();
		RuntimeEnvironment.setQualifiers("port");
		ActivityController<MainMenu> menu = Robolectric.buildActivity(MainMenu.class).setup();
		RuntimeEnvironment.setQualifiers("land");
		menu.configurationChange();
		Intent landscape = next(Dashboard.class);
		assertTrue(menu.get().isFinishing());

		ActivityController<Dashboard> dashboard = Robolectric.buildActivity(Dashboard.class, landscape).setup();
		RuntimeEnvironment.setQualifiers("port");
		dashboard.configurationChange();
		next(MainMenu.class);
		assertTrue(dashboard.get().isFinishing());
	}
}
