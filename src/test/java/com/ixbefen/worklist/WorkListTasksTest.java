package com.ixbefen.worklist;

import static com.ixbefen.worklist.Tasks.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.admin.CustomCameraActivity;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.worklist.other.AdHocWorkListJobDisplayActivity;
import com.ixbefen.worklist.other.MyWorkList;
import com.ixbefen.worklist.other.WorkListHome;
import com.ixbefen.worklist.other.WorkListJobDelegation;
import com.ixbefen.worklist.other.WorkListStepActivity;
import com.ixbefen.worklist.steptypes.WorkListStepQuestion;

import standin.StandInServer;

/** My Tasks, new, ad-hoc and delegated tasks, the ad-hoc task screen and the list of a task's steps, from the Tasks menu. */
@RunWith(RobolectricTestRunner.class)
public class WorkListTasksTest extends Fixture {

	private static void taskType(DataBaseManager dbm, String id, String name) {
		row(dbm, "TaskTypes", "TaskTypesId", id, "name", name, "description", "d", "dateAdded", "",
				"MinimumRolePermitted", "1", "AddHoc", "true", "TaskTypeAdditionalInfo", "", "ExternalLinkId", "");
	}

	private static Intent intent(Class<?> screen, String key, String value) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
	}

	private static LinearLayout dialogView(AlertDialog d) {
		Object v = shadowOf(d).getView();
		return (LinearLayout) (v instanceof ScrollView ? ((ScrollView) v).getChildAt(0) : v);
	}

	/** My Tasks grouped by additional info, then type, then task; the step templates are downloaded. */
	@Test
	public void myTasksOpensATaskThroughItsGroupAndTypeAfterDownloadingItsSteps() throws Exception {
		DataBaseManager dbm = Fixture.signIn("Sort Tasks by Additional Info");
		taskType(dbm, "type-1", "Site Check");
		String wl = task(dbm, "Site Check", "North", false);
		server.row("GetTaskTypesFiltered", "ThetaskTypesId", "type-1", "Thename", "Site Check", "Thedescription", "d",
				"ThedateAdded", "", "TheMinimumRole", "1", "ThedueDate", "", "TheExternalLinkId", "",
				"TheTaskTypeAdditionalInfo", "", "TheAddHoc", "false");
		server.row("GetTaskTypeStepsFiltered", "ThetaskTypesId", "type-1", "ThetaskTypeStepId", "tst-1",
				"Thedescription", "", "Thename", "Gauge", "Thequestion", "Reading?", "ThedateAdded", "",
				"TheStepOrder", "1", "ThestepTypeName", "Text Input", "TherequiredAnswer", "", "TheMandatory", "False",
				"TheSubStepWorkListTypeId", "", "TheFailedAnswerStepOrder", "", "ThePassedAnserStepOrder", "",
				"TheUnexpectedAnswerStepRuiting", "false", "TheAdditionalSystemAction", "");

		WorkListHome home = start(WorkListHome.class, null);
		clickRow(home, 0);
		MyWorkList list = start(MyWorkList.class, shadowOf(home).getNextStartedActivity());
		ListView lv = (ListView) list.findViewById(R.id.LVHomeMenu2);
		assertEquals("North", lv.getAdapter().getItem(0));
		clickRow(list, 0);
		clickRow(list, 0);
		clickRow(list, 0);
		join(list, "FetchingTaskTypesThread");

		Intent step = shadowOf(list).getNextStartedActivity();
		assertEquals(WorkListStepQuestion.class.getName(), step.getComponent().getClassName());
		assertEquals(wl, stored(dbm, step.getStringExtra("WorkListStepId")).getWorKListId());
		assertEquals("Reading?", stored(dbm, step.getStringExtra("WorkListStepId")).getQuestion());
		assertEquals("company-1", server.calls("GetTaskTypeStepsFiltered").get(0).params.get("CompanyId"));
	}

	/** A task from a template for another device goes to the server, not to this device. */
	@Test
	public void createTaskForAnotherDeviceSendsItToTheServer() throws Exception {
		DataBaseManager dbm = Fixture.signIn("Create Tasks");
		taskType(dbm, "type-1", "Site Check");
		Fixture.addColleague(dbm, "other-1", "Other", "Device");
		WorkListHome home = start(WorkListHome.class, null);
		online();
		clickRow(home, 1);
		AlertDialog d = dialog();
		assertEquals("< Test User >", ((Spinner) dialogView(d).getChildAt(3)).getItemAtPosition(0));
		((Spinner) dialogView(d).getChildAt(3)).setSelection(1);
		((EditText) dialogView(d).getChildAt(5)).setText("Bay 4");
		press(d, DialogInterface.BUTTON_POSITIVE);
		join(home, "TaskSend");

		StandInServer.Call call = server.calls("insertWorkList").get(0);
		assertEquals("other-1", call.params.get("userid"));
		assertEquals("type-1", call.params.get("tasktypeid"));
		assertEquals("Bay 4", call.params.get("addinfo"));
		assertTrue(wdbm(dbm).getWorkListIncomplete().isEmpty());
	}

	/** An ad-hoc task with a photo, a voice note and a text instruction, for this device; the tasks made after it start without them. */
	@Test
	public void adHocTaskKeepsPhotoVoiceAndTextAndOpensAndTheNextStartsWithout() throws Exception {
		DataBaseManager dbm = Fixture.signIn("Create Tasks");
		taskType(dbm, "adhoc-1", "Add-Hoc");
		WorkListHome home = start(WorkListHome.class, null);
		online();
		clickRow(home, 2);
		dialogView(dialog()).getChildAt(1).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(CustomCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
		shadowOf(home).receiveResult(camera.intent, 1, new Intent().putExtra("Image_Url", photo().getPath()));
		idle();

		AlertDialog d = dialog();
		dialogView(d).getChildAt(5).performClick();
		dialogView(d).getChildAt(5).performClick();
		// What the recorder leaves in its file.
		File clip = new File(Environment.getExternalStorageDirectory(), "GARNOTRO Audio Files/AudioMediaFile.mp4");
		clip.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(clip)) {
			out.write("voice".getBytes("UTF-8"));
		}
		((EditText) dialogView(d).getChildAt(7)).setText("Check the pump");
		press(d, DialogInterface.BUTTON_POSITIVE);
		join(home, "TaskSend");

		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(MyWorkList.class.getName(), open.getComponent().getClassName());
		WorkList task = wdbm(dbm).getSpecificWorkList(open.getStringExtra("workListId")).get(0);
		assertEquals("Add-Hoc", task.getTaskname());
		assertEquals("Check the pump", task.getAdditionalInfo());
		assertEquals(Base64.encodeToString("voice".getBytes("UTF-8"), Base64.DEFAULT), task.getaudioData());
		assertTrue(task.getimageData().length() > 10);

		// a regular task made next, for this device, carries neither
		clickRow(home, 1);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		join(home, "TaskSend");
		WorkList regular = wdbm(dbm).getSpecificWorkList(shadowOf(home).getNextStartedActivity().getStringExtra("workListId")).get(0);
		assertEquals("", regular.getimageData());
		assertEquals("", regular.getaudioData());

		// the next ad-hoc task, made with neither, carries neither
		clickRow(home, 2);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		join(home, "TaskSend");
		WorkList next = wdbm(dbm).getSpecificWorkList(shadowOf(home).getNextStartedActivity().getStringExtra("workListId")).get(0);
		assertEquals("", next.getaudioData());
		assertEquals("", next.getimageData());
	}

	/** A task the server sent is delegated to another device and leaves this one. */
	@Test
	public void delegateTaskToAnotherDevice() throws Exception {
		DataBaseManager dbm = Fixture.signIn("Delegate Tasks");
		String wl = task(dbm, "Site Check", "", false);
		Fixture.addColleague(dbm, "other-1", "Other", "Device");
		WorkListHome home = start(WorkListHome.class, null);
		clickRow(home, 1);
		WorkListJobDelegation screen = start(WorkListJobDelegation.class, shadowOf(home).getNextStartedActivity());
		type(screen, R.id.editText1, "Cover for me");
		click(screen, R.id.btnSendReq);
		join(screen, "Delgating");

		StandInServer.Call call = server.calls("delegateTask").get(0);
		assertEquals(wl, call.params.get("worklistId"));
		assertEquals("other-1", call.params.get("userId"));
		assertEquals("Cover for me", call.params.get("AddInfo"));
		assertTrue(wdbm(dbm).getSpecificWorkList(wl).isEmpty());
	}

	/** An ad-hoc task opens on its own screen and completes there. */
	@Test
	public void adHocTaskOpensAndCompletes() {
		DataBaseManager dbm = Fixture.signIn();
		String wl = task(dbm, "Add-Hoc", "Fix the gate", true);
		MyWorkList list = start(MyWorkList.class, intent(MyWorkList.class, "workListId", wl));
		AdHocWorkListJobDisplayActivity adHoc = start(AdHocWorkListJobDisplayActivity.class,
				shadowOf(list).getNextStartedActivity());
		assertEquals("Fix the gate", ((EditText) adHoc.findViewById(R.id.editText1)).getText().toString());
		click(adHoc, R.id.btnContinue);
		assertTrue(wdbm(dbm).getWorkListComplete(wl));
	}

	/** The list of a task's steps, started with workListId; a row opens that step. */
	@Test
	public void stepListOpensTheTappedStep() {
		DataBaseManager dbm = Fixture.signIn();
		String wl = task(dbm, "Site Check", "", true);
		step(dbm, wl, 1, "Text Input", "", "False");
		String second = step(dbm, wl, 2, "yes/No", "", "False");
		WorkListStepActivity steps = start(WorkListStepActivity.class,
				intent(WorkListStepActivity.class, "workListId", wl));
		assertEquals("(2) yes/No step", ((ListView) steps.findViewById(R.id.LVHomeMenu2)).getAdapter().getItem(1));
		clickRow(steps, 1);
		Intent next = shadowOf(steps).getNextStartedActivity();
		assertEquals(WorkListStepQuestion.class.getName(), next.getComponent().getClassName());
		assertEquals(second, next.getStringExtra("WorkListStepId"));
	}

	/** An overdue task is not started: it is removed from the device. */
	@Test
	public void overdueTaskIsRemovedInsteadOfStarted() throws Exception {
		DataBaseManager dbm = Fixture.signIn();
		String wl = task(dbm, "Site Check", "", false);
		dbm.getTheDatabase().execSQL("UPDATE WorkList SET dueDate = '2001-02-03' WHERE worklistId = ?", new Object[] { wl });
		step(dbm, wl, 1, "Text Input", "", "False");
		MyWorkList list = start(MyWorkList.class, intent(MyWorkList.class, "workListId", wl));
		join(list, "FetchingTaskTypesThread");
		assertNull(shadowOf(list).getNextStartedActivity());
		assertTrue(wdbm(dbm).getSpecificWorkList(wl).isEmpty());
	}
}
