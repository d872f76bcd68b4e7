package com.ixbefen.worklist;

import static com.ixbefen.worklist.Tasks.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import java.util.function.Consumer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.CursorWindow;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.admin.CustomCameraActivity;
import com.ixbefen.entities.worklist.WorkListStep;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.safety.other.ReportViolationActivity;
import com.ixbefen.safety.pto.PTOListProcedures;
import com.ixbefen.safety.riskassessment.IdentifiedHazard;
import com.ixbefen.safety.riskassessment.RiskAssessmentListingActivity;
import com.ixbefen.worklist.other.DrawOnPhotoActivity;
import com.ixbefen.worklist.other.DrawSignatureActivity;
import com.ixbefen.worklist.steptypes.WorkListStepCheckListWithFailReasons;
import com.ixbefen.worklist.steptypes.WorkListStepGPS;
import com.ixbefen.worklist.steptypes.WorkListStepMiniRiskAssessment;
import com.ixbefen.worklist.steptypes.WorkListStepMultiMachineSelect;
import com.ixbefen.worklist.steptypes.WorkListStepMultiUserAttendance;
import com.ixbefen.worklist.steptypes.WorkListStepPhoto;
import com.ixbefen.worklist.steptypes.WorkListStepQuestion;
import com.ixbefen.worklist.steptypes.WorkListStepSignature;

import standin.StandInServer;

