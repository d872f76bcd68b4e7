package com.ixbefen.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.admin.SynchActivity;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.helpers.arrayadapters.safety.HouseKeepingStepArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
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

/** Jobs 32-34: the safe-work-procedure list, its PDF e-mail and "SWP PTO Pull"; performing and authoring a procedure. */
@RunWith(RobolectricTestRunner.class)
public class ListProceduresTest {
	private StandInServer server;
	private DataBaseManager dbm;

	@Before
	public void setUp() {
		server = StandInServer.start();
		Fixture.serveSyncChecks(server);
		dbm = Fixture.signIn("Safety");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void procedureOnTheServerIsEmailedAsPdf() throws Exception {
		Steps.procedure(dbm, "ap-1", "Angle grinding", "true");
		Steps.clickRow(Steps.start(SafetyHome.class, null), 3);
		ListProcedures list = Steps.follow(ListProcedures.class);

		Steps.clickRow(list, 0);
		Steps.typeInDialog("safety@example.com");
		Steps.press(AlertDialog.BUTTON_POSITIVE);
		Fixture.join(list, "EmailThread");
		Steps.idle();

		StandInServer.Call email = server.calls("insertReportEmailEntry").get(0);
		assertEquals("SafeWorkProcedure", email.params.get("TableName"));
		assertEquals("company-1,ap-1", email.params.get("PrimaryKey"));
		assertEquals("CompanyId,AvailableProcedureId", email.params.get("primaryKeyNames"));
		assertEquals("safety@example.com", email.params.get("toAddress"));
	}

	@Test
	public void authoredProcedureIsListedAndSentByTheSwpPull() throws Exception {
		AddPreChecks checks = Steps.start(AddPreChecks.class,
				new Intent(RuntimeEnvironment.getApplication(), AddPreChecks.class).putExtra("AvailableProcedureId", "NEW"));
		Steps.typeInDialog("Welding in workshop");
		Steps.press(AlertDialog.BUTTON_POSITIVE);
		Steps.type(checks, R.id.editText1, "Gas bottles chained");
		Steps.click(checks, R.id.btnSearch);
		Steps.click(checks, R.id.button1);
		AddSafeProcedureSteps steps = Steps.follow(AddSafeProcedureSteps.class);
		Steps.type(steps, R.id.editText1, "Check the regulator");
		Steps.click(steps, R.id.btnSearch);
		Steps.click(steps, R.id.button1);
		IdentifyRequiredPPETrainingHousekeeping housekeeping = Steps.follow(IdentifyRequiredPPETrainingHousekeeping.class);
		Steps.type(housekeeping, R.id.editText1, "Sweep the slag");
		Steps.click(housekeeping, R.id.btnSearch);
		Steps.click(housekeeping, R.id.button1);
		Steps.click(Steps.follow(IdentifyRequiredPPETrainingHousekeeping.class), R.id.button1);
		Steps.click(Steps.follow(IdentifyRequiredPPETrainingHousekeeping.class), R.id.button1);
		ListProcedures list = Steps.follow(ListProcedures.class);

		assertEquals(1, Steps.list(list).getAdapter().getCount());
		AvailableProcedure made = (AvailableProcedure) Steps.list(list).getAdapter().getItem(0);
		assertEquals("Welding in workshop", made.getname());
		Steps.clickRow(list, 0);
		Steps.online();
		SynchActivity sync = Steps.follow(SynchActivity.class);
		assertEquals("SWP PTO Pull", sync.getIntent().getStringExtra("SynchType"));
		Fixture.join(sync, "SyncThread");
		Steps.await(() -> sync.isFinishing());

		assertEquals("Welding in workshop", server.calls("insertAvailableProcedure").get(0).params.get("name"));
		assertEquals("Gas bottles chained", server.calls("insertPreCheck").get(0).params.get("name"));
		assertEquals("Check the regulator", server.calls("insertRequiredProcedureStep").get(0).params.get("name"));
		assertEquals("Sweep the slag", server.calls("insertHouseKeepingStep").get(0).params.get("name"));
		assertEquals("true", Steps.value(dbm, "SELECT IsOnServer FROM AvailableProcedures WHERE AvailableProcedureId = ?",
				made.getAvailableProcedureId()));
		Steps.follow(ListProcedures.class);
	}

	/** Nothing in the app starts ListIncompleteProcedures; its host starts it (it reads no extras) over a stored run. */
	@Test
	public void resumedProcedureRunsThroughPreCheckStepAndHousekeeping() {
		Steps.procedure(dbm, "ap-1", "Angle grinding", "true");
		Steps.row(dbm, "HouseKeepingSteps", "HouseKeepingStepId", "hk-1", "name", "Sweep sparks", "AvailableProcedureId", "ap-1");
		Steps.row(dbm, "Procedures", "ProcedureId", "pr-1", "AvailableProcedureId", "ap-1", "name", "Angle grinding", "Completed",
				"false", "StartPageBoxesTicked", "false", "PhotoData", "", "CompanyId", "company-1");
		Steps.row(dbm, "CompletedPreChecks", "completedPreCheckId", "cpc-1", "preCheckId", "pc-1", "name", "Guard fitted",
				"checkBeenDone", "", "procedureId", "pr-1", "orderr", "1", "QuestionToAnswer", "na");
		Steps.row(dbm, "ProcedureSteps", "ProcedureStepId", "ps-1", "ProcedureId", "pr-1", "Completed", "false", "name",
				"Cut the steel", "Orderr", "1", "Question", "Cut along the line?");

		Steps.clickRow(Steps.start(ListIncompleteProcedures.class, null), 0);
		Steps.press(AlertDialog.BUTTON_POSITIVE);
		ProcedureStartInformation start = Steps.follow(ProcedureStartInformation.class);
		((CheckBox) start.findViewById(R.id.CheckBox01)).setChecked(true);
		Steps.click(start, R.id.btnContinue);
		PreCheckStepGeneric check = Steps.follow(PreCheckStepGeneric.class);
		((CheckBox) check.findViewById(R.id.checkBox1)).setChecked(true);
		Steps.click(check, R.id.btnNext);
		Steps.click(Steps.follow(StepGenericActivity.class), R.id.btnContinue);
		PostHouseKeeping housekeeping = Steps.follow(PostHouseKeeping.class);
		((HouseKeepingStepArrayAdapter) Steps.list(housekeeping).getAdapter()).getList().get(0).setchecked(true);
		Steps.click(housekeeping, R.id.button1);

		assertTrue(housekeeping.isFinishing());
		assertEquals("true", Steps.value(dbm, "SELECT StartPageBoxesTicked FROM Procedures WHERE ProcedureId = 'pr-1'"));
		assertEquals("true", Steps.value(dbm, "SELECT checkBeenDone FROM CompletedPreChecks WHERE completedPreCheckId = 'cpc-1'"));
		assertEquals("true", Steps.value(dbm, "SELECT Completed FROM ProcedureSteps WHERE ProcedureStepId = 'ps-1'"));
		assertEquals("true", Steps.value(dbm, "SELECT Completed FROM CompletedHousekeeping WHERE parentId = 'hk-1' AND procedureId = 'pr-1'"));
		assertEquals("true", Steps.value(dbm, "SELECT Completed FROM Procedures WHERE ProcedureId = 'pr-1'"));
	}
}
