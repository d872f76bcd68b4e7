package com.ixbefen.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.admin.SynchActivity;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.maintenance.Screens;
import com.ixbefen.menus.OrderingMenu;

import standin.StandInServer;

/** Jobs 54 (orders: list, add, deliveries, drive to, complete, Order Sync) and 55 (clients: list, add, order history). */
@RunWith(RobolectricTestRunner.class)
public class OrderingMenuTest {
	private StandInServer server;
	private DataBaseManager dbm;

	@Before
	public void setUp() {
		server = StandInServer.start();
		Fixture.serveSyncChecks(server);
		dbm = Fixture.signIn("Ordering", "Add Orders", "Add Clients");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Client, product and destination as the sync leaves them. */
	private void seedStock() {
		Screens.row(dbm, "Clients", "ClientId", "c-1", "Firstname", "Thabo", "Surname", "Nkosi", "Address", "", "ContactNumber", "",
				"EmailAddress", "", "PostalAddress", "", "CompanyName", "", "OwnersCellNumber", "", "isOnServer", "true", "ownersName", "");
		Screens.row(dbm, "Products", "ProductId", "p-1", "price", "10", "stock", "50", "imageData", "", "isOnServer", "true", "name", "Gravel");
		Screens.row(dbm, "Destinations", "DestinationId", "d-1", "latitude", "-25.6", "longitude", "27.2", "towncity", "Brits",
				"description", "", "isOnServer", "true", "name", "North Quarry");
	}

	private void order(String id, String clientId, String delivered) {
		Screens.row(dbm, "Orders", "OrderId", id, "productId", "p-1", "deliveryRequired", "true", "Destination", "d-1", "orderDate",
				"2025-03-01 08:00:00", "delivered", delivered, "quantity", "30", "outstandingQuantity", "10", "isOnServer", "true", "clientId", clientId);
	}

	private static <T extends Activity> T open(int row, Class<T> type) {
		Screens.clickRow(Screens.start(OrderingMenu.class, null), row);
		return Screens.follow(type);
	}

	/** Menu "Add Order": product, client, destination (0 = ad hoc), quantity, delivery Yes (0) / No (1). */
	private static void addOrder(OrderingActivity orders, int product, int client, int destination, String qty, int delivery) {
		Screens.menu(orders, "Add Order");
		List<Spinner> spinners = Screens.inDialog(Spinner.class);
		spinners.get(0).setSelection(product);
		spinners.get(1).setSelection(client);
		spinners.get(2).setSelection(destination);
		spinners.get(3).setSelection(delivery);
		Screens.inDialog(EditText.class).get(0).setText(qty);
		Screens.press(AlertDialog.BUTTON_POSITIVE);
	}

	private String order(String column) {
		return Screens.value(dbm, "SELECT " + column + " FROM Orders");
	}

	@Test
	public void addedOrderIsCompletedAndSentByTheOrderSync() throws Exception {
		seedStock();
		OrderingActivity orders = open(0, OrderingActivity.class);
		addOrder(orders, 1, 1, 1, "12", 1);
		assertEquals("Thabo (Gravel)", Screens.rowText(orders, 0, R.id.txtMainCustomer));
		assertTrue(Screens.rowText(orders, 0, R.id.txtAddressCustomer).startsWith("12/12"));
		assertEquals("false", order("isOnServer"));

		Screens.clickRow(orders, 0);
		assertEquals("Order Options", Screens.dialogTitle());
		Screens.press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("true", order("delivered"));
		Intent sync = Screens.next(SynchActivity.class);
		assertEquals("Order Sync", sync.getStringExtra("SynchType"));
		Screens.network(true);
		SynchActivity screen = Screens.start(SynchActivity.class, sync);
		Screens.await(screen::isFinishing);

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
		List<EditText> fields = Screens.inDialog(EditText.class);
		String[] values = { "Sipho", "12 Main Rd", "Sand", "150", "Farm 7" };
		for (int i = 0; i < values.length; i++) {
			fields.get(i).setText(values[i]);
		}
		Screens.press(AlertDialog.BUTTON_POSITIVE);

		assertEquals("Sipho", Screens.value(dbm, "SELECT Firstname FROM Clients WHERE ClientId = ? AND isOnServer = 'false'", order("clientId")));
		assertEquals("Sand", Screens.value(dbm, "SELECT name FROM Products WHERE ProductId = ? AND isOnServer = 'false'", order("productId")));
		assertEquals("Farm 7",
				Screens.value(dbm, "SELECT name FROM Destinations WHERE DestinationId = ? AND isOnServer = 'false'", order("Destination")));
		assertEquals("5", order("outstandingQuantity"));
		assertEquals("Sipho (Sand)", Screens.rowText(orders, 0, R.id.txtMainCustomer));
	}

	@Test
	public void longPressListsTheOrdersDeliveriesAndDriveToNavigates() {
		seedStock();
		order("o-1", "c-1", "true");
		Screens.row(dbm, "SubOrders", "SubOrderId", "s-1", "OrderId", "o-1", "Quantity", "20", "dispatchDate", "2025-03-02", "dispatchedBy",
				"Jo", "HaulerId", "h-1", "Notes", "");
		Screens.row(dbm, "SubOrders", "SubOrderId", "s-2", "OrderId", "o-9", "Quantity", "7", "dispatchDate", "2025-03-03", "dispatchedBy",
				"Jo", "HaulerId", "h-1", "Notes", "");
		OrderingActivity orders = open(0, OrderingActivity.class);

		Screens.longClickRow(orders, 0);
		Intent deliveries = Screens.next(DeliveryListing.class);
		assertEquals("o-1", deliveries.getStringExtra("OrderId"));
		DeliveryListing listing = Screens.start(DeliveryListing.class, deliveries);
		assertEquals(1, Screens.list(listing).getAdapter().getCount());
		assertEquals("2025-03-02", Screens.rowText(listing, 0, R.id.txtMainCustomer));
		assertEquals("20", Screens.rowText(listing, 0, R.id.txtAddressCustomer));

		Screens.clickRow(orders, 0);
		// a delivered order offers no Complete
		assertNotEquals(View.VISIBLE, Screens.dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		Intent drive = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, drive.getAction());
		assertEquals("google.navigation:q=-25.6,27.2", drive.getDataString());
	}

	@Test
	public void addedClientIsListedAndShowsOnlyItsOwnOrders() {
		ClientsActivity clients = open(1, ClientsActivity.class);
		Screens.menu(clients, "Add Client");
		List<EditText> fields = Screens.inDialog(EditText.class);
		String[] values = { "Lerato", "Mokoena", "Mokoena Builders", "lerato@example.com", "0821234567", "4 Quarry Rd", "PO Box 9", "Lerato M" };
		for (int i = 0; i < values.length; i++) {
			fields.get(i).setText(values[i]);
		}
		Screens.press(AlertDialog.BUTTON_POSITIVE);

		assertEquals("Mokoena Builders", Screens.rowText(clients, 0, R.id.txtAddressCustomer));
		String id = Screens.value(dbm, "SELECT ClientId FROM Clients WHERE Firstname = ? AND isOnServer = 'false'", "Lerato");
		assertEquals("0821234567", Screens.value(dbm, "SELECT OwnersCellNumber FROM Clients WHERE ClientId = ?", id));
		assertEquals("4 Quarry Rd", Screens.value(dbm, "SELECT Address FROM Clients WHERE ClientId = ?", id));

		order("o-1", id, "false");
		order("o-2", "someone-else", "false");
		Screens.clickRow(clients, 0);
		assertEquals("Order History", Screens.dialogTitle());
		assertEquals(1, Screens.inDialog(ListView.class).get(0).getAdapter().getCount());
	}
}
