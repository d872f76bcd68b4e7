/*
 * Android screen that lists the risks stored for one hazard and lets the user add or edit them.
 * Each risk has a name plus probability and consequence ratings picked from two five-entry
 * spinners. onCreate opens the database through DataBaseManager, wraps it in
 * SafetyDatabaseManager, wires the add button and fills the spinners. It then reads
 * RiskAssessmentId and HazardId from the intent extras and calls setupList. setupList reloads the
 * risks for HazardId and rebinds the adapter and listeners, and it runs again after every
 * successful insert or save. Ratings are stored as the strings "1" to "5", which is the spinner
 * position plus one.
 */
package com.ixbefen.safety.riskassessment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ixbefen.entities.admin.Error;
import com.ixbefen.entities.safety.Risk;
import com.ixbefen.helpers.arrayadapters.admin.AdrianStringArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The Identified Risks Activity Is mainly used to identify the Risks within a
 * Task Hazard.
 * 
 * These Risk get display on a List view. You can click and view the controls,
 * or you can Long Click and Edit a Identified risk.
 */
public class IdentifiedRisksActivity extends Activity {
	/**
	 * Created in onCreate from the database that dbm has just initialized, so it is null until
	 * then and every query in this class goes through it.
	 */
	SafetyDatabaseManager sdbm;
	DataBaseManager dbm = new DataBaseManager();
	/**
	 * Both ids start empty and are filled from the intent extras near the end of onCreate. The
	 * add-button listener reads these fields when it is clicked, not when it is built, so it sees
	 * the values set later.
	 */
	String RiskAssessmentId = "";
	String HazardId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identified_risks);
		/* Setup the Database */
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());

		/* Setup the green title bar colour. */
		try {
			// Recolours the title bar by taking the parent of the platform title view. If that
			// view cannot be found, the exception is swallowed and the default bar colour stays.
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();

			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e) {
		}

		/* Add the Title */
		try {
			setTitle("Risk Identification");
			final EditText edName = (EditText) findViewById(R.id.editText1);
			/* Setup the Button to Add a Risk */
			Button btnAdd = (Button) findViewById(R.id.btnSearch);
			btnAdd.setEnabled(true);
			btnAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Only users with the "Add/Edit Risk Assessment"
					// setting can Add data.
					try {
						// The permission is checked on every click, so a changed setting takes
						// effect without recreating the screen. When the setting is off, the click
						// silently does nothing.
						if (dbm.getUserSetting("Add/Edit Risk Assessment")) {

							Spinner spnProbablity = (Spinner) findViewById(R.id.spinner1);
							Spinner spnconseq = (Spinner) findViewById(R.id.Spinner01);

							// Creates a new Risk entity, with user entered
							// inputs from this activity.
							Risk haz = new Risk();
							haz.setname(edName.getText().toString());
							// The spinner position 0 to 4 maps to the stored string "1" to "5".
							// For example, "(3) - Serious" sits at position 2 and is stored as
							// "3".
							haz.setConsequence((spnconseq.getSelectedItemPosition() + 1) + "");
							haz.setHazardId(HazardId);
							// EditDialog reads this flag and skips setIdentifiedRiskEdited for
							// risks whose value is "true".
							haz.setInsert("true");
							haz.setProbability((spnProbablity
									.getSelectedItemPosition() + 1)
									+ "");
							haz.setRiskAssessmentId(RiskAssessmentId);
							// A random UUID becomes the risk's key. onItemClick passes it to
							// RiskControlsActivity, and the edit dialog updates the row by it.
							haz.setRiskId(java.util.UUID.randomUUID()
									.toString());
							haz.setdateAdded(getTheCurrentDateTime());
							/* Insert a New Identified Risk */
							List<Risk> temp = new ArrayList<Risk>();
							temp.add(haz);
							// The insert takes a list and reports its outcome as a string. Only a
							// case-insensitive "true" counts as success.
							if (sdbm.insertIdentifiedRisks(temp, "false")
									.equalsIgnoreCase("true")) {
								// Clears the name box and rebuilds the list so the new row appears
								// without leaving the screen.
								edName.setText("");
								setupList();
							} else {
								Toast rye = Toast
										.makeText(
												getApplicationContext(),
												"Exception - Insert Risk Failed",
												Toast.LENGTH_LONG);
								rye.show();
							}

						}
					} catch (Exception ee) {
						// Any exception in the add path is shown as a toast and logged through
						// dbm.AddError with a fresh UUID and the current timestamp.
						Toast rye = Toast
								.makeText(
										getApplicationContext(),
										"Exception - Display Risks Failed",
										Toast.LENGTH_LONG);
						rye.show();
						Error newEr = new Error();
						newEr.setActivityOccuredOn("IdentifiedRiskActivity");
						newEr.setdateOccured(getTheCurrentDateTime());
						newEr.setErrorMessage(ee.toString());
						newEr.setErrorTitle("(Fatal Exception) View Risks Exception");
						newEr.setErrorLogId(java.util.UUID.randomUUID()
								.toString());
						dbm.AddError(newEr);
					}
				}
			});
			// Runs inside the same try as the button setup, so if anything above throws, the
			// spinners stay empty.
			setupSpinners();

		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Initial Setup Failed", Toast.LENGTH_LONG);
			rye.show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("IdentifiedRisksActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Initial Setup");
			newEr.setErrorLogId(java.util.UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
		try {

			// If the intent carries no extras, bundle is null, the catch below logs the failure,
			// setupList is not reached and the list stays empty.
			Bundle bundle = this.getIntent().getExtras();
			RiskAssessmentId = bundle.getString("RiskAssessmentId");
			HazardId = bundle.getString("HazardId");
			/**
			 * Setups up the Display List.
			 */
			setupList();
		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Initial Setup Failed", Toast.LENGTH_LONG);
			rye.show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("IdentifiedRisksActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error in Unbundle");
			newEr.setErrorLogId(java.util.UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	/**
	 * Populates the Spinners in the Activity with the Probablity and
	 * Consequences Tables
	 */
	public void setupSpinners() {
		try {
			Spinner spnProbablity = (Spinner) findViewById(R.id.spinner1);
			Spinner spnconseq = (Spinner) findViewById(R.id.Spinner01);
			// The labels are ordered so that position plus one equals the leading number.
			// EditDialog builds identical lists, and the two must stay in step because stored
			// ratings are turned back into positions.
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
			ArrayAdapter<String> Conseqdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, Consequence);
			spnconseq.setAdapter(Conseqdapter);

		} catch (Exception e) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Populate Spinners Failed", Toast.LENGTH_LONG);
			rye.show();
		}
	}

	/* Gets the Current Date and Time of the Phone. */
	public String getTheCurrentDateTime() {
		// Only year, month and day come from this formatter, so the hour, minute and second set on
		// date below never appear in the result.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				java.util.Locale.ENGLISH);
		java.util.Date date = new java.util.Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);

		// The time part comes from a Calendar reading, and each field is zero-padded to two
		// digits. For example, 9 hours, 5 minutes and 7 seconds give "09:05:07", and the result is
		// the formatted date, a space, then that time.
		Calendar c = Calendar.getInstance();

		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);

		String shours;
		if (hours < 10) {
			shours = "0" + hours;
		} else {
			shours = "" + hours;
		}

		String sminutes;
		if (minutes < 10) {
			sminutes = "0" + minutes;
		} else {
			sminutes = "" + minutes;
		}

		String sseconds;
		if (seconds < 10) {
			sseconds = "0" + seconds;
		} else {
			sseconds = "" + seconds;
		}

		String thetime = shours + ":" + sminutes + ":" + sseconds;
		String sDate = dateFormat.format(date) + " " + thetime;
		return sDate;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so the options menu is empty.
		return true;
	}

	/* Sets up the List on the Activity and the OnItemClick Events */
	public void setupList() {

		try {
			ListView addedRisks = (ListView) findViewById(R.id.LVHomeMenu2);
			// Declared final so the click listeners can capture it. A row position indexes this
			// list directly because neatAdded is built in the same order.
			final List<Risk> IdentifiedRisks = sdbm.getIdentifiedRisksFromHazardId(HazardId);
			List<String> neatAdded = new ArrayList<String>();
			for (int a = 0; a < IdentifiedRisks.size(); a++) {
				// Each row shows the name followed by the two stored ratings. For example, a risk
				// named "Slip" with probability "2" and consequence "4" shows as "Slip [2][4]".
				neatAdded.add(IdentifiedRisks.get(a).getname() + " ["
						+ IdentifiedRisks.get(a).getProbability() + "]["
						+ IdentifiedRisks.get(a).getConsequence() + "]");
			}

			ArrayAdapter<String> Riskadapter = new AdrianStringArrayAdapter(
					this, neatAdded, -1);
			addedRisks.setAdapter(Riskadapter);
			addedRisks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					try {
						Intent myint = new Intent(IdentifiedRisksActivity.this,
								RiskControlsActivity.class);

						
						Bundle b = new Bundle();
						b.putString("RiskAssessmentId", RiskAssessmentId);
						// arg2 is the tapped row's position, which selects the matching Risk and
						// its id for the controls screen.
						b.putString("RiskId",IdentifiedRisks.get(arg2).getRiskId());
						myint.putExtras(b);
						
						// If the controls screen cannot be started, the empty catch means the tap
						// simply has no visible effect.
						startActivity(myint);

					} catch (Exception e) {

					}
				}

			});
			/**
			 * On Long Click opens dialog (How ever if the "Add/Edit Risk
			 * Assessment" setting is off then the dialog does not open)
			 */
			addedRisks.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// When the setting is off, no dialog opens and returning false leaves the long
					// press unconsumed.
					if (dbm.getUserSetting("Add/Edit Risk Assessment")) {
						EditDialog(IdentifiedRisks.get(arg2));
						// Consumed, so the item click does not also fire.
						return true;
					}
					return false;
				}
			});

		} catch (Exception ee) {
			// A failed query or binding leaves the previous adapter in place. It shows a toast and
			// logs the error like the other handlers.
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Populating List Failed", Toast.LENGTH_LONG);
			rye.show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("IdentifiedRiskActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error Setting List");
			newEr.setErrorLogId(java.util.UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	

   /**
    * Edit Dialog shown when a List View item is long clicked.
    * @param editingRisk the identified risk to edit
    */
	public void EditDialog(final Risk editingRisk) {
		try {
			AlertDialog.Builder addRA = new AlertDialog.Builder(this);
			addRA.setTitle("Edit Risk");

			// add a name label
			TextView tvRiskDescription = new TextView(this);
			tvRiskDescription.setTextColor(Color.WHITE);
			tvRiskDescription.setTextSize(20);
			tvRiskDescription.setText("Risk Name");

			// The dialog's views are created in code, and their initial values are copied from
			// editingRisk.
			final EditText edDescription = new EditText(this);
			edDescription.setText(editingRisk.getname());
			final Spinner spnProbablity = new Spinner(this);
			final Spinner spnconseq = new Spinner(this);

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
			ArrayAdapter<String> Conseqdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, Consequence);
			spnconseq.setAdapter(Conseqdapter);
			// Turns the stored strings back into spinner positions, so "4" selects index 3. A
			// value that is not a number throws, the outer catch logs it and the dialog is not
			// shown.
			int ProbPosition = Integer.parseInt(editingRisk.getProbability()) - 1;
			int ConseqPosition = Integer.parseInt(editingRisk.getConsequence()) - 1;
			spnProbablity.setSelection(ProbPosition);
			spnconseq.setSelection(ConseqPosition);

			// Pack in the LinearLayout so we can add the name box and the
			// spinners
			LinearLayout lin = new LinearLayout(this);
			// Vertical
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.addView(tvRiskDescription);
			lin.addView(edDescription);
			lin.addView(spnProbablity);
			lin.addView(spnconseq);
			addRA.setView(lin);
			addRA.setPositiveButton("Save",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							try 
							{
								// The arguments go in this order: id, new name, consequence, then
								// probability. Each rating is again the spinner position plus one.
								sdbm.updateIdentifiedRisk(editingRisk.getRiskId(),
										edDescription.getText().toString(),(spnconseq.getSelectedItemPosition() + 1)+"",(spnProbablity.getSelectedItemPosition()+1)+"");
								// Only risks whose insert flag is not "true" are also marked as
								// edited. If getInsert returns null, this line throws and the
								// catch below reports it.
								if (!editingRisk.getInsert().equalsIgnoreCase("true")) 
								{
									sdbm.setIdentifiedRiskEdited(editingRisk.getRiskId());
								}
								// Reloads the list so the edited name and ratings show at once.
								setupList();
							} catch (Exception ee) {
								Toast rye = Toast
										.makeText(
												getApplicationContext(),
												"Exception - Editing Risk Assessment Failed",
												Toast.LENGTH_LONG);
								rye.show();
								Error newEr = new Error();
								newEr.setActivityOccuredOn("IdentifiedRisksActivity");
								newEr.setdateOccured(getTheCurrentDateTime());
								newEr.setErrorMessage(ee.toString());
								newEr.setErrorTitle("(Fatal Exception) Editing Risk Assessment");
								newEr.setErrorLogId(java.util.UUID.randomUUID()
										.toString());
								dbm.AddError(newEr);
							}
						}
					});
			addRA.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// Cancel only closes the dialog, and nothing is written to the
							// database.
							dialog.dismiss();
						}
					});
			// show builds and displays the dialog. The Save handler later runs on the values the
			// user has entered in these views.
			addRA.show();

		} catch (Exception ee) {
			Toast.makeText(getApplicationContext(),
					"Exception - Editing Risk Assessment Dialog Diplay Failed",
					Toast.LENGTH_LONG).show();
			Error newEr = new Error();
			newEr.setActivityOccuredOn("IdentifiedRisksActivity");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Editing Risk Assessment Dialog Diplay Failed");
			newEr.setErrorLogId(java.util.UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
}
