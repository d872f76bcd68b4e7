package com.ixbefen.safety;

import static com.ixbefen.safety.SafetySteps.taskType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
import com.ixbefen.worklist.other.MyWorkList;

import standin.StandInServer;

/** Risk assessments (baseline/issue-based, push and PDF email, mini and continuous tasks). */
@RunWith(RobolectricTestRunner.class)
public class RiskAssessmentListingActivityTest extends Fixture {
	private DataBaseManager dbm;

	@Before
	public void setUp() {
		Fixture.serveSyncChecks(server);
		dbm = Fixture.signIn("Safety", "Add/Edit Risk Assessment");
	}

	private static Intent listing(String filter) {
		return new Intent(RuntimeEnvironment.getApplication(), RiskAssessmentListingActivity.class)
				.putExtra("RiskAssessmentFilterName", filter);
	}

	private void assessment(String id, String name, String onServer) {
		row(dbm, "RiskAssessment", "RiskAssessmentId", id, "name", name, "reviewDate", "2024-01-01", "reviewFrequency", "12",
				"reviewedBy", "user-1", "imageData", "", "isOnServer", onServer, "RiskAssessmentFilterName", "Baseline");
	}

	@Test
	public void newBaselineAssessmentWithHazardRiskAndControlIsListed() {
		clickRow(start(RiskAssessmentMenu.class, null), 0);
		RiskAssessmentListingActivity list = follow(RiskAssessmentListingActivity.class);
		clickRow(list, 0);
		IdentifiedHazard hazards = follow(IdentifiedHazard.class);
		typeInDialog("Crusher maintenance");
		press(AlertDialog.BUTTON_POSITIVE);
		type(hazards, R.id.editText1, "Moving parts");
		click(hazards, R.id.btnSearch);
		assertTrue("the long press is consumed", longClickRow(hazards, 0));
		assertEquals("Edit Hazard", dialogTitle());
		press(AlertDialog.BUTTON_NEGATIVE); // Cancel
		assertFalse(hazards.isFinishing());
		clickRow(hazards, 0);
		IdentifiedRisksActivity risks = follow(IdentifiedRisksActivity.class);
		type(risks, R.id.editText1, "Entanglement");
		((Spinner) risks.findViewById(R.id.spinner1)).setSelection(2);
		((Spinner) risks.findViewById(R.id.Spinner01)).setSelection(3);
		click(risks, R.id.btnSearch);
		assertTrue("the long press is consumed", longClickRow(risks, 0));
		assertEquals("Edit Risk", dialogTitle());
		press(AlertDialog.BUTTON_NEGATIVE); // Cancel
		assertFalse(risks.isFinishing());
		clickRow(risks, 0);
		RiskControlsActivity controls = follow(RiskControlsActivity.class);
		type(controls, R.id.editText1, "Lock out before opening");
		click(controls, R.id.btnSearch);

		String ra = value(dbm, "SELECT RiskAssessmentId FROM RiskAssessment WHERE name = ?", "Crusher maintenance");
		assertEquals("3", value(dbm, "SELECT Probability FROM IdentifiedRisks WHERE RiskAssessmentId = ?", ra));
		assertEquals("4", value(dbm, "SELECT Fatality FROM IdentifiedRisks WHERE RiskAssessmentId = ?", ra));
		assertEquals("Lock out before opening", value(dbm, "SELECT name FROM Riskcontrols WHERE RiskAssessmentId = ?", ra));
		Adapter shown = list(start(RiskAssessmentListingActivity.class, listing("Baseline"))).getAdapter();
		assertEquals(2, shown.getCount());
		assertEquals(ra, ((RiskAssessment) shown.getItem(1)).getRiskAssessmentId());
	}

	@Test
	public void emailingOneAssessmentNamesItAndPushingAnotherReturnsToItsList() throws Exception {
		assessment("ra-server", "A on server", "true");
		assessment("ra-local", "B on device", "false");
		RiskAssessmentListingActivity list = start(RiskAssessmentListingActivity.class, listing("Baseline"));

		longClickRow(list, 1);
		typeInDialog("hse@example.com");
		press(AlertDialog.BUTTON_POSITIVE);
		join(list, "EmailThread");
		StandInServer.Call email = server.calls("insertReportEmailEntry").get(0);
		assertEquals("RiskAssessment", email.params.get("TableName"));
		assertEquals("company-1,user-1,ra-server", email.params.get("PrimaryKey"));
		assertEquals("hse@example.com", email.params.get("toAddress"));
		assertTrue("only the chosen assessment is pushed", server.calls("insertRiskAssessment").isEmpty());

		longClickRow(list, 2);
		online();
		SynchActivity sync = follow(SynchActivity.class);
		Fixture.join(sync, "SyncThread");
		await(() -> sync.isFinishing());
		assertEquals("B on device", server.calls("insertRiskAssessment").get(0).params.get("name"));
		assertEquals("true", value(dbm, "SELECT isOnServer FROM RiskAssessment WHERE name = ?", "B on device"));
		RiskAssessmentListingActivity back = follow(RiskAssessmentListingActivity.class);
		assertEquals("Baseline Risk Assessments", ((TextView) back.findViewById(R.id.tvHeading)).getText().toString());
		assertEquals(3, list(back).getAdapter().getCount());
	}

	@Test
	public void miniRiskAssessmentStartsATaskFromItsTemplate() {
		taskType(dbm, "type-mini", "Mini-Risk Assessment");
		clickRow(start(RiskAssessmentMenu.class, null), 2);
		follow(RiskAssessmentListingActivity.class);
		press(AlertDialog.BUTTON_POSITIVE);

		String task = expectNext(MyWorkList.class).getStringExtra("workListId");
		assertEquals("type-mini", value(dbm, "SELECT tasktypesId FROM WorkList WHERE worklistId = ?", task));
		assertEquals(1, list(start(RiskAssessmentListingActivity.class, listing("Mini"))).getAdapter().getCount());
	}

	/** Assessments the background sync fetches carry their type, so they show under it. */
	@Test
	public void assessmentsFromTheBackgroundSyncAreListedUnderTheirType() throws Exception {
		server.row("getRiskAssessments", "TheRiskAssessmentId", "ra-sync", "Thename", "Quarry blasting", "ThereviewDate",
				"2024-01-01", "ThereviewFrequency", "12", "ThereviewBy", "user-1", "TheimageData", "",
				"TheRiskAssessmentFilterName", "IssueBased");
		runSync("Manual Full Sync");

		Adapter shown = list(start(RiskAssessmentListingActivity.class, listing("Issue-Based"))).getAdapter();
		assertEquals(2, shown.getCount());
		assertEquals("Quarry blasting", ((RiskAssessment) shown.getItem(1)).getname());
	}
}
