/*
 * Collects the pre-checks of a safe work procedure. It reads the procedure id from the launching
 * intent. When that id is NEW, it first asks for a procedure name and stores a new procedure whose
 * generated id replaces the field. Each Add click inserts one pre-check numbered after the current
 * count, then rebuilds the list from the database. The click handlers read the shared id field at
 * click time, so they use the new id once the dialog insert has succeeded. Next hands the id on to
 * the step screen and Back returns to the procedure list; failures show a toast, and some are also
 * written to the error log.
 */
package com.ixbefen.safety.safeworkprocedures;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.PreCheck;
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

public class AddPreChecks extends Activity {
	/**
	 * Must be given a context and initialized, as onCreate does, before its database can be handed
	 * to sdbm; it also supplies the current user and the error log.
	 */
	DataBaseManager dbm = new DataBaseManager();
	/**
	 * Null until onCreate builds it from the initialized database; the Add handler and setupList
	 * depend on it.
	 */
	SafetyDatabaseManager sdbm;
	/**
	 * Procedure the pre-checks belong to; the literal NEW means no procedure exists yet, and
	 * addSWP replaces it with the stored procedure's generated id.
	 */
	String AvailableProcedureId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_swp);
		setTitle("Add Pre-Check");
		try
		{
			// findViewById returns null on windows without a title view, so any failure here just
			// keeps the default title colour.
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int  MyGreen = getResources().getColor(R.color.hsegreen);;
			titleBar.setBackgroundColor(MyGreen);
		}
		catch(Exception exp)
		{
			// Intentionally left blank!!
		}
		try
		{
		// Order matters: the context must be set and the manager initialized before getTheDatabase
		// is called.
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());

		// Missing extras or a missing key raise an exception that the outer catch only reports
		// with a toast.
		AvailableProcedureId = getIntent().getExtras().getString(
				"AvailableProcedureId");
		final EditText edName = (EditText) findViewById(R.id.editText1);
		TextView lblDescription = (TextView) findViewById(R.id.textView1);
		lblDescription.setText("Enter PreCheck Name");
		Button btnNext = (Button) findViewById(R.id.button1);
		btnNext.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent myint = new Intent(AddPreChecks.this,
						AddSafeProcedureSteps.class);
				Bundle b = new Bundle();
				// Passes the field's current value, which after a successful new-procedure insert
				// is the generated id rather than NEW.
				b.putString("AvailableProcedureId", AvailableProcedureId);
				myint.putExtras(b);
				startActivity(myint);
				finish();
			}
		});

		Button btnBack = (Button) findViewById(R.id.Button01);
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent myint = new Intent(AddPreChecks.this,
						ListProcedures.class);
				Bundle b = new Bundle();
				b.putBoolean("pto", true);
				b.putString("observedUserId", "NA");
				myint.putExtras(b);
				startActivity(myint);
				finish();
			}
		});

		Button btnAdd = (Button) findViewById(R.id.btnSearch);
		btnAdd.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				
				try {
					PreCheck Temp = new PreCheck();
					Temp.setavailableProcedureId(AvailableProcedureId);
					// The count plus one is added before string concatenation, so with 3 stored
					// pre-checks the new one gets order 4.
					Temp.setcheckOrder(sdbm.getPreCheckCount(AvailableProcedureId)+1+"");
					Temp.setdescription("");
					Temp.setname(edName.getText().toString());
					// Each pre-check gets a fresh random id, so adding the same name twice gives
					// two pre-checks with different ids.
					Temp.setPreCheckId(UUID.randomUUID().toString());
					List<PreCheck> PC = new ArrayList<PreCheck>();
					PC.add(Temp);
					// Inserted as a one-element list, then the list is reloaded from the database
					// so the new entry appears with its number.
					sdbm.insertIntoPreChecks(PC, "false");
					setupList();
					edName.setText("");
				} catch (Exception e) {
					Toast rye = Toast
							.makeText(
									getApplicationContext(),
									"Exception - Insert PreCheck Failed",
									Toast.LENGTH_LONG);
					rye.show();
				}
			}
		});
		// Case-insensitive comparison, so new or New also open the creation dialog instead of
		// loading a list.
		if (AvailableProcedureId.equalsIgnoreCase("NEW")) {
			// There has been a request from intent to create a new procedure
			addSWP();
		} else {
			// There has been a request to add more details or information
			// to the existing Procedure without wiping.
			setupList();
		}
		}
		catch(Exception ee)
		{
			Toast rye = Toast
					.makeText(
							getApplicationContext(),
							"Exception - Setup Diplay Failed",
							Toast.LENGTH_LONG);
			rye.show();
			
		}

	}

	/**
	 * Shows a dialog asking for a procedure name. Complete stores a new procedure for the current
	 * user and company and switches this screen to its id. Cancel, back, or a failed insert close
	 * the activity.
	 */
	public void addSWP() {
		try {
			AlertDialog.Builder addRA = new AlertDialog.Builder(this);
			addRA.setTitle("Add Safe Work Procedure");
			final TextView tvRiskDescription = new TextView(this);
			tvRiskDescription.setTextColor(Color.WHITE);
			tvRiskDescription.setTextSize(20);
			tvRiskDescription.setText("Enter New Procedure Name");
			final EditText edDescription = new EditText(this);
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.addView(tvRiskDescription);
			lin.addView(edDescription);
			addRA.setView(lin);
			addRA.setPositiveButton("Complete",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							try {
								// Assigned only after the insert succeeds.
								String newProcedureId = UUID.randomUUID()
										.toString();
								AvailableProcedure np = new AvailableProcedure();
								np.setAvailableProcedureId(newProcedureId);
								np.setdescription(edDescription.getText()
										.toString());
								// Name and description both come from the single text field.
								np.setname(edDescription.getText().toString());
								np.setUserId(dbm.getUserId());
								np.setcompanyId(dbm.getUser().getCompanyId());
								// Stamped with the device's local date and time in the form built
								// by getTheCurrentDateTime.
								np.setdateAdded(getTheCurrentDateTime());
								List<AvailableProcedure> lap = new ArrayList<AvailableProcedure>();
								lap.add(np);
								// A false result is turned into an exception so it takes the same
								// toast, log and finish path as a thrown error.
								if (!sdbm.insertIntoAvailableProcedures(lap, "false")) {
									throw new Exception("Insert of the procedure failed");
								}
								AvailableProcedureId = newProcedureId;
							} catch (Exception ee) {
								Toast rye = Toast
										.makeText(
												getApplicationContext(),
												"Exception - Inserting Procedure Failed",
												Toast.LENGTH_LONG);
								rye.show();
								// Records the failure in the error log with its own random id and
								// timestamp before the screen closes.
								com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
								newEr.setActivityOccuredOn("Add Pre Checks");
								newEr.setdateOccured(getTheCurrentDateTime());
								newEr.setErrorMessage(ee.toString());
								newEr.setErrorTitle("(Fatal Exception) Adding SWP");
								newEr.setErrorLogId(UUID.randomUUID().toString());
								dbm.AddError(newEr);
								finish();
							}
						}
					});
			addRA.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							finish();
						}
					});
			// Dismissing the dialog with back also closes the screen, the same as Cancel.
			addRA.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			addRA.show();
		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Inserting Procedure Faield",
					Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("Add Pre Checks");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Adding SWP");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	// Returns the Current Date Time on Device
	@SuppressLint("SimpleDateFormat")
	public String getTheCurrentDateTime() {

		// Builds a yyyy-MM-dd HH:mm:ss string. The formatter prints only the day from date, and
		// the time comes from the Calendar fields, each padded to two digits; at 9:05:07 the
		// result is the day followed by 09:05:07.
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

	// Sets up the List of the procedure's existing Pre-Checks.
	public void setupList() {
		try {
			// Setup the List
			final ListView lvAvailable = (ListView) findViewById(R.id.LVHomeMenu2);
			// Reloads the pre-checks and shows each as its order in brackets before its name, for
			// example (2) Isolate power. A new adapter replaces the old one each time, so this can
			// be called after every insert.
			List<PreCheck> PC = sdbm.getPreChecks(AvailableProcedureId);
			List<String> neat = new ArrayList<String>();
			for (int a = 0; a < PC.size(); a++) {
				neat.add("(" + PC.get(a).getcheckOrder() + ") "
						+ PC.get(a).getname());
			}
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, neat);
			lvAvailable.setAdapter(adapter2);
			lvAvailable.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
				}
			});
		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - PreCheck List Population Failed",
					Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("Add Pre Checks");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Setting up PreCheck List");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	/**
	 * Returns true without adding items, so the activity has no menu entries.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return true;
	}
}
