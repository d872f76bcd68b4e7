package com.ixbefen.admin;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;

import standin.StandInServer;

/** The settings list (its Help & Support and Change User rows) and job 10, a support request. */
public class SettingsActivityTest extends AdminScreens {

	static SettingsActivity openFromMainMenu() {
		online();
		MainMenuTest.clickRow(Robolectric.buildActivity(MainMenu.class).setup().get(), "Settings");
		return Robolectric.buildActivity(SettingsActivity.class, next(SettingsActivity.class)).setup().get();
	}

	@Test
	public void supportRequestIsSentFromTheHelpRow() {
		Fixture.signIn();
		SettingsActivity settings = openFromMainMenu();
		assertEquals(5, ((ListView) settings.findViewById(R.id.LVHomeMenu2)).getAdapter().getCount());
		clickRow(settings, R.id.LVHomeMenu2, 3);
		HelpSupportActivity help = Robolectric.buildActivity(HelpSupportActivity.class, next(HelpSupportActivity.class)).setup().get();

		((EditText) help.findViewById(R.id.editText1)).setText("The sync hangs at 40%");
		help.findViewById(R.id.button1).performClick();
		await(() -> "Querry Submitted. You will be contacted shortly..".equals(ShadowToast.getTextOfLatestToast()));

		StandInServer.Call call = server.calls("InsertSupportRequest").get(0);
		assertEquals("The sync hangs at 40%", call.params.get("Message"));
		assertEquals("user-1", call.params.get("userId"));
		assertEquals("company-1", call.params.get("CompanyId"));
		assertEquals("", ((EditText) help.findViewById(R.id.editText1)).getText().toString());
	}

	@Test
	public void changeUserRowOpensLoginAskingForAnotherUser() {
		Fixture.signIn();
		clickRow(openFromMainMenu(), R.id.LVHomeMenu2, 4);
		assertEquals("Change User", next(Login.class).getStringExtra("CustomAction"));
	}
}
