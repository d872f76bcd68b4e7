/*
 * Lets a user pick a person from their company, tick PPE items to issue to that person, and sign
 * for them. SetupDisplay fills a spinner with the company's users and a list of PPE items, each
 * showing the date it was last issued to the selected user. SaveLogic then inserts one IssuedPPE
 * record per ticked item, with an empty signature, and opens DrawSignatureActivity. When that
 * activity returns, onActivityResult stores the drawn signature against the ids created by that
 * save and rebuilds the screen. SelectedUserId and issuedPPEId are the shared state that carries
 * the choice across these steps.
 */
package com.ixbefen.safety.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PPEDetail;
import com.ixbefen.helpers.arrayadapters.safety.PersonalProtectiveEquipementArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.worklist.other.DrawSignatureActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 *Screen for issuing PPE to a user and capturing their signature.
 */
public class IssuePPEDialog extends Activity {
	private DataBaseManager dbm = new DataBaseManager();
	private List<String> issuedPPEId = new ArrayList<String>();
	/**
	 * Holds the id of every record created by the latest SaveLogic call. It is cleared at the
	 * start of each save, so onActivityResult passes only those to SignIssuedPPE.
	 */
	private String SelectedUserId="";
	private SafetyDatabaseManager sdbm;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_issue_ppedialog);
			// The manager needs a context and initialisation before its database handle exists, so
			// sdbm can only be built after these two calls.
			dbm.setContext(getApplicationContext());
			dbm.initialize();
			sdbm  = new SafetyDatabaseManager(dbm.getTheDatabase());
			setTitle("HSE Compliance: Issue PPE");
			try
			{
			// Any exception here, such as when the window has no default title view, is swallowed
			// so the screen still reaches SetupDisplay.
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
			}
			catch (Exception err){}
			SetupDisplay();
	 }
	 
	 /**
	  * Runs from onCreate and again after a signature is saved, rebuilding both the spinner and
	  * the PPE list from the database each time.
	  */
	 public void SetupDisplay()
	 {
		try
		{
		
		final Spinner spnUsers=(Spinner) findViewById(R.id.spnUserSelect);
		final List<String> neatList = new ArrayList<String>();
		// neatList is built in the same order as allUsers, so a spinner position maps straight
		// back to the matching User.
		final List<User> allUsers = dbm.getAllUsers(dbm.getUser().getCompanyId());
		for(int i=0; i< allUsers.size(); i++)
		{
			neatList.add(allUsers.get(i).getFirstName()+" "+allUsers.get(i).getSurName());
		}
	     ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,neatList);
	     spnUsers.setAdapter(adapter2);
	     //perform an action once the user has selected a user
	     spnUsers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
	         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	          try
	          {
	        	  SelectedUserId = allUsers.get(position).getuserid();
	        	  List<PPEDetail> lstIssuedPPE = sdbm.getPPEDetails();
	        	  for(int a=0; a< lstIssuedPPE.size(); a++)
	        	  {
	        		  // Stored dates that end in T00:00:00 lose that suffix and show as a date
	        		  // only; any other time part is kept as it is.
	        		  lstIssuedPPE.get(a).setLastIssuedDate(sdbm.getIssuedPPEDate(SelectedUserId, lstIssuedPPE.get(a).getPPEDetailsId()).replace("T00:00:00", ""));
	        	  }
	        		ListView lvAvailablePPE = (ListView) findViewById(R.id.lvPPEOptions);
	        		ArrayAdapter<PPEDetail> adapter = new PersonalProtectiveEquipementArrayAdapter(
	        			IssuePPEDialog.this, lstIssuedPPE, SelectedUserId);
	        		lvAvailablePPE.setAdapter(adapter);
	          }
	          catch(Exception err){}
	         }
	         public void onNothingSelected(AdapterView<?> parent) {
	        	 
	        	 
	         }
	     });
	     
		// The selected id is set directly so the list built just below uses the first user right
		// away, before the spinner listener fires. With no users, SelectedUserId keeps its earlier
		// value, which is the empty string on first load.
		if(allUsers.size() > 0)
		{
			spnUsers.setSelection(0);
			SelectedUserId = allUsers.get(0).getuserid();
		}
		List<PPEDetail> lstIssuedPPE = sdbm.getPPEDetails();
  	  for(int a=0; a< lstIssuedPPE.size(); a++)
  	  {
  		  lstIssuedPPE.get(a).setLastIssuedDate(sdbm.getIssuedPPEDate(SelectedUserId, lstIssuedPPE.get(a).getPPEDetailsId()).replace("T00:00:00", ""));
  	  }
  		ListView lvAvailablePPE = (ListView) findViewById(R.id.lvPPEOptions);
  		ArrayAdapter<PPEDetail> adapter = new PersonalProtectiveEquipementArrayAdapter(
  			IssuePPEDialog.this, lstIssuedPPE, SelectedUserId);
  		lvAvailablePPE.setAdapter(adapter);
  		//wire events for the buttons
		Button btnBack=(Button) findViewById(R.id.btnSearch);
		Button btnContinue=(Button) findViewById(R.id.Button01);
		btnBack.setOnClickListener(new android.view.View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// The save is started from here, and the signature step follows only once the records have
		// been inserted.
		btnContinue.setOnClickListener(new android.view.View.OnClickListener()
		{
			public void onClick(View v)
			{
				SaveLogic();
			}
		});
		}
		catch(Exception err){}
	 }

	public void SaveLogic()
	{
		try
		{
		//code for saving the issued ppe
		ListView lvAvailablePPE = (ListView) findViewById(R.id.lvPPEOptions);
		List<PPEDetail> lstSelectedProducts = new ArrayList<PPEDetail>();
		//compile the ppe to issue
		List<PPEDetail> ppeList = ((PersonalProtectiveEquipementArrayAdapter) lvAvailablePPE.getAdapter()).getList();  
		// Only entries whose checked flag is set are issued, so unticked items never reach the
		// database.
		for(int i = 0; i < ppeList.size(); i++)
        {
	          //check to see what is to be issued
   		   if(ppeList.get(i).getchecked())
   		   {
   		         lstSelectedProducts.add(ppeList.get(i));
   		   }
        }
        //Create the newly issued records
		 issuedPPEId.clear();
		 List<IssuedPPE> issuedPPEList = new ArrayList<IssuedPPE>();
    	  for(int i=0; i < lstSelectedProducts.size(); i++)
    	  {
    		//create unique identifier
    		String newId = UUID.randomUUID().toString();
    		issuedPPEId.add(newId);
    		
    		IssuedPPE issuedPPE = new IssuedPPE();
    		// The issue date and the inspection date come from separate calls, so they can differ
    		// by a second if a second boundary passes between them.
    		issuedPPE.setdateIssued(getTheCurrentDateTime());
    		issuedPPE.setIssuedPPEId(newId);
    		issuedPPE.setIssuerUserId(dbm.getUserId());
    		issuedPPE.setPPEId(lstSelectedProducts.get(i).getPPEDetailsId());
    		issuedPPE.seRecipientUserIdt(SelectedUserId);
    		// The signature stays empty until onActivityResult receives the drawn image and
    		// SignIssuedPPE writes it to these ids.
    		issuedPPE.setsignatureImageData("");
    		issuedPPE.setinspectionDate(getTheCurrentDateTime());
    		issuedPPEList.add(issuedPPE);
    	  }
    	  // record the issued PPE
    	  if(sdbm.insertIntoIssuedPPE(issuedPPEList, "true", "false").equalsIgnoreCase("true") == false)
    	  {
    		  Toast toast=Toast.makeText(getApplicationContext(),"Exception - Insert Issued PPE Record Failed",Toast.LENGTH_LONG);
  	        	toast.show(); 
  	        	issuedPPEId.clear();
  	        	return;
    	  }
      //pop up the draw signature screen
  		Intent intent = new Intent();
  		intent.setClass(IssuePPEDialog.this, DrawSignatureActivity.class);
  		// Request code 1 is the value onActivityResult checks before it stores a signature.
  		startActivityForResult(intent,1);
		}
		catch(Exception err)
		{
	        Toast.makeText(getApplicationContext(), "Save Failed...Please Retry...", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        //Get the returned data here....
	   //the signature data is returned here.
	   try
	   {
	        // When the signature screen returns "Cancelled", nothing further happens, and the
	        // records inserted by SaveLogic keep their empty signature.
	        if (requestCode == 1 && data != null && (data.getStringExtra("ImageData").equalsIgnoreCase("Cancelled") == false) ) {
	            String imageData = data.getStringExtra("ImageData");
	            //record the signature of the issuee
	            if(sdbm.SignIssuedPPE(issuedPPEId, imageData))
	            {
	            	Toast.makeText(getApplicationContext(), "PPE Record Successfully Inserted!", Toast.LENGTH_LONG).show();
	        		// The screen is rebuilt so that the last-issued dates now include the items
	        		// just signed for.
	        		SetupDisplay();
	            }
	            else
	            {
	            	 Toast.makeText(getApplicationContext(), "Error: PPE Issue Record Insert Failed...Please Retry...!", Toast.LENGTH_LONG).show();
	            }
	        }
	    }
	   catch(Exception err){}
	    
	     
	}
	//get the current date and time
    public String getTheCurrentDateTime()
    {
        
        // Only the date part comes from this formatter; the time is built separately from Calendar
        // below. For example, hour 9, minute 5 and second 7 become "09:05:07", giving "yyyy-MM-dd
        // 09:05:07".
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = new Date();
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(1);
    	Calendar c = Calendar.getInstance();
    	int seconds = c.get(Calendar.SECOND);
    	int minutes = c.get(Calendar.MINUTE);
    	int hours = c.get(Calendar.HOUR_OF_DAY);
    	String shours = "";
    	String sminutes = "";
    	String sseconds = "";
    	// Each field below ten gets a leading zero, so every part of the time is always two digits
    	// wide.
    	if(hours < 10)
    	{
    		 shours = "0"+hours;
    	}
    	else
    	{
    		 shours = "" + hours;
    	}
    	if(minutes < 10)
    	{
    		 sminutes = "0"+minutes;
    	}
    	else
    	{
    		 sminutes = "" + minutes;
    	}
    	if(seconds < 10)
    	{
    		sseconds = "0" + seconds;
    	}
    	else
    	{
    		 sseconds = seconds + "";
    	}
    	String thetime = shours + ":" + sminutes + ":" + sseconds;
    	String sDate = dateFormat.format(date) + " " + thetime;
        return sDate;
        
    }
	 /**
	  * Returning true without inflating anything means the screen shows an empty options menu.
	  */
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        return true;
	    }
}
