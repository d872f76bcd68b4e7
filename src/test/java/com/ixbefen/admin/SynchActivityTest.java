package com.ixbefen.admin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.entities.admin.SyncLogEntry;
import com.ixbefen.helpers.database.DataBaseManager;

import standin.StandInServer;

/** The manual full sync and the custom sync from the settings list, with the sync screen's log and progress. */
public class SynchActivityTest extends Fixture {

	/** The newest line of the sync log. */
	private static SyncLogEntry latest(SynchActivity sync) {
		return (SyncLogEntry) ((ListView) sync.findViewById(R.id.tvMessages)).getAdapter().getItem(0);
	}

	@Test
	public void manualFullSyncStoresTheServerDataAndReturnsToTheMainMenu() {
		Fixture.serveSyncChecks(server);
		server.row("getUserSettings", "TheSelected", "true", "TheSettingName", "Safety", "TheUserId", "user-1", "TheUserSettingId", "us-1");
		server.value("NewInsertSyncRecord", "rec-42");
		DataBaseManager dbm = Fixture.signIn();
		clickRow(SettingsActivityTest.openFromMainMenu(), 0);
		Intent intent = next(SynchActivity.class);
		assertEquals("Manual Full Sync", intent.getStringExtra("SynchType"));

		SynchActivity sync = runSynchActivity(intent);
		assertEquals("Sync Completed", latest(sync).getmessage());
		next(MainMenu.class);
		assertEquals("100%", ((TextView) sync.findViewById(R.id.tvPercent2)).getText().toString());
		assertEquals(150, ((ProgressBar) sync.findViewById(R.id.progressBar1)).getProgress());
		StandInServer.Call record = server.calls("NewInsertSyncRecord").get(0);
		assertEquals("user-1", record.params.get("userId"));
		assertEquals("Manual Full Sync - 1.0", record.params.get("SyncType"));
		assertEquals("rec-42", server.calls("UpdateSyncRecord").get(0).params.get("SyncRecordId"));
		assertEquals("user-1", server.calls("setSynchedDownSuccess").get(0).params.get("userId"));
		assertTrue(dbm.getUserSetting("Safety"));
	}

	@Test
	public void customSyncFetchesOnlyTheTickedTables() {
		Fixture.serveSyncChecks(server);
		server.row("getAllUsers", "TheUserId", "user-9", "Theusername", "jo", "Thepassword", "", "ThecompanyId", "company-1", "Thefirstname",
				"Jo", "Thesurname", "Miner", "Therolelevel", "2", "TheFullname", "Jo Miner", "TheadminPassword", "", "TheInductiondate", "");
		DataBaseManager dbm = Fixture.signIn();
		clickRow(SettingsActivityTest.openFromMainMenu(), 1);
		CustomizeSyncActivity choose = start(CustomizeSyncActivity.class, next(CustomizeSyncActivity.class));
		((CheckBox) rowView(choose, R.id.listView1, 1).findViewById(R.id.chkCustomer)).setChecked(true); // Users
		choose.findViewById(R.id.button1).performClick();
		Intent intent = next(SynchActivity.class);
		assertEquals("Customized Sync", intent.getStringExtra("SynchType"));
		assertArrayEquals(new String[] { "AllUsers" }, intent.getStringArrayExtra("CustomOptions"));

		assertEquals("Sync Completed", latest(runSynchActivity(intent)).getmessage());
		assertEquals("Jo Miner", value(dbm, "SELECT fullName FROM OtherUsers WHERE UserId = ?", "user-9"));
		// the ticked tables stand in for the server's sync requirements
		assertTrue(server.calls("getUserSyncRequirements").isEmpty());
		assertTrue(server.calls("getSafetyEquipment").isEmpty());
	}

	/** A maintenance violation and a fuel fill the server refuses: the violation stays until accepted, and each failure is reported with its own text. */
	@Test
	public void refusedUploadsAreKeptAndEachFailureIsReportedWithItsOwnText() {
		Fixture.serveSyncChecks(server);
		server.value("insertMaintenanceViolation", "false");
		server.value("insertDieselFillRecord", "false");
		DataBaseManager dbm = Fixture.signIn();
		row(dbm, "MaintenanceViolations", "MaintenanceViolationId", "mv-1", "name", "Leaking hose", "imageData", "");
		row(dbm, "DieselFillRecords", "DieselFillRecordId", "fill-1", "OnServer", "false", "MachineId", "machine-1", "OpenReading",
				"100", "CloseReading", "160", "FillDate", "2024-05-01", "SourceTank", "tank-1", "Hours", "12", "AttendantSignature", "");

		assertEquals("Sync Completed", latest(runSynchActivity(new Intent().putExtra("SynchType", "Manual Full Sync"))).getmessage());
		assertEquals("Leaking hose", value(dbm, "SELECT name FROM MaintenanceViolations WHERE MaintenanceViolationId = ?", "mv-1"));
		List<String> reported = new ArrayList<String>();
		for (StandInServer.Call call : server.calls("insertError")) {
			reported.add(call.params.get("ErrorMessage"));
		}
		assertTrue(reported.toString(), reported.contains("Upload Maintenance Violations"));
		assertTrue(reported.toString(), reported.contains("Upload Diesel Fill Record"));

		// accepted at the next sync, the violation is cleared
		server.value("insertMaintenanceViolation", "true");
		runSynchActivity(new Intent().putExtra("SynchType", "Manual Full Sync"));
		assertNull(value(dbm, "SELECT name FROM MaintenanceViolations"));
	}

	@Test
	public void anOutOfDateAppDoesNotSync() {
		Fixture.serveSyncChecks(server);
		server.clear("getServerInformation").row("getServerInformation", "TheDateReleased", "", "TheLatestMobileVersion", "1.5",
				"TheLatestPCVersion", "", "TheServerInformationId", "si-2");
		Fixture.signIn();
		runSynchActivity(new Intent().putExtra("SynchType", "Manual Full Sync"));
		assertEquals("The Version you are using is Out-Of-Date", dialogTitle());
		assertTrue(server.calls("NewInsertSyncRecord").isEmpty());
		assertTrue(server.calls("getUserSettings").isEmpty());
	}

	@Test
	public void aFailedSyncIsLoggedInRedAndOffersRetry() {
		Fixture.signIn(); // the server has no version information
		SynchActivity sync = runSynchActivity(new Intent().putExtra("SynchType", "Manual Full Sync"));
		assertEquals("The Sync Failed!", dialogTitle());
		assertEquals("Full Data Sync Failed", latest(sync).getmessage());
		assertEquals(Color.RED, latest(sync).getcolor());
	}
}
