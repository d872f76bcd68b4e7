package com.ixbefen.safety;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.arrayadapters.admin.UserCheckListArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.SafetyHome;
import com.ixbefen.safety.pto.CreateEditPto;
import com.ixbefen.safety.pto.ListPTOSteps;
import com.ixbefen.safety.pto.PTOListProcedures;
import com.ixbefen.safety.pto.PTOSafeProcedureStepGenericActivity;
import com.ixbefen.safety.pto.PTOStartInformation;
import com.ixbefen.safety.pto.PTO_HomeActivity;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.DrawSignatureActivity;

/** Jobs 35 and 36: conduct a planned task observation to its signature; manage ongoing ones and their steps. */
@RunWith(RobolectricTestRunner.class)
public class PTOSafeProcedureStepGenericActivityTest {

	private static void step(DataBaseManager dbm, String id, String name, String order, String type) {
		Steps.row(dbm, "PlannedTaskObservationStep", "PlannedTaskObservationStepId", id, "stepName", name, "PlannedTaskObservationId",
				"pto-1", "stepOrder", order, "stepType", type);
	}

	private static String order(DataBaseManager dbm, String step) {
		return Steps.value(dbm, "SELECT stepOrder FROM PlannedTaskObservationStep WHERE PlannedTaskObservationStepId = ?", step);
	}

	@Test
	public void observationOfAProcedureIsAnsweredStepByStepAndSigned() {
		DataBaseManager dbm = Fixture.signIn("Safety", "Conduct Planned Task Observation");
		Steps.procedure(dbm, "ap-1", "Angle grinding", "true");
		Steps.row(dbm, "PreChecks", "PreCheckId", "pc-1", "name", "Guard fitted", "checkOrder", "1", "AvailableProcedureId", "ap-1");
		Steps.row(dbm, "RequiredProcedureSteps", "RequiredProcedureId", "rps-1", "AvailableProcedureId", "ap-1", "name",
				"Cut the steel", "Orderr", "1");
		Steps.row(dbm, "OtherUsers", "UserId", "user-2", "CompanyId", "company-1", "fullName", "Joe Soap", "Role", "3");
		ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));

		Steps.clickRow(Steps.start(SafetyHome.class, null), 1);
		Steps.follow(PTO_HomeActivity.class);
		Steps.press(AlertDialog.BUTTON_POSITIVE);
		PTOListProcedures procedures = Steps.follow(PTOListProcedures.class);
		Steps.clickRow(procedures, 0);
		ListView users = Steps.first(shadowOf(Steps.dialog()).getView(), ListView.class);
		((UserCheckListArrayAdapter) users.getAdapter()).getList().get(0).setChecked(true);
		Steps.press(AlertDialog.BUTTON_POSITIVE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(-26.2);
		fix.setLongitude(28.04);
		location.simulateLocation(fix);
		Steps.idle();

		PTOStartInformation info = Steps.follow(PTOStartInformation.class);
		assertEquals("Angle grinding", ((TextView) info.findViewById(R.id.textView2)).getText().toString());
		Steps.click(info, R.id.btnContinue);
		Steps.click(Steps.follow(PTOSafeProcedureStepGenericActivity.class), R.id.btnContinue);
		PTOSafeProcedureStepGenericActivity last = Steps.follow(PTOSafeProcedureStepGenericActivity.class);
		assertEquals("Cut the steel", ((TextView) last.findViewById(R.id.textViewName)).getText().toString());
		Steps.click(last, R.id.btnContinue);
		ShadowActivity.IntentForResult sign = shadowOf(last).getNextStartedActivityForResult();
		assertEquals(DrawSignatureActivity.class.getName(), sign.intent.getComponent().getClassName());
		shadowOf(last).receiveResult(sign.intent, 1, new Intent().putExtra("ImageData", "c2lnbmVk"));

		String pto = Steps.value(dbm, "SELECT PlannedTaskObservationId FROM PlannedTaskObservation WHERE procedureId = 'ap-1'");
		assertEquals("c2lnbmVk", Steps.value(dbm, "SELECT SignatureData FROM PlannedTaskObservation WHERE PlannedTaskObservationId = ?", pto));
		assertEquals("-26.2,28.04", Steps.value(dbm, "SELECT notes FROM PlannedTaskObservation WHERE PlannedTaskObservationId = ?", pto));
		assertEquals("user-2", Steps.value(dbm, "SELECT UserId FROM PTOObservedUsers WHERE PTOId = ?", pto));
		assertEquals("2", Steps.value(dbm, "SELECT COUNT(*) FROM PlannedTaskObservationStep WHERE PlannedTaskObservationId = ? AND supervisorAnswer = 'Yes'", pto));
		Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ATKSyncService.class.getName(), sync.getComponent().getClassName());
		assertEquals("Priority Pull", sync.getStringExtra("SynchType"));
		assertTrue(last.isFinishing());
	}

	/** Editing a step keeps its place unless the arrows move it; moving one renumbers the steps between. */
	@Test
	public void ongoingObservationIsResumedAndItsStepsEditedInPlace() {
		DataBaseManager dbm = Fixture.signIn("Safety", "Conduct Planned Task Observation");
		Steps.row(dbm, "PlannedTaskObservation", "PlannedTaskObservationId", "pto-1", "name", "Angle grinding", "dateDone",
				"2024-01-01 08:00:00", "procedureId", "ap-1", "companyId", "company-1");
		step(dbm, "s1", "Guard fitted", "1", "PreCheck");
		step(dbm, "s2", "Cut the steel", "2", "SafeProcedure");
		step(dbm, "s3", "Clean up", "3", "SafeProcedure");

		Steps.clickRow(Steps.start(PTO_HomeActivity.class, null), 0);
		Steps.click(Steps.follow(PTOSafeProcedureStepGenericActivity.class), R.id.btnContinue);
		Steps.menu(Steps.follow(PTOSafeProcedureStepGenericActivity.class), "Edit Current Step");
		CreateEditPto edit = Steps.follow(CreateEditPto.class);
		Steps.type(edit, R.id.edName, "Cut the steel slowly");
		Steps.click(edit, R.id.btnSaveChanges);
		assertEquals("Cut the steel slowly", Steps.value(dbm, "SELECT stepName FROM PlannedTaskObservationStep WHERE PlannedTaskObservationStepId = 's2'"));
		assertEquals("2", order(dbm, "s2"));

		Steps.menu(Steps.follow(PTOSafeProcedureStepGenericActivity.class), "View PTO");
		ListPTOSteps list = Steps.follow(ListPTOSteps.class);
		Steps.clickRow(list, 2);
		CreateEditPto move = Steps.follow(CreateEditPto.class);
		Steps.click(move, R.id.ivDownStep);
		assertEquals("2", ((TextView) move.findViewById(R.id.tvStepNumber)).getText().toString());
		Steps.click(move, R.id.btnSaveChanges);
		assertEquals("2", order(dbm, "s3"));
		assertEquals("3", order(dbm, "s2"));
		assertEquals("1", order(dbm, "s1"));
	}
}
