/*
 * Lists every user of the company of the user dbm.getUser() returns and lets one be edited or
 * deleted. Tapping a row opens an options dialog with Edit Details, Delete User and Cancel. Edit
 * launches EditUserActivity with the row's user id and closes this list; Delete opens a
 * confirmation dialog. A confirmed delete queues an "OtherUsers" Delete entry in the sync outbox,
 * starts ATKSyncService for queued items, removes the user locally and rebuilds the list.
 */
package com.ixbefen.admin.users;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.helpers.arrayadapters.admin.ManageUsersArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.services.ATKSyncService;

import java.util.ArrayList;
import java.util.List;

public class ManageUsersListing extends Activity
{

	/**
	 * Initialized in onCreate before SetupDisplay first queries it.
	 */
	DataBaseManager dbm = new DataBaseManager();
	/**
	 * Backs both the adapter and the row click handler, so a row position indexes straight into
	 * it; SetupDisplay reassigns it each time it rebuilds the list.
	 */
	List<User> AllUsers = new ArrayList<User>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);

		dbm.setContext(getApplicationContext());
		dbm.initialize();
		setTitle("Manage Users");

		try {
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception rr) {

		}

		// The heading is optional decoration; a missing view is ignored.
		try {
			TextView tvheading = (TextView) findViewById(R.id.tvHeading);
			tvheading.setText("Manage Users");
		} catch (Exception ee) {

		}


		SetupDisplay();

	}


	public void SetupDisplay() {
		try {

			ListView lvAvailable = (ListView) findViewById(R.id.LVHomeMenu2);
			// Loads the users of the company of the user dbm.getUser() returns.
			AllUsers = dbm.getAllUsers(dbm.getUser().getCompanyId());
			ArrayAdapter<User> adapter = new ManageUsersArrayAdapter(ManageUsersListing.this, AllUsers);
			lvAvailable.setAdapter(adapter);

			// Each call to SetupDisplay sets a new listener, replacing the previous one.
			lvAvailable.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id)
				{
					try
					{
						// Passes the tapped user's id and full name on; any exception is ignored,
						// so the tap does nothing.
						ShowOptionsDialog(AllUsers.get(position).getuserid(),AllUsers.get(position).getFullname());
					}
					catch(Exception ex)
					{

					}
				}
			});




		} catch (Exception ee) {
			Toast.makeText(getApplicationContext(), "Exception: Display Setup Failed", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds a three-button dialog for one user; the empty vertical LinearLayout set as its view
	 * adds no content of its own.
	 */
	public void ShowOptionsDialog(final String SelectedUserId,final String SelectedUsersFullName)
	{
		try
		{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(ManageUsersListing.this);
			dBuilder.setTitle("Are you Sure You Want to Exit?");
			LinearLayout lin = new LinearLayout(ManageUsersListing.this);
			lin.setOrientation(LinearLayout.VERTICAL);

			dBuilder.setView(lin);

			dBuilder.setPositiveButton("Edit Details", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
                    dialog.dismiss();

					try
					{
						// Hands the id to EditUserActivity as the "UserId" extra it reads in
						// onCreate, then finishes this list so it is no longer on the back stack.
						Intent myint = new Intent(ManageUsersListing.this, EditUserActivity.class);
						Bundle b = new Bundle();
						b.putString("UserId", SelectedUserId);
						myint.putExtras(b);
						startActivity(myint);
						finish();
					}
					catch(Exception sse)
					{

					}

				}
			});


			dBuilder.setNeutralButton("Delete User", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.dismiss();

					try
					{
						// Delete goes through a second confirmation instead of acting at once.
						ShowDeleteUserConfirmationDialog(SelectedUserId,SelectedUsersFullName);
					}
					catch(Exception sse)
					{

					}
				}
			});

			dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.dismiss();
				}
			});



			dBuilder.show();



		}
		catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(),"Exception: Display Option Dialog Failed..." + "Sync and Retry..."+ee.toString(),Toast.LENGTH_LONG);
			rye.show();

		}
	}

	/**
	 * Asks for confirmation, naming the user in the title; only the Delete button changes data.
	 */
	public void ShowDeleteUserConfirmationDialog(final String SelectedUserId,final String SelectedUsersFullName)
	{
		try
		{
			AlertDialog.Builder dBuilder = new AlertDialog.Builder(ManageUsersListing.this);
			dBuilder.setTitle("Are you Sure You Want to Delete "+SelectedUsersFullName+" ?");
			LinearLayout lin = new LinearLayout(ManageUsersListing.this);
			lin.setOrientation(LinearLayout.VERTICAL);

			dBuilder.setView(lin);

			dBuilder.setNeutralButton("Delete", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.dismiss();

					try
					{
						// The outbox entry is written first, and the local user is removed only if
						// queuing returns "true"; if it fails, a toast shows and the user stays in
						// the list.
						if(dbm.InsertSyncLogOutbox(SelectedUserId, "OtherUsers", "Delete").equalsIgnoreCase("true"))
						{
							{
								Intent serviceIntent = new Intent(getApplicationContext(), ATKSyncService.class);
								Bundle b = new Bundle();
								b.putString("SynchType", "Queued Items");
								serviceIntent.putExtras(b);
								serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startService(serviceIntent);

								// SetupDisplay then rereads the users so the deleted row drops out
								// of the list and positions realign with AllUsers.
								dbm.DeleteUser(SelectedUserId);
								SetupDisplay();
							}
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Exception: Queue Sync Item Failed...", Toast.LENGTH_LONG).show();
						}
					}
					catch(Exception sse)
					{

					}
				}
			});

			dBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.dismiss();
				}
			});



			dBuilder.show();



		}
		catch(Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(),"Exception: Display Option Dialog Failed..." + "Sync and Retry..."+ee.toString(),Toast.LENGTH_LONG);
			rye.show();

		}
	}


	

	/**
	 * Returns true without inflating anything, so no menu items are added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

}
