package com.ixbefen.safety;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.ixbefen.helpers.database.DataBaseManager;

/** Steps the PPE, training and inspection tests share: wait, click rows and dialog buttons, seed and read rows. */
public final class SafetySteps {
	private SafetySteps() {
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds; 20 s at most. */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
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

	public static View row(Activity activity, int listId, int position) {
		ListView list = activity.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	public static void clickRow(Activity activity, int listId, int position) {
		ListView list = activity.findViewById(listId);
		list.performItemClick(row(activity, listId, position), position, position);
		idle();
	}

	public static int count(Activity activity, int listId) {
		ListView list = activity.findViewById(listId);
		return list.getAdapter() == null ? 0 : list.getCount();
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	public static <T extends View> T inDialog(Class<T> type) {
		return first(shadowOf(dialog()).getView(), type);
	}

	static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = first(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static Intent nextActivity(Class<?> type) {
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
				return next;
			}
		}
		fail("no " + type.getSimpleName() + " started");
		return null;
	}

	public static Intent nextService(Class<?> type) {
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
				return next;
			}
		}
		fail("no " + type.getSimpleName() + " started");
		return null;
	}

	/** One row (column, value...) as a sync would have left it. */
	public static void insert(DataBaseManager dbm, String table, String... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put(pairs[i], pairs[i + 1]);
		}
		dbm.getTheDatabase().insertOrThrow(table, null, values);
	}

	public static void colleague(DataBaseManager dbm, String id, String first, String sur, String accessType, String inducted) {
		insert(dbm, "OtherUsers", "UserId", id, "UserName", first.toLowerCase(), "Password", "", "CompanyId", "company-1",
				"FirstName", first, "SurName", sur, "Role", "2", "fullName", first + " " + sur, "adminPassword", "",
				"inductionDate", inducted, "AccessType", accessType, "PPEInspectionDate", "");
	}

	public static void taskType(DataBaseManager dbm, String id, String name, String externalLink) {
		insert(dbm, "TaskTypes", "TaskTypesId", id, "name", name, "description", name + " checks", "dateAdded", "",
				"MinimumRolePermitted", "1", "ExternalLinkId", externalLink, "TaskTypeAdditionalInfo", "Inspections", "AddHoc", "false");
	}

	public static String value(DataBaseManager dbm, String sql, String... args) {
		Cursor c = dbm.getTheDatabase().rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
	}
}
