/*
 * An Android screen that attaches housekeeping steps, PPE items or required training to one safe
 * work procedure, with the "Type" extra choosing which of the three modes it runs in. onCreate
 * opens the database, fills the spinner from the PPE or training catalogue, and wires the Add,
 * Next and Back buttons. setupList reloads the list view with the rows already stored for the
 * procedure; it runs at start and after each add. Next restarts this activity in the order
 * Housekeeping, PPE, Training, then opens ListProcedures; Back walks that order in reverse, and
 * from Housekeeping returns to AddSafeProcedureSteps.
 */
package com.ixbefen.safety.safeworkprocedures;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.HouseKeepingStep;
import com.ixbefen.entities.safety.PPE;
import com.ixbefen.entities.safety.PPEDetail;
import com.ixbefen.entities.safety.RequiredTraining;
import com.ixbefen.entities.safety.Training;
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

public class IdentifyRequiredPPETrainingHousekeeping extends Activity {

	/**
	 * Usable only after onCreate calls setContext and initialize; its open database is what sdbm
	 * is built on, and setupList also uses it to log errors.
	 */
	DataBaseManager dbm = new DataBaseManager();
	/**
	 * Null until onCreate builds it; every read and insert for the three item kinds goes through
	 * it.
	 */
	SafetyDatabaseManager sdbm;

	/**
	 * Both values come from the launching intent's extras. Type is compared case-insensitively
	 * with "Housekeeping", "PPE" and "Training"; any other value matches no branch, so the list
	 * stays empty and Add only clears the text field.
	 */
	String AvailableProcedureId = "";
	String Type = "";

