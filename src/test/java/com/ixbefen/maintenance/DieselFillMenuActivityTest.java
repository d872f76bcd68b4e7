package com.ixbefen.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.DieselFillMenuActivity;
import com.ixbefen.menus.MaintenanceMenuActivity;
import com.ixbefen.worklist.other.DrawSignatureActivity;
import com.ixbefen.worklist.other.MyWorkList;

import standin.StandInServer;

/** From Maintenance → Fuel: a signed fuel fill for a machine or a tank, and a dip task for a tank. */
@RunWith(RobolectricTestRunner.class)
public class DieselFillMenuActivityTest extends Fixture {
	private DataBaseManager dbm;

	@Before
	public void setUp() {
		Fixture.serveSyncChecks(server);
		dbm = Fixture.signIn("Maintenance");
		row(dbm, "Machines", "MachineId", "m-1", "MachineName", "Loader", "MachineModelNumber", "CAT 950", "MachineMake", "CAT",
				"Hours", "1200", "InspectionDate", "", "serviceFrequency", "", "MachineTypeId", "mt-1", "ServiceDate", "");
		tank("t-1", "Main Tank", "500");
		tank("t-2", "Pit Tank", "90");
		taskType("tt-generic", "Generic Inspection");
	}

	private void tank(String id, String name, String reading) {
		row(dbm, "DieselTanks", "DieselTankId", id, "OnServer", "true", "Description", "Yard", "Name", name, "CurrentBalance",
				"8000", "LatestReading", reading);
	}

	private void taskType(String id, String name) {
		row(dbm, "TaskTypes", "TaskTypesId", id, "name", name, "description", name, "dateAdded", "", "addedBy", "", "deleted",
				"false", "dueDate", "", "ExternalLinkId", "", "TaskTypeAdditionalInfo", "Inspection", "AddHoc", "false", "MinimumRolePermitted", "3");
	}

	/** Maintenance → Fuel → the row asked for. */
	private static <T extends Activity> T open(int row, Class<T> type) {
		clickRow(start(MaintenanceMenuActivity.class, null), 0);
		clickRow(follow(DieselFillMenuActivity.class), row);
		return follow(type);
	}

	/** Presses Save; returns the signature pad's intent if the screen asked for one. */
	private static Intent save(Activity fill) {
		fill.findViewById(R.id.button1).performClick();
		Intent pad = null;
		ShadowActivity.IntentForResult next;
		while ((next = shadowOf(fill).getNextStartedActivityForResult()) != null) {
			if (next.intent.getComponent().getClassName().equals(DrawSignatureActivity.class.getName())) {
				pad = next.intent;
			}
		}
		return pad;
	}

	private static void saveAndSign(Activity fill) {
		Intent pad = save(fill);
		assertNotNull(pad);
		shadowOf(fill).receiveResult(pad, 1, new Intent().putExtra("ImageData", "c2lnbmF0dXJl"));
		idle();
		assertTrue(fill.isFinishing());
	}

	@Test
	public void machineFillIsSignedStoredAndSentByThePriorityPull() throws Exception {
		DieselFillRecordActivity fill = open(0, DieselFillRecordActivity.class);
		assertEquals("Machine", fill.getIntent().getStringExtra("Action"));
		// the tank's last reading opens the fill; the machine's hours are offered
		assertEquals("500", ((EditText) fill.findViewById(R.id.editText1)).getText().toString());
		assertEquals("1200", ((EditText) fill.findViewById(R.id.edHours)).getText().toString());
		type(fill, R.id.editText2, "620");
		type(fill, R.id.edHours, "1212");
		type(fill, R.id.edDateDay, "7");
		type(fill, R.id.edDateMonth, "3");
		type(fill, R.id.edDateYear, "2025");
		saveAndSign(fill);

		assertEquals("620", value(dbm, "SELECT LatestReading FROM DieselTanks WHERE DieselTankId = ?", "t-1"));
		runStartedSync("Priority Pull");
		StandInServer.Call sent = server.calls("insertDieselFillRecord").get(0);
		assertEquals("m-1", sent.params.get("MachineId"));
		assertEquals("500", sent.params.get("OpenReading"));
		assertEquals("620", sent.params.get("CloseReading"));
		assertEquals("Main Tank", sent.params.get("SourceTank"));
		assertEquals("1212", sent.params.get("Hours"));
		assertEquals("2025-03-07 00:00:00", sent.params.get("FillDate"));
		assertEquals("c2lnbmF0dXJl", sent.params.get("AttendantSignature"));
		assertEquals("user-1", sent.params.get("UserId"));
		assertEquals("true", value(dbm, "SELECT OnServer FROM DieselFillRecords"));
	}

