package com.ixbefen;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.admin.UserSetting;
import com.ixbefen.helpers.database.DataBaseManager;

/** Shared test setup: the app's own database, with a signed-in user as Login leaves it. */
public final class Fixture {
	private Fixture() {
	}

	public static DataBaseManager database() {
		DataBaseManager dbm = new DataBaseManager();
		dbm.setContext(RuntimeEnvironment.getApplication());
		dbm.initialize();
		return dbm;
	}

	/** Stores user "tester" (id user-1, company company-1) with the named settings switched on. */
	public static DataBaseManager signIn(String... settings) {
		DataBaseManager dbm = database();
		User user = new User();
		user.setuserid("user-1");
		user.setstrUserName("tester");
		user.setPassword("secret");
		user.setCompanyId("company-1");
		user.setFirstName("Test");
		user.setSurName("User");
		user.setRole("1");
		user.setfullName("Test User");
		user.setadminPassword("admin");
		user.setInductionDate("");
		user.setenabled("true");
		dbm.AddNewUser(user);
		List<UserSetting> list = new ArrayList<UserSetting>();
		for (String name : settings) {
			UserSetting setting = new UserSetting();
			setting.setuserSettingId(UUID.randomUUID().toString());
			setting.setSetingName(name);
			setting.setSelected(true);
			list.add(setting);
		}
		dbm.InsertUserSettings(list);
		return dbm;
	}

	/** Stores another user of company-1 (table OtherUsers, role 3, a device user) as a full sync leaves it. */
	public static void addColleague(DataBaseManager dbm, String userId, String firstName, String surName) {
		User user = new User();
		user.setuserid(userId);
		user.setstrUserName(firstName.toLowerCase());
		user.setPassword("");
		user.setCompanyId("company-1");
		user.setFirstName(firstName);
		user.setSurName(surName);
		user.setRole("3");
		user.setfullName(firstName + " " + surName);
		user.setadminPassword("");
		user.setInductionDate("2024-01-01");
		user.setAccessType("Full");
		dbm.InsertSingleUser(user);
	}

	/** Stand-in rows a background sync (ATKSyncService) reads before its work: every sync requirement on, version 0, user enabled. */
	public static void serveSyncChecks(StandInServer server) {
		String[] flags = { "AdditionalRequirements", "AllUsers", "AvailablePPE", "Clients", "Destinations", "DieselTanks",
				"DoneTraining", "GeneralEquipment", "InductionRegister", "Inventory", "IssuedPPE", "MachinesVehicles", "Orders",
				"Products", "RiskAssessments", "SafetyEquipment", "SafeWorkProcedures", "TaskTypes", "TrainingCourses", "AuditResults" };
		List<String> row = new ArrayList<String>();
		for (String flag : flags) {
			row.add("The" + flag);
			row.add("true");
		}
		row.add("TheUserSyncRequirementId");
		row.add("req-1");
		server.row("getUserSyncRequirements", row.toArray(new String[0]));
		server.row("getServerInformation", "TheDateReleased", "2020-01-01", "TheLatestMobileVersion", "0",
				"TheLatestPCVersion", "0", "TheServerInformationId", "info-1");
		server.row("getUser", "TheUserId", "user-1", "Theusername", "tester", "Thepassword", "secret", "ThecompanyId",
				"company-1", "Thefirstname", "Test", "Thesurname", "User", "Therolelevel", "1", "TheFullname", "Test User",
				"TheAccessType", "Full", "TheadminPassword", "admin", "TheInductiondate", "", "Theenabled", "true",
				"ThePPEInspectionDate", "", "TheIDNumber", "", "TheEmailAddress", "", "TheOccupation", "", "TheMobileNumber", "",
				"TheSyncAllTaskTypes", "true");
	}

	/** Waits (at most 20 s) for the worker thread that owner keeps in the named field, if one is running. */
	public static void join(Object owner, String threadField) throws InterruptedException {
		Thread worker = ReflectionHelpers.getField(owner, threadField);
		if (worker != null) {
			worker.join(20000);
		}
	}
}