	/**
	 * Filled only in PPE mode. Spinner position n maps to pd.get(n) because the spinner's adapter
	 * is built from pd in the same order; training plays the same role in Training mode.
	 */
	List<PPEDetail> pd;
	List<Training> training;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_swp_spinner);

		// Colours the window title bar; any failure here is swallowed so the rest of setup still
		// runs.
		try {
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = this.getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);

		} catch (Exception e) {

		}

		try {

			// setContext must come before initialize, and sdbm can only be built once initialize
			// has opened the database.
			dbm.setContext(getApplicationContext());
			dbm.initialize();
			sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
			
			// getExtras returns null when the intent carries no extras; the following getString
			// then throws, and the outer catch shows the setup-failed toast.
			final Bundle bundle = this.getIntent().getExtras();

			AvailableProcedureId = bundle.getString("AvailableProcedureId");
			Type = bundle.getString("Type");

			final EditText edName = (EditText) findViewById(R.id.editText1);
			final TextView tvHead = (TextView) findViewById(R.id.textView1);
			final Spinner spnSelect = (Spinner) findViewById(R.id.spnSelectItem);

			if (Type.equalsIgnoreCase("Housekeeping")) {
				setTitle("Identify Required Housekeeping");
				tvHead.setText("Enter Housekeeping Name");
				// In Housekeeping mode the name is typed freely. INVISIBLE hides the spinner but
				// keeps its space in the layout.
				spnSelect.setVisibility(View.INVISIBLE);

			} else if (Type.equalsIgnoreCase("PPE")) {
				setTitle("Identify Required P.P.E");
				tvHead.setText("Enter P.P.E Name");
				spnSelect.setVisibility(View.VISIBLE);
				pd = sdbm.getPPEDetails();
				List<String> neat = new ArrayList<String>();

				// Names are added in catalogue order so that spinner positions index straight back
				// into pd.
				for (int a = 0; a < pd.size(); a++) {
					neat.add(pd.get(a).getname());
				}

				ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
						IdentifyRequiredPPETrainingHousekeeping.this,
						android.R.layout.simple_list_item_1, neat);
				spnSelect.setAdapter(adapter2);

			} else if (Type.equalsIgnoreCase("Training")) {
				setTitle("Identify Required Training");
				tvHead.setText("Enter Training Name");
				spnSelect.setVisibility(View.VISIBLE);
				training = sdbm.getTraining();

				List<String> neat = new ArrayList<String>();

				for (int a = 0; a < training.size(); a++) {
					neat.add(training.get(a).getname());
				}

				ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
						IdentifyRequiredPPETrainingHousekeeping.this,
						android.R.layout.simple_list_item_1, neat);
				spnSelect.setAdapter(adapter2);
			}

			// Runs only after sdbm and Type are set, because both decide which rows it loads.
			setupList();

			Button btnNext = (Button) findViewById(R.id.button1);
			// Next moves forward one mode by restarting this activity with the same procedure id
			// and the next Type. finish() drops the current instance, so the back stack does not
			// grow as the user steps through.
			btnNext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (Type.equalsIgnoreCase("Housekeeping")) {
						Intent myint = new Intent(
								IdentifyRequiredPPETrainingHousekeeping.this,
								IdentifyRequiredPPETrainingHousekeeping.class);
						Bundle b = new Bundle();
						b.putString("AvailableProcedureId",
								AvailableProcedureId);
						b.putString("Type", "PPE");
						myint.putExtras(b);
						startActivity(myint);
						finish();
					} else if (Type.equalsIgnoreCase("PPE")) {
						Intent myint = new Intent(
								IdentifyRequiredPPETrainingHousekeeping.this,
								IdentifyRequiredPPETrainingHousekeeping.class);
						Bundle b = new Bundle();
						b.putString("AvailableProcedureId",
								AvailableProcedureId);
						b.putString("Type", "Training");
						myint.putExtras(b);
						startActivity(myint);
						finish();
					} else if (Type.equalsIgnoreCase("Training")) {
						// The last step leaves the wizard; ListProcedures receives pto = true and
						// observedUserId "NA", with no procedure id.
						Intent myint = new Intent(
								IdentifyRequiredPPETrainingHousekeeping.this,
								ListProcedures.class);
						Bundle b = new Bundle();
						b.putBoolean("pto", true);
						b.putString("observedUserId", "NA");
						myint.putExtras(b);
						startActivity(myint);
						finish();
					}

				}
			});

			Button btnBack = (Button) findViewById(R.id.Button01);
			// Back mirrors Next: PPE goes back to Housekeeping, Training goes back to PPE.
			btnBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (Type.equalsIgnoreCase("Housekeeping")) {
						Intent myint = new Intent(
								IdentifyRequiredPPETrainingHousekeeping.this,
								AddSafeProcedureSteps.class);
						Bundle b = new Bundle();
						b.putString("AvailableProcedureId",
								AvailableProcedureId);
						myint.putExtras(b);
						startActivity(myint);
						finish();
					} else if (Type.equalsIgnoreCase("PPE")) {
						Intent myint = new Intent(
								IdentifyRequiredPPETrainingHousekeeping.this,
								IdentifyRequiredPPETrainingHousekeeping.class);
						Bundle b = new Bundle();
						b.putString("AvailableProcedureId",
								AvailableProcedureId);
						b.putString("Type", "Housekeeping");
						myint.putExtras(b);
						startActivity(myint);
						finish();
					}
					else if (Type.equalsIgnoreCase("Training")) {
						Intent myint = new Intent(
								IdentifyRequiredPPETrainingHousekeeping.this,
								IdentifyRequiredPPETrainingHousekeeping.class);
						Bundle b = new Bundle();
						b.putString("AvailableProcedureId",
								AvailableProcedureId);
						b.putString("Type", "PPE");
						myint.putExtras(b);
						startActivity(myint);
						finish();
					}

				}
			});

			// Add saves one item for the current mode, then clears the text field and refreshes
			// the list.
			Button btnAdd = (Button) findViewById(R.id.btnSearch);
			btnAdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (Type.equalsIgnoreCase("Housekeeping")) {
						// The typed text is stored unchanged as both name and description, so an
						// empty field saves an empty name. A random UUID is the row key.
						HouseKeepingStep hks = new HouseKeepingStep();
						hks.setavailableProcedureId(AvailableProcedureId);
						hks.setdescription(edName.getText().toString());
						hks.setHouseKeepingStepId(UUID.randomUUID().toString());
						hks.setname(edName.getText().toString());

						List<HouseKeepingStep> temp = new ArrayList<HouseKeepingStep>();
						temp.add(hks);

						// The insert takes a list, so the single new step is wrapped in a
						// one-element list.
						sdbm.insertIntoHouseKeepingStep(temp, "false");

					} else if (Type.equalsIgnoreCase("PPE")) {

						// getSelectedItemPosition returns -1 when nothing is selected, for example
						// when the catalogue is empty. The early return leaves the field and the
						// list untouched.
						if (spnSelect.getSelectedItemPosition() < 0) {
							return;
						}
						PPEDetail selected = pd.get(spnSelect
								.getSelectedItemPosition());

						// The new row links to its catalogue entry through PPEDetailId. It also
						// copies the entry's name, which setupList shows.
						PPE ppe = new PPE();
						ppe.setavailableProcedureId(AvailableProcedureId);
						ppe.setname(selected.getname());
						ppe.setPersonalEquipementId(UUID.randomUUID()
								.toString());
						ppe.setPPEDetailId(selected.getPPEDetailsId());

						List<PPE> temp = new ArrayList<PPE>();
						temp.add(ppe);
						sdbm.insertIntoPersonalProtectiveEquipement(temp,
								"false");

					} else if (Type.equalsIgnoreCase("Training")) {

						if (spnSelect.getSelectedItemPosition() < 0) {
							return;
						}
						Training selected = training.get(spnSelect
								.getSelectedItemPosition());

						RequiredTraining rt = new RequiredTraining();
						rt.setAvailableProcedureId(AvailableProcedureId);
						rt.setRequiredTrainingId(UUID.randomUUID().toString());
						// The selected training's name goes into TrainingId, and setupList shows
						// getTrainingId, so the list displays that name.
						rt.setTrainingId(selected.getname());

						List<RequiredTraining> temp = new ArrayList<RequiredTraining>();
						temp.add(rt);

						sdbm.insertRequiredTraining(temp,"false");
					}

					// Clearing the field and reloading the list makes the newly inserted row
					// visible straight away.
					edName.setText("");
					setupList();
				}
			});

		} catch (Exception e) {
			// Any exception in setup ends it here, so buttons wired after the failing step stay
			// inactive.
			Toast.makeText(getApplicationContext(),
					"Exception - Main Display Setup Failed",
					Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Builds a list of display strings for the current mode from the rows stored under
	 * AvailableProcedureId. A Type that matches no branch shows an empty list.
	 */
	public void setupList() {
		try {

			ListView lvAvailable = (ListView) findViewById(R.id.LVHomeMenu2);

			List<String> neat = new ArrayList<String>();
			if (Type.equalsIgnoreCase("Housekeeping")) {
				List<HouseKeepingStep> hksl = sdbm
						.getHouseKeepingSteps(AvailableProcedureId);
				for (int a = 0; a < hksl.size(); a++) {
					neat.add(hksl.get(a).getname());
				}
			} else if (Type.equalsIgnoreCase("PPE")) {
				List<PPE> ppe = sdbm.getPPE(AvailableProcedureId);
				for (int a = 0; a < ppe.size(); a++) {
					neat.add(ppe.get(a).getname());
				}
			} else if (Type.equalsIgnoreCase("Training")) {
				List<RequiredTraining> rt = sdbm
						.getRequiredTraining(AvailableProcedureId);
				for (int a = 0; a < rt.size(); a++) {
					neat.add(rt.get(a).getTrainingId());
				}
			}

			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
					IdentifyRequiredPPETrainingHousekeeping.this,
					android.R.layout.simple_list_item_1, neat);
			lvAvailable.setAdapter(adapter2);

		} catch (Exception ee) {
			// On failure the user sees a toast, and an Error record is written through dbm with a
			// new UUID and a timestamp.
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - PreCheck List Setup Failed",
					Toast.LENGTH_LONG);
			rye.show();

			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("IdentifyRequiredPPETrainingHouseKeeping");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setting up PreCheck List");
			newEr.setErrorLogId(java.util.UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu has no items.
		return true;
	}

	/**
	 * Returns the current local date and time as "yyyy-MM-dd HH:mm:ss", for example "2024-03-07
	 * 09:05:03" (an illustrative value). Only the date part comes from dateFormat; the time part
	 * is built from Calendar fields.
	 */
	private String getTheCurrentDateTime() {
		String thetime;
		// Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);

		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		// HOUR_OF_DAY is the 24-hour field (0–23). A time of 14:05:09 gives "14:05:09".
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
		// Each part is padded to two digits. For example, 9:5:3 becomes "09:05:03", so the result
		// looks like "yyyy-MM-dd HH:mm:ss".
		thetime = shours + ":" + sminutes + ":" + sseconds;
		String sDate = dateFormat.format(date) + " " + thetime;
		return sDate;
	}

}
