package com.ixbefen.worklist;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import com.ixbefen.Fixture;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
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

	static WorkListStep stored(DataBaseManager dbm, String stepId) {
		return wdbm(dbm).getSpecificWorkListStep(stepId).get(0);
	}

	/** The intent TransitionManager sends for a step, as every step screen and MyWorkList use it. */
	static Intent open(String type, String wl, String step) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new TransitionManager(type, wl, step, host).Navigate();
		return shadowOf(host).getNextStartedActivity();
	}

	/** What the signature pad hands back (legacy graphics can't run the pad itself). */
	static Intent signed() {
		return new Intent().putExtra("ImageData", "c2lnbmVkIGJ5IHRoZSBhdHRlbmRlZQ==");
	}

	/** Runs the sync service as the step screens start it, against the stand-in, to its end. */
	static void sync(StandInServer server, Intent intent) throws Exception {
		Fixture.serveSyncChecks(server);
		Fixture.runSync(intent);
	}
}
