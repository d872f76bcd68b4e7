package com.ixbefen.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.helpers.database.DataBaseManager;

/** What the safety tests share: start screens as their callers do; click rows, menus and dialogs; seed and read rows. */
final class Steps {
	private Steps() {
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the screen the last click started, after checking its class. */
	static <T extends Activity> T follow(Class<T> type) {
		return start(type, next(type));
	}

	static Intent next(Class<?> type) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no " + type.getSimpleName() + " started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/** A connected Wi-Fi network with a subtype name, as SynchActivity checks before it syncs. */
	static void online() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mSubtypeName", "");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(wifi);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (worker threads post back to it), at most 20 s. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); idle()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(5);
		}
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static ListView list(Activity screen) {
		return screen.findViewById(R.id.LVHomeMenu2);
	}

	static void clickRow(Activity screen, int position) {
		ListView list = list(screen);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	static boolean longClickRow(Activity screen, int position) {
		ListView list = list(screen);
		boolean handled = list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		idle();
		return handled;
	}

	/** Selects the options-menu item with this title, as the screen's handler matches it. */
	static void menu(Activity screen, String title) {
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

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void typeInDialog(String text) {
		first(shadowOf(dialog()).getView(), EditText.class).setText(text);
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	static <T extends View> T first(View view, Class<T> type) {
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

	/** Inserts one row (column, value, ...) as a sync would have left it. */
	static void row(DataBaseManager dbm, String table, String... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put(pairs[i], pairs[i + 1]);
		}
		dbm.getTheDatabase().insertOrThrow(table, null, values);
	}

	/** A safe work procedure of company-1 as the sync stores it. */
	static void procedure(DataBaseManager dbm, String id, String name, String onServer) {
		row(dbm, "AvailableProcedures", "AvailableProcedureId", id, "UserId", "user-1", "name", name, "description", "",
				"riskRating", "4", "LinkedProcedureTypeId", "", "IsOnServer", onServer, "CompanyId", "company-1", "dateAdded", "2024-01-01");
	}

	static void taskType(DataBaseManager dbm, String id, String name) {
		row(dbm, "TaskTypes", "TaskTypesId", id, "name", name, "description", name, "TaskTypeAdditionalInfo", "Safety",
				"dateAdded", "2024-01-01", "MinimumRolePermitted", "1", "dueDate", "", "ExternalLinkId", "", "AddHoc", "false");
	}

	static String value(DataBaseManager dbm, String sql, String... args) {
		Cursor c = dbm.getTheDatabase().rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
