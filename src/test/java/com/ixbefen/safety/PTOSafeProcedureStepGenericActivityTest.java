package com.ixbefen.safety;

import static com.ixbefen.Fixture.*;
import static com.ixbefen.safety.SafetySteps.procedure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.arrayadapters.admin.UserCheckListArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.menus.SafetyHome;
import com.ixbefen.safety.pto.CreateEditPto;
import com.ixbefen.safety.pto.ListPTOSteps;
import com.ixbefen.safety.pto.PTOListProcedures;
import com.ixbefen.safety.pto.PTOSafeProcedureStepGenericActivity;
import com.ixbefen.safety.pto.PTOStartInformation;
import com.ixbefen.safety.pto.PTO_HomeActivity;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.DrawSignatureActivity;

/** Conduct a planned task observation to its signature; manage ongoing ones and their steps. */
@RunWith(RobolectricTestRunner.class)
public class PTOSafeProcedureStepGenericActivityTest {

	private static void step(DataBaseManager dbm, String id, String name, String order, String type) {
		row(dbm, "PlannedTaskObservationStep", "PlannedTaskObservationStepId", id, "stepName", name, "PlannedTaskObservationId",
				"pto-1", "stepOrder", order, "stepType", type);
	}

	private static String order(DataBaseManager dbm, String step) {
		return value(dbm, "SELECT stepOrder FROM PlannedTaskObservationStep WHERE PlannedTaskObservationStepId = ?", step);
	}

