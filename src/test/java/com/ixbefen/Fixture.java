package com.ixbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.admin.SynchActivity;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.admin.UserSetting;
import com.ixbefen.entities.other.CustomMenuItem;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.services.ATKSyncService;

/**
 * Shared test setup: the app's own database, with a signed-in user as Login leaves it; the steps the tests share
 * (wait, click, fill dialogs, follow started screens, seed and read rows). Tests that talk to the web service extend
 * it for the stand-in server, started before and stopped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Fixture {
	protected StandInServer server;

	@Before
	public void startServer() {
		server = StandInServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	public static DataBaseManager database() {
		DataBaseManager dbm = new DataBaseManager();
		dbm.setContext(RuntimeEnvironment.getApplication());
		dbm.initialize();
		return dbm;
	}

	/** Stores user "tester" (id user-1, company company-1) with the named settings switched on. */
	public static DataBaseManager signIn(String... settings) {
		DataBaseManager dbm = database();
		User user = new User();
		user.setuserid("user-1");
		user.setstrUserName("tester");
		user.setPassword("secret");
		user.setCompanyId("company-1");
		user.setFirstName("Test");
		user.setSurName("User");
		user.setRole("1");
		user.setfullName("Test User");
		user.setadminPassword("admin");
		user.setInductionDate("");
		user.setenabled("true");
		dbm.AddNewUser(user);
		List<UserSetting> list = new ArrayList<UserSetting>();
		for (String name : settings) {
			UserSetting setting = new UserSetting();
			setting.setuserSettingId(UUID.randomUUID().toString());
			setting.setSetingName(name);
			setting.setSelected(true);
			list.add(setting);
		}
		dbm.InsertUserSettings(list);
		return dbm;
	}

	/** The signed-in user as a demo login leaves it: user name and password "demouser". */
	public static void demoUser(DataBaseManager dbm) {
		dbm.getTheDatabase().execSQL("UPDATE User SET UserName = ?, Password = ?", new Object[] { "demouser", "demouser" });
	}

	/** Stores another user of company-1 (table OtherUsers, role 3, a device user) as a full sync leaves it. */
	public static void addColleague(DataBaseManager dbm, String userId, String firstName, String surName) {
		User user = new User();
		user.setuserid(userId);
		user.setstrUserName(firstName.toLowerCase());
		user.setPassword("");
		user.setCompanyId("company-1");
		user.setFirstName(firstName);
		user.setSurName(surName);
		user.setRole("3");
		user.setfullName(firstName + " " + surName);
		user.setadminPassword("");
		user.setInductionDate("2024-01-01");
		user.setAccessType("Full");
		dbm.InsertSingleUser(user);
	}

	/** Inserts one row (column, value, ...) as a sync would have left it. */
	public static void row(DataBaseManager dbm, String table, String... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put(pairs[i], pairs[i + 1]);
		}
		dbm.getTheDatabase().insertOrThrow(table, null, values);
	}

	/** The first column of the first row the query finds, or null. */
	public static String value(DataBaseManager dbm, String sql, String... args) {
		Cursor c = dbm.getTheDatabase().rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** A column of the stored task (WorkList) with this id. */
	public static String taskValue(DataBaseManager dbm, String column, String id) {
		return value(dbm, "SELECT " + column + " FROM WorkList WHERE worklistId = ?", id);
	}

	/** Stand-in rows a background sync (ATKSyncService) reads before its work: every sync requirement on, version 0, user enabled. */
	public static void serveSyncChecks(StandInServer server) {
		String[] flags = { "AdditionalRequirements", "AllUsers", "AvailablePPE", "Clients", "Destinations", "DieselTanks",
				"DoneTraining", "GeneralEquipment", "InductionRegister", "Inventory", "IssuedPPE", "MachinesVehicles", "Orders",
				"Products", "RiskAssessments", "SafetyEquipment", "SafeWorkProcedures", "TaskTypes", "TrainingCourses", "AuditResults" };
		List<String> row = new ArrayList<String>();
		for (String flag : flags) {
			row.add("The" + flag);
			row.add("true");
		}
		row.add("TheUserSyncRequirementId");
		row.add("req-1");
		server.row("getUserSyncRequirements", row.toArray(new String[0]));
		server.row("getServerInformation", "TheDateReleased", "2020-01-01", "TheLatestMobileVersion", "0",
				"TheLatestPCVersion", "0", "TheServerInformationId", "info-1");
		server.row("getUser", "TheUserId", "user-1", "Theusername", "tester", "Thepassword", "secret", "ThecompanyId",
				"company-1", "Thefirstname", "Test", "Thesurname", "User", "Therolelevel", "1", "TheFullname", "Test User",
				"TheAccessType", "Full", "TheadminPassword", "admin", "TheInductiondate", "", "Theenabled", "true",
				"ThePPEInspectionDate", "", "TheIDNumber", "", "TheEmailAddress", "", "TheOccupation", "", "TheMobileNumber", "",
				"TheSyncAllTaskTypes", "true");
	}

	/** A connected Wi-Fi network as a device reports it (subtype name ""); the screens check for one before they go online. */
	public static void online() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mSubtypeName", "");
		shadowOf(connectivity()).setActiveNetworkInfo(wifi);
	}

	/** No active network. */
	public static void offline() {
		shadowOf(connectivity()).setActiveNetworkInfo(null);
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits (at most 20 s) for the worker thread that owner keeps in the named field, if one is running, then idles the main looper. */
	public static void join(Object owner, String threadField) throws InterruptedException {
		Thread worker = ReflectionHelpers.getField(owner, threadField);
		if (worker != null) {
			worker.join(20000);
		}
		idle();
	}

	/** Idles the main looper until the condition holds (worker threads post back to it); 60 s at most. */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the screen");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the screen the last step started, after checking that it is the next one started. */
	public static <T extends Activity> T follow(Class<T> type) {
		return start(type, expectNext(type));
	}

	public static Intent nextActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static Intent nextService() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	private static Intent nextStarted(boolean service) {
		return service ? nextService() : nextActivity();
	}

	/** The next started activity (or service), which must be of the given class. */
	public static Intent expectNext(Class<?> type) {
		Intent next = nextStarted(Service.class.isAssignableFrom(type));
		assertNotNull("no " + type.getSimpleName() + " started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Skips started activities (or services) until one of the given class; fails if none. */
	public static Intent next(Class<?> type) {
		boolean service = Service.class.isAssignableFrom(type);
		Intent next;
		while ((next = nextStarted(service)) != null) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
				return next;
			}
		}
		fail("no " + type.getSimpleName() + " started");
		return null;
	}

	/** Starts SynchActivity online and idles until it finishes or shows a dialog and its sync thread, which goes on after that, has ended. */
	public static SynchActivity runSynchActivity(Intent intent) {
		online();
		SynchActivity sync = start(SynchActivity.class, intent);
		Thread worker = ReflectionHelpers.getField(sync, "SyncThread");
		await(() -> (sync.isFinishing() || dialog() != null) && (worker == null || !worker.isAlive()));
		idle();
		return sync;
	}

	/** Runs ATKSyncService on the intent to the end of its pass. */
	public static ATKSyncService runSync(Intent intent) throws InterruptedException {
		ATKSyncService service = Robolectric.buildService(ATKSyncService.class, intent).create().startCommand(0, 1).get();
		join(service, "SyncThread");
		return service;
	}

	/** Starts ATKSyncService as every caller does (extra SynchType) and runs it to the end of its pass. */
	public static ATKSyncService runSync(String synchType) throws InterruptedException {
		return runSync(new Intent(RuntimeEnvironment.getApplication(), ATKSyncService.class).putExtra("SynchType", synchType));
	}

	/** Runs the ATKSyncService the screen started next, after checking its SynchType. */
	public static void runStartedSync(String synchType) throws InterruptedException {
		Intent intent = expectNext(ATKSyncService.class);
		assertEquals(synchType, intent.getStringExtra("SynchType"));
		runSync(intent);
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The text a screen's text view (or text field) shows. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The screen's menu list (LVHomeMenu2). */
	public static ListView list(Activity screen) {
		return screen.findViewById(R.id.LVHomeMenu2);
	}

	/** The view the list's adapter makes for the row. */
	public static View rowView(Activity screen, int listId, int position) {
		ListView list = screen.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/** The text of a view in a row of the menu list. */
	public static String rowText(Activity screen, int position, int id) {
		return ((TextView) rowView(screen, R.id.LVHomeMenu2, position).findViewById(id)).getText().toString();
	}

	public static void clickRow(Activity screen, int listId, int position) {
		ListView list = screen.findViewById(listId);
		list.performItemClick(rowView(screen, listId, position), position, position);
		idle();
	}

	/** Clicks a row of the menu list. */
	public static void clickRow(Activity screen, int position) {
		clickRow(screen, R.id.LVHomeMenu2, position);
	}

	/** Clicks the menu list's row with this title. */
	public static void clickRow(Activity screen, String title) {
		ListView rows = list(screen);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (((CustomMenuItem) rows.getAdapter().getItem(i)).getContent().equals(title)) {
				clickRow(screen, i);
				return;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** Long-clicks a row of the menu list; whether the screen handled it. */
	public static boolean longClickRow(Activity screen, int position) {
		ListView list = list(screen);
		boolean handled = list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		idle();
		return handled;
	}

	/** Selects the options-menu item with this title, as the screen's handler matches it. */
	public static void menu(Activity screen, String title) {
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(title)) {
				screen.onOptionsItemSelected(menu.getItem(i));
				idle();
				return;
			}
		}
		fail("no menu item " + title);
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String dialogTitle() {
		return shadowOf(dialog()).getTitle().toString();
	}

	/** Presses a button of the latest dialog; its handler runs on the main looper. */
	public static void press(int button) {
		press(dialog(), button);
	}

	public static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** The first view of the given type inside the latest dialog's own view, or null. */
	public static <T extends View> T inDialog(Class<T> type) {
		List<T> found = allInDialog(type);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The views of the given type inside the latest dialog's own view, in layout order. */
	public static <T extends View> List<T> allInDialog(Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(shadowOf(dialog()).getView(), type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	/** Types into the latest dialog's first text field. */
	public static void typeInDialog(String text) {
		inDialog(EditText.class).setText(text);
	}

	/** Types the values into the latest dialog's text fields, in order. */
	public static void fillDialog(String... values) {
		List<EditText> fields = allInDialog(EditText.class);
		for (int i = 0; i < values.length; i++) {
			fields.get(i).setText(values[i]);
		}
	}

	/** A camera shot as CustomCameraActivity leaves it: a small JPEG file. */
	public static File photo() throws IOException {
		File photo = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return photo;
	}
}
