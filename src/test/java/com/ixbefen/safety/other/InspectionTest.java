package com.ixbefen.safety.other;

import static com.ixbefen.safety.SafetySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.entities.other.GeneralEquipment;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.maintenance.EquipmentActivity;
import com.ixbefen.menus.InspectionRequirementsMenu;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.MyWorkList;

/** Inspection tasks for safety equipment, general equipment and additional requirements. */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest extends Fixture {

	/** Signs in, seeds a colleague's device, task types and one item of each kind, opens the menu row's screen. */
	private <T extends android.app.Activity> T open(Class<T> screen, int row, String... settings) {
		DataBaseManager dbm = Fixture.signIn(settings);
		colleague(dbm, "user-2", "Ian", "Inspector", "Tablet", "");
		taskType(dbm, "tt-generic", "Generic Inspection", "");
		taskType(dbm, "tt-extinguisher", "Extinguisher check", "type-ext");
		row(dbm, "SafetyEquipment", "SafetyEquipmentId", "se-1", "name", "Extinguisher 4", "description", "Workshop", "manifacturer", "",
				"ExpiryActionId", "", "InServiceLifeSpan", "", "Inspectiondate", "2020-01-01", "Usable", "true", "dateAdded", "",
				"imageData", "", "OnServer", "true", "upToDate", "true", "EquipmentTypeId", "type-ext");
		row(dbm, "GeneralEquipment", "EquipmentId", "ge-1", "name", "Ladder 2", "description", "Store", "manifacturer", "",
				"ExpiryActionId", "", "InspectionFrequency", "6", "Inspectiondate", "2020-01-01", "Usable", "true", "dateAdded", "",
				"imageData", "", "EquipmentTypeId", "type-ladder");
		row(dbm, "AdditionalRequirements", "AdditionalRequirementId", "ar-1", "Name", "Eye wash station", "Description", "Plant",
				"InspectionFrequency", "3", "InspectionDate", "2020-01-01", "DateAdded", "", "ImageData", "", "OnServer", "true",
				"upToDate", "true", "CategoryId", "cat-1");
		InspectionRequirementsMenu menu = start(InspectionRequirementsMenu.class, null);
		clickRow(menu, row);
		return start(screen, next(screen));
	}

	@Test
	public void safetyEquipmentInspectionIsDispatchedToAnotherDeviceOrStampedHere() throws Exception {
		online();
		SafetyEquipmentListing listing = open(SafetyEquipmentListing.class, 0, "Safety", "Inspect Safety Equipment");
		assertEquals(1, count(listing, R.id.LVHomeMenu2));
		clickRow(listing, 0);
		inDialog(Spinner.class).setSelection(1); // Ian Inspector
		press(AlertDialog.BUTTON_POSITIVE); // Inspect Now
		await(() -> "Task Created Successfully".equals(ShadowToast.getTextOfLatestToast())); // the server's new task id

		Map<String, String> sent = server.calls("insertWorkList").get(0).params;
		assertEquals("user-2", sent.get("userid"));
		assertEquals("company-1", sent.get("companyid"));
		assertEquals("se-1", sent.get("ExternalLinkId"));
		assertEquals("tt-extinguisher", sent.get("tasktypeid")); // the type linked to the equipment's type
		assertEquals("Safety Equipment Inspection", sent.get("TaskDescription"));
		assertEquals("false", sent.get("onDeviceAlready"));

		// on this device: the listing reopens on the task's link, stamps the item, and the next upload sends it once
		clickRow(listing, 0);
		press(AlertDialog.BUTTON_POSITIVE); // <This Device>
		await(() -> shadowOf(listing).peekNextStartedActivity() != null);
		Robolectric.buildActivity(SafetyEquipmentListing.class, next(SafetyEquipmentListing.class)).setup();
		Fixture.serveSyncChecks(server);
		runSync("Priority Pull");
		runSync("Priority Pull");
		assertEquals(1, server.calls("updateSafetyEquipment").size());
		assertEquals("se-1", server.calls("updateSafetyEquipment").get(0).params.get("equipmentId"));
		assertTrue(server.calls("updateSafetyEquipment").get(0).params.get("inspectiondate").startsWith(today()));
	}

	@Test
	public void inspectionNeedsTheInspectSetting() {
		offline();
		SafetyEquipmentListing listing = open(SafetyEquipmentListing.class, 0, "Safety");
		clickRow(listing, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		assertNull(shadowOf(listing).getNextStartedActivity());
		assertEquals("0", value(Fixture.database(), "SELECT COUNT(*) FROM WorkList"));
		assertTrue(server.calls().isEmpty());
	}

	@Test
	public void generalEquipmentInspectionIsCreatedOnThisDeviceOfflineOrSentToAnotherDevice() {
		offline();
		EquipmentActivity listing = open(EquipmentActivity.class, 1, "Safety", "Inspect Safety Equipment");
		clickRow(listing, 0);
		press(AlertDialog.BUTTON_POSITIVE); // <This Device>

		String task = next(MyWorkList.class).getStringExtra("workListId");
		DataBaseManager dbm = Fixture.database();
		assertEquals("ge-1", value(dbm, "SELECT externalLinkId FROM WorkList WHERE worklistId = ?", task));
		assertEquals("tt-generic", value(dbm, "SELECT tasktypesId FROM WorkList WHERE worklistId = ?", task)); // no linked type
		assertEquals("user-1", value(dbm, "SELECT userId FROM WorkList WHERE worklistId = ?", task));
		assertEquals("Inspection Task", value(dbm, "SELECT AdditionalInfo FROM WorkList WHERE worklistId = ?", task));

		// online, for another device: the task goes to the server with the same description
		online();
		clickRow(listing, 0);
		inDialog(Spinner.class).setSelection(1); // Ian Inspector
		press(AlertDialog.BUTTON_POSITIVE);
		await(() -> "Task Created Successfully".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> sent = server.calls("insertWorkList").get(0).params;
		assertEquals("user-2", sent.get("userid"));
		assertEquals("General Equipment Inspection", sent.get("TaskDescription"));
	}

	@Test
	public void generalEquipmentSearchListsOnlyTheMatchesAndKeepsTheSearchText() {
		EquipmentActivity listing = open(EquipmentActivity.class, 1, "Safety", "Inspect Safety Equipment");
		row(Fixture.database(), "GeneralEquipment", "EquipmentId", "ge-2", "name", "Scaffold 7", "description", "Yard", "manifacturer", "",
				"ExpiryActionId", "", "InspectionFrequency", "6", "Inspectiondate", "2020-01-01", "Usable", "true", "dateAdded", "",
				"imageData", "", "EquipmentTypeId", "type-scaffold");
		type(listing, R.id.editText1, "scaf");
		click(listing, R.id.btnSearch);
		assertEquals(1, count(listing, R.id.LVHomeMenu2));
		assertEquals("Scaffold 7", ((GeneralEquipment) ((ListView) listing.findViewById(R.id.LVHomeMenu2)).getItemAtPosition(0)).getname());
		assertEquals("scaf", text(listing, R.id.editText1));
	}

	@Test
	public void additionalRequirementInspectionOnThisDeviceStampsItsInspectionDate() {
		offline();
		AdditionalRequirementsActivity listing = open(AdditionalRequirementsActivity.class, 2, "Safety", "Inspect Safety Equipment");
		clickRow(listing, 0);
		press(AlertDialog.BUTTON_POSITIVE); // <This Device>

		String task = next(MyWorkList.class).getStringExtra("workListId");
		DataBaseManager dbm = Fixture.database();
		assertEquals("ar-1", value(dbm, "SELECT externalLinkId FROM WorkList WHERE worklistId = ?", task));
		assertEquals("Additional Requirement Inspection", value(dbm, "SELECT TaskDescription FROM WorkList WHERE worklistId = ?", task));

		Intent relist = next(AdditionalRequirementsActivity.class);
		assertEquals("ar-1", relist.getStringExtra("InspectionTaskId"));
		Robolectric.buildActivity(AdditionalRequirementsActivity.class, relist).setup();
		assertTrue(value(dbm, "SELECT InspectionDate FROM AdditionalRequirements WHERE AdditionalRequirementId = 'ar-1'").startsWith(today()));
		assertEquals("false", value(dbm, "SELECT upToDate FROM AdditionalRequirements WHERE AdditionalRequirementId = 'ar-1'"));
		assertEquals("2020-01-01", value(dbm, "SELECT Inspectiondate FROM SafetyEquipment WHERE SafetyEquipmentId = 'se-1'"));
		assertEquals("WorkList Pull", next(ATKSyncService.class).getStringExtra("SynchType"));
	}
}
