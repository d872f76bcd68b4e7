package com.ixbefen.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.OrderingMenu;
import com.ixbefen.menus.UserManagementActivity;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.MyWorkList;

/** The demo wizard, the maintenance concern, the menu rows and the gestures of MainMenu. */
public class MainMenuTest extends Fixture {

	private static MainMenu open() {
		return start(MainMenu.class, null);
	}

	@Test
	public void demoWizardCreatesTheInductionTaskAndOpensIt() {
		DataBaseManager dbm = Fixture.signIn("Tasks");
		demoUser(dbm);
		row(dbm, "TaskTypes", "TaskTypesId", "tt-demo", "name", "Demo Induction Assessment", "description", "Site induction",
				"dateAdded", "", "MinimumRolePermitted", "1", "TaskTypeAdditionalInfo", "Induction");
		MainMenu menu = open();
		assertEquals("Welcome!", dialogTitle());
		press(AlertDialog.BUTTON_NEGATIVE); // Let's Get Started
		press(AlertDialog.BUTTON_NEGATIVE); // Begin Assessment

		String id = next(MyWorkList.class).getStringExtra("workListId");
		assertEquals("Demo Induction Assessment", taskValue(dbm, "Taskname", id));
		assertEquals("tt-demo", taskValue(dbm, "tasktypesId", id));
		assertEquals("Induction Assessment", taskValue(dbm, "AdditionalInfo", id));
		assertEquals("user-1", taskValue(dbm, "userId", id));
		assertEquals("Done Wizzard", dbm.getUser().getstrUserName()); // shown once unless asked for
		assertEquals(View.VISIBLE, menu.findViewById(R.id.Button01).getVisibility());
	}

	@Test
	public void wizardAndQuoteAreForDemoUsersOnly() {
		Fixture.signIn();
		MainMenu menu = open();
		assertEquals(null, dialog());
		assertEquals(View.GONE, menu.findViewById(R.id.button1).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.Button01).getVisibility());
	}

	@Test
	public void maintenanceConcernIsStoredAndPushed() {
		DataBaseManager dbm = Fixture.signIn();
		row(dbm, "Machines", "MachineId", "m-1", "MachineName", "Excavator 1");
		row(dbm, "Machines", "MachineId", "m-2", "MachineName", "Loader 2");
		clickRow(open(), "Report Maintenance Violation");
		inDialog(Spinner.class).setSelection(1);
		inDialog(EditText.class).setText("Hydraulic leak");
		press(AlertDialog.BUTTON_POSITIVE);

		String sql = "SELECT violationname || ';' || Severity || ';' || companyId || ';' || userid FROM CommittedSafetyViolations WHERE guiltyUserId = ?";
		assertEquals("Hydraulic leak;-1;company-1;user-1", value(dbm, sql, "m-2"));
		assertEquals("Violation Pull", next(ATKSyncService.class).getStringExtra("SynchType"));
	}

	@Test
	public void concernWithNoMachinesStoredIsRefusedWithANotice() {
		DataBaseManager dbm = Fixture.signIn();
		clickRow(open(), "Report Maintenance Violation");
		inDialog(EditText.class).setText("Hydraulic leak");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("No Machine Selected...", ShadowToast.getTextOfLatestToast());
		assertEquals(null, value(dbm, "SELECT violationname FROM CommittedSafetyViolations"));
	}

	@Test
	public void concernFromAMachineLoginIsFiledAgainstTheMachineItself() {
		DataBaseManager dbm = Fixture.signIn();
		dbm.getTheDatabase().execSQL("UPDATE User SET FirstName = ?", new Object[] { "CAT 777" });
		clickRow(open(), "Report Maintenance Violation");
		assertEquals(null, inDialog(Spinner.class));
		inDialog(EditText.class).setText("Brakes soft");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Brakes soft", value(dbm, "SELECT violationname FROM CommittedSafetyViolations WHERE guiltyUserId = ?", "MachineIsUser"));
	}

	@Test
	public void orderingAndUserManagementRowsOpenTheirMenus() {
		Fixture.signIn("Ordering");
		MainMenu menu = open();
		clickRow(menu, "Ordering");
		next(OrderingMenu.class);
		clickRow(menu, "User Management");
		next(UserManagementActivity.class);
	}

	@Test
	public void shippedGesturesOpenTheirScreens() {
		Fixture.signIn("Device Management", "Ordering");
		MainMenu menu = open();
		GestureLibrary library = GestureLibraries.fromRawResource(RuntimeEnvironment.getApplication(), R.raw.gestures);
		library.load();
		Class<?>[] screens = { HelpSupportActivity.class, DeviceManagementActivity.class, OrderingMenu.class, MyWorkList.class };
		String[] names = { "help and support", "device management", "ordering", "task", "sync" };
		for (int i = 0; i < names.length; i++) {
			assertNotNull("gesture file lacks " + names[i], library.getGestures(names[i]));
			menu.onGesturePerformed(menu.findViewById(R.id.gestureOverlayView1), library.getGestures(names[i]).get(0));
			idle();
			if (i < screens.length) {
				next(screens[i]);
			}
		}
		assertEquals("Manual Full Sync", next(ATKSyncService.class).getStringExtra("SynchType"));
	}
}