/**
 * One test per step type TransitionManager maps, each a one-step task made on this device
 * that completes and asks for the "WorkList Pull" sync; and the risk-assessment steps.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkListStepsTest extends Fixture {
	private final TimeZone zone = TimeZone.getDefault();
	private DataBaseManager dbm;
	private String wl;

	@Before
	public void setUp() {
		dbm = Fixture.signIn("Add/Edit Risk Assessment");
		wl = task(dbm, "Site Check", "", true);
	}

	@After
	public void tearDown() {
		ReflectionHelpers.setStaticField(CursorWindow.class, "sCursorWindowSize", -1);
		TimeZone.setDefault(zone);
	}

	/** Makes the default time zone one where it is now 17 h, in the afternoon (restored after each test). */
	private static void afternoon() {
		int utc = ZonedDateTime.now(ZoneOffset.UTC).getHour();
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((17 - utc + 36) % 24 - 12)));
	}

	private <T extends Activity> T screen(Class<T> screen, String type, String step) {
		Intent intent = Tasks.open(type, wl, step);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	private Intent assertTaskDoneAndSyncAsked() {
		assertTrue(wdbm(dbm).getWorkListComplete(wl));
		Intent sync = nextService();
		assertEquals("WorkList Pull", sync.getStringExtra("SynchType"));
		return sync;
	}

	private WorkListStep answer(String type, Consumer<WorkListStepQuestion> fill) throws Exception {
		String step = step(dbm, wl, 1, type, "", "True");
		WorkListStepQuestion screen = screen(WorkListStepQuestion.class, type, step);
		join(screen, "ButtonSetpPause");
		fill.accept(screen);
		click(screen, R.id.btnContinue);
		assertTaskDoneAndSyncAsked();
		return stored(dbm, step);
	}

	private static Consumer<WorkListStepQuestion> pick(int position) {
		return q -> ((Spinner) q.findViewById(R.id.spinnerYesNo)).setSelection(position);
	}

	@Test
	public void photoStepCapturesDrawsOnAndCompletes() throws Exception {
		// Legacy graphics writes PNGs uncompressed: DrawOnPhoto's 800x600 save becomes 2.6 MB of
		// Base64, past the platform's 2 MB cursor window (a device's compressed PNG is far smaller).
		ReflectionHelpers.setStaticField(CursorWindow.class, "sCursorWindowSize", 8 << 20);
		String step = step(dbm, wl, 1, "Image Capture", "", "True");
		WorkListStepPhoto photo = screen(WorkListStepPhoto.class, "Image Capture", step);
		ShadowActivity.IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(CustomCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
		shadowOf(photo).receiveResult(camera.intent, 1, new Intent().putExtra("Image_Url", photo().getPath()));
		assertTrue(photo.findViewById(R.id.ButtonEditImage2).isEnabled());
		click(photo, R.id.ButtonEditImage2);
		String captured = stored(dbm, step).getImageData();
		assertTrue(captured.length() > 30);

		DrawOnPhotoActivity draw = start(DrawOnPhotoActivity.class, shadowOf(photo).getNextStartedActivity());
		click(draw, R.id.button2); // Clear keeps the photo
		click(draw, R.id.button3);
		assertEquals(step, shadowOf(draw).getNextStartedActivity().getStringExtra("WorkListStepId"));
		assertNotEquals(captured, stored(dbm, step).getImageData());

		WorkListStepPhoto resumed = screen(WorkListStepPhoto.class, "Image Capture", step);
		join(resumed, "ButtonSetpPause");
		click(resumed, R.id.btnContinue);
		assertEquals("true", stored(dbm, step).getcompleted());
		assertTaskDoneAndSyncAsked();
	}

	/** The GPS step, then the sync that sends the completed task and its step to the server. */
	@Test
	public void gpsStepNeedsAFixThenTaskAndStepReachTheServer() throws Exception {
		String step = step(dbm, wl, 1, "Auto GPS Capture", "", "True");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager locations = shadowOf(lm);
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		WorkListStepGPS gps = screen(WorkListStepGPS.class, "Auto GPS Capture", step);
		click(gps, R.id.btnContinue);
		assertFalse(wdbm(dbm).getWorkListComplete(wl));

		gps.findViewById(R.id.buttonCaptureGPSAgain).performClick();
		for (int i = 0; i < 5000 && locations.getLocationUpdateListeners().isEmpty(); i++) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(1);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-26.2);
		fix.setLongitude(28.04);
		locations.getLocationUpdateListeners().get(0).onLocationChanged(fix);
		join(gps, "GetGps");
		assertTrue(((CheckBox) gps.findViewById(R.id.checkBoxGPSCaptured)).isChecked());
		click(gps, R.id.btnContinue);

		sync(server, assertTaskDoneAndSyncAsked());
		assertEquals(wl, server.calls("insertWorkList").get(0).params.get("MobileWorkListId"));
		StandInServer.Call sent = server.calls("insertWorkListStep").get(0);
		assertEquals(step, sent.params.get("MobileWorkListStepId"));
		assertEquals("-26.2", sent.params.get("lat"));
		assertEquals("28.04", sent.params.get("lon"));
		assertTrue(wdbm(dbm).getallWorklistSteps(wl).isEmpty());
		assertTrue(wdbm(dbm).getSpecificWorkList(wl).isEmpty());
	}

	/** A step of a task the server sent goes back to the server ticked as done. */
	@Test
	public void questionStepOfAServerTaskReachesTheServerTicked() throws Exception {
		wl = task(dbm, "Site Check", "", false);
		String step = step(dbm, wl, 1, "yes/No", "", "True");
		WorkListStepQuestion screen = screen(WorkListStepQuestion.class, "yes/No", step);
		join(screen, "ButtonSetpPause");
		click(screen, R.id.btnContinue);

		sync(server, assertTaskDoneAndSyncAsked());
		assertEquals(wl, server.calls("UpdateWorkList").get(0).params.get("worklistId"));
		StandInServer.Call sent = server.calls("insertWorkListStep").get(0);
		assertEquals(step, sent.params.get("MobileWorkListStepId"));
		assertEquals("true", sent.params.get("checkBoxTick"));
	}

	@Test
	public void yesNoQuestion() throws Exception {
		assertEquals("No", answer("yes/No", pick(1)).getanswer());
	}

	@Test
	public void yesNoNaQuestion() throws Exception {
		assertEquals("NA", answer("Yes/No/NA", pick(2)).getanswer());
	}

	@Test
	public void textInputQuestion() throws Exception {
		assertEquals("42 psi", answer("Text Input",
				q -> type(q, R.id.editTextQuestionAnswer, "42 psi")).getanswer());
	}

	@Test
	public void answerSelectQuestion() throws Exception {
		row(dbm, "PossableAnswers", "PossableAnswerId", "a-1", "tasktypeStepId", "tst-1", "text", "Low");
		row(dbm, "PossableAnswers", "PossableAnswerId", "a-2", "tasktypeStepId", "tst-1", "text", "High");
		assertEquals("High", answer("Answer Select", pick(1)).getanswer());
	}

	@Test
	public void trueFalseQuestion() throws Exception {
		assertEquals("False", answer("True/False", pick(1)).getanswer());
	}

	@Test
	public void employeeSelectQuestion() throws Exception {
		Fixture.addColleague(dbm, "other-1", "Ann", "Other");
		assertEquals("other-1", answer("Employee Select", pick(0)).getanswer());
	}

	@Test
	public void machineSelectQuestion() throws Exception {
		row(dbm, "Machines", "MachineId", "m-1", "MachineName", "Excavator", "MachineTypeId", "t");
		assertEquals("m-1", answer("Machine Select", pick(0)).getanswer());
	}

	/** A mandatory question without an answer stays open; a routed wrong answer jumps to its failed-answer step. */
	@Test
	public void questionRulesHoldEmptyMandatoryAndRouteWrongAnswers() throws Exception {
		String text = step(dbm, wl, 1, "Text Input", "", "True");
		String yesNo = step(dbm, wl, 2, "yes/No", "Yes", "False");
		step(dbm, wl, 3, "Text Input", "", "False");
		String failed = step(dbm, wl, 4, "Signature", "", "False");
		dbm.getTheDatabase().execSQL("UPDATE WorkListSteps SET UnexpectedAnswerStepRuiting = 'true', "
				+ "FailedAnswerStepOrder = '4' WHERE WorkListStepId = ?", new Object[] { yesNo });
		WorkListStepQuestion first = screen(WorkListStepQuestion.class, "Text Input", text);
		join(first, "ButtonSetpPause");
		click(first, R.id.btnContinue);
		assertNull(shadowOf(first).getNextStartedActivity());
		assertFalse(first.isFinishing());

		WorkListStepQuestion second = screen(WorkListStepQuestion.class, "yes/No", yesNo);
		join(second, "ButtonSetpPause");
		pick(1).accept(second);
		click(second, R.id.btnContinue);
		Intent next = shadowOf(second).getNextStartedActivity();
		assertEquals(WorkListStepSignature.class.getName(), next.getComponent().getClassName());
		assertEquals(failed, next.getStringExtra("WorkListStepId"));
		assertFalse(wdbm(dbm).getWorkListComplete(wl));
	}

	@Test
	public void signatureStepKeepsTheDrawnSignature() throws Exception {
		String step = step(dbm, wl, 1, "Signature", "", "True");
		WorkListStepSignature screen = screen(WorkListStepSignature.class, "Signature", step);
		ShadowActivity.IntentForResult pad = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(DrawSignatureActivity.class.getName(), pad.intent.getComponent().getClassName());
		Intent signed = signed();
		shadowOf(screen).receiveResult(pad.intent, 1, signed);
		join(screen, "ButtonSetpPause");
		click(screen, R.id.btnContinue);
		assertEquals(signed.getStringExtra("ImageData"), stored(dbm, step).getImageData());
		assertTaskDoneAndSyncAsked();
	}

	/** The demo guide's rows reach the screens that read their extras: the PTO for its procedure, the violation report. */
	@Test
	public void signatureDemoGuideOpensThePtoAndTheViolationReport() throws Exception {
		WorkListStepSignature screen = screen(WorkListStepSignature.class, "Signature", step(dbm, wl, 1, "Signature", "", "True"));
		screen.DemoAdditionalFeaturesDialogG();
		ListView features = (ListView) ((LinearLayout) shadowOf(dialog()).getView()).getChildAt(2);
		features.performItemClick(null, 3, 3);
		Intent pto = shadowOf(screen).getNextStartedActivity();
		assertEquals(PTOListProcedures.class.getName(), pto.getComponent().getClassName());
		start(PTOListProcedures.class, pto);
		assertEquals("Select Employees/Contractors Involved with this Procedure?",
				shadowOf(dialog()).getTitle());
		features.performItemClick(null, 0, 0);
		assertEquals(ReportViolationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** All rows must be answered; a No asks for a fail reason, kept as the step's notes. */
	@Test
	public void checkListNeedsEveryAnswerAndKeepsFailReasons() throws Exception {
		String brakes = step(dbm, wl, 1, "CheckList", "", "True");
		String lights = step(dbm, wl, 2, "CheckList", "", "True");
		WorkListStepCheckListWithFailReasons screen = screen(WorkListStepCheckListWithFailReasons.class, "CheckList", brakes);
		join(screen, "ButtonSetpPause");
		click(screen, R.id.btnContinue);
		assertFalse(wdbm(dbm).getWorkListComplete(wl));

		((CheckBox) rowView(screen, R.id.lvCheckList, 0).findViewById(R.id.CheckBox01)).setChecked(true);
		((CheckBox) rowView(screen, R.id.lvCheckList, 1).findViewById(R.id.chkCustomer)).setChecked(true);
		AlertDialog reason = dialog();
		((EditText) ((LinearLayout) shadowOf(reason).getView()).getChildAt(3)).setText("Left lamp out");
		press(reason, DialogInterface.BUTTON_NEGATIVE);
		click(screen, R.id.btnContinue);
		assertEquals("Yes", stored(dbm, brakes).getanswer());
		assertEquals("No", stored(dbm, lights).getanswer());
		assertEquals("Left lamp out", stored(dbm, lights).getUsersNotes());
		assertTaskDoneAndSyncAsked();
	}

	/** Backing out of the notes dialog leaves the notes link working. */
	@Test
	public void notesDialogOpensAgainAfterItIsCancelled() {
		WorkListStepCheckListWithFailReasons screen = screen(WorkListStepCheckListWithFailReasons.class, "CheckList",
				step(dbm, wl, 1, "CheckList", "", "True"));
		click(screen, R.id.textViewAddNotes);
		AlertDialog notes = dialog();
		notes.onBackPressed();
		idle();
		click(screen, R.id.textViewAddNotes);
		assertNotSame(notes, dialog());
		assertTrue(dialog().isShowing());
	}

	/** Ticking an attendee asks for their signature; the register entry goes to the server with the step. */
	@Test
	public void attendanceRegisterSignsAttendeesAndSendsThem() throws Exception {
		Fixture.addColleague(dbm, "other-1", "Ann", "Other");
		String step = step(dbm, wl, 1, "Attendance Register", "", "True");
		WorkListStepMultiUserAttendance screen = screen(WorkListStepMultiUserAttendance.class, "Attendance Register", step);
		((CheckBox) rowView(screen, R.id.lvCheckList, 0).findViewById(R.id.chkCustomer)).setChecked(true);
		ShadowActivity.IntentForResult pad = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).receiveResult(pad.intent, 1, signed());
		click(screen, R.id.btnContinue);
		assertEquals("Attendance Records Attached", stored(dbm, step).getanswer());

		String serverStep = "5e0c3a4b-0000-4000-8000-00000000a7e1";
		server.value("insertWorkListStep", serverStep);
		sync(server, assertTaskDoneAndSyncAsked());
		StandInServer.Call entry = server.calls("InsertAttendanceRegisterEntry").get(0);
		assertEquals("other-1", entry.params.get("UserId"));
		assertEquals(serverStep, entry.params.get("WorkListStepId"));
		assertTrue(entry.params.get("SignatureData").length() > 10);
		assertTrue(wdbm(dbm).getAttendanceRegister().isEmpty());
	}

	@Test
	public void miniRiskAssessmentKeepsItsEntries() throws Exception {
		String step = step(dbm, wl, 1, "Mini Risk Assessment", "", "True");
		WorkListStepMiniRiskAssessment screen = screen(WorkListStepMiniRiskAssessment.class, "Mini Risk Assessment", step);
		type(screen, R.id.edTaskDescription, "Lifting");
		type(screen, R.id.edHazardRisk, "Falling load");
		type(screen, R.id.edControl, "Barricade");
		click(screen, R.id.btnAdd);
		assertEquals("Falling load", wdbm(dbm).getMiniRiskAssessments(step).get(0).getHazards());
		join(screen, "ButtonSetpPause");
		click(screen, R.id.btnContinue);
		assertEquals("Mini Risk Assessment Records Attached", stored(dbm, step).getanswer());
		assertEquals("Barricade", wdbm(dbm).getSavedMiniRiskAssessment(step, wl).get(0).getControls());
		assertTaskDoneAndSyncAsked();
	}

	/** In the afternoon, so the stored times show the 24-hour hour. */
	@Test
	public void multiMachineSelectKeepsTheTickedMachines() throws Exception {
		afternoon();
		row(dbm, "Machines", "MachineId", "m-1", "MachineName", "Excavator");
		row(dbm, "Machines", "MachineId", "m-2", "MachineName", "Dozer");
		row(dbm, "Machines", "MachineId", "m-3", "MachineName", "Grader");
		String step = step(dbm, wl, 1, "Multi-Machine Select", "", "True");
		WorkListStepMultiMachineSelect screen = screen(WorkListStepMultiMachineSelect.class, "Multi-Machine Select", step);
		((CheckBox) rowView(screen, R.id.lvCheckList, 0).findViewById(R.id.chkCustomer)).setChecked(true);
		((CheckBox) rowView(screen, R.id.lvCheckList, 1).findViewById(R.id.chkCustomer)).setChecked(true);
		click(screen, R.id.btnContinue);
		assertEquals("Dozer,Excavator", stored(dbm, step).getanswer());
		String done = stored(dbm, step).getDateCompleted();
		assertTrue(done, Integer.parseInt(done.substring(11, 13)) >= 13);
		assertTaskDoneAndSyncAsked();
	}

	/** Both risk-assessment steps open the issue-based listing: row 0 creates, a listed one opens for review. */
	@Test
	public void riskAssessmentStepsOpenTheIssueBasedListing() throws Exception {
		row(dbm, "RiskAssessment", "RiskAssessmentId", "ra-1", "name", "Crane lift", "isOnServer", "true",
				"RiskAssessmentFilterName", "IssueBased");
		String create = step(dbm, wl, 1, "Create Risk Assessment", "", "True");
		String review = step(dbm, wl, 2, "Review Risk Assessment", "", "True");
		RiskAssessmentListingActivity listing = screen(RiskAssessmentListingActivity.class, "Create Risk Assessment", create);
		assertEquals("Issue-Based Risk Assessments", ((TextView) listing.findViewById(R.id.tvHeading)).getText().toString());
		clickRow(listing, 0);
		Intent hazards = shadowOf(listing).getNextStartedActivity();
		assertEquals(IdentifiedHazard.class.getName(), hazards.getComponent().getClassName());
		assertEquals("new", hazards.getStringExtra("RiskAssessmentId"));

		listing = screen(RiskAssessmentListingActivity.class, "Review Risk Assessment", review);
		clickRow(listing, 1);
		assertEquals("ra-1", shadowOf(listing).getNextStartedActivity().getStringExtra("RiskAssessmentId"));
	}
}
