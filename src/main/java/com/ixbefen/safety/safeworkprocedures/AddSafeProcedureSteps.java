/*
 * Collects the ordered steps of a procedure whose id arrives in the launching intent, as the
 * screen that follows the pre-checks. It initializes the database managers and shows the existing
 * steps, then wires three buttons. Add inserts one step numbered after the current count and
 * reloads the list. Next moves on to the housekeeping identification screen, and Back returns to
 * the pre-check screen with the same id. Setup failures show a toast and are written to the error
 * log.
 */
package com.ixbefen.safety.safeworkprocedures;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.RequiredProcedureStep;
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

public class AddSafeProcedureSteps extends Activity {
	DataBaseManager dbm = new DataBaseManager();
	SafetyDatabaseManager sdbm;
	/**
	 * Procedure id from the intent, passed unchanged to both Next and Back.
	 */
	String AvailableProcedureId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_swp);
		setTitle("Add Procedure Steps");
		try
		{
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int  MyGreen = getResources().getColor(R.color.hsegreen);;
			titleBar.setBackgroundColor(MyGreen);
		}
		catch(Exception exp)
		{
			// Intentionally left blank!!
		}
		try {
			// The context is set first, then the manager is initialized, then its database goes to
			// the safety manager; setupList below depends on sdbm.
			dbm.setContext(getApplicationContext());
			dbm.initialize();
			sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
			AvailableProcedureId = getIntent().getExtras().getString(
					"AvailableProcedureId");
			final EditText edName = (EditText) findViewById(R.id.editText1);
			TextView lblDescription = (TextView) findViewById(R.id.textView1);
			lblDescription.setText("Enter Step Name");
			// Lists existing steps before any button is wired; setupList catches its own errors,
			// so a failure there does not stop the listener setup.
			setupList();
			Button btnNext = (Button) findViewById(R.id.button1);
			btnNext.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent myint = new Intent(AddSafeProcedureSteps.this,
							IdentifyRequiredPPETrainingHousekeeping.class);
					Bundle b = new Bundle();
					b.putString("AvailableProcedureId", AvailableProcedureId);
					b.putString("Type", "Housekeeping");
					myint.putExtras(b);
					startActivity(myint);
					finish();
				}
			});

			Button btnBack = (Button) findViewById(R.id.Button01);
			btnBack.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent myint = new Intent(AddSafeProcedureSteps.this,
							AddPreChecks.class);
					Bundle b = new Bundle();
					// AddPreChecks lists the procedure's pre-checks again unless this id is NEW,
					// in which case it opens the new-procedure dialog.
					b.putString("AvailableProcedureId", AvailableProcedureId);
					myint.putExtras(b);
					startActivity(myint);
					finish();
				}
			});

			Button btnAdd = (Button) findViewById(R.id.btnSearch);
			btnAdd.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {

					try {
						RequiredProcedureStep ps = new RequiredProcedureStep();
						ps.setname(edName.getText().toString());
						// The count plus one is added before concatenation, so with 2 stored steps
						// the new step gets order 3.
						ps.setOrder(sdbm
								.getRequiredProcedureStepCount(AvailableProcedureId) + 1 + "");
						ps.setproceduredescription("");
						ps.setproceduresteprequiredid(UUID.randomUUID()
								.toString());
						ps.setprocedurid(AvailableProcedureId);
						// The question text is the same as the step name, and the description is
						// left empty.
						ps.setQuestion(edName.getText().toString());
						List<RequiredProcedureStep> temp = new ArrayList<RequiredProcedureStep>();
						temp.add(ps);
						// Inserted as a one-element list, then the list is reloaded so the new
						// step appears with its number.
						sdbm.insertIntoRequiredProcedureSteps(temp, "false");
						setupList();
						edName.setText("");
					} catch (Exception e) {
						Toast rye = Toast
								.makeText(
										getApplicationContext(),
										"Exception - Insert Procedure Step Failed",
										Toast.LENGTH_LONG);
						rye.show();
					}
				}
			});
		} catch (Exception ee) {
			Toast rye = Toast
					.makeText(
							getApplicationContext(),
							"Exception - Procedure Step List Setup Failed",
							Toast.LENGTH_LONG);
			rye.show();
			// Records the setup failure with a new random id and the device's local timestamp.
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("Add Safe Procedure Steps");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setting up PreCheck List");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	// Sets up the List of the procedure's existing steps.
	public void setupList() {
		try {
			// Setup the List
			final ListView lvAvailable = (ListView) findViewById(R.id.LVHomeMenu2);
			// Each row shows the order in brackets and then the name, for example (3) Lock out
			// valve; a fresh adapter replaces the old one on every call.
			List<RequiredProcedureStep> PC = sdbm.getRequiredProcedureSteps(AvailableProcedureId);
			List<String> neat = new ArrayList<String>();
			for (int a = 0; a < PC.size(); a++) {
				neat.add("(" + PC.get(a).getOrder() + ") "
						+ PC.get(a).getname());
			}
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, neat);
			lvAvailable.setAdapter(adapter2);
		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Procedure Step List Setup Failed",
					Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("Add Safe Procedure Steps");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setting up PreCheck List");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	// Returns the Current Date Time on Device
	@SuppressLint("SimpleDateFormat")
	public String getTheCurrentDateTime() {
		// Same format as on the pre-check screen. Only the day is taken from date, and the time
		// comes from Calendar with each field padded to two digits, so 14:07:03 stays 14:07:03 and
		// 9:05:07 becomes 09:05:07.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);
		Calendar c = Calendar.getInstance();
		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);
		String shours = "";
		if (hours < 10) {
			shours = "0" + hours;
		} else {
			shours = "" + hours;
		}
		String sminutes = "";
		if (minutes < 10) {
			sminutes = "0" + minutes;
		} else {
			sminutes = "" + minutes;
		}
		String sseconds = "";
		if (seconds < 10) {
			sseconds = "0" + seconds;
		} else {
			sseconds = "" + seconds;
		}

		String thetime = shours + ":" + sminutes + ":" + sseconds;

		String sDate = dateFormat.format(date) + " " + thetime;

		return sDate;
	}

	/**
	 * Returns true with no items added, so there are no menu entries.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return true;
	}
}
