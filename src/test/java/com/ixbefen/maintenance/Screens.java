package com.ixbefen.maintenance;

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
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.services.ATKSyncService;

/** What the maintenance and ordering screen tests share: follow screens as the app starts them, click, fill dialogs, seed and read rows. */
public final class Screens {
	private Screens() {
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static <T extends Activity> T follow(Class<T> type) {
		return start(type, next(type));
	}

	public static Intent next(Class<?> type) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no " + type.getSimpleName() + " started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static ListView list(Activity screen) {
		return screen.findViewById(R.id.LVHomeMenu2);
	}

	public static void clickRow(Activity screen, int position) {
		ListView list = list(screen);
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		idle();
	}

	public static boolean longClickRow(Activity screen, int position) {
		ListView list = list(screen);
		boolean handled = list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		idle();
		return handled;
	}

	public static String rowText(Activity screen, int position, int id) {
		ListView list = list(screen);
		return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	public static void menu(Activity screen, String title) {
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equalsIgnoreCase(title)) {
				screen.onOptionsItemSelected(item);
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

	public static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	public static <T extends View> List<T> inDialog(Class<T> type) {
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

	public static void runSync(String synchType) throws InterruptedException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull("no sync started", intent);
		assertEquals(ATKSyncService.class.getName(), intent.getComponent().getClassName());
		assertEquals(synchType, intent.getStringExtra("SynchType"));
		ATKSyncService service = Robolectric.buildService(ATKSyncService.class, intent).create().startCommand(0, 1).get();
		Fixture.join(service, "SyncThread");
		idle();
	}

	public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(5);
			idle();
		}
	}

	public static void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = null;
		if (connected) {
			wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
					NetworkInfo.State.CONNECTED);
			ReflectionHelpers.setField(wifi, "mSubtypeName", "");
		}
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	public static File photo() throws IOException {
		File photo = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return photo;
	}

	public static void row(DataBaseManager dbm, String table, String... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put(pairs[i], pairs[i + 1]);
		}
		dbm.getTheDatabase().insertOrThrow(table, null, values);
	}

	public static String value(DataBaseManager dbm, String sql, String... args) {
		Cursor c = dbm.getTheDatabase().rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