	@Test
	public void observationOfAProcedureIsAnsweredStepByStepAndSigned() {
		DataBaseManager dbm = Fixture.signIn("Safety", "Conduct Planned Task Observation");
		procedure(dbm, "ap-1", "Angle grinding", "true");
		row(dbm, "PreChecks", "PreCheckId", "pc-1", "name", "Guard fitted", "checkOrder", "1", "AvailableProcedureId", "ap-1");
		row(dbm, "RequiredProcedureSteps", "RequiredProcedureId", "rps-1", "AvailableProcedureId", "ap-1", "name",
				"Cut the steel", "Orderr", "1");
		row(dbm, "HouseKeepingSteps", "HouseKeepingStepId", "hk-1", "name", "Sweep sparks", "AvailableProcedureId", "ap-1");
		row(dbm, "OtherUsers", "UserId", "user-2", "CompanyId", "company-1", "fullName", "Joe Soap", "Role", "3");
		ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));

		clickRow(start(SafetyHome.class, null), 1);
		follow(PTO_HomeActivity.class);
		press(AlertDialog.BUTTON_POSITIVE);
		ActivityController<PTOListProcedures> list = Robolectric.buildActivity(PTOListProcedures.class, expectNext(PTOListProcedures.class)).setup();
		PTOListProcedures procedures = list.get();
		clickRow(procedures, 0);
		ListView users = inDialog(ListView.class);
		((UserCheckListArrayAdapter) users.getAdapter()).getList().get(0).setChecked(true);
		press(AlertDialog.BUTTON_POSITIVE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(-26.2);
		fix.setLongitude(28.04);
		location.simulateLocation(fix);
		idle();

		assertTrue(procedures.isFinishing());
		list.destroy();
		assertTrue(location.getLocationUpdateListeners().isEmpty()); // the finished list no longer gets fixes
		assertEquals("hk-1", value(dbm, "SELECT parentStepId FROM PlannedTaskObservationStep WHERE stepName = 'Sweep sparks'"));
		assertEquals(1, new SafetyDatabaseManager(dbm.getTheDatabase()).GetIncompletePlannedTaskObservations().size());

		PTOStartInformation info = follow(PTOStartInformation.class);
		assertEquals("Angle grinding", ((TextView) info.findViewById(R.id.textView2)).getText().toString());
		click(info, R.id.btnContinue);
		click(follow(PTOSafeProcedureStepGenericActivity.class), R.id.btnContinue);
		PTOSafeProcedureStepGenericActivity second = follow(PTOSafeProcedureStepGenericActivity.class);
		assertEquals("Cut the steel", text(second, R.id.textViewName));
		click(second, R.id.btnContinue);
		PTOSafeProcedureStepGenericActivity last = follow(PTOSafeProcedureStepGenericActivity.class);
		assertEquals("Sweep sparks", ((TextView) last.findViewById(R.id.textViewName)).getText().toString());
		click(last, R.id.btnContinue);
		ShadowActivity.IntentForResult sign = shadowOf(last).getNextStartedActivityForResult();
		assertEquals(DrawSignatureActivity.class.getName(), sign.intent.getComponent().getClassName());
		shadowOf(last).receiveResult(sign.intent, 1, new Intent().putExtra("ImageData", "c2lnbmVk"));

		String pto = value(dbm, "SELECT PlannedTaskObservationId FROM PlannedTaskObservation WHERE procedureId = 'ap-1'");
		assertEquals("c2lnbmVk", value(dbm, "SELECT SignatureData FROM PlannedTaskObservation WHERE PlannedTaskObservationId = ?", pto));
		assertTrue(new SafetyDatabaseManager(dbm.getTheDatabase()).GetIncompletePlannedTaskObservations().isEmpty());
		assertEquals("-26.2,28.04", value(dbm, "SELECT notes FROM PlannedTaskObservation WHERE PlannedTaskObservationId = ?", pto));
		assertEquals("user-2", value(dbm, "SELECT UserId FROM PTOObservedUsers WHERE PTOId = ?", pto));
		assertEquals("3", value(dbm, "SELECT COUNT(*) FROM PlannedTaskObservationStep WHERE PlannedTaskObservationId = ? AND supervisorAnswer = 'Yes'", pto));
		Intent sync = nextService();
		assertEquals(ATKSyncService.class.getName(), sync.getComponent().getClassName());
		assertEquals("Priority Pull", sync.getStringExtra("SynchType"));
		assertTrue(last.isFinishing());
	}

	/** Editing a step keeps its place unless the arrows move it; moving one renumbers the steps between. */
	@Test
	public void ongoingObservationIsResumedAndItsStepsEditedInPlace() {
		DataBaseManager dbm = Fixture.signIn("Safety", "Conduct Planned Task Observation");
		row(dbm, "PlannedTaskObservation", "PlannedTaskObservationId", "pto-1", "name", "Angle grinding", "dateDone",
				"2024-01-01 08:00:00", "procedureId", "ap-1", "companyId", "company-1");
		step(dbm, "s1", "Guard fitted", "1", "PreCheck");
		step(dbm, "s2", "Cut the steel", "2", "SafeProcedure");
		step(dbm, "s3", "Clean up", "3", "SafeProcedure");

		clickRow(start(PTO_HomeActivity.class, null), 0);
		click(follow(PTOSafeProcedureStepGenericActivity.class), R.id.btnContinue);
		menu(follow(PTOSafeProcedureStepGenericActivity.class), "Edit Current Step");
		CreateEditPto edit = follow(CreateEditPto.class);
		type(edit, R.id.edName, "Cut the steel slowly");
		click(edit, R.id.btnSaveChanges);
		assertEquals("Cut the steel slowly", value(dbm, "SELECT stepName FROM PlannedTaskObservationStep WHERE PlannedTaskObservationStepId = 's2'"));
		assertEquals("2", order(dbm, "s2"));

		menu(follow(PTOSafeProcedureStepGenericActivity.class), "View PTO");
		ListPTOSteps list = follow(ListPTOSteps.class);
		clickRow(list, 2);
		CreateEditPto move = follow(CreateEditPto.class);
		click(move, R.id.ivDownStep);
		assertEquals("2", ((TextView) move.findViewById(R.id.tvStepNumber)).getText().toString());
		click(move, R.id.btnSaveChanges);
		assertEquals("2", order(dbm, "s3"));
		assertEquals("3", order(dbm, "s2"));
		assertEquals("1", order(dbm, "s1"));
	}

	/** Resuming skips the answered steps; removing the last step, on its screen or in its editor, leads to the step list. */
	@Test
	public void ongoingObservationResumesAtItsFirstUnansweredStepAndItsLastStepsAreRemoved() {
		DataBaseManager dbm = Fixture.signIn("Safety", "Conduct Planned Task Observation");
		row(dbm, "PlannedTaskObservation", "PlannedTaskObservationId", "pto-1", "name", "Angle grinding", "dateDone",
				"2024-01-01 08:00:00", "procedureId", "ap-1", "companyId", "company-1");
		row(dbm, "PlannedTaskObservationStep", "PlannedTaskObservationStepId", "s1", "stepName", "Guard fitted", "PlannedTaskObservationId",
				"pto-1", "stepOrder", "1", "stepType", "PreCheck", "supervisorAnswer", "Yes");
		step(dbm, "s2", "Cut the steel", "2", "SafeProcedure");
		step(dbm, "s3", "Clean up", "3", "SafeProcedure");

		clickRow(start(PTO_HomeActivity.class, null), 0);
		PTOSafeProcedureStepGenericActivity resumed = follow(PTOSafeProcedureStepGenericActivity.class);
		assertEquals("Cut the steel", text(resumed, R.id.textViewName));
		click(resumed, R.id.btnContinue);
		menu(follow(PTOSafeProcedureStepGenericActivity.class), "Remove Current Step"); // Clean up
		ListPTOSteps list = follow(ListPTOSteps.class);
		assertEquals(2, SafetySteps.count(list, R.id.LVHomeMenu2));
		assertEquals("2", order(dbm, "s2"));

		clickRow(list, 1); // Cut the steel, now the last step
		click(follow(CreateEditPto.class), R.id.button1); // Delete Step
		assertEquals(1, SafetySteps.count(follow(ListPTOSteps.class), R.id.LVHomeMenu2));
		assertEquals("1", order(dbm, "s1"));
	}
}
