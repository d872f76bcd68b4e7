package com.ixbefen.ordering;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.OrderingMenu;

/** Job 56: list and add products and destinations from the Ordering menu; new ones wait for the next Order Sync. */
@RunWith(RobolectricTestRunner.class)
public class ProductsDestinationsTest {

	@Test
	public void addedProductIsListedAndQueuedForTheServer() {
		DataBaseManager dbm = Fixture.signIn("Ordering", "Add Products");
		Activity products = open(2, ProductsActivity.class);
		assertEquals(0, list(products).getAdapter().getCount());

		menuItem(products, "Add Product");
		fill("Cement 50kg", "89.95", "120");
		press(AlertDialog.BUTTON_POSITIVE);

		assertEquals(1, list(products).getAdapter().getCount());
		assertEquals("Cement 50kg", new com.ixbefen.helpers.database.OrderingDatabaseManager(dbm.getTheDatabase())
				.getProductsForSynch().get(0).getname());
		assertEquals("89.95", value(dbm, "SELECT price FROM Products WHERE name = ?", "Cement 50kg"));
		assertEquals("120", value(dbm, "SELECT stock FROM Products WHERE name = ?", "Cement 50kg"));
	}

	@Test
	public void addedDestinationIsListedAndQueuedForTheServer() {
		DataBaseManager dbm = Fixture.signIn("Ordering", "Add Destinations");
		Activity destinations = open(3, DestinationsActivity.class);

		menuItem(destinations, "Add Destination");
		fill("North Quarry", "Rustenburg", "Gate 2", "-25.66", "27.24");
		press(AlertDialog.BUTTON_POSITIVE);

		assertEquals(1, list(destinations).getAdapter().getCount());
		assertEquals("Rustenburg", new com.ixbefen.helpers.database.OrderingDatabaseManager(dbm.getTheDatabase())
				.getDestinationsForSynch().get(0).getTownCity());
		assertEquals("-25.66", value(dbm, "SELECT latitude FROM Destinations WHERE name = ?", "North Quarry"));
	}

	@Test
	public void withoutTheSettingAddDoesNothing() {
		Fixture.signIn("Ordering");
		Activity products = open(2, ProductsActivity.class);
		menuItem(products, "Add Product");
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Clicks the OrderingMenu row and starts the screen it asks for, with its intent. */
	private static <T extends Activity> T open(int row, Class<T> type) {
		OrderingMenu menu = Robolectric.buildActivity(OrderingMenu.class).setup().get();
		ListView rows = menu.findViewById(R.id.LVHomeMenu2);
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private static ListView list(Activity activity) {
		return activity.findViewById(R.id.LVHomeMenu2);
	}

	private static void menuItem(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem item = menu.findMenuItem(title);
		assertEquals(title, item.getTitle().toString());
		activity.onOptionsItemSelected(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void fill(String... values) {
		List<EditText> fields = new ArrayList<EditText>();
		collect(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), fields);
		for (int i = 0; i < values.length; i++) {
			fields.get(i).setText(values[i]);
		}
	}

	private static void collect(View view, List<EditText> fields) {
		if (view instanceof EditText) {
			fields.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String value(DataBaseManager dbm, String sql, String... args) {
		android.database.Cursor c = dbm.getTheDatabase().rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
