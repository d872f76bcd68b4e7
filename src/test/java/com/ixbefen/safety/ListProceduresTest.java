package com.ixbefen.safety;

import static com.ixbefen.safety.SafetySteps.procedure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.admin.SynchActivity;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.helpers.arrayadapters.safety.HouseKeepingStepArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.menus.SafetyHome;
import com.ixbefen.safety.other.PostHouseKeeping;
import com.ixbefen.safety.other.PreCheckStepGeneric;
import com.ixbefen.safety.other.ProcedureStartInformation;
import com.ixbefen.safety.other.StepGenericActivity;
import com.ixbefen.safety.safeworkprocedures.AddPreChecks;
import com.ixbefen.safety.safeworkprocedures.AddSafeProcedureSteps;
import com.ixbefen.safety.safeworkprocedures.IdentifyRequiredPPETrainingHousekeeping;
import com.ixbefen.safety.safeworkprocedures.ListIncompleteProcedures;
import com.ixbefen.safety.safeworkprocedures.ListProcedures;

import standin.StandInServer;

/** The safe-work-procedure list, its PDF e-mail and "SWP PTO Pull"; performing and authoring a procedure. */
@RunWith(RobolectricTestRunner.class)
public class ListProceduresTest extends Fixture {
	private DataBaseManager dbm;

	@Before
	public void setUp() {
		Fixture.serveSyncChecks(server);
		dbm = Fixture.signIn("Safety");
	}

	@Test
	public void procedureOnTheServerIsEmailedAsPdf() throws Exception {
		procedure(dbm, "ap-1", "Angle grinding", "true");
		clickRow(start(SafetyHome.class, null), 3);
		ListProcedures list = follow(ListProcedures.class);

		clickRow(list, 1); // row 0 is "Create Procedure"
		typeInDialog("safety@example.com");
		press(AlertDialog.BUTTON_POSITIVE);
		join(list, "EmailThread");

		StandInServer.Call email = server.calls("insertReportEmailEntry").get(0);
		assertEquals("SafeWorkProcedure", email.params.get("TableName"));
		assertEquals("company-1,ap-1", email.params.get("PrimaryKey"));
		assertEquals("CompanyId,AvailableProcedureId", email.params.get("primaryKeyNames"));
		assertEquals("safety@example.com", email.params.get("toAddress"));
	}

	@Test
	public void authoredProcedureIsListedAndSentByTheSwpPull() throws Exception {
		row(dbm, "Training", "TrainingId", "course-1", "description", "", "isOnServer", "true", "retrainFrequency", "12", "name", "Hot work");
		clickRow(start(SafetyHome.class, null), 3);
		clickRow(follow(ListProcedures.class), 0); // Create Procedure
		AddPreChecks checks = follow(AddPreChecks.class);
		assertEquals("NEW", checks.getIntent().getStringExtra("AvailableProcedureId"));
		typeInDialog("Welding in workshop");
		press(AlertDialog.BUTTON_POSITIVE);
		type(checks, R.id.editText1, "Gas bottles chained");
		click(checks, R.id.btnSearch);
		click(checks, R.id.button1);
		AddSafeProcedureSteps steps = follow(AddSafeProcedureSteps.class);
		type(steps, R.id.editText1, "Check the regulator");
		click(steps, R.id.btnSearch);
		click(steps, R.id.button1);
		IdentifyRequiredPPETrainingHousekeeping housekeeping = follow(IdentifyRequiredPPETrainingHousekeeping.class);
		type(housekeeping, R.id.editText1, "Sweep the slag");
		click(housekeeping, R.id.btnSearch);
		click(housekeeping, R.id.button1);
		IdentifyRequiredPPETrainingHousekeeping ppe = follow(IdentifyRequiredPPETrainingHousekeeping.class);
		click(ppe, R.id.btnSearch); // Add, with no PPE types stored to pick from
		click(ppe, R.id.button1);
		IdentifyRequiredPPETrainingHousekeeping training = follow(IdentifyRequiredPPETrainingHousekeeping.class);
		click(training, R.id.btnSearch); // Hot work
		click(training, R.id.button1);
		ListProcedures list = follow(ListProcedures.class);

		assertEquals(2, list(list).getAdapter().getCount());
		AvailableProcedure made = (AvailableProcedure) list(list).getAdapter().getItem(1);
		assertEquals("Welding in workshop", made.getname());
		clickRow(list, 1);
		online();
		SynchActivity sync = follow(SynchActivity.class);
		assertEquals("SWP PTO Pull", sync.getIntent().getStringExtra("SynchType"));
		Fixture.join(sync, "SyncThread");
		await(() -> sync.isFinishing());

		assertEquals("Welding in workshop", server.calls("insertAvailableProcedure").get(0).params.get("name"));
		assertEquals("Gas bottles chained", server.calls("insertPreCheck").get(0).params.get("name"));
		assertEquals("Check the regulator", server.calls("insertRequiredProcedureStep").get(0).params.get("name"));
		assertEquals("Sweep the slag", server.calls("insertHouseKeepingStep").get(0).params.get("name"));
		assertEquals("Hot work", server.calls("insertRequiredTraining").get(0).params.get("trainingId"));
		assertEquals("true", value(dbm, "SELECT IsOnServer FROM AvailableProcedures WHERE AvailableProcedureId = ?",
				made.getAvailableProcedureId()));
		follow(ListProcedures.class);
	}

