package com.ixbefen.services;

import static org.junit.Assert.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;

/** The background sync, one test per SynchType branch that does its own work. */
@RunWith(RobolectricTestRunner.class)
public class ATKSyncServiceTest extends Fixture {
	private DataBaseManager dbm;

	@Before
	public void setUp() {
		Fixture.serveSyncChecks(server);
		dbm = Fixture.signIn();
	}

	private void insert(String sql, Object... values) {
		dbm.getTheDatabase().execSQL(sql, values);
	}

	private String sent(String method, String param) {
		return server.calls(method).get(0).params.get(param);
	}

	private void serveProduct(String id, String name) {
		server.row("getProducts", "TheProductId", id, "TheName", name, "ThePrice", "10", "TheStock", "5", "TheimageData", "");
	}

	@Test
	public void fullSyncStoresFetchedSettingsAndProductsAndClosesTheRecord() throws Exception {
		server.row("getUserSettings", "TheSelected", "true", "TheSettingName", "Messaging", "TheUserId", "user-1",
				"TheUserSettingId", "set-1");
		serveProduct("prod-1", "Gravel");

		runSync("Manual Full Sync");

		assertTrue(dbm.getUserSetting("Messaging"));
		assertEquals("Gravel", value(dbm, "SELECT name FROM Products WHERE ProductId = ?", "prod-1"));
		assertTrue(sent("NewInsertSyncRecord", "SyncType").startsWith("Manual Full Sync - "));
		assertEquals(1, server.calls("setSynchedDownSuccess").size());
		assertEquals(1, server.calls("UpdateSyncRecord").size());
	}

	@Test
	public void priorityPullUploadsFillRecordsAndMarksThemOnServer() throws Exception {
		insert("INSERT INTO DieselFillRecords VALUES(?,?,?,?,?,?,?,?,?)", "fill-1", "false", "machine-1", "100", "160",
				"2024-05-01", "tank-1", "12", "");

		runSync("Priority Pull");

		assertEquals("machine-1", sent("insertDieselFillRecord", "MachineId"));
		assertEquals("true", value(dbm, "SELECT OnServer FROM DieselFillRecords"));
		assertEquals(1, server.calls("setSynchedDownSuccess").size());
	}

	@Test
	public void priorityPushStoresFetchedEquipment() throws Exception {
		server.row("getGeneralEquipment", "TheInspectionDate", "2024-01-01", "Thename", "Ladder", "Thedescription", "Alu",
				"TheInspectionFrequency", "30", "TheEquipmentId", "eq-1", "ThedateAdded", "2023-01-01",
				"TheequipmentTypeId", "type-1");

		runSync("Priority Push");

		assertEquals("Ladder", value(dbm, "SELECT name FROM GeneralEquipment WHERE EquipmentId = ?", "eq-1"));
	}

	@Test
	public void worklistPullInsertsANewTaskAndSendsItsStepsUnderTheServerId() throws Exception {
		String serverId = "0c1d2e3f-0000-4000-8000-000000000001";
		insert("INSERT INTO WorkList(worklistId,Taskname,completed,dueDate,synchAction,upToDate) VALUES(?,?,?,?,?,?)",
				"local-task", "Inspect crane", "true", "null", "true", "false");
		insert("INSERT INTO WorkListSteps(WorkListStepId,WorKListId,name,completed,upToDate,StepOrder) VALUES(?,?,?,?,?,?)",
				"local-step", "local-task", "Check hook", "true", "false", "1");
		server.value("insertWorkList", serverId);

		runSync("WorkList Pull");

		assertEquals("Inspect crane", sent("insertWorkList", "taskname"));
		assertEquals(serverId, sent("insertWorkListStep", "worklistId"));
		assertNull(value(dbm, "SELECT worklistId FROM WorkList"));
		assertNull(value(dbm, "SELECT WorkListStepId FROM WorkListSteps"));
	}

	@Test
	public void swpPtoPullUploadsObservationsAndDropsTheLocalCopy() throws Exception {
		insert("INSERT INTO PlannedTaskObservation VALUES(?,?,?,?,?,?,?,?,?,?,?)", "pto-1", "Lifting", "2024-05-01",
				"All good", "user-1", "proc-1", "user-2", "company-1", "false", "", "true");

		runSync("SWP PTO Pull");

		assertEquals("proc-1", sent("insertPlannedTaskObservation", "ProcedureId"));
		assertNull(value(dbm, "SELECT name FROM PlannedTaskObservation"));
	}

	@Test
	public void orderSyncUploadsClientsAndStoresFetchedProducts() throws Exception {
		insert("INSERT INTO Clients VALUES(?,?,?,?,?,?,?,?,?,?,?)", "client-1", "Ann", "Buyer", "1 Road", "555",
				"ann@example.com", "PO 1", "Quarry Co", "556", "false", "Ann");
		serveProduct("prod-2", "Sand");

		runSync("Order Sync");

		assertEquals("Ann", sent("insertClient", "firstname"));
		assertNull(value(dbm, "SELECT ClientId FROM Clients WHERE isOnServer = ?", "false"));
		assertEquals("Sand", value(dbm, "SELECT name FROM Products WHERE ProductId = ?", "prod-2"));
	}

	/** A violation the server refuses stays for the next sync; once accepted, it is cleared. */
	@Test
	public void violationPullUploadsAndClearsMaintenanceViolations() throws Exception {
		insert("INSERT INTO MaintenanceViolations VALUES(?,?,?)", "mv-1", "Leaking hose", "");
		server.value("insertMaintenanceViolation", "false");

		runSync("Violation Pull");
		assertEquals("Leaking hose", value(dbm, "SELECT name FROM MaintenanceViolations"));

		server.value("insertMaintenanceViolation", "true");
		runSync("Violation Pull");

		assertEquals("Leaking hose", sent("insertMaintenanceViolation", "name"));
		assertNull(value(dbm, "SELECT name FROM MaintenanceViolations"));
	}
}
