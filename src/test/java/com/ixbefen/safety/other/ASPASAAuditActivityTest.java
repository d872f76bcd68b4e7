package com.ixbefen.safety.other;

import static com.ixbefen.Fixture.*;
import static com.ixbefen.safety.SafetySteps.*;
import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.SafetyHome;

/** The health and safety audit results, filtered by conformance. */
@RunWith(RobolectricTestRunner.class)
public class ASPASAAuditActivityTest {

	private static void result(DataBaseManager dbm, String id, String name, String score, String action) {
		row(dbm, "ASPASAAuditResults", "ASPASAAuditResultId", id, "Reference", "R-" + id, "Name", name, "TableName", "Audit",
				"DisplayItemType", "", "ComplianceValue", "5", "AchievedScore", score, "NonComplianceDEscription", "",
				"CorrectiveActionRequirement", "", "Description", "", "RequiredAction", action, "RequiredActionFrequency", "");
	}

	@Test
	public void auditResultsAreListedAndFilteredByConformance() {
		DataBaseManager dbm = Fixture.signIn("Safety");
		result(dbm, "1", "Guarding", "0", "Fix");
		result(dbm, "2", "Signage", "5", "None");
		result(dbm, "3", "Housekeeping", "0", "Subjective");

		SafetyHome safety = start(SafetyHome.class, null);
		clickRow(safety, 6); // Health & Safety Audit Results (no PTO row)
		ASPASAAuditActivity audit = start(ASPASAAuditActivity.class, next(ASPASAAuditActivity.class));
		await(() -> count(audit, R.id.LVHomeMenu2) == 3); // "All"

		Spinner filter = audit.findViewById(R.id.spinner1);
		filter.setSelection(1); // Non-Conformances: no score, not subjective
		await(() -> count(audit, R.id.LVHomeMenu2) == 1);
		assertEquals("Guarding", ((TextView) rowView(audit, R.id.LVHomeMenu2, 0).findViewById(R.id.tvName)).getText().toString());

		filter.setSelection(2); // In Conformance
		await(() -> count(audit, R.id.LVHomeMenu2) == 1 && "Signage".equals(
				((TextView) rowView(audit, R.id.LVHomeMenu2, 0).findViewById(R.id.tvName)).getText().toString()));
	}
}
