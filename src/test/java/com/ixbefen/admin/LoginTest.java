package com.ixbefen.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;

import standin.StandInServer;

/** Job 1: log in with a user the server knows, then the first sync ("Login Full Sync") opens MainMenu. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private StandInServer server;

	@Before
	public void start() {
		server = StandInServer.start();
		Fixture.serveSyncChecks(server); // getUser serves tester / secret, enabled
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void loginStoresTheUserAndTheFirstSyncOpensMainMenu() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		logIn(login, "tester", "secret");

		Intent sync = shadowOf(login).getNextStartedActivity();
		assertEquals(SynchActivity.class.getName(), sync.getComponent().getClassName());
		assertEquals("Login Full Sync", sync.getStringExtra("SynchType"));
		assertTrue(login.isFinishing());
		assertEquals("tester", server.calls("getUser").get(0).params.get("UserId"));
		DataBaseManager dbm = Fixture.database();
		assertEquals("user-1", dbm.getUserId());
		assertEquals("company-1", dbm.getUser().getCompanyId());

		online();
		SynchActivity synch = Robolectric.buildActivity(SynchActivity.class, sync).setup().get();
		await(() -> synch.isFinishing());
		assertEquals(MainMenu.class.getName(), shadowOf(synch).getNextStartedActivity().getComponent().getClassName());
		assertTrue(server.calls("NewInsertSyncRecord").get(0).params.values().toString().contains("Login Full Sync"));
	}

	@Test
	public void wrongPasswordStaysOnLoginWithAMessage() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		logIn(login, "tester", "guess");

		assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(Fixture.database().getUser());
	}

	@Test
	public void aStoredUserGoesStraightToMainMenu() {
		Fixture.signIn();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(MainMenu.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertTrue(server.calls("getUser").isEmpty());
	}

	private static void logIn(Login login, String userName, String password) throws Exception {
		((EditText) login.findViewById(R.id.editText1)).setText(userName);
		((EditText) login.findViewById(R.id.editText2)).setText(password);
		login.findViewById(R.id.button1).performClick();
		Fixture.join(login, "LoginThread");
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A connected Wi-Fi network (SynchActivity checks for one before it syncs). */
	private static void online() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mSubtypeName", "");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	/** Runs the main looper until the condition holds (the sync thread posts back to it). */
	private static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the screen");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
