package com.ixbefen.safety.training;

import static com.ixbefen.Fixture.*;
import static com.ixbefen.safety.SafetySteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.Fixture;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.menus.TrainingMenu;
import com.ixbefen.worklist.other.DrawSignatureActivity;

/** Add and view training records, the training schedule and required training (inductions: UserInductionActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest extends Fixture {

	private static DataBaseManager crew(String... settings) {
		DataBaseManager dbm = Fixture.signIn(settings);
		colleague(dbm, "user-2", "Tom", "Trainee", "None", "2020-03-15");
		row(dbm, "Training", "TrainingId", "course-1", "description", "Basic first aid", "isOnServer", "true",
				"retrainFrequency", "12", "name", "First Aid");
		return dbm;
	}

	/** Opens TrainingMenu and the screen its given row starts. */
	private static <T extends Activity> T fromMenu(Class<T> screen, int row) {
		TrainingMenu menu = start(TrainingMenu.class, null);
		clickRow(menu, row);
		return start(screen, next(screen));
	}

	@Test
	public void trainingRecordIsAddedWithTheTraineesSignature() {
		DataBaseManager dbm = crew("Safety", "Add Training Records");
		AddTraininigRecord courses = fromMenu(AddTraininigRecord.class, 0); // Add Training Record
		clickRow(courses, R.id.listView1, 0); // First Aid
		ActivityController<AddTraininigRecord> turning = Robolectric.buildActivity(AddTraininigRecord.class, next(AddTraininigRecord.class)).setup();
		AddTraininigRecord trainees = turning.get();
		((CheckBox) rowView(trainees, R.id.listView1, 0).findViewById(R.id.chkCustomer)).setChecked(true); // Tom Trainee
		trainees.findViewById(R.id.btnNextt).performClick();
		assertEquals("User Signature", ((TextView) trainees.findViewById(R.id.textView1)).getText().toString());
		clickRow(trainees, R.id.listView1, 0);
		Intent sign = next(DrawSignatureActivity.class);
		RuntimeEnvironment.setQualifiers("+land");
		trainees = turning.configurationChange().get(); // the screen turns while the signature is drawn
		shadowOf(trainees).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("ImageData", "cHVwaWw="));

		assertEquals("1", value(dbm, "SELECT COUNT(*) FROM TrainingLog"));
		assertEquals("course-1", value(dbm, "SELECT TrainingId FROM TrainingLog WHERE TrainedUserId = 'user-2'"));
		assertEquals("user-1", value(dbm, "SELECT TrainedByUserId FROM TrainingLog WHERE TrainedUserId = 'user-2'"));
		assertEquals("false", value(dbm, "SELECT isOnServer FROM TrainingLog WHERE TrainedUserId = 'user-2'"));
		assertEquals("cHVwaWw=", value(dbm, "SELECT pupilSignature FROM TrainingLog WHERE TrainedUserId = 'user-2'"));
	}

	@Test
	public void trainingRecordsAreFoundByTraineeName() {
		DataBaseManager dbm = crew("Safety");
		row(dbm, "TrainingLog", "TrainingLogId", "log-1", "TrainedUserId", "user-2", "TrainingId", "course-1", "DateDone", "2024-05-01",
				"pupilSignature", "", "instructorSignature", "", "TrainedByUserId", "user-1", "InstructorComments", "", "isOnServer", "true",
				"UserisCompetent", "true");
		TrainingHome records = fromMenu(TrainingHome.class, 0); // Training Records (first row without the add setting)
		type(records, R.id.editText1, "tom");
		records.findViewById(R.id.button1).performClick();

		assertEquals("Tom Trainee", ((EditText) records.findViewById(R.id.editText1)).getText().toString());
		assertEquals(1, count(records, R.id.LVHomeMenu2));
	}

	@Test
	public void trainingScheduleFromTheSyncShowsWhoIsScheduledAndRequiredTrainingListsTheCourses() {
		Fixture.serveSyncChecks(server);
		for (String setting : new String[] { "Safety", "Training" }) {
			server.row("getUserSettings", "TheSelected", "true", "TheSettingName", setting, "TheUserId", "user-1", "TheUserSettingId", setting);
		}
		server.row("getTrainingSchedule", "TheTrainingScheduleId", "ts-1", "TheUserId", "user-2", "TheTrainingId", "course-1",
				"TheName", "First Aid", "TheAdditionalInformation", "");
		server.row("getAllUsers", "TheUserId", "user-2", "Theusername", "tom", "Thepassword", "", "ThecompanyId", "company-1", "Thefirstname",
				"Tom", "Thesurname", "Trainee", "Therolelevel", "2", "TheFullname", "Tom Trainee", "TheadminPassword", "", "TheInductiondate", "");
		DataBaseManager dbm = crew();
		runSynchActivity(new Intent().putExtra("SynchType", "Manual Full Sync"));
		assertEquals("First Aid", value(dbm, "SELECT trainingName FROM trainingSchedule WHERE trainingScheduleId = 'ts-1'"));

		TrainingSchedule schedule = fromMenu(TrainingSchedule.class, 1); // Training Schedule
		assertEquals(1, count(schedule, R.id.LVHomeMenu2));
		assertEquals("First Aid - Tom Trainee", ((TextView) rowView(schedule, R.id.LVHomeMenu2, 0)).getText().toString());

		// nothing in the app starts TrainingRequired: its host starts it without extras
		TrainingRequired required = start(TrainingRequired.class, null);
		assertEquals("First Aid", ((TextView) rowView(required, R.id.LVHomeMenu2, 0)).getText().toString());
	}
}
