package com.ixbefen.ordering;

import static com.ixbefen.Fixture.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;

/** List and add products and destinations from the Ordering menu; new ones wait for the next Order Sync. */
@RunWith(RobolectricTestRunner.class)
public class ProductsDestinationsTest {

	@Test
	public void addedProductIsListedAndQueuedForTheServer() {
		DataBaseManager dbm = Fixture.signIn("Ordering", "Add Products");
		Activity products = OrderingMenuTest.open(2, ProductsActivity.class);
		assertEquals(0, list(products).getAdapter().getCount());

		menu(products, "Add Product");
		fillDialog("Cement 50kg", "89.95", "120");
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
		Activity destinations = OrderingMenuTest.open(3, DestinationsActivity.class);

		menu(destinations, "Add Destination");
		fillDialog("North Quarry", "Rustenburg", "Gate 2", "-25.66", "27.24");
		press(AlertDialog.BUTTON_POSITIVE);

		assertEquals(1, list(destinations).getAdapter().getCount());
		assertEquals("Rustenburg", new com.ixbefen.helpers.database.OrderingDatabaseManager(dbm.getTheDatabase())
				.getDestinationsForSynch().get(0).getTownCity());
		assertEquals("-25.66", value(dbm, "SELECT latitude FROM Destinations WHERE name = ?", "North Quarry"));
	}

	@Test
	public void withoutTheSettingAddDoesNothing() {
		Fixture.signIn("Ordering");
		Activity products = OrderingMenuTest.open(2, ProductsActivity.class);
		menu(products, "Add Product");
		assertEquals(null, dialog());
	}
}