	/** Backing out of naming the new procedure leaves its pre-checks screen, so none are stored under the id "NEW". */
	@Test
	public void backingOutOfNamingANewProcedureClosesItsPreChecks() {
		clickRow(start(SafetyHome.class, null), 3);
		clickRow(follow(ListProcedures.class), 0); // Create Procedure
		AddPreChecks checks = follow(AddPreChecks.class);
		dialog().onBackPressed();
		idle();
		assertTrue(checks.isFinishing());
	}

	/**
	 * Nothing in the app starts ListIncompleteProcedures or makes a run: its host makes one through
	 * StepGenericActivity.CreateProcedure and starts the list (it reads no extras).
	 */
	@Test
	public void resumedProcedureRunsThroughPreCheckStepAndHousekeeping() {
		procedure(dbm, "ap-1", "Angle grinding", "true");
		row(dbm, "HouseKeepingSteps", "HouseKeepingStepId", "hk-1", "name", "Sweep sparks", "AvailableProcedureId", "ap-1");
		row(dbm, "PreChecks", "PreCheckId", "pc-1", "name", "Guard fitted", "description", "", "checkOrder", "1",
				"QuestionToAnswer", "na", "IsOnServer", "true", "AvailableProcedureId", "ap-1");
		row(dbm, "RequiredProcedureSteps", "RequiredProcedureId", "rps-1", "AvailableProcedureId", "ap-1", "name", "Cut the steel",
				"Orderr", "1", "Description", "", "childAvailableProcedureId", "na", "IsOnServer", "true", "question", "Cut along the line?");
		SafetySteps.colleague(dbm, "user-2", "Ann", "Operator", "None", "");
		StepGenericActivity host = Robolectric.buildActivity(StepGenericActivity.class).create().get();
		String run = host.CreateProcedure(new SafetyDatabaseManager(dbm.getTheDatabase()).getAvailableProcedure("ap-1").get(0), "user-2");

		clickRow(start(ListIncompleteProcedures.class, null), 0);
		press(AlertDialog.BUTTON_POSITIVE);
		ProcedureStartInformation start = follow(ProcedureStartInformation.class);
		((CheckBox) start.findViewById(R.id.CheckBox01)).setChecked(true);
		click(start, R.id.btnContinue);
		PreCheckStepGeneric check = follow(PreCheckStepGeneric.class);
		((CheckBox) check.findViewById(R.id.checkBox1)).setChecked(true);
		click(check, R.id.btnNext);
		click(follow(StepGenericActivity.class), R.id.btnContinue);
		ActivityController<PostHouseKeeping> turning = Robolectric.buildActivity(PostHouseKeeping.class, expectNext(PostHouseKeeping.class)).setup();
		RuntimeEnvironment.setQualifiers("+land");
		PostHouseKeeping housekeeping = turning.configurationChange().get(); // the screen turns
		assertEquals("1", value(dbm, "SELECT COUNT(*) FROM CompletedHousekeeping WHERE procedureId = ?", run));
		((HouseKeepingStepArrayAdapter) list(housekeeping).getAdapter()).getList().get(0).setchecked(true);
		click(housekeeping, R.id.button1);

		assertTrue(housekeeping.isFinishing());
		assertEquals("true", value(dbm, "SELECT StartPageBoxesTicked FROM Procedures WHERE ProcedureId = ?", run));
		assertEquals("true", value(dbm, "SELECT checkBeenDone FROM CompletedPreChecks WHERE procedureId = ?", run));
		assertEquals("false", value(dbm, "SELECT isOnServer FROM CompletedPreChecks WHERE procedureId = ?", run)); // for the upload
		assertEquals("true", value(dbm, "SELECT Completed FROM ProcedureSteps WHERE ProcedureId = ?", run));
		assertEquals("true", value(dbm, "SELECT Completed FROM CompletedHousekeeping WHERE parentId = 'hk-1' AND procedureId = ?", run));
		assertEquals("true", value(dbm, "SELECT Completed FROM Procedures WHERE ProcedureId = ?", run));
	}
}
