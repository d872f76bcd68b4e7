package com.ixbefen.safety.training;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.helpers.arrayadapters.safety.UsersInductionArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Induction register: every user with the date of the last induction and the date the next one
 * is due (12 months later, red when overdue). The search box narrows the list by name.
 */
public class UserInductionActivity extends Activity {
	DataBaseManager dbm = new DataBaseManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_induction);

		setTitle("Induction Register");

		dbm.setContext(getApplicationContext());
		dbm.initialize();

		try
		{
			TextView theTxtHead = (TextView)findViewById(R.id.tvHeading);
			theTxtHead.setText("Induction Register");
		}
		catch (Exception ee)
		{}

		try {
	        View title = getWindow().findViewById(android.R.id.title);
	        View titleBar = (View) title.getParent();

	        int MyGreen = this.getResources().getColor(R.color.hsegreen);

			titleBar.setBackgroundColor(MyGreen);
			}
	        catch (Exception ee)
	        {
	        	}

		setupDisplay();
	}

	public void setupDisplay()
	{
		try
		{
			final EditText edSearch = (EditText)findViewById(R.id.editText1);
			Button btnSearch = (Button)findViewById(R.id.button1);
			btnSearch.setOnClickListener(new View.OnClickListener()
	        {
	                @Override
	                public void onClick(View arg0)
	                {
	                        PopulateListView(edSearch.getText().toString());
	                }
	        });

			PopulateListView("");
		}
		catch (Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Display Setup Failed", Toast.LENGTH_LONG);
			rye.show();

			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("User Induction");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Failed to Display");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	/**
	 * An empty search lists every user; otherwise the users whose full name contains the text.
	 */
	public void PopulateListView(String SearchCriteria)
	{
		try
		{
			ListView lvUsers = (ListView)findViewById(R.id.LVHomeMenu2);
			List<User> users;
			if (SearchCriteria.trim().equalsIgnoreCase("")) {
				users = dbm.getAllUsers("ALL");
			} else {
				users = dbm.getUserFromSearch(SearchCriteria.trim());
			}
			ArrayAdapter<User> adapter = new UsersInductionArrayAdapter(this, users);
			lvUsers.setAdapter(adapter);

			TextView tvEmpty = new TextView(this);
			tvEmpty.setText("No Users Found...");
			tvEmpty.setTextColor(Color.DKGRAY);
			ViewGroup lvParent = (ViewGroup) lvUsers.getParent();
			if (lvUsers.getEmptyView() != null) {
				lvParent.removeView(lvUsers.getEmptyView());
			}
			lvParent.addView(tvEmpty);
			lvUsers.setEmptyView(tvEmpty);
		}
		catch (Exception ee)
		{
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Populating the Register Failed", Toast.LENGTH_LONG);
			rye.show();
		}
	}

	private String getTheCurrentDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		return dateFormat.format(new Date());
	}
}
