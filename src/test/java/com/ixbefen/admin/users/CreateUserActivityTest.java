package com.ixbefen.admin.users;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Map;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.entities.admin.User;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.UserManagementActivity;

/** User Management, Create User: stored, queued, and sent by the Queued Items sync. */
@RunWith(RobolectricTestRunner.class)
public class CreateUserActivityTest extends Fixture {
	private DataBaseManager dbm;

	@Before
	public void setUp() {
		Fixture.serveSyncChecks(server);
		dbm = Fixture.signIn();
	}

	/** The User Management menu as MainMenu starts it, with one row tapped. */
	static UserManagementActivity tapUserMenuRow(int row) {
		UserManagementActivity menu = start(UserManagementActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserManagementActivity.class));
		((ListView) menu.findViewById(R.id.LVHomeMenu2)).performItemClick(null, row, row);
		return menu;
	}

	@Test
	public void createdUserIsStoredQueuedAndSentUnderTheServerId() throws Exception {
		String serverId = "5e1f0000-0000-4000-8000-000000000017";
		server.value("InsertNewUser", serverId);
		Intent next = shadowOf(tapUserMenuRow(0)).getNextStartedActivity();
		CreateUserActivity screen = start(CreateUserActivity.class, next);
		int[] fields = { R.id.etFirstName, R.id.etSurName, R.id.etIDNumber, R.id.etOccupation, R.id.etEmailAddress,
				R.id.etMobileNumber };
		String[] values = { "Nomsa", "Dlamini", "8001015009087", "Driller", "nomsa@example.com", "0821234567" };
		for (int i = 0; i < fields.length; i++) {
			((EditText) screen.findViewById(fields[i])).setText(values[i]);
		}
		((Spinner) screen.findViewById(R.id.spnUserRole)).setSelection(2);
		screen.findViewById(R.id.btnNext).performClick();

		assertTrue(screen.isFinishing());
		User stored = dbm.getAllUsers("company-1").get(0);
		assertEquals("Nomsa Dlamini", stored.getFullname());
		assertEquals("3", stored.getRole());
		assertEquals("Insert", dbm.getOutBoxQueueItems().get(0).getActionName());

		runStartedSync("Queued Items");

		Map<String, String> sent = server.calls("InsertNewUser").get(0).params;
		assertEquals("Nomsa", sent.get("FirstName"));
		assertEquals("Dlamini", sent.get("Surname"));
		assertEquals("3", sent.get("Role"));
		assertEquals("company-1", sent.get("CompanyId"));
		assertEquals("8001015009087", sent.get("IDNumber"));
		assertEquals("None", sent.get("AccessType"));
		assertEquals("Nomsa Dlamini", dbm.getSpecificUsers(serverId).get(0).getFullname());
		assertEquals(0, dbm.getOutBoxQueueItems().size());
	}
}
