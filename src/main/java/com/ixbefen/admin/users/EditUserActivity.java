/*
 * Reuses the create-user layout to edit an existing user whose id arrives as the "UserId" intent
 * extra. SetupDisplay loads that user with dbm.getSpecificUsers, fills the text fields and selects
 * the spinner entry for its stored role. The submit handler writes the edited fields back onto the
 * same User object. After UpdateSingleUser returns "true", it queues an "OtherUsers" Update entry
 * in the sync outbox, starts ATKSyncService for queued items and closes the screen. Fields the
 * form does not set, such as company, induction date and user id, keep the values loaded from the
 * database.
 */
package com.ixbefen.admin.users;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.services.ATKSyncService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class EditUserActivity extends Activity
{

	DataBaseManager dbm = new DataBaseManager();
	List<String> UserRoles = new ArrayList<String>();
	/**
	 * The user being edited; SetupDisplay replaces it with the database row and the submit handler
	 * changes it in place.
	 */
	User NewUser = new User();
	/**
	 * Id taken from the launching intent and used for the lookup in SetupDisplay.
	 */
	String UserId = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Shares activity_create_user with CreateUserActivity, so both screens find the same view
		// ids.
		setContentView(R.layout.activity_create_user);

		dbm.setContext(getApplicationContext());
		dbm.initialize();
		setTitle("Edit User Details");
		try
		{
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		}
		catch (Exception rr)
		{

		}

		// Precondition: the launching intent carries extras with a "UserId" entry; a missing
		// extras bundle makes this call throw outside any try.
		UserId = getIntent().getExtras().getString("UserId");
		SetupDisplay();
	}

	public void SetupDisplay()
	{
		try
		{


			// Takes the first match for the id; an empty result throws, which the outer catch
			// turns into a "Setup Exception" toast, leaving the form unfilled and the button
			// without a handler.
			NewUser = (User)dbm.getSpecificUsers(UserId).get(0);

			// Same labels in the same order as CreateUserActivity, so stored code n maps to
			// position n-1.
			UserRoles = new ArrayList<String>();;
			UserRoles.add("Senior Management");
			UserRoles.add("Management");
			UserRoles.add("General");
			UserRoles.add("External Contractor");

			final Spinner spnUserRole = (Spinner) findViewById(R.id.spnUserRole);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_checked,UserRoles);

			spnUserRole.setAdapter(adapter);

			final EditText edFirstName = (EditText)findViewById(R.id.etFirstName);
			final EditText edSurName = (EditText)findViewById(R.id.etSurName);
			final EditText etIDNumber = (EditText)findViewById(R.id.etIDNumber);
			final EditText etOccupation = (EditText)findViewById(R.id.etOccupation);
			final EditText etEmailAddress = (EditText)findViewById(R.id.etEmailAddress);
			final EditText etMobileNumber = (EditText)findViewById(R.id.etMobileNumber);

			edFirstName.setText(NewUser.getFirstName());
			edSurName.setText(NewUser.getSurName());
			etIDNumber.setText(NewUser.getIDNumber());
			etOccupation.setText(NewUser.getOccupation());
			etEmailAddress.setText(NewUser.getEmailAddress());
			etMobileNumber.setText(NewUser.getMobileNumber());

			try
			{
				// A stored role of "1".."4" selects position 0..3, e.g. "2" selects "Management";
				// a role that fails to parse lands in the catch and selects position 3.
				spnUserRole.setSelection(Integer.parseInt(NewUser.getRole())-1);
			}
			catch (Exception rye)
			{
				spnUserRole.setSelection(3);
			}

			Button btnSubmit = (Button)findViewById(R.id.btnNext);
			btnSubmit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{

					// Writes form values onto the loaded object, so fields the form does not show
					// survive the update.
					NewUser.setFirstName(edFirstName.getText().toString());
					NewUser.setfullName(edFirstName.getText().toString()+" "+edSurName.getText().toString());
					NewUser.setMobileNumber(etMobileNumber.getText().toString());
					// Number plates and password are cleared on every save, and the user name
					// below gets a fresh random UUID, regardless of their loaded values.
					NewUser.setNumberPlates("");
					NewUser.setPassword("");
					NewUser.setRole(""+(spnUserRole.getSelectedItemPosition()+1));
					NewUser.setstrUserName(UUID.randomUUID().toString());
					NewUser.setSurName(edSurName.getText().toString());

					NewUser.setMobileNumber(etMobileNumber.getText().toString());
					NewUser.setIDNumber(etIDNumber.getText().toString());
					NewUser.setEmailAddress(etEmailAddress.getText().toString());
					NewUser.setOccupation(etOccupation.getText().toString());

					// Any result other than "true" shows the failure toast and leaves the screen
					// open for another try.
					if(dbm.UpdateSingleUser(NewUser).equalsIgnoreCase("true"))
					{
						Toast.makeText(getApplicationContext(),"User Details Successfully Saved...", Toast.LENGTH_LONG).show();
						// Queues the existing user id with an "Update" action; the local update
						// stands even if queuing fails.
						if(dbm.InsertSyncLogOutbox(NewUser.getuserid(), "OtherUsers", "Update").equalsIgnoreCase("true"))
						{
							{
								Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
								Bundle b = new Bundle();
								b.putString("SynchType", "Queued Items");
								serviceIntent.putExtras(b);
								serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startService(serviceIntent);
							}
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Exception: Queue Sync Item Failed...", Toast.LENGTH_LONG).show();
						}
						// Closes after any successful save, whether or not the sync entry was
						// queued.
						finish();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Exception: Save User Failed...Please Synchronize and try again...", Toast.LENGTH_LONG).show();
					}
				}
			});



		}
		catch(Exception ee)
		{
			// Unlike CreateUserActivity, setup failures here are reported with the exception text.
			Toast.makeText(getApplicationContext(), "Setup Exception: "+ee.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns the local date and time as "yyyy-MM-dd HH:mm:ss": the day from a Date formatted
	 * without time, the time from a separate Calendar read.
	 */
	public String getTheCurrentDateTime()
	{
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(1);
		String thetime = "";
		String shours = "";
		String sminutes = "";
		String sseconds = "";

		Calendar c = Calendar.getInstance();

		int seconds = c.get(Calendar.SECOND);
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);

		// Pads each part to two digits by hand, e.g. 14:03:09 stays "14:03:09" and 8 hours becomes
		// "08".
		if (hours < 10)
		{
			shours = "0" + hours;
		}
		else
		{
			shours = "" + hours;
		}

		if (minutes < 10)
		{
			sminutes = "0" + minutes;
		}
		else
		{
			sminutes = "" + minutes;
		}

		if (seconds < 10)
		{
			sseconds = "0" + seconds;
		}
		else
		{
			sseconds = "" + seconds;
		}

		thetime = shours + ":" + sminutes + ":" + sseconds;
		String sDate = dateFormat.format(date) + " " + thetime;
		return sDate;
	};
}
