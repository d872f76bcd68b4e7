package com.ixbefen.admin;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;

import standin.StandInServer;

/** A demo user prices the product on the quotation screen and has the quote emailed. */
public class GetQuoteActivityTest extends Fixture {

	private GetQuoteActivity openFromMainMenu() {
		server.row("getPricingData", "CostPerTenUsers", "500", "ContractTermDisocuntPercentagePerYear", "0.1", "CostPerSite", "8000");
		server.row("getMinMaxPricingData", "MinValue", "2", "MaxVaule", "10", "Value", "6000", "TableType", "Sites");
		DataBaseManager dbm = Fixture.signIn();
		demoUser(dbm);
		dbm.UpdateUserEmailAddress("boss@example.com");
		MainMenu menu = start(MainMenu.class, null);
		dialog().dismiss(); // the welcome wizard
		menu.findViewById(R.id.Button01).performClick();
		GetQuoteActivity quote = start(GetQuoteActivity.class, next(GetQuoteActivity.class));
		await(() -> quote.findViewById(R.id.button1).isEnabled());
		return quote;
	}

	private static void slide(GetQuoteActivity quote, int slider, int progress) {
		((SeekBar) quote.findViewById(slider)).setProgress(progress);
	}

	@Test
	public void quoteIsPricedAndEmailed() {
		GetQuoteActivity quote = openFromMainMenu();
		assertEquals("Mining", server.calls("getPricingData").get(0).params.get("ApplicationName"));
		StandInServer.Call trigger = server.calls("InsertDemoUserTrigger").get(0);
		assertEquals("User Requested Quote", trigger.params.get("TriggerDescription"));
		assertEquals("Test User", trigger.params.get("FullName"));
		assertEquals("boss@example.com", trigger.params.get("EmailAddress"));
		// one user, one site, one year: 8000 a site plus 500 for the first ten users, less 10%
		assertEquals("R 7650.0", text(quote, R.id.tvMonthlyPerSite));
		slide(quote, R.id.sbSites, 3); // 2 to 10 sites cost 6000 each
		assertEquals("R 5850.0", text(quote, R.id.tvMonthlyPerSite));
		assertEquals("R 17550.0", text(quote, R.id.tvMonthlyTotal));

		click(quote, R.id.button1);
		assertEquals("boss@example.com", inDialog(EditText.class).getText().toString());
		inDialog(EditText.class).setText("buyer@example.com");
		press(AlertDialog.BUTTON_NEGATIVE); // Send
		await(() -> "Quotation Sent!".equals(ShadowToast.getTextOfLatestToast()));

		StandInServer.Call email = server.calls("insertReportEmailEntry").get(0);
		assertEquals("Quotation", email.params.get("TableName"));
		assertEquals("buyer@example.com", email.params.get("toAddress"));
		assertEquals("user-1", email.params.get("userId"));
		assertEquals("1,3,1,R 5850.0,R 17550.0,Test User", email.params.get("PrimaryKey"));
	}

	@Test
	public void usersAreChargedPerStartedTenAndLongerTermsEarnMoreDiscount() {
		GetQuoteActivity quote = openFromMainMenu();
		slide(quote, R.id.seekBar1, 10);
		assertEquals("R 7650.0", text(quote, R.id.tvMonthlyPerSite));
		slide(quote, R.id.seekBar1, 11);
		assertEquals("R 8100.0", text(quote, R.id.tvMonthlyPerSite));
		slide(quote, R.id.SeekBar01, 2);
		assertEquals("R 7200.0", text(quote, R.id.tvMonthlyPerSite));
	}
}
