package com.ixbefen.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.admin.SynchActivity;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.OrderingMenu;

import standin.StandInServer;

/** Orders (list, add, deliveries, drive to, complete, Order Sync) and clients (list, add, order history). */
@RunWith(RobolectricTestRunner.class)
public class OrderingMenuTest extends Fixture {
	private DataBaseManager dbm;

	@Before
	public void setUp() {
		Fixture.serveSyncChecks(server);
		dbm = Fixture.signIn("Ordering", "Add Orders", "Add Clients");
	}

	/** Client, product and destination as the sync leaves them. */
	private void seedStock() {
		row(dbm, "Clients", "ClientId", "c-1", "Firstname", "Thabo", "Surname", "Nkosi", "Address", "", "ContactNumber", "",
				"EmailAddress", "", "PostalAddress", "", "CompanyName", "", "OwnersCellNumber", "", "isOnServer", "true", "ownersName", "");
		row(dbm, "Products", "ProductId", "p-1", "price", "10", "stock", "50", "imageData", "", "isOnServer", "true", "name", "Gravel");
		row(dbm, "Destinations", "DestinationId", "d-1", "latitude", "-25.6", "longitude", "27.2", "towncity", "Brits",
				"description", "", "isOnServer", "true", "name", "North Quarry");
	}

	private void order(String id, String clientId, String delivered) {
		row(dbm, "Orders", "OrderId", id, "productId", "p-1", "deliveryRequired", "true", "Destination", "d-1", "orderDate",
				"2025-03-01 08:00:00", "delivered", delivered, "quantity", "30", "outstandingQuantity", "10", "isOnServer", "true", "clientId", clientId);
	}

	/** Clicks the OrderingMenu row and starts the screen it asks for, with its intent. */
	static <T extends Activity> T open(int row, Class<T> type) {
		clickRow(start(OrderingMenu.class, null), row);
		return follow(type);
	}

