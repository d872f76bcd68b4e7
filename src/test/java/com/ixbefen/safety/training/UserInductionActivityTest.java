package com.ixbefen.safety.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.entities.other.CustomMenuItem;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.TrainingMenu;

/** Job 41: the induction register from the Training menu, overdue inductions in red, search by name. */
@RunWith(RobolectricTestRunner.class)
public class UserInductionActivityTest {

	@Test
	public void registerListsUsersMarksOverdueInductionsAndSearches() {
		DataBaseManager dbm = Fixture.signIn();
		user(dbm, "u-1", "Anna Mokoena", "2015-03-01");
		user(dbm, "u-2", "Ben Smit", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

		TrainingMenu menu = Robolectric.buildActivity(TrainingMenu.class).setup().get();
		ListView rows = menu.findViewById(R.id.LVHomeMenu2);
		int row = -1;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (((CustomMenuItem) rows.getAdapter().getItem(i)).getContent().equals("Induction Register")) {
				row = i;
			}
		}
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		Intent next = shadowOf(menu).getNextStartedActivity();
		UserInductionActivity register = Robolectric.buildActivity(UserInductionActivity.class, next).setup().get();

		ListView users = register.findViewById(R.id.LVHomeMenu2);
		assertEquals(2, users.getAdapter().getCount());
		TextView anna = dates(users, 0);
		assertTrue(anna.getText().toString().contains("Overdue"));
		assertEquals(Color.RED, anna.getCurrentTextColor());
		assertEquals(Color.WHITE, dates(users, 1).getCurrentTextColor());

		((EditText) register.findViewById(R.id.editText1)).setText("Smit");
		register.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, users.getAdapter().getCount());
		assertEquals("u-2", ((com.ixbefen.entities.admin.User) users.getAdapter().getItem(0)).getuserid());
	}

	private static TextView dates(ListView users, int position) {
		View row = users.getAdapter().getView(position, null, users);
		return row.findViewById(R.id.txtAddressCustomer);
	}

	/** A user as the "AllUsers" sync stores it in OtherUsers. */
	private static void user(DataBaseManager dbm, String id, String fullName, String inductionDate) {
		ContentValues values = new ContentValues();
		values.put("UserId", id);
		values.put("UserName", id);
		values.put("CompanyId", "company-1");
		values.put("FirstName", fullName.split(" ")[0]);
		values.put("SurName", fullName.split(" ")[1]);
		values.put("Role", "2");
		values.put("fullName", fullName);
		values.put("inductionDate", inductionDate);
		dbm.getTheDatabase().insertOrThrow("OtherUsers", null, values);
	}
}
