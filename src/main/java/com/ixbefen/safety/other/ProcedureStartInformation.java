/*
 * Shows the opening page for a safety procedure run whose id arrives as the "PrID" extra. The
 * procedure's name, description, risk rating and prohibited activities are read through
 * SafetyDatabaseManager and shown, and the user must tick the risk acknowledgement box to
 * continue. Continuing stamps the start time and marks the start page as done. It then passes the
 * id on to the first entry returned by getCompletedPreChecks or, if there is none, to the first
 * procedure step. Leaving, by button or back key, goes through a confirmation dialog that returns
 * to the procedure list. The options menu opens listings keyed by the procedure's
 * available-procedure id, and a focus loss triggers a check that closes the system recents screen.
 */
package com.ixbefen.safety.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.CompletedPreCheck;
import com.ixbefen.entities.safety.Procedure;
import com.ixbefen.entities.safety.ProcedureStep;
import com.ixbefen.entities.safety.ProhibitedActivity;
import com.ixbefen.helpers.arrayadapters.admin.AdrianStringArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.safety.safeworkprocedures.ListProcedures;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ProcedureStartInformation extends Activity {

	/**
	 * dbm must get the application context and be initialized in onCreate before its database is
	 * handed to sdbm. Both helpers then serve every later read and write.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	private SafetyDatabaseManager sdbm;
	/**
	 * Id of the procedure run, read from the "PrID" extra. It stays empty when the extras are
	 * missing, and every database call and forwarded intent uses it.
	 */
	private String strLatestProcedureID = "";
	/**
	 * Main-thread handler, created with the activity, that runs windowCloserRunnable.
	 */
	private Handler windowCloseHandler = new Handler();
	/**
	 * Set only by SetUpTheDisplay when the procedure row is found, otherwise null.
	 */
	String procedureName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_procedure_start_information);

		dbm.setContext(getApplicationContext());
		dbm.initialize();

		// Built after initialize so that it wraps an opened database.
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());

		setTitle("HSE Compliance: Procedure Start Information");

		try {
			// This read sits before the title-bar lookup, so an exception there no longer
			// leaves strLatestProcedureID at its initial value. A missing extras bundle is
			// swallowed by the catch below.
			strLatestProcedureID = getIntent().getExtras().getString("PrID");

			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();

			int MyGreen = this.getResources().getColor(R.color.hsegreen);

			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e) {
		}

		// Must follow the extras read, because it loads the procedure by strLatestProcedureID.
		SetUpTheDisplay();

		final Button btnStart = (Button) findViewById(R.id.btnContinue);
		final Button btnBack = (Button) findViewById(R.id.btnCancel);

		btnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final CheckBox cbRisks = (CheckBox) findViewById(R.id.CheckBox01);

				// Only CheckBox01, the risk acknowledgement, gates progress. checkBox1 is not
				// consulted here.
				if (cbRisks.isChecked()) {
					// Both writes happen before routing, so the start time and the "true" flag are
					// stored even when the procedure turns out to have no steps. The flag makes
					// SetUpTheDisplay pre-tick both boxes on a later visit.
					sdbm.updateProcedureStartTime(strLatestProcedureID,
							getTheCurrentDateTime());
					sdbm.UpdateProcedureStartPage(strLatestProcedureID, "true");

					List<CompletedPreCheck> toCompleteChecks = sdbm
							.getCompletedPreChecks(strLatestProcedureID);

					// Pre-checks take precedence over steps. When any entry exists, the first
					// one's id goes out as "setpid" and steps are never queried.
					if (toCompleteChecks.size() > 0) {
						Intent myint = new Intent(ProcedureStartInformation.this,
								PreCheckStepGeneric.class);
						Bundle b = new Bundle();
						b.putString("PrID", strLatestProcedureID);

						b.putString("setpid", toCompleteChecks.get(0)
								.getcompletedPreCheckId());

						myint.putExtras(b);
						startActivity(myint);
						finish();
					} else {
						List<ProcedureStep> steps = sdbm
								.getProcedureSteps(strLatestProcedureID);

						if (steps.size() > 0) {
							ProcedureStep FirstOne = steps.get(0);

							Intent myint = new Intent(ProcedureStartInformation.this,
									StepGenericActivity.class);

							Bundle b = new Bundle();
							// The procedure id sent here comes from the step itself rather than
							// from strLatestProcedureID.
							b.putString("PrID", FirstOne.getProcedureId());
							b.putString("setpid", FirstOne.getsafeprocedurestepid());

							myint.putExtras(b);
							startActivity(myint);
							finish();
						} else {
							Toast rye = Toast.makeText(getApplicationContext(),
									"This Procedure Has No Steps", Toast.LENGTH_LONG);
							rye.show();
							// With neither pre-checks nor steps the activity just closes after the
							// toast, and the start time stays recorded.
							finish();
						}
					}

				} else {
					Toast rye = Toast.makeText(
							getApplicationContext(),
							"Please Read the Warning and Tick the Check Box to Continue",
							Toast.LENGTH_SHORT);
					rye.show();
				}
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
	}

	/**
	 * Exit opens ListProcedures with the run id and "NA" as observedUserId, then closes this page.
	 * Cancel only dismisses the dialog. If building or showing the dialog throws, the activity is
	 * finished instead.
	 */
	public void showExitDialog() {
		try {
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(this);
			dBuilder.setTitle("Are you Sure You Want to Exit Current Procedure? This Procedure will remain Incomplete!");
			dBuilder.setPositiveButton("Exit",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

							Intent myint = new Intent(ProcedureStartInformation.this,
									ListProcedures.class);

							Bundle b = new Bundle();
							b.putString("PrID", strLatestProcedureID);
							b.putString("observedUserId", "NA");

							myint.putExtras(b);
							startActivity(myint);
							finish();
						}
					});

			dBuilder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

			dBuilder.show();
		} catch (Exception e) {
			finish();
		}
	}

	/**
	 * Fills the page from the procedure row looked up by strLatestProcedureID. When no row comes
	 * back, only the heading and description are hidden, and the rest of the layout keeps its
	 * defaults. Any exception shows a toast, stores an Error record with a fresh UUID through dbm
	 * and finishes the activity. That includes an empty available-procedure list hitting get(0).
	 */
	public void SetUpTheDisplay() {
		try {
			Procedure CurrentProcedure = sdbm
					.getProcedure(strLatestProcedureID);

			TextView tvHeading = (TextView) findViewById(R.id.textView2);
			EditText edDescription = (EditText) findViewById(R.id.editText1);

			if (CurrentProcedure != null) {

				String procedurename = CurrentProcedure.getname();
				procedureName = procedurename;
				String proceduredescription = CurrentProcedure.getDescription();

				tvHeading.setText(procedurename);
				edDescription.setText(proceduredescription);

				// The rating comes from the first available procedure matching the procedure's
				// available-procedure id. It appears both in the checkbox label and in the rating
				// text.
				String riskRating = ((AvailableProcedure) sdbm.getAvailableProcedure(
						CurrentProcedure.getAvailableProcedureId()).get(0))
						.getRiskAssesmentRating();

				CheckBox chRiskRating = (CheckBox) findViewById(R.id.CheckBox01);
				chRiskRating.setText("I understand the rating for this procedure is "
						+ riskRating
						+ ", And I understand all the potential risks & hazards Involved!");

				TextView tvRating = (TextView) findViewById(R.id.TVRiskRatingScore);
				tvRating.setText("Risk Rating Sore : " + riskRating);

				ListView lvProhib = (ListView) findViewById(R.id.lvProhibitedActs);

				List<ProhibitedActivity> pacts = sdbm
						.getProhibitedActivitys(CurrentProcedure
								.getAvailableProcedureId());

				// Only the names of the prohibited activities are listed, in the order returned,
				// and the adapter is given Color.RED.
				List<String> nl = new ArrayList<String>();

				for (int i = 0; i < pacts.size(); i++) {
					nl.add(pacts.get(i).getname());
				}

				ArrayAdapter<String> adapter2 = new AdrianStringArrayAdapter(
						this, nl, Color.RED);
				lvProhib.setAdapter(adapter2);

				// The stored flag is compared ignoring case, so "TRUE" also pre-ticks both boxes.
				// A null flag throws into the catch below.
				if (CurrentProcedure.getStartPageBoxesTicked()
						.equalsIgnoreCase("true")) {
					CheckBox cbPPE = (CheckBox) findViewById(R.id.checkBox1);
					CheckBox cbRisks = (CheckBox) findViewById(R.id.CheckBox01);

					cbRisks.setChecked(true);
					cbPPE.setChecked(true);
				}
			} else {
				tvHeading.setVisibility(View.INVISIBLE);
				edDescription.setVisibility(View.INVISIBLE);
			}
		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Display Setup Failed", Toast.LENGTH_LONG);
			rye.show();

			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("ProcedureStartInformation");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error Setting up Display");
			newEr.setErrorLogId(UUID.randomUUID().toString());

			dbm.AddError(newEr);

			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_procedure_start_information,
				menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by their title text, ignoring case, so changing a title in the menu
		// resource disconnects its action. Each branch looks the procedure up again, and nothing
		// is opened when the procedure is not found.
		if (sdbm.getProcedure(strLatestProcedureID) == null) {
			return super.onOptionsItemSelected(item);
		}

		if (item.getTitle().toString()
				.equalsIgnoreCase("View Prohibited Activities")) {
			Intent myint = new Intent(ProcedureStartInformation.this,
					ListStepsGeneric.class);
			Bundle b = new Bundle();
			b.putString("stepsListingType", "Prohibited Activities");
			b.putString(
					"stepsListingID",
					sdbm.getProcedure(strLatestProcedureID)
							.getAvailableProcedureId());

			myint.putExtras(b);
			startActivity(myint);
		}
		
		if (item.getTitle().toString()
				.equalsIgnoreCase("View Potential Risks")) {
			Intent myint = new Intent(ProcedureStartInformation.this,
					ListStepsGeneric.class);
			Bundle b = new Bundle();
			b.putString("stepsListingType", "Potential Risks");
			b.putString(
					"stepsListingID",
					sdbm.getProcedure(strLatestProcedureID)
							.getAvailableProcedureId());

			myint.putExtras(b);
			startActivity(myint);
		}
		
		if (item.getTitle().toString()
				.equalsIgnoreCase("View Potential Hazzards")) {
			Intent myint = new Intent(ProcedureStartInformation.this,
					ListStepsGeneric.class);
			Bundle b = new Bundle();
			b.putString("stepsListingType", "Potential Hazzards");
			b.putString(
					"stepsListingID",
					sdbm.getProcedure(strLatestProcedureID)
							.getAvailableProcedureId());

			myint.putExtras(b);
			startActivity(myint);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Is this the "oops, recents button was pressed" events?
		if (!hasFocus) {
			// Close the recents screen if it is showing
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}

	/**
	 * Runs on the handler right after focus is lost. It asks ActivityManager for the single most
	 * recent task and, if that task's top activity is the system UI recents class, calls
	 * toggleRecents. get(0) expects at least one task in the result.
	 */
	private Runnable windowCloserRunnable = new Runnable() {
		public void run() {
			ActivityManager activityManager = (ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
			if (cn != null) {
				if (cn.getClassName().equals(
						"com.android.systemui.recent.RecentsActivity")) {
					toggleRecents();
				}
			}
		}
	};

	/**
	 * Sends the toggle-recents action explicitly to the recents activity of com.android.systemui.
	 * The intent runs in a new task that is kept out of the recents list.
	 */
	private void toggleRecents() {
		Intent closeRecents = new Intent(
				"com.android.systemui.recent.action.TOGGLE_RECENTS");
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui",
				"com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);

	}

	@Override
	public void onBackPressed() {
		// The back key goes through the same confirmation as the Cancel button instead of leaving
		// directly.
		showExitDialog();
	}

	/**
	 * Returns the local date and time as "yyyy-MM-dd HH:mm:ss". The date part comes from a Date
	 * whose clock fields are reset, which the date-only pattern ignores. The time part is built
	 * from Calendar, with each field padded to two digits, so 9:05:07 becomes "09:05:07".
	 */
	public String getTheCurrentDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);

		Calendar calendar = Calendar.getInstance();
		int seconds = calendar.get(Calendar.SECOND);
		int minutes = calendar.get(Calendar.MINUTE);
		int hours = calendar.get(Calendar.HOUR_OF_DAY);

		String shours = "";

		if (hours < 10) {
			shours = "0" + hours;
		} else {
			shours = hours + "";
		}

		String sminutes = "";

		if (minutes < 10) {
			sminutes = "0" + minutes;
		} else {
			sminutes = minutes + "";
		}

		String sseconds = "";

		if (seconds < 10) {
			sseconds = "0" + seconds;
		} else {
			sseconds = seconds + "";
		}

		String thetime = shours + ":" + sminutes + ":" + sseconds;

		String sDate = dateFormat.format(date) + " " + thetime;

		return sDate;
	}
}
