package com.ixbefen.admin;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;

import standin.StandInServer;

/** Send an admin command to another user's device and wait for its answer. */
public class DeviceManagementActivityTest extends Fixture {

	private DeviceManagementActivity open() {
		DataBaseManager dbm = Fixture.signIn("Device Management");
		row(dbm, "OtherUsers", "UserId", "user-1", "fullName", "Test User", "AccessType", "Mobile");
		row(dbm, "OtherUsers", "UserId", "user-2", "fullName", "Site Foreman", "AccessType", "Mobile");
		row(dbm, "OtherUsers", "UserId", "user-3", "fullName", "Office Clerk", "AccessType", "None");
		clickRow(SettingsActivityTest.openFromMainMenu(), 2);
		return start(DeviceManagementActivity.class, next(DeviceManagementActivity.class));
	}

	@Test
	public void commandIsSentToTheChosenDeviceAndItsAnswerShown() throws Exception {
		server.value("InsertNewMessage", "msg-7");
		server.value("checkAllertRead", "Battery at 80%");
		DeviceManagementActivity devices = open();
		Spinner users = devices.findViewById(R.id.spinner1);
		// neither the signed-in user's own device nor users without device access are offered
		assertEquals(1, users.getAdapter().getCount());
		assertEquals("Site Foreman", users.getAdapter().getItem(0));
		((Spinner) devices.findViewById(R.id.spnActions)).setSelection(2); // Get Battery Level

		devices.findViewById(R.id.btnSendReq).performClick();
		await(() -> "Action Request Response : Battery at 80%".equals(ShadowToast.getTextOfLatestToast()));
		join(devices, "worker");

		assertEquals(1, server.calls("InsertNewMessage").size());
		StandInServer.Call sent = server.calls("InsertNewMessage").get(0);
		assertEquals("user-2", sent.params.get("recipientId"));
		assertEquals("user-1", sent.params.get("userId"));
		assertEquals("company-1", sent.params.get("companyId"));
		assertEquals("52F23D35-5DE1-470C-8A6C-1418938DFF21", sent.params.get("ActionType"));
		assertEquals("msg-7", server.calls("checkAllertRead").get(0).params.get("allertId"));
	}

	@Test
	public void aRefusedCommandIsReportedAndNotSentAgain() {
		server.value("InsertNewMessage", "false");
		open().findViewById(R.id.btnSendReq).performClick();
		await(() -> "Exception - Action Sending Failed. Please Retry".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.calls("InsertNewMessage").size());
		assertEquals(0, server.calls("checkAllertRead").size());
	}

	@Test
	public void aCommandWhoseAnswerCannotBeReadIsSentOnlyOnce() throws Exception {
		server.value("InsertNewMessage", "msg-7");
		server.row("checkAllertRead", "Answer", "Wiped"); // a list, where the app reads a single value
		DeviceManagementActivity devices = open();
		((Spinner) devices.findViewById(R.id.spnActions)).setSelection(3); // Wipe Device Data
		devices.findViewById(R.id.btnSendReq).performClick();
		await(() -> "Exception - Sending Action Request Failed".equals(ShadowToast.getTextOfLatestToast()));
		join(devices, "sendingAction");

		assertEquals(1, server.calls("InsertNewMessage").size());
		assertEquals("6FDAE84F-770D-440F-97EC-443230241D32", server.calls("InsertNewMessage").get(0).params.get("ActionType"));
	}
}
