/*
 * Builds a form for a new user's details, with a spinner offering four fixed roles. On submit it
 * fills a User with the form values, fixed defaults and the company id of the user returned by
 * dbm.getUser(), then stores it with InsertSingleUser. Only when that returns "true" does it queue
 * an "OtherUsers" Insert entry in the sync outbox, start ATKSyncService for queued items and close
 * the screen. dbm must have its context set and be initialized in onCreate before SetupDisplay or
 * the submit handler touch the database.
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

public class CreateUserActivity extends Activity
{

	/**
	 * Database helper shared by onCreate and the submit handler; setContext and initialize must
	 * run before any query.
	 */
	DataBaseManager dbm = new DataBaseManager();
	/**
	 * Role labels; a label's position plus one becomes the stored role code, e.g. "General" at
	 * index 2 is saved as "3".
	 */
	List<String> UserRoles = new ArrayList<String>();


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_user);

		dbm.setContext(getApplicationContext());
		dbm.initialize();
		setTitle("Create User");
		try
		{
			// Tints the parent of the platform title view green; if the window has no such view
			// the lookup fails and the exception is swallowed so the screen still loads.
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		}
		catch (Exception rr)
		{

		}

		SetupDisplay();
	}

	public void SetupDisplay()
	{
		// Any exception while wiring up the views is swallowed silently, leaving a partly built
		// screen.
		try
		{

			// The order of these labels fixes the numeric role codes; EditUserActivity lists the
			// same four in the same order to map a stored code back to a spinner position.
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

			Button btnSubmit = (Button)findViewById(R.id.btnNext);
			// The handler reads the captured fields at click time and saves whatever text they
			// hold; no field is checked for being empty.
			btnSubmit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{

					User NewUser = new User();

					// Defaults for fields the form does not collect: access type "None", empty
					// admin password, and enabled as the text "true".
					NewUser.setAccessType("None");
					NewUser.setadminPassword("");
					// The new user joins the company of the user dbm.getUser() returns.
					NewUser.setCompanyId(dbm.getUser().getCompanyId());
					NewUser.setenabled("true");
					NewUser.setFirstName(edFirstName.getText().toString());
					NewUser.setfullName(edFirstName.getText().toString()+" "+edSurName.getText().toString());
					// Induction and PPE inspection dates both take the current date and time.
					NewUser.setInductionDate(getTheCurrentDateTime());
					NewUser.setMobileNumber(etMobileNumber.getText().toString());
					NewUser.setNumberPlates("");

					NewUser.setPassword("");
					NewUser.setPPEInspectionDate(getTheCurrentDateTime());
					// Spinner position 0..3 becomes the string "1".."4".
					NewUser.setRole(""+(spnUserRole.getSelectedItemPosition()+1));
					// User name and user id are two independent random UUIDs, so they differ; the
					// user id is the one the sync outbox entry references.
					NewUser.setstrUserName(UUID.randomUUID().toString());
					NewUser.setSurName(edSurName.getText().toString());

					NewUser.setuserid(UUID.randomUUID().toString());
					NewUser.setMobileNumber(etMobileNumber.getText().toString());
					NewUser.setIDNumber(etIDNumber.getText().toString());
					NewUser.setEmailAddress(etEmailAddress.getText().toString());
					NewUser.setOccupation(etOccupation.getText().toString());

					// Compares the returned string rather than a boolean; any result other than
					// "true" shows the failure toast and keeps the form open for another try.
					if(dbm.InsertSingleUser(NewUser).equalsIgnoreCase("true"))
					{
						Toast.makeText(getApplicationContext(),"User Successfully Created...", Toast.LENGTH_LONG).show();
						// Queues the new id under the "OtherUsers" label with an "Insert" action;
						// the local insert stands even if queuing fails.
						if(dbm.InsertSyncLogOutbox(NewUser.getuserid(), "OtherUsers", "Insert").equalsIgnoreCase("true"))
						{
							{
								// Starts ATKSyncService with SynchType "Queued Items" so the
								// outbox entry just written is processed.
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
						// Closes the form after any successful insert, whether or not the sync
						// entry was queued.
						finish();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Exception: Create User Failed...Please Synchronize and try again...", Toast.LENGTH_LONG).show();
					}
				}
			});

	

		}
		catch(Exception ee)
		{

		}
	}

	/**
	 * Returns the local date and time as "yyyy-MM-dd HH:mm:ss"; the date part is formatted only to
	 * the day, so setting the Date's time to 00:00:01 does not reach the output, and the time
	 * comes from a separate Calendar read.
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

        // Pads each part to two digits by hand, so 7 becomes "07" and 14 stays "14"; 9:05:07 ends
        // as "09:05:07".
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
