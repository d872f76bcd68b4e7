/*
 * Submits a free-text support request. A button click copies the text, shows a progress dialog and
 * starts a worker thread; run() sends the message with the stored user's id and company id, then
 * posts back to the UI thread to close the dialog, confirm with a toast and clear the field.
 * message and Sending are shared between the click handler and the worker.
 */
package com.ixbefen.admin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.managers.WebServiceManager;

public class HelpSupportActivity extends Activity implements Runnable
{
	private String message="";
	private Dialog workDialog;
	/**
	 * Created during field initialization on the UI thread, so posted runnables run there.
	 */
	private Handler handleMesssages=new Handler();
	private WebServiceManager wsm=new WebServiceManager();
	private DataBaseManager dbm=new DataBaseManager();
	private boolean Sending=false;
	private Thread SendingThread=null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_support);
		
		dbm.setContext(getApplicationContext());
		// Must be ready before any send, because run() reads the user id and company id from it.
		dbm.initialize();
		
		setTitle("HSE Compliance: Help/Support");
		
		// Title-bar recoloring is optional; any exception is ignored.
		try
		{
	    View title = getWindow().findViewById(android.R.id.title);
	    View titleBar = (View) title.getParent();
	    int MyGreen=getResources().getColor(R.color.hsegreen);
	    titleBar.setBackgroundColor(MyGreen);
		}
		catch(Exception ee)
		{
					
		}

		
		final EditText edMsg=(EditText)findViewById(R.id.editText1);
		Button btnSubmit=(Button) findViewById(R.id.button1);
		btnSubmit.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// The text is captured on the UI thread so the worker reads a field instead of the
				// view.
				message=edMsg.getText().toString();
				workDialog=ProgressDialog.show(HelpSupportActivity.this,"Submitting", "Submitting Your Support Request");
				Sending=true;		
				// A new thread is made per click because a Thread cannot be restarted.
				SendingThread = new Thread(HelpSupportActivity.this);
				SendingThread.start();
			}
			});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}
	@Override
	protected void onDestroy()
	{
		// A dialog still showing when the activity is destroyed is dismissed so its window does
		// not outlive the activity.
		if(workDialog!=null && workDialog.isShowing())
			workDialog.dismiss();
		super.onDestroy();
	}
	@Override
	public void run() 
	{
		 // Single pass: Sending is cleared at the end of the loop body.
		 while(Sending)
		 {
			wsm.InsertSupportRequest( message,dbm.getUserId(),dbm.getUser().getCompanyId());
			// Dialog, toast and text reset are posted because they must run on the UI thread.
			handleMesssages.post(new Runnable() 
			{
				@Override
				public void run() 
				{	
					workDialog.cancel();
					Toast rye=Toast.makeText(getApplicationContext(), "Querry Submitted. You will be contacted shortly..", Toast.LENGTH_LONG);
					rye.show();
					((EditText)findViewById(R.id.editText1)).setText("");//reset the text
				}
			});
			Sending=false;
			SendingThread=null;
		 }//END WHILE SENDING
	}//END RUN
}////END CLASS
