package com.ixbefen.safety.other;

import static com.ixbefen.safety.SafetySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.PPEMenu;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.DrawSignatureActivity;
import com.ixbefen.worklist.other.MyWorkList;

/** Issuing PPE with the recipient's signature, the PPE issue records and the PPE inspection task. */
@RunWith(RobolectricTestRunner.class)
public class PPETest extends Fixture {

	private static void hardHat(DataBaseManager dbm) {
		row(dbm, "PPEDetails", "PPEDetailsId", "ppe-1", "imageData", "", "inServiceLifespan", "12", "issueServiceStartDate", "",
				"isUsable", "true", "manifacturer", "Acme", "name", "Hard Hat", "description", "Helmet", "expiryAction", "");
	}

	@Test
	public void issuedPPEIsStoredWithTheRecipientsSignature() {
		DataBaseManager dbm = Fixture.signIn("Safety", "Issue Personal Protective Equipment");
		colleague(dbm, "user-2", "Rita", "Recipient", "None", "");
		colleague(dbm, "user-3", "Sam", "Second", "None", "");
		hardHat(dbm);

		PPEMenu menu = start(PPEMenu.class, null);
		clickRow(menu, 0); // Issue PPE
		IssuePPEDialog issue = start(IssuePPEDialog.class, next(IssuePPEDialog.class));
		idle();
		((CheckBox) rowView(issue, R.id.lvPPEOptions, 0).findViewById(R.id.chkCustomer)).setChecked(true);
		issue.findViewById(R.id.Button01).performClick(); // Continue
		Intent sign = next(DrawSignatureActivity.class);
		assertEquals("false", value(dbm, "SELECT upToDate FROM IssuedPPE WHERE RecipientUserId = 'user-2'"));
		shadowOf(issue).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("ImageData", "c2lnbmVk"));

		assertEquals("1", value(dbm, "SELECT COUNT(*) FROM IssuedPPE"));
		assertEquals("ppe-1", value(dbm, "SELECT PPEId FROM IssuedPPE WHERE RecipientUserId = 'user-2'"));
		assertEquals("user-1", value(dbm, "SELECT IssuerUserId FROM IssuedPPE WHERE RecipientUserId = 'user-2'"));
		assertEquals("c2lnbmVk", value(dbm, "SELECT signatureData FROM IssuedPPE WHERE RecipientUserId = 'user-2'"));

