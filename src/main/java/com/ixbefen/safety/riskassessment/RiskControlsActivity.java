/*
 * Lists the controls recorded against one identified risk and lets users with the Add/Edit Risk
 * Assessment setting add and edit them. onCreate opens the database through DataBaseManager, wraps
 * it in SafetyDatabaseManager, wires the add button, fills the probability and consequence
 * spinners, then reads RiskAssessmentId and RiskId from the intent and calls setupList. Both
 * ratings are stored as a 1-to-5 string, spinner position plus one, and EditDialog maps them back
 * by subtracting one. After each successful insert or update setupList reloads the controls, and
 * failures are shown as a toast and written through dbm.AddError with a timestamp from
 * getTheCurrentDateTime.
 */
package com.ixbefen.safety.riskassessment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.RiskControl;
import com.ixbefen.helpers.arrayadapters.admin.AdrianStringArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class RiskControlsActivity extends Activity {

	/**
	 * Built in onCreate from dbm's database and used for every risk control read and write.
	 */
	SafetyDatabaseManager sdbm;

	/**
	 * Needs setContext and initialize, done first in onCreate, before any query or AddError call.
	 */
	DataBaseManager dbm = new DataBaseManager();

	/**
	 * Both IDs stay empty until onCreate reads them from the extras; the add handler reads them at
	 * click time, so it sees the loaded values.
	 */
	String RiskAssessmentId = "";

	String RiskId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_risk_controls);

		// The context must be set before initialize opens the database, and sdbm is built from the
		// result, so these three lines keep this order.
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());

		// this makes the titlebar green
		try {
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e) {
		}

		try { // set up the title, the spinners and the button that adds a control

			setTitle("Controls");

			final EditText edName = (EditText) findViewById(R.id.editText1);
			final Spinner spnProbablity = (Spinner) findViewById(R.id.spinner1);
			final Spinner spnconseq = (Spinner) findViewById(R.id.Spinner01);

			Button btnAdd = (Button) findViewById(R.id.btnSearch);
			
			btnAdd.setEnabled(true);
			btnAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// When the permission check fails the click is ignored and no message is
					// shown.
					try {
						// only users allowed to edit risk assessments may add controls
						if(dbm.getUserSetting("Add/Edit Risk Assessment")){
						RiskControl haz = new RiskControl();
						haz.setdescription(edName.getText().toString());
						// Spinner positions 0 to 4 are stored as 1 to 5, e.g. the third
						// consequence entry, Serious, is saved as "3".
						haz.setConsequence((spnconseq.getSelectedItemPosition() + 1)+"");
						haz.setIdentifiedRiskId(RiskId);
						haz.setInsert("true");
						haz.setProbability((spnProbablity
								.getSelectedItemPosition() + 1)+"");
						haz.setRiskAssessmentId(RiskAssessmentId);
						// A new random UUID identifies the control, and the insert flag of "true"
						// is what EditDialog later checks before marking an edit.
						haz.setRiskControlId(UUID.randomUUID().toString());
						haz.setInsert("true");


						// insertRiskControl takes a list, so the single control is wrapped in one;
						// its string result is compared with "true" to decide success.
						List<RiskControl> temp = new ArrayList<RiskControl>();
						temp.add(haz);
						
						// performs the actual insert
						if (sdbm.insertRiskControl(temp, "true")
								.equalsIgnoreCase("true")) {

							// clears the text
							edName.setText("");

							// refreshes the list
							setupList();

						} else {
							Toast rye = Toast
									.makeText(
											getApplicationContext(),
											"Exception - Insert Risk Control Failed",
											Toast.LENGTH_LONG);
							rye.show();

						}
						}
					} catch (Exception ee) {
						Toast rye = Toast.makeText(getApplicationContext(),
								"Exception - Insert Control Failed",
								Toast.LENGTH_LONG);
						rye.show();

						// The failure is stored as an Error record naming this activity, carrying
						// the exception text, a timestamp and a new UUID.
						com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
						newEr.setActivityOccuredOn("RiskControlsActivity");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) Insert Control Failed");
						newEr.setErrorLogId(UUID.randomUUID().toString());

						dbm.AddError(newEr);
					}
				}
			});

			setupSpinners();

		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Initial Setup Failed", Toast.LENGTH_LONG);
			rye.show();

			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("RiskControlsActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Initial setup");
			newEr.setErrorLogId(UUID.randomUUID().toString());

			dbm.AddError(newEr);
		}		
		
		// If the intent has no extras, bundle is null and the lookup throws; the catch logs it and
		// calls finish, since no list can be shown without RiskId.
		try {
			Bundle bundle = getIntent().getExtras();
			RiskAssessmentId = bundle.getString("RiskAssessmentId");
			RiskId = bundle.getString("RiskId");
			// setupList runs only after RiskId is set, because it queries controls by that ID.
			setupList();
		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Fetching Controls Failed. Please Reload",
					Toast.LENGTH_LONG);
			rye.show();

			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("RiskControlsActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error in Unbundle");
			newEr.setErrorLogId(UUID.randomUUID().toString());

			dbm.AddError(newEr);
			finish();
		}

	}

	/**
	 * Entry order matters: a position here plus one is the stored rating, and EditDialog builds
	 * the same two lists to map it back.
	 */
	public void setupSpinners() {
		try {
			Spinner spnProbablity = (Spinner) findViewById(R.id.spinner1);
			Spinner spnconseq = (Spinner) findViewById(R.id.Spinner01);

			List<String> Probability = new ArrayList<String>();
			Probability.add("(1) - Rare");
			Probability.add("(2) - Uncommom");
			Probability.add("(3) - Occasional");
			Probability.add("(4) - Regular");
			Probability.add("(5) - Frequent");

			List<String> Consequence = new ArrayList<String>();
			Consequence.add("(1) - Negligible");
			Consequence.add("(2) - Marginal");
			Consequence.add("(3) - Serious");
			Consequence.add("(4) - Critical");
			Consequence.add("(5) - Catastrophic");

			ArrayAdapter<String> ProbAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, Probability);
			spnProbablity.setAdapter(ProbAdapter);

			ArrayAdapter<String> ConseqAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, Consequence);
			spnconseq.setAdapter(ConseqAdapter);
		} catch (Exception e) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Populate Spinner Failed", Toast.LENGTH_LONG);
			rye.show();
		}
	}

	/**
	 * Builds a yyyy-MM-dd HH:mm:ss string from the local clock. dateFormat prints only the date
	 * part of date, so the time fields set on it do not reach the result; the time comes from
	 * Calendar with each part padded to two digits, e.g. 9, 5 and 3 become 09:05:03.
	 */
	public String getTheCurrentDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);
		String sDate = "";
		String thetime = "";
		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);
		String shours = "";
		String sminutes = "";
		String sseconds = "";
		if (hours < 10)
			shours = "0" + hours;
		else
			shours = "" + hours;
		if (minutes < 10)
			sminutes = "0" + minutes;
		else
			sminutes = "" + minutes;
		if (seconds < 10)
			sseconds = "0" + seconds;
		else
			sseconds = "" + seconds;
		thetime = shours + ":" + sminutes + ":" + sseconds;
		sDate = dateFormat.format(date) + " " + thetime;

		return sDate;
	}

	/**
	 * Reloads the controls for RiskId and shows each as its description followed by probability
	 * and consequence in brackets, e.g. a control Guard rails with probability 2 and consequence 4
	 * appears as Guard rails [2][4]. Rows are built in the same order as RiskControls, so a
	 * long-clicked position picks its control directly.
	 */
	public void setupList() {
		try {
			final ListView addedControls = (ListView) findViewById(R.id.LVHomeMenu2);

			// fetches all controls for this risk
			final List<RiskControl> RiskControls = sdbm
					.getRiskcontrolsFromRiskId(RiskId);

			// format them to be neat
			List<String> neatAdded = new ArrayList<String>();

			for (int a = 0; a < RiskControls.size(); a++) {
				neatAdded.add(RiskControls.get(a).getdescription() + " ["
						+ RiskControls.get(a).getProbability() + "]["
						+ RiskControls.get(a).getConsequence() + "]");
			}

			// show them on a listview
			ArrayAdapter<String> Riskadapter = new AdrianStringArrayAdapter(
					this, neatAdded, -1);
			addedControls.setAdapter(Riskadapter);

			addedControls
					.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							// The editor opens only with the Add/Edit Risk Assessment setting;
							// returning false leaves the long click unconsumed.
							if(dbm.getUserSetting("Add/Edit Risk Assessment")){
							//fire the edit controls
							EditDialog(RiskControls.get(arg2));
							}
							return false;
						}
					});

		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Populating the List Failed",
					Toast.LENGTH_LONG);
			rye.show();

			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("RiskControlsActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error Setting List");
			newEr.setErrorLogId(UUID.randomUUID().toString());

			dbm.AddError(newEr);
		}
	}

	/**
	 * Builds the edit dialog in code with the control's description and both ratings preselected,
	 * and on Save writes the new values and reloads the list.
	 */
	public void EditDialog(final RiskControl editingControl) {
		try {
			AlertDialog.Builder addRA = new AlertDialog.Builder(
					RiskControlsActivity.this);
			addRA.setTitle("Edit Control");
			TextView tvRiskDescription = new TextView(this);
			tvRiskDescription.setTextColor(Color.WHITE);
			tvRiskDescription.setTextSize(20);
			tvRiskDescription.setText("Control Name");

			final EditText edDescription = new EditText(RiskControlsActivity.this);
			edDescription.setText(editingControl.getdescription());

			final Spinner spnProbablity = new Spinner(RiskControlsActivity.this);
			final Spinner spnconseq = new Spinner(RiskControlsActivity.this);
			List<String> Probability = new ArrayList<String>();
			Probability.add("(1) - Rare");
			Probability.add("(2) - Uncommom");
			Probability.add("(3) - Occasional");
			Probability.add("(4) - Regular");
			Probability.add("(5) - Frequent");

			List<String> Consequence = new ArrayList<String>();
			Consequence.add("(1) - Negligible");
			Consequence.add("(2) - Marginal");
			Consequence.add("(3) - Serious");
			Consequence.add("(4) - Critical");
			Consequence.add("(5) - Catastrophic");

			ArrayAdapter<String> ProbAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, Probability);
			spnProbablity.setAdapter(ProbAdapter);

			ArrayAdapter<String> ConseqAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, Consequence);
			spnconseq.setAdapter(ConseqAdapter);

			// Stored ratings 1 to 5 become positions 0 to 4, e.g. probability "3" selects
			// Occasional. A value that is not a number makes parseInt throw, which the outer catch
			// logs, and no dialog is shown.
			int ProbPosition = Integer.parseInt(editingControl
					.getProbability()) - 1;
			int ConseqPosition = Integer.parseInt(editingControl
					.getConsequence()) - 1;

			spnProbablity.setSelection(ProbPosition);
			spnconseq.setSelection(ConseqPosition);

			LinearLayout lin = new LinearLayout(RiskControlsActivity.this);
			lin.setOrientation(LinearLayout.VERTICAL);

			lin.addView(tvRiskDescription);
			lin.addView(edDescription);
			lin.addView(spnProbablity);
			lin.addView(spnconseq);

			addRA.setView(lin);
			addRA.setPositiveButton("Save",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							// The dialog closes before the update, so a failure is reported only
							// by the toast and error record below.
							dialog.dismiss();
							try {
								// Arguments go as ID, description, consequence, then probability,
								// each rating again stored as position plus one.
								sdbm.updateRiskControl(
										editingControl.getRiskControlId(),
										edDescription.getText().toString(),
										(spnconseq.getSelectedItemPosition() + 1)
												+ "",
										(spnProbablity
												.getSelectedItemPosition() + 1)
												+ "");

								// Only controls whose insert flag is not "true" are also marked
								// edited; controls added through this screen carry "true" and just
								// get the update.
								if (!editingControl.getInsert().equalsIgnoreCase("true")) {
									sdbm.setRiskControlEdited(editingControl
											.getRiskControlId());
								}
								// Reloading rebuilds the rows and rebinds the long-click listener
								// to the fresh list.
								setupList();



							} catch (Exception ee) {
								Toast rye = Toast.makeText(
										getApplicationContext(),
										"Exception - Editing Risk Control Failed",
										Toast.LENGTH_LONG);
								rye.show();

								com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
								newEr.setActivityOccuredOn("RiskControlsActivity");
								newEr.setdateOccured(getTheCurrentDateTime());
								newEr.setErrorMessage(ee.toString());
								newEr.setErrorTitle("(Fatal Exception) Error Editing Risk Control");
								newEr.setErrorLogId(UUID.randomUUID()
										.toString());

								dbm.AddError(newEr);

							}
						}
					});

			// Cancel closes the dialog without touching the database.
			addRA.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			addRA.show();
		} catch (Exception ee) {
			Toast.makeText(getApplicationContext(),
					"Exception - Editing Risk Control Failed", Toast.LENGTH_LONG)
					.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("RiskControlsActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error Editing Risk Control");
			newEr.setErrorLogId(UUID.randomUUID().toString());

			dbm.AddError(newEr);
		}
	}

	/**
	 * Returns true so the options menu is allowed, with no items added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
