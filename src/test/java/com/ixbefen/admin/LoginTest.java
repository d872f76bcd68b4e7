package com.ixbefen.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;

/** Log in with a user the server knows, then the first sync ("Login Full Sync") opens MainMenu. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Fixture {

	@Before
	public void setUp() {
		Fixture.serveSyncChecks(server); // getUser serves tester / secret, enabled
	}

	@Test
	public void loginStoresTheUserAndTheFirstSyncOpensMainMenu() throws Exception {
		Login login = start(Login.class, null);
		logIn(login, "tester", "secret");

		Intent sync = shadowOf(login).getNextStartedActivity();
		assertEquals(SynchActivity.class.getName(), sync.getComponent().getClassName());
		assertEquals("Login Full Sync", sync.getStringExtra("SynchType"));
		assertTrue(login.isFinishing());
		assertEquals("tester", server.calls("getUser").get(0).params.get("UserId"));
		DataBaseManager dbm = Fixture.database();
		assertEquals("user-1", dbm.getUserId());
		assertEquals("company-1", dbm.getUser().getCompanyId());

		SynchActivity synch = runSynchActivity(sync);
		assertEquals(MainMenu.class.getName(), shadowOf(synch).getNextStartedActivity().getComponent().getClassName());
		assertTrue(server.calls("NewInsertSyncRecord").get(0).params.values().toString().contains("Login Full Sync"));
	}

	@Test
	public void wrongPasswordStaysOnLoginWithAMessage() throws Exception {
		Login login = start(Login.class, null);
		logIn(login, "tester", "guess");

		assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(Fixture.database().getUser());
	}

	@Test
	public void aStoredUserGoesStraightToMainMenu() {
		Fixture.signIn();
		Login login = start(Login.class, null);
		assertEquals(MainMenu.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertTrue(server.calls("getUser").isEmpty());
	}

	private static void logIn(Login login, String userName, String password) throws Exception {
		type(login, R.id.editText1, userName);
		type(login, R.id.editText2, password);
		login.findViewById(R.id.button1).performClick();
		join(login, "LoginThread");
	}
}