		// the next colleague signs for his own hat; the first recipient keeps her signature
		((Spinner) issue.findViewById(R.id.spnUserSelect)).setSelection(1); // Sam Second
		idle();
		((CheckBox) rowView(issue, R.id.lvPPEOptions, 0).findViewById(R.id.chkCustomer)).setChecked(true);
		issue.findViewById(R.id.Button01).performClick();
		shadowOf(issue).receiveResult(next(DrawSignatureActivity.class), Activity.RESULT_OK, new Intent().putExtra("ImageData", "c2Vjb25k"));
		assertEquals("c2Vjb25k", value(dbm, "SELECT signatureData FROM IssuedPPE WHERE RecipientUserId = 'user-3'"));
		assertEquals("c2lnbmVk", value(dbm, "SELECT signatureData FROM IssuedPPE WHERE RecipientUserId = 'user-2'"));
	}

	@Test
	public void withNoPPETypesTheMenuFetchesThemFromTheServerThenIssues() {
		DataBaseManager dbm = Fixture.signIn("Safety", "Issue Personal Protective Equipment");
		server.row("getPPEDetails", "TheppeDetailsId", "ppe-9", "Thename", "Gloves", "Thedescription", "Rubber", "TheExipryAction", "",
				"TheimageData", "", "TheinServiceLifespan", "6", "TheissueServiceStartDate", "", "TheisUsable", "true", "Themanifacturer", "Acme");

		PPEMenu menu = start(PPEMenu.class, null);
		clickRow(menu, 0);
		assertEquals("PPE Types Not Found!", shadowOf(dialog()).getTitle().toString());
		press(AlertDialog.BUTTON_POSITIVE); // Sync PPE Types Now
		await(() -> shadowOf(menu).peekNextStartedActivity() != null);

		assertEquals(IssuePPEDialog.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertEquals("company-1", server.calls("getPPEDetails").get(0).params.get("companyId"));
		assertEquals("Gloves", value(dbm, "SELECT name FROM PPEDetails WHERE PPEDetailsId = 'ppe-9'"));
	}

	@Test
	public void issueRecordStartsAnInspectionTaskAndStampsTheInspectionDate() throws Exception {
		DataBaseManager dbm = Fixture.signIn("Safety");
		colleague(dbm, "user-2", "Rita", "Recipient", "None", "");
		hardHat(dbm);
		taskType(dbm, "tt-ppe", "PPE check", "ppe-1");
		row(dbm, "IssuedPPE", "IssuedPPEId", "iss-1", "RecipientUserId", "user-2", "PPEId", "ppe-1", "IssuerUserId", "user-1",
				"signatureData", "", "MustInsert", "false", "upToDate", "true", "inspectionDate", "2020-12-01 08:00:00", "dateIssued", "2020-01-01 08:00:00");

		PPEMenu menu = start(PPEMenu.class, null);
		clickRow(menu, 0); // PPE Issue Records (the only row without the issue setting)
		IssuedPPEListing records = start(IssuedPPEListing.class, next(IssuedPPEListing.class));
		type(records, R.id.editText1, "Rita");
		records.findViewById(R.id.button1).performClick();
		assertEquals("Rita Recipient", ((EditText) records.findViewById(R.id.editText1)).getText().toString());
		assertEquals(1, count(records, R.id.LVHomeMenu2));
		assertEquals("[2020-12-1]   Due : [2021-12-1](Overdue for Inspection!)",
				((TextView) rowView(records, R.id.LVHomeMenu2, 0).findViewById(R.id.txtAddressCustomer)).getText().toString());
		clickRow(records, 0);
		press(AlertDialog.BUTTON_POSITIVE); // Inspect Now

		String task = next(MyWorkList.class).getStringExtra("workListId");
		assertEquals("iss-1", value(dbm, "SELECT externalLinkId FROM WorkList WHERE worklistId = ?", task));
		assertEquals("PPE check checks - (Rita Recipient)", value(dbm, "SELECT description FROM WorkList WHERE worklistId = ?", task));
		assertEquals("tt-ppe", value(dbm, "SELECT tasktypesId FROM WorkList WHERE worklistId = ?", task));

		// the listing reopens on the task's link: the issued item's inspection date is stamped and sent
		Intent relist = next(IssuedPPEListing.class);
		IssuedPPEListing reopened = start(IssuedPPEListing.class, relist);
		assertTrue(value(dbm, "SELECT inspectionDate FROM IssuedPPE WHERE IssuedPPEId = 'iss-1'").startsWith(today()));
		assertEquals("false", value(dbm, "SELECT upToDate FROM IssuedPPE WHERE IssuedPPEId = 'iss-1'"));
		assertEquals("WorkList Pull", next(ATKSyncService.class).getStringExtra("SynchType"));
		assertEquals(1, count(reopened, R.id.LVHomeMenu2));

		// the next upload sends the stamped record as an update of the issued item, once
		Fixture.serveSyncChecks(server);
		runSync("Priority Pull");
		runSync("Priority Pull");
		assertEquals(1, server.calls("UpdateIssuedPPE").size());
		assertEquals("iss-1", server.calls("UpdateIssuedPPE").get(0).params.get("issuedPPEId"));
		assertTrue(server.calls("insertIssuedPPE").isEmpty());
	}

	@Test
	public void issuedPPERejectedByTheServerIsSentAgainByTheNextSync() throws Exception {
		DataBaseManager dbm = Fixture.signIn("Safety");
		colleague(dbm, "user-2", "Rita", "Recipient", "None", "");
		hardHat(dbm);
		row(dbm, "IssuedPPE", "IssuedPPEId", "iss-1", "RecipientUserId", "user-2", "PPEId", "ppe-1", "IssuerUserId", "user-1",
				"signatureData", "c2lnbmVk", "MustInsert", "true", "upToDate", "false", "inspectionDate", "", "dateIssued", "2024-05-01 08:00:00");
		Fixture.serveSyncChecks(server);
		server.value("insertIssuedPPE", "Recipient not found");

		runSync("Priority Pull");
		assertEquals("false", value(dbm, "SELECT upToDate FROM IssuedPPE WHERE IssuedPPEId = 'iss-1'"));
		server.clear("insertIssuedPPE");
		runSync("Priority Pull");
		assertEquals(2, server.calls("insertIssuedPPE").size());
		assertEquals("true", value(dbm, "SELECT upToDate FROM IssuedPPE WHERE IssuedPPEId = 'iss-1'"));
	}
}
