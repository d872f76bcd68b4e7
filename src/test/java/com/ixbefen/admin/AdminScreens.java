package com.ixbefen.admin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.ixbefen.helpers.database.DataBaseManager;

import standin.StandInServer;

/** Base of the admin screen tests: the stand-in server, and steps they share (wait, click, seed rows). */
@RunWith(RobolectricTestRunner.class)
public abstract class AdminScreens {
	protected StandInServer server;

	@Before
	public void startServer() {
		server = StandInServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (the screens' worker threads post back to it). */
	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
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

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void clickRow(Activity activity, int listId, int position) {
		ListView list = activity.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	static android.app.AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String dialogTitle() {
		return shadowOf(dialog()).getTitle().toString();
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	/** The first view of the given type inside the latest dialog's own view, or null. */
	static <T extends View> T inDialog(Class<T> type) {
		return first(shadowOf(dialog()).getView(), type);
	}

	private static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Skips started activities (or services) until one of the given class; fails if none. */
	static Intent next(Class<?> type) {
		boolean service = android.app.Service.class.isAssignableFrom(type);
		Intent next;
		while ((next = service ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
				: shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
				return next;
			}
		}
		fail("no " + type.getSimpleName() + " started");
		return null;
	}

	/** A connected Wi-Fi network, as a device has it (the screens check for one before they go online). */
	static void online() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mSubtypeName", ""); // Wi-Fi has an empty subtype name
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	/** Inserts one row (column, value, ...) as a sync would have left it. */
	static void row(DataBaseManager dbm, String table, String... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put(pairs[i], pairs[i + 1]);
		}
		dbm.getTheDatabase().insertOrThrow(table, null, values);
	}

	/** The signed-in user as a demo login leaves it: user name and password "demouser". */
	static void demoUser(DataBaseManager dbm) {
		dbm.getTheDatabase().execSQL("UPDATE User SET UserName = ?, Password = ?", new Object[] { "demouser", "demouser" });
	}

	static String value(DataBaseManager dbm, String sql, String... args) {
		Cursor c = dbm.getTheDatabase().rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	static String task(DataBaseManager dbm, String column, String id) {
		return value(dbm, "SELECT " + column + " FROM WorkList WHERE worklistId = ?", id);
	}
}
