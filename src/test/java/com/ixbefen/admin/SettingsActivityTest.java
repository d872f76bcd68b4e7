package com.ixbefen.admin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;

import standin.StandInServer;

/** The settings list (its Help & Support and Change User rows) and a support request. */
public class SettingsActivityTest extends Fixture {

	static SettingsActivity openFromMainMenu() {
		online();
		clickRow(start(MainMenu.class, null), "Settings");
		return start(SettingsActivity.class, next(SettingsActivity.class));
	}

	@Test
	public void supportRequestIsSentFromTheHelpRow() {
		Fixture.signIn();
		SettingsActivity settings = openFromMainMenu();
		assertEquals(5, ((ListView) settings.findViewById(R.id.LVHomeMenu2)).getAdapter().getCount());
		clickRow(settings, 3);
		HelpSupportActivity help = start(HelpSupportActivity.class, next(HelpSupportActivity.class));

		type(help, R.id.editText1, "The sync hangs at 40%");
		help.findViewById(R.id.button1).performClick();
		await(() -> "Querry Submitted. You will be contacted shortly..".equals(ShadowToast.getTextOfLatestToast()));

		StandInServer.Call call = server.calls("InsertSupportRequest").get(0);
		assertEquals("The sync hangs at 40%", call.params.get("Message"));
		assertEquals("user-1", call.params.get("userId"));
		assertEquals("company-1", call.params.get("CompanyId"));
		assertEquals("", ((EditText) help.findViewById(R.id.editText1)).getText().toString());
	}

	/** Change User opens Login over the stored user, and the new user replaces it. */
	@Test
	public void changeUserRowLogsInAnotherUserInPlaceOfTheStoredOne() throws Exception {
		Fixture.signIn();
		clickRow(openFromMainMenu(), 4);
		Intent change = next(Login.class);
		assertEquals("Change User", change.getStringExtra("CustomAction"));

		server.row("getUser", "TheUserId", "user-2", "Theusername", "night", "Thepassword", "shift", "ThecompanyId",
				"company-1", "Thefirstname", "Night", "Thesurname", "Shift", "Therolelevel", "2", "TheFullname", "Night Shift",
				"TheadminPassword", "", "TheInductiondate", "", "Theenabled", "true");
		Login login = start(Login.class, change);
		type(login, R.id.editText1, "night");
		type(login, R.id.editText2, "shift");
		login.findViewById(R.id.button1).performClick();
		join(login, "LoginThread");

		assertEquals("Login Full Sync", next(SynchActivity.class).getStringExtra("SynchType"));
		assertEquals("user-2", Fixture.database().getUserId());
		assertEquals("1", value(Fixture.database(), "SELECT COUNT(*) FROM User"));
	}
}
