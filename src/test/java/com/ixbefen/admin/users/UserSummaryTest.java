package com.ixbefen.admin.users;

import static com.ixbefen.Fixture.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.UserManagementActivity;

/** Scan Barcode in User Management, then the summary of the user the induction card names. */
@RunWith(RobolectricTestRunner.class)
public class UserSummaryTest {
	@Before
	public void setUp() {
		DataBaseManager dbm = Fixture.signIn();
		Fixture.addColleague(dbm, "user-2", "Sam", "Sender");
		dbm.getTheDatabase().execSQL("UPDATE OtherUsers SET EmailAddress = ?", new Object[] { "card-4711" });
	}

	/** Scan Barcode, the scanner app answering resultCode (with the card number it read). */
	private UserManagementActivity scan(int resultCode, String cardNumber) {
		UserManagementActivity menu = CreateUserActivityTest.tapUserMenuRow(2);
		ShadowActivity.IntentForResult scan = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		shadowOf(menu).getNextStartedActivity();
		shadowOf(menu).receiveResult(scan.intent, resultCode, new Intent().putExtra("SCAN_RESULT", cardNumber));
		return menu;
	}

	@Test
	public void scannedCardShowsItsUser() {
		Intent next = shadowOf(scan(Activity.RESULT_OK, "card-4711")).getNextStartedActivity();
		assertEquals("card-4711", next.getStringExtra("BarCodeNumber"));
		UserSummary summary = Robolectric.buildActivity(UserSummary.class, next).setup().get();

		assertEquals("Sam Sender", text(summary, R.id.editText1));
		assertEquals("3", text(summary, R.id.EditText01));
		assertEquals("2024-01-01", text(summary, R.id.EditText02));
	}

	@Test
	public void unknownCardClosesTheSummaryAndACancelledScanOpensNothing() {
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), UserSummary.class).putExtra("BarCodeNumber", "card-0");
		assertTrue(Robolectric.buildActivity(UserSummary.class, unknown).setup().get().isFinishing());
		assertEquals("No User Matching Barcode: card-0 Found!", ShadowToast.getTextOfLatestToast());

		assertNull(shadowOf(scan(Activity.RESULT_CANCELED, null)).getNextStartedActivity());
		assertEquals("No Barcode Scanner Found...Install to Continue..", ShadowToast.getTextOfLatestToast());
	}
}
