package com.ixbefen.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.MaintenanceMenuActivity;

import standin.StandInServer;

/** The machine list, inventory quantity and a maintenance violation from a gallery photo, from the Maintenance menu. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceMenuActivityTest extends Fixture {
	private DataBaseManager dbm;
	private MaintenanceMenuActivity menu;

	@Before
	public void setUp() {
		Fixture.serveSyncChecks(server);
		dbm = Fixture.signIn("Maintenance");
		menu = start(MaintenanceMenuActivity.class, null);
	}

	private void machine(String id, String name, String serviceDate) {
		row(dbm, "Machines", "MachineId", id, "MachineName", name, "MachineModelNumber", "X1", "MachineMake", "CAT", "Hours", "10",
				"InspectionDate", "", "serviceFrequency", "", "MachineTypeId", "mt-1", "ServiceDate", serviceDate);
	}

	@Test
	public void machinesAreListedByNameWithOverdueServicesInYellow() {
		// service dates as the web service sends them
		machine("m-1", "Truck", "2001/05/01 12:00:00 AM");
		machine("m-2", "Loader", "2099/05/01 12:00:00 AM");
		clickRow(menu, 1);
		MachineActivity machines = follow(MachineActivity.class);
		assertEquals(2, list(machines).getAdapter().getCount());
		assertEquals("Loader", rowText(machines, 0, R.id.txtMainCustomer));
		assertEquals("2099/05/01 12:00:00 AM", rowText(machines, 0, R.id.txtAddressCustomer));
		assertEquals(Color.WHITE, color(machines, 0));
		assertEquals("Truck", rowText(machines, 1, R.id.txtMainCustomer));
		assertEquals(Color.YELLOW, color(machines, 1));
	}

	private static int color(Activity screen, int row) {
		return ((TextView) rowView(screen, R.id.LVHomeMenu2, row).findViewById(R.id.txtMainCustomer)).getCurrentTextColor();
	}

	private InventryListingActivity inventory() {
		row(dbm, "Inventory", "InventoryId", "inv-1", "MachinePartId", "", "DateAdded", "", "PartModelNumber", "F-22",
				"PartType", "Filter", "PartName", "Oil Filter", "minimumStockAcceptable", "4", "supplierId", "Parts Co", "PartStockCount", "10");
		clickRow(menu, 2);
		return follow(InventryListingActivity.class);
	}

	/** Taps the part, picks Add (positive) or Remove (negative), enters the amount and saves. */
	private void edit(InventryListingActivity inventory, int addOrRemove, String amount) throws InterruptedException {
		clickRow(inventory, 0);
		assertEquals("Edit Part QTY", dialogTitle());
		press(addOrRemove);
		inDialog(EditText.class).setText(amount);
		press(AlertDialog.BUTTON_POSITIVE);
		join(inventory, "EditQTY");
	}

	private String stock() {
		return value(dbm, "SELECT PartStockCount FROM Inventory WHERE InventoryId = ?", "inv-1");
	}

	@Test
	public void addedStockIsSentAndThenShownOnTheInventory() throws Exception {
		InventryListingActivity inventory = inventory();
		assertEquals("Oil Filter", rowText(inventory, 0, R.id.txtMainCustomer));
		edit(inventory, AlertDialog.BUTTON_POSITIVE, "5");
		StandInServer.Call sent = server.calls("updateInventoryQuantity").get(0);
		assertEquals("inv-1", sent.params.get("partId"));
		assertEquals("15", sent.params.get("newQuantity"));
		assertEquals("15", stock());
		assertEquals("15", rowText(inventory, 0, R.id.txtAddressCustomer));
	}

	/** Stock may not go below zero nor be edited by an empty amount, and an update the server refuses leaves the device's count as it was. */
	@Test
	public void refusedStockEditsLeaveTheCountAsItWas() throws Exception {
		InventryListingActivity inventory = inventory();
		edit(inventory, AlertDialog.BUTTON_NEGATIVE, "12");
		edit(inventory, AlertDialog.BUTTON_POSITIVE, "");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(server.calls("updateInventoryQuantity").isEmpty());
		server.value("updateInventoryQuantity", "false");
		edit(inventory, AlertDialog.BUTTON_NEGATIVE, "10");
		assertEquals("0", server.calls("updateInventoryQuantity").get(0).params.get("newQuantity"));
		assertEquals("10", stock());
	}

	/** The add-part dialog asks number, type, name, minimum, stock and supplier; the part is sent, then stored with its new id. */
	@Test
	public void addedPartIsSentAndStoredWithItsType() throws Exception {
		InventryListingActivity inventory = inventory();
		inventory.showAddPartDialog();
		fillDialog("B-7", "Belt", "Fan Belt", "2", "6", "Parts Co");
		press(AlertDialog.BUTTON_POSITIVE);
		join(inventory, "EditQTY");
		assertEquals("Belt", server.calls("insertInventoryPart").get(0).params.get("partype"));
		assertEquals("Belt", value(dbm, "SELECT PartType FROM Inventory WHERE PartName = ?", "Fan Belt"));
	}

	@Test
	public void galleryPhotoFromALongPressIsNamedStoredAndSent() throws Exception {
		// the media store answers the picked photo's file path
		Uri picked = Uri.parse("content://gallery/images/7");
		RoboCursor gallery = new RoboCursor();
		gallery.setColumnNames(java.util.List.of(MediaStore.Images.Media.DATA));
		gallery.setResults(new Object[][] { { photo().getPath() } });
		shadowOf(menu.getContentResolver()).setCursor(picked, gallery);
		// the long press on Inventory is consumed: only the gallery picker opens
		assertTrue(longClickRow(menu, 2));
		ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		idle();
		assertEquals("Maintenance Violation Saving", dialogTitle());
		inDialog(EditText.class).setText("Leaking hydraulic hose");
		press(AlertDialog.BUTTON_POSITIVE);

		String image = value(dbm, "SELECT imageData FROM MaintenanceViolations WHERE name = ?", "Leaking hydraulic hose");
		assertTrue(image.length() > 100);
		runStartedSync("Violation Pull");
		StandInServer.Call sent = server.calls("insertMaintenanceViolation").get(0);
		assertEquals("Leaking hydraulic hose", sent.params.get("name"));
		assertEquals(image, sent.params.get("imageData"));
		assertEquals("company-1", sent.params.get("company"));
		assertEquals("user-1", sent.params.get("userId"));
		assertNull(value(dbm, "SELECT name FROM MaintenanceViolations"));
	}
}
