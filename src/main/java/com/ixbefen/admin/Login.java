package com.ixbefen.admin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.managers.EntityParseManager;
import com.ixbefen.helpers.managers.WebServiceManager;

import java.util.List;

/**
 * The launcher. With a user already stored it goes straight on to MainMenu. Otherwise, or when
 * Settings asks to "Change User", it looks the user name up on the server, checks the password and
 * the enabled flag, stores the user and starts the first sync ("Login Full Sync"), which opens
 * MainMenu when it completes.
 */
public class Login extends Activity implements Runnable
{
	private DataBaseManager dbm = new DataBaseManager();
	private WebServiceManager wsm = new WebServiceManager();
	private Handler handleMesssages = new Handler();
	private Dialog workDialog;
	private Thread LoginThread = null;
	private String UserName = "";
	private String Password = "";
	private boolean ChangeUser = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		setTitle("HSE Compliance: Login");

		try
		{
	    View title = getWindow().findViewById(android.R.id.title);
	    View titleBar = (View) title.getParent();
	    int MyGreen = getResources().getColor(R.color.hsegreen);
	    titleBar.setBackgroundColor(MyGreen);
		}
		catch(Exception ee)
		{

		}

		dbm.setContext(getApplicationContext());
		dbm.initialize();

		// Only Settings sends "CustomAction"; a launch or the GCM notification has no such extra.
		try
		{
			Bundle extras = getIntent().getExtras();
			ChangeUser = extras.getString("CustomAction").equalsIgnoreCase("Change User");
		}
		catch(Exception ee)
		{
			ChangeUser = false;
		}

		if (!ChangeUser && dbm.getUser() != null)
		{
			Intent myint = new Intent(Login.this, MainMenu.class);
			startActivity(myint);
			finish();
			return;
		}

		final EditText edUserName = (EditText) findViewById(R.id.editText1);
		final EditText edPassword = (EditText) findViewById(R.id.editText2);
		Button btnLogin = (Button) findViewById(R.id.button1);
		btnLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				UserName = edUserName.getText().toString().trim();
				Password = edPassword.getText().toString();
				if (UserName.equalsIgnoreCase("") || Password.equalsIgnoreCase(""))
				{
					Toast.makeText(getApplicationContext(), "Please enter your User Name and Password", Toast.LENGTH_LONG).show();
					return;
				}
				if (LoginThread == null)
				{
					workDialog = ProgressDialog.show(Login.this, "Logging In", "Checking your User Details");
					LoginThread = new Thread(Login.this);
					LoginThread.start();
				}
			}
		});
	}

	/**
	 * Looks the user up on the server; the checks and the storing run back on the UI thread.
	 */
	@Override
	public void run()
	{
		List<User> found = null;
		try
		{
			found = EntityParseManager.parseUser(wsm.getUser(UserName));
		}
		catch(Exception ee)
		{
			// no reply from the server (submitListRequest gives null after its retries)
			found = null;
		}
		final List<User> users = found;
		handleMesssages.post(new Runnable()
		{
			@Override
			public void run()
			{
				workDialog.cancel();
				LoginThread = null;
				String Result = CheckAndStoreUser(users);
				if (Result.equalsIgnoreCase("true"))
				{
					Intent myint = new Intent(Login.this, SynchActivity.class);
					Bundle b = new Bundle();
					b.putString("SynchType", "Login Full Sync");
					myint.putExtras(b);
					startActivity(myint);
					finish();
				}
				else
				{
					Toast.makeText(getApplicationContext(), Result, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Returns "true" once the user is stored, else the message to show.
	 */
	private String CheckAndStoreUser(List<User> users)
	{
		if (users == null)
		{
			return "Login Failed - Check your Internet Connection...";
		}
		if (users.size() == 0)
		{
			return "User Name not Found";
		}
		User theUser = users.get(0);
		if (!Password.equals(theUser.getPassword()))
		{
			return "Incorrect Password";
		}
		if ("false".equalsIgnoreCase(theUser.getenabled()))
		{
			return "Your User has been Disabled. Please Contact Support!";
		}
		String saved;
		if (ChangeUser)
		{
			saved = dbm.AddNewUserUserSwap(theUser);
		}
		else
		{
			saved = dbm.AddNewUser(theUser);
		}
		if (!saved.equalsIgnoreCase("true"))
		{
			return "Saving your User Failed - " + saved;
		}
		return "true";
	}
}
