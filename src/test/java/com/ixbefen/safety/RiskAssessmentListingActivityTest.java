package com.ixbefen.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.admin.SynchActivity;
import com.ixbefen.entities.safety.RiskAssessment;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.safety.riskassessment.IdentifiedHazard;
import com.ixbefen.safety.riskassessment.IdentifiedRisksActivity;
import com.ixbefen.safety.riskassessment.RiskAssessmentListingActivity;
import com.ixbefen.safety.riskassessment.RiskAssessmentMenu;
import com.ixbefen.safety.riskassessment.RiskControlsActivity;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.MyWorkList;

import standin.StandInServer;

/** Jobs 29-31: risk assessments (baseline/issue-based, push and PDF email, mini and continuous tasks). */
@RunWith(RobolectricTestRunner.class)
public class RiskAssessmentListingActivityTest {
	private StandInServer server;
	private DataBaseManager dbm;

	@Before
	public void setUp() {
		server = StandInServer.start();
		Fixture.serveSyncChecks(server);
		dbm = Fixture.signIn("Safety", "Add/Edit Risk Assessment");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static Intent listing(String filter) {
		return new Intent(RuntimeEnvironment.getApplication(), RiskAssessmentListingActivity.class)
				.putExtra("RiskAssessmentFilterName", filter);
	}

	private void assessment(String id, String name, String onServer) {
		Steps.row(dbm, "RiskAssessment", "RiskAssessmentId", id, "name", name, "reviewDate", "2024-01-01", "reviewFrequency", "12",
				"reviewedBy", "user-1", "imageData", "", "isOnServer", onServer, "RiskAssessmentFilterName", "Baseline");
	}

	@Test
	public void newBaselineAssessmentWithHazardRiskAndControlIsListed() {
		Steps.clickRow(Steps.start(RiskAssessmentMenu.class, null), 0);
		RiskAssessmentListingActivity list = Steps.follow(RiskAssessmentListingActivity.class);
		Steps.clickRow(list, 0);
		IdentifiedHazard hazards = Steps.follow(IdentifiedHazard.class);
		Steps.typeInDialog("Crusher maintenance");
		Steps.press(AlertDialog.BUTTON_POSITIVE);
		Steps.type(hazards, R.id.editText1, "Moving parts");
		Steps.click(hazards, R.id.btnSearch);
		Steps.clickRow(hazards, 0);
		IdentifiedRisksActivity risks = Steps.follow(IdentifiedRisksActivity.class);
		Steps.type(risks, R.id.editText1, "Entanglement");
		((Spinner) risks.findViewById(R.id.spinner1)).setSelection(2);
		((Spinner) risks.findViewById(R.id.Spinner01)).setSelection(3);
		Steps.click(risks, R.id.btnSearch);
		Steps.clickRow(risks, 0);
		RiskControlsActivity controls = Steps.follow(RiskControlsActivity.class);
		Steps.type(controls, R.id.editText1, "Lock out before opening");
		Steps.click(controls, R.id.btnSearch);

		String ra = Steps.value(dbm, "SELECT RiskAssessmentId FROM RiskAssessment WHERE name = ?", "Crusher maintenance");
		assertEquals("3", Steps.value(dbm, "SELECT Probability FROM IdentifiedRisks WHERE RiskAssessmentId = ?", ra));
		assertEquals("4", Steps.value(dbm, "SELECT Fatality FROM IdentifiedRisks WHERE RiskAssessmentId = ?", ra));
		assertEquals("Lock out before opening", Steps.value(dbm, "SELECT name FROM Riskcontrols WHERE RiskAssessmentId = ?", ra));
		Adapter shown = Steps.list(Steps.start(RiskAssessmentListingActivity.class, listing("Baseline"))).getAdapter();
		assertEquals(2, shown.getCount());
		assertEquals(ra, ((RiskAssessment) shown.getItem(1)).getRiskAssessmentId());
	}

	@Test
	public void emailingOneAssessmentNamesItAndPushingAnotherReturnsToItsList() throws Exception {
		assessment("ra-server", "A on server", "true");
		assessment("ra-local", "B on device", "false");
		RiskAssessmentListingActivity list = Steps.start(RiskAssessmentListingActivity.class, listing("Baseline"));

		Steps.longClickRow(list, 1);
		Steps.typeInDialog("hse@example.com");
		Steps.press(AlertDialog.BUTTON_POSITIVE);
		Fixture.join(list, "EmailThread");
		Steps.idle();
		StandInServer.Call email = server.calls("insertReportEmailEntry").get(0);
		assertEquals("RiskAssessment", email.params.get("TableName"));
		assertEquals("company-1,user-1,ra-server", email.params.get("PrimaryKey"));
		assertEquals("hse@example.com", email.params.get("toAddress"));
		assertTrue("only the chosen assessment is pushed", server.calls("insertRiskAssessment").isEmpty());

		Steps.longClickRow(list, 2);
		Steps.online();
		SynchActivity sync = Steps.follow(SynchActivity.class);
		Fixture.join(sync, "SyncThread");
		Steps.await(() -> sync.isFinishing());
		assertEquals("B on device", server.calls("insertRiskAssessment").get(0).params.get("name"));
		assertEquals("true", Steps.value(dbm, "SELECT isOnServer FROM RiskAssessment WHERE name = ?", "B on device"));
		RiskAssessmentListingActivity back = Steps.follow(RiskAssessmentListingActivity.class);
		assertEquals("Baseline Risk Assessments", ((TextView) back.findViewById(R.id.tvHeading)).getText().toString());
		assertEquals(3, Steps.list(back).getAdapter().getCount());
	}

	@Test
	public void miniRiskAssessmentStartsATaskFromItsTemplate() {
		Steps.taskType(dbm, "type-mini", "Mini-Risk Assessment");
		Steps.clickRow(Steps.start(RiskAssessmentMenu.class, null), 2);
		Steps.follow(RiskAssessmentListingActivity.class);
		Steps.press(AlertDialog.BUTTON_POSITIVE);

		String task = Steps.next(MyWorkList.class).getStringExtra("workListId");
		assertEquals("type-mini", Steps.value(dbm, "SELECT tasktypesId FROM WorkList WHERE worklistId = ?", task));
		assertEquals(1, Steps.list(Steps.start(RiskAssessmentListingActivity.class, listing("Mini"))).getAdapter().getCount());
	}

	/** Assessments the background sync fetches carry their type, so they show under it. */
	@Test
	public void assessmentsFromTheBackgroundSyncAreListedUnderTheirType() throws Exception {
		server.row("getRiskAssessments", "TheRiskAssessmentId", "ra-sync", "Thename", "Quarry blasting", "ThereviewDate",
				"2024-01-01", "ThereviewFrequency", "12", "ThereviewBy", "user-1", "TheimageData", "",
				"TheRiskAssessmentFilterName", "IssueBased");
		Intent sync = new Intent(RuntimeEnvironment.getApplication(), ATKSyncService.class).putExtra("SynchType", "Manual Full Sync");
		Fixture.join(Robolectric.buildService(ATKSyncService.class, sync).create().startCommand(0, 1).get(), "SyncThread");
		Steps.idle();

		Adapter shown = Steps.list(Steps.start(RiskAssessmentListingActivity.class, listing("Issue-Based"))).getAdapter();
		assertEquals(2, shown.getCount());
		assertEquals("Quarry blasting", ((RiskAssessment) shown.getItem(1)).getname());
	}
}