	@Test
	public void tankFillRecordsTheLitresAndKeepsTheTanksMeterReading() {
		DieselFillRecordActivity fill = open(1, DieselFillRecordActivity.class);
		assertEquals("Tank", fill.getIntent().getStringExtra("Action"));
		assertEquals(View.GONE, fill.findViewById(R.id.spinner1).getVisibility());
		type(fill, R.id.edHours, "300");
		saveAndSign(fill);

		assertEquals("t-1", value(dbm, "SELECT MachineId FROM DieselFillRecords WHERE SourceTank = ?", "Main Tank"));
		assertEquals("0", value(dbm, "SELECT OpenReading FROM DieselFillRecords"));
		assertEquals("300", value(dbm, "SELECT CloseReading FROM DieselFillRecords"));
		assertEquals("false", value(dbm, "SELECT OnServer FROM DieselFillRecords"));
		assertEquals("500", value(dbm, "SELECT LatestReading FROM DieselTanks WHERE DieselTankId = ?", "t-1"));
	}

	/** Menu "Fill a Tank" stores an unsigned fill of the litres, dated today. */
	@Test
	public void fillATankFromTheMenuIsDatedToday() {
		DieselFillRecordActivity fill = open(1, DieselFillRecordActivity.class);
		menu(fill, "Fill a Tank");
		typeInDialog("250");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("250", value(dbm, "SELECT CloseReading FROM DieselFillRecords WHERE MachineId = ?", "t-1"));
		assertEquals(LocalDate.now() + " 00:00:00", value(dbm, "SELECT FillDate FROM DieselFillRecords"));
	}

	/** The meter may not run backwards nor one fill exceed 1010 litres; a cancelled signature stores nothing. */
	@Test
	public void readingsOutsideTheMeterRulesAreRefused() {
		DieselFillRecordActivity fill = open(0, DieselFillRecordActivity.class);
		for (String closing : new String[] { "499", "1511" }) {
			type(fill, R.id.editText2, closing);
			assertNull(closing, save(fill));
		}
		type(fill, R.id.editText2, "1510");
		Intent pad = save(fill);
		shadowOf(fill).receiveResult(pad, 1, new Intent().putExtra("ImageData", "Cancelled"));
		assertFalse(fill.isFinishing());
		assertNull(value(dbm, "SELECT DieselFillRecordId FROM DieselFillRecords"));
	}

	/** Taps a tank on Manage Tanks; returns the task id handed to MyWorkList. */
	private static String dip(int row) throws InterruptedException {
		FuelTanksActivity tanks = open(2, FuelTanksActivity.class);
		assertEquals("Current Balance (Litres) : 8000", rowText(tanks, 1, R.id.tvDescription));
		clickRow(tanks, row);
		join(tanks, "WorkThread");
		return expectNext(MyWorkList.class).getStringExtra("workListId");
	}

	@Test
	public void tappingATankCreatesItsDipTaskAndOpensIt() throws Exception {
		taskType("tt-dip", "Dip Tank");
		online();
		String id = dip(1);
		assertEquals("Dip Tank", taskValue(dbm, "Taskname", id));
		assertEquals("tt-dip", taskValue(dbm, "tasktypesId", id));
		assertEquals("t-2", taskValue(dbm, "externalLinkId", id));
		assertEquals("user-1", taskValue(dbm, "userId", id));
		assertEquals("Fuel Tank Dip", taskValue(dbm, "TaskDescription", id));
	}

	/** Offline the task is still made on the device for the tank tapped; with no "Dip Tank" type it is a generic inspection. */
	@Test
	public void offlineWithoutADipTypeTheTankGetsAGenericInspection() throws Exception {
		offline();
		String id = dip(0);
		assertEquals("Generic Inspection", taskValue(dbm, "Taskname", id));
		assertEquals("t-1", taskValue(dbm, "externalLinkId", id));
	}
}
