/*
 * Shows the full name, role and induction date of the user whose barcode arrives as the
 * "BarCodeNumber" extra. onCreate initializes the database helper, looks the user up with
 * getSpecificUsersFromBarcode and takes the first match. Any failure in reading the extra or in
 * the lookup, including no match, shows a "No User Matching Barcode" toast and closes the screen,
 * so SetupDisplay runs only once a user has been found.
 */
package com.ixbefen.admin.users;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.helpers.database.DataBaseManager;

public class UserSummary extends Activity
{
	DataBaseManager dbm = new DataBaseManager();
	/**
	 * Kept as a field so the failure toast can show it; it stays empty if reading the extra
	 * throws.
	 */
	String BarcodeNumber = "";
	User CurrentUser = new User();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_summary);
		setTitle("User Summary");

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

		dbm.setContext(getApplicationContext());
		dbm.initialize();


		try
		{
			BarcodeNumber = getIntent().getExtras().getString("BarCodeNumber");

			CurrentUser = (User)dbm.getSpecificUsersFromBarcode(BarcodeNumber).get(0);
			SetupDisplay();

		}
		catch(Exception ee)
		{
			Toast.makeText(getApplicationContext(), "No User Matching Barcode: "+BarcodeNumber+" Found!", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	public void SetupDisplay()
	{
		try
		{

			EditText edName = (EditText)findViewById(R.id.editText1);
			edName.setText(CurrentUser.getFullname());

			EditText edRole = (EditText)findViewById(R.id.EditText01);
			// Shows the stored role value as it is, which the create and edit screens save as a
			// number such as "3".
			edRole.setText(CurrentUser.getRole());

			EditText edInduction = (EditText)findViewById(R.id.EditText02);
			edInduction.setText(CurrentUser.getInductionDate());

		}
		catch(Exception ee)
		{
			Toast.makeText(getApplicationContext(), "Setup Display Failed: "+ee.toString(), Toast.LENGTH_LONG).show();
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
