package com.ixbefen.admin.users;

import static com.ixbefen.admin.users.CreateUserActivityTest.tapUserMenuRow;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;

/** User Management, Manage Users: edit a user, delete a user; both are queued and sent. */
@RunWith(RobolectricTestRunner.class)
public class ManageUsersListingTest extends Fixture {
	private DataBaseManager dbm;

	@Before
	public void setUp() {
		Fixture.serveSyncChecks(server);
		dbm = Fixture.signIn();
		Fixture.addColleague(dbm, "user-2", "Sam", "Sender");
	}

	/** Manage Users from the User Management menu, its only user tapped. */
	private ManageUsersListing tapOnlyUser() {
		Intent next = shadowOf(tapUserMenuRow(1)).getNextStartedActivity();
		ManageUsersListing listing = start(ManageUsersListing.class, next);
		ListView users = listing.findViewById(R.id.LVHomeMenu2);
		assertEquals(1, users.getAdapter().getCount());
		users.performItemClick(null, 0, 0);
		return listing;
	}

	@Test
	public void editedUserIsSavedQueuedAndSent() throws Exception {
		ManageUsersListing listing = tapOnlyUser();
		press(AlertDialog.BUTTON_POSITIVE);
		Intent next = shadowOf(listing).getNextStartedActivity();
		assertEquals("user-2", next.getStringExtra("UserId"));
		EditUserActivity screen = start(EditUserActivity.class, next);
		EditText surname = screen.findViewById(R.id.etSurName);
		Spinner role = screen.findViewById(R.id.spnUserRole);
		assertEquals("Sender", surname.getText().toString());
		assertEquals(2, role.getSelectedItemPosition());
		surname.setText("Smith");
		role.setSelection(1);
		screen.findViewById(R.id.btnNext).performClick();

		assertEquals("Sam Smith", dbm.getSpecificUsers("user-2").get(0).getFullname());
		assertEquals("2", dbm.getSpecificUsers("user-2").get(0).getRole());
		assertEquals("Update", dbm.getOutBoxQueueItems().get(0).getActionName());
		runStartedSync("Queued Items");
		assertEquals("user-2", server.calls("UpdateUser").get(0).params.get("UserId"));
		assertEquals("Smith", server.calls("UpdateUser").get(0).params.get("Surname"));
		assertEquals(0, dbm.getOutBoxQueueItems().size());
	}

	@Test
	public void deletedUserIsRemovedQueuedAndSent() throws Exception {
		ManageUsersListing listing = tapOnlyUser();
		press(AlertDialog.BUTTON_NEUTRAL);
		AlertDialog confirm = dialog();
		assertEquals("Are you Sure You Want to Delete Sam Sender ?", shadowOf(confirm).getTitle().toString());
		press(confirm, AlertDialog.BUTTON_NEUTRAL);

		assertTrue(dbm.getSpecificUsers("user-2").isEmpty());
		assertEquals(0, ((ListView) listing.findViewById(R.id.LVHomeMenu2)).getAdapter().getCount());
		runStartedSync("Queued Items");
		assertEquals("user-2", server.calls("DeleteUser").get(0).params.get("UserId"));
		assertEquals(0, dbm.getOutBoxQueueItems().size());
	}

	@Test
	public void onlyRoleOneMayManageUsers() {
		dbm.getTheDatabase().execSQL("UPDATE User SET Role = ?", new Object[] { "3" });

		assertNull(shadowOf(tapUserMenuRow(1)).getNextStartedActivity());
		assertEquals("You do not have permission to edit user information!", ShadowToast.getTextOfLatestToast());
	}
}