	/** Menu "Add Order": product, client, destination (0 = ad hoc), quantity, delivery Yes (0) / No (1). */
	private static void addOrder(OrderingActivity orders, int product, int client, int destination, String qty, int delivery) {
		menu(orders, "Add Order");
		List<Spinner> spinners = allInDialog(Spinner.class);
		spinners.get(0).setSelection(product);
		spinners.get(1).setSelection(client);
		spinners.get(2).setSelection(destination);
		spinners.get(3).setSelection(delivery);
		inDialog(EditText.class).setText(qty);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	private String order(String column) {
		return value(dbm, "SELECT " + column + " FROM Orders");
	}

	@Test
	public void addedOrderIsCompletedAndSentByTheOrderSync() throws Exception {
		seedStock();
		OrderingActivity orders = open(0, OrderingActivity.class);
		addOrder(orders, 1, 1, 1, "12", 1);
		assertEquals("Thabo (Gravel)", rowText(orders, 0, R.id.txtMainCustomer));
		assertTrue(rowText(orders, 0, R.id.txtAddressCustomer).startsWith("12/12"));
		assertEquals("false", order("isOnServer"));

		clickRow(orders, 0);
		assertEquals("Order Options", dialogTitle());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("true", order("delivered"));
		Intent sync = expectNext(SynchActivity.class);
		assertEquals("Order Sync", sync.getStringExtra("SynchType"));
		runSynchActivity(sync);

		StandInServer.Call sent = server.calls("insertOrder").get(0);
		assertEquals("c-1", sent.params.get("clientId"));
		assertEquals("p-1", sent.params.get("productId"));
		assertEquals("d-1", sent.params.get("destinationId"));
		assertEquals("12", sent.params.get("quantity"));
		assertEquals("true", sent.params.get("delivered"));
		assertEquals("false", sent.params.get("deliveryrequired"));
		assertEquals("company-1", sent.params.get("companyid"));
		// then the ordering tables are fetched again, products among them
		assertEquals(1, server.calls("getProducts").size());
		assertTrue(server.calls("getInventory").isEmpty());
	}

	/** "<AdHoc>" entries are typed in a second dialog, each stored for the next Order Sync, and the order points at them. */
	@Test
	public void adHocClientProductAndDestinationAreStoredWithTheOrder() {
		OrderingActivity orders = open(0, OrderingActivity.class);
		addOrder(orders, 0, 0, 0, "0", 0);
		assertNull("a quantity must be above 0", order("OrderId"));
		addOrder(orders, 0, 0, 0, "5", 0);
		fillDialog("Sipho", "12 Main Rd", "Sand", "150", "Farm 7");
		// the product's second field is its price; the quantity came from the first dialog
		assertTrue(allInDialog(TextView.class).stream().anyMatch(v -> v.getText().toString().equals("Enter AdHoc Product Price")));
		press(AlertDialog.BUTTON_POSITIVE);

		assertEquals("Sipho", value(dbm, "SELECT Firstname FROM Clients WHERE ClientId = ? AND isOnServer = 'false'", order("clientId")));
		assertEquals("Sand", value(dbm, "SELECT name FROM Products WHERE ProductId = ? AND isOnServer = 'false'", order("productId")));
		assertEquals("150", value(dbm, "SELECT price FROM Products WHERE ProductId = ?", order("productId")));
		assertEquals("Farm 7",
				value(dbm, "SELECT name FROM Destinations WHERE DestinationId = ? AND isOnServer = 'false'", order("Destination")));
		assertEquals("5", order("outstandingQuantity"));
		assertEquals("Sipho (Sand)", rowText(orders, 0, R.id.txtMainCustomer));
	}

	@Test
	public void longPressListsTheOrdersDeliveriesAndDriveToNavigates() {
		seedStock();
		order("o-1", "c-1", "true");
		row(dbm, "SubOrders", "SubOrderId", "s-1", "OrderId", "o-1", "Quantity", "20", "dispatchDate", "2025-03-02", "dispatchedBy",
				"Jo", "HaulerId", "h-1", "Notes", "");
		row(dbm, "SubOrders", "SubOrderId", "s-2", "OrderId", "o-9", "Quantity", "7", "dispatchDate", "2025-03-03", "dispatchedBy",
				"Jo", "HaulerId", "h-1", "Notes", "");
		OrderingActivity orders = open(0, OrderingActivity.class);

		longClickRow(orders, 0);
		Intent deliveries = expectNext(DeliveryListing.class);
		assertEquals("o-1", deliveries.getStringExtra("OrderId"));
		DeliveryListing listing = start(DeliveryListing.class, deliveries);
		assertEquals(1, list(listing).getAdapter().getCount());
		assertEquals("2025-03-02", rowText(listing, 0, R.id.txtMainCustomer));
		assertEquals("20", rowText(listing, 0, R.id.txtAddressCustomer));

		clickRow(orders, 0);
		// a delivered order offers no Complete
		assertNotEquals(View.VISIBLE, dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		press(AlertDialog.BUTTON_POSITIVE);
		Intent drive = nextActivity();
		assertEquals(Intent.ACTION_VIEW, drive.getAction());
		assertEquals("google.navigation:q=-25.6,27.2", drive.getDataString());
	}

	@Test
	public void addedClientIsListedAndShowsOnlyItsOwnOrders() {
		ClientsActivity clients = open(1, ClientsActivity.class);
		menu(clients, "Add Client");
		fillDialog("Lerato", "Mokoena", "Mokoena Builders", "lerato@example.com", "0821234567", "4 Quarry Rd", "PO Box 9", "Lerato M");
		press(AlertDialog.BUTTON_POSITIVE);

		assertEquals("Mokoena Builders", rowText(clients, 0, R.id.txtAddressCustomer));
		String id = value(dbm, "SELECT ClientId FROM Clients WHERE Firstname = ? AND isOnServer = 'false'", "Lerato");
		assertEquals("0821234567", value(dbm, "SELECT OwnersCellNumber FROM Clients WHERE ClientId = ?", id));
		assertEquals("4 Quarry Rd", value(dbm, "SELECT Address FROM Clients WHERE ClientId = ?", id));

		order("o-1", id, "false");
		order("o-2", "someone-else", "false");
		clickRow(clients, 0);
		assertEquals("Order History", dialogTitle());
		assertEquals(1, inDialog(ListView.class).getAdapter().getCount());
	}
}
