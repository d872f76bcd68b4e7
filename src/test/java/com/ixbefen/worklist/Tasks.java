package com.ixbefen.worklist;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.TransitionManager;

import standin.StandInServer;

/** Tasks and steps stored as the app stores them, and the moves the worklist tests share. */
final class Tasks {
	private Tasks() {
	}

	static WorkListDataBaseManager wdbm(DataBaseManager dbm) {
		return new WorkListDataBaseManager(dbm.getTheDatabase());
	}

	/** A task of type type-1 for user-1; local = made on this device (synchAction "true"). */
	static String task(DataBaseManager dbm, String name, String group, boolean local) {
		WorkList wl = new WorkList();
		String id = UUID.randomUUID().toString();
		wl.setworklistId(id);
		wl.setTaskname(name);
		wl.setdescription("desc");
		wl.settasktypesId("type-1");
		wl.settaskTypeDescription("");
		wl.setcompleted("False");
		wl.setdueDate("null");
		wl.setAdditionalInfo(group);
		wl.setTaskDescription("Mobile Task");
		wdbm(dbm).AddSingleWorkList(wl, local, local, "user-1");
		return id;
	}

	static String step(DataBaseManager dbm, String wl, int order, String type, String required, String mandatory) {
		WorkListStep s = new WorkListStep();
		String id = UUID.randomUUID().toString();
		s.setWorkListStepId(id);
		s.setWorKListId(wl);
		s.setname(type + " step");
		s.setdescription("");
		s.setdateAdded("");
		s.settasksteptypesId("tst-" + order);
		s.setQuestion("Question " + order);
		s.setStepOrder("" + order);
		s.setStepTypeName(type);
		s.setrequiredAnswer(required);
		s.setEvaluationType("");
		s.setMandatory(mandatory);
		s.setPassedAnserStepOrder("");
		s.setFailedAnswerStepOrder("");
		List<WorkListStep> list = new ArrayList<WorkListStep>();
		list.add(s);
		wdbm(dbm).AddWorkListSteps(list);
		return id;
	}

	static void insert(DataBaseManager dbm, String table, String... pairs) {
		ContentValues v = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			v.put(pairs[i], pairs[i + 1]);
		}
		dbm.getTheDatabase().insert(table, null, v);
	}

	static WorkListStep stored(DataBaseManager dbm, String stepId) {
		return wdbm(dbm).getSpecificWorkListStep(stepId).get(0);
	}

	/** The intent TransitionManager sends for a step, as every step screen and MyWorkList use it. */
	static Intent open(String type, String wl, String step) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new TransitionManager(type, wl, step, host).Navigate();
		return shadowOf(host).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the screen's own thread kept in the named field, then idles the main looper. */
	static void join(Object owner, String field) throws Exception {
		Fixture.join(owner, field);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	/** A connected Wi-Fi network as a device reports it (subtype name ""), for the screen's checks. */
	static void online(Activity screen) {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mSubtypeName", "");
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
	}

	/** Presses a dialog button; its handler runs on the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	static void row(Activity screen, int listId, int position) {
		ListView lv = (ListView) screen.findViewById(listId);
		shadowOf(lv).populateItems();
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		idle();
	}

	/** A camera shot as CustomCameraActivity leaves it: a JPEG file whose path is returned. */
	static String photo() throws IOException {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getPath();
	}

	/** Draws a stroke on DrawSignatureActivity, saves, and returns the result it hands back. */
	/** What the signature pad hands back (legacy graphics can't run the pad itself). */
	static Intent signed() {
		return new Intent().putExtra("ImageData", "c2lnbmVkIGJ5IHRoZSBhdHRlbmRlZQ==");
	}

	static Intent nextService() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	/** Runs the sync service as the step screens start it, against the stand-in, to its end. */
	static void sync(StandInServer server, Intent intent) throws Exception {
		Fixture.serveSyncChecks(server);
		join(Robolectric.buildService(ATKSyncService.class, intent).create().startCommand(0, 1).get(), "SyncThread");
	}
}
