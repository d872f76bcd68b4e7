package com.ixbefen.safety.training;

import static com.ixbefen.Fixture.*;
import static com.ixbefen.safety.SafetySteps.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.TrainingMenu;

/** The induction register from the Training menu, overdue inductions in red, search by name. */
@RunWith(RobolectricTestRunner.class)
public class UserInductionActivityTest {

	@Test
	public void registerListsUsersMarksOverdueInductionsAndSearches() {
		DataBaseManager dbm = Fixture.signIn();
		user(dbm, "u-1", "Anna Mokoena", "2015-03-01");
		user(dbm, "u-2", "Ben Smit", today());

		clickRow(start(TrainingMenu.class, null), "Induction Register");
		UserInductionActivity register = start(UserInductionActivity.class, nextActivity());

		ListView users = register.findViewById(R.id.LVHomeMenu2);
		assertEquals(2, users.getAdapter().getCount());
		TextView anna = dates(register, 0);
		assertTrue(anna.getText().toString().contains("Overdue"));
		assertEquals(Color.RED, anna.getCurrentTextColor());
		assertEquals(Color.WHITE, dates(register, 1).getCurrentTextColor());

		type(register, R.id.editText1, "Smit");
		click(register, R.id.button1);
		assertEquals(1, users.getAdapter().getCount());
		assertEquals("u-2", ((com.ixbefen.entities.admin.User) users.getAdapter().getItem(0)).getuserid());
	}

	private static TextView dates(Activity register, int position) {
		return rowView(register, R.id.LVHomeMenu2, position).findViewById(R.id.txtAddressCustomer);
	}

	/** A user as the "AllUsers" sync stores it in OtherUsers. */
	private static void user(DataBaseManager dbm, String id, String fullName, String inductionDate) {
		row(dbm, "OtherUsers", "UserId", id, "UserName", id, "CompanyId", "company-1", "FirstName", fullName.split(" ")[0], "SurName",
				fullName.split(" ")[1], "Role", "2", "fullName", fullName, "inductionDate", inductionDate);
	}
}
