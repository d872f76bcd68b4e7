/*
 * Lists the protective equipment issued to one user and lets a tapped item start an inspection
 * task. The user is found in one of two ways: by a typed search in PopulateList, or by
 * HandlePPEInspectionDateUpdate when the screen is reopened with an issued item id in its extras.
 * In that second path the item's inspection date is also stamped and a work list sync is
 * requested. Tapping a row opens showInspectNowDialog, which resolves the matching task type and
 * hands it to startInspctionTask. That method saves a local work list entry, reopens this screen
 * with the item id, opens MyWorkList on the new task and finishes. The helpers sdbm and wdbm share
 * the database that dbm opens in onCreate.
 */
package com.ixbefen.safety.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PPEDetail;
import com.ixbefen.entities.worklist.WorkList;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.helpers.arrayadapters.safety.IssuedPersonalProtectiveEquipementArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;
import com.ixbefen.services.ATKSyncService;
import com.ixbefen.worklist.other.MyWorkList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class IssuedPPEListing extends Activity {
	//Instantiate variables
	private DataBaseManager dbm = new DataBaseManager();
	/**
	 * Both helpers are built in onCreate on the database already opened by dbm, so they are null
	 * until then.
	 */
	private SafetyDatabaseManager sdbm;
	private WorkListDataBaseManager wdbm;
	/**
	 * Passed as it stands to SignIssuedPPE when a signature result arrives in onActivityResult.
	 */
	private List<String> issuedPPEId = new ArrayList<String>();
	/**
	 * Set by whichever listing path ran last, and appended in brackets to the description of any
	 * task created from this screen.
	 */
	private String currentUsersName = "";
	/**
	 * Main-thread handler that runs windowCloserRunnable after this window loses focus.
	 */
	private Handler windowCloseHandler = new Handler();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setupDisplay and the listing methods look up views, or
		// findViewById returns null.
		this.setContentView(R.layout.activity_new_list_layout_ppe_training);
		this.setTitle("HSE Compliance: Issued Personal Protective Equipment");
		// dbm needs its context and initialize() before getTheDatabase() is handed to the two
		// helpers below.
		dbm.setContext(this.getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		wdbm = new WorkListDataBaseManager(dbm.getTheDatabase());
		//Change title background colour
		try{
			// On themes without the platform title view, title is null and the resulting exception
			// is swallowed, so the screen still opens untinted.
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen); 
		}catch(Exception e){
			
		}
		
		// Replaces the longer title set above.
		this.setTitle("Issued P.P.E.");
		//Setup any events
		setupDisplay();
		// The search button is wired first; the list is then filled only when this screen was
		// launched with an item id.
		HandlePPEInspectionDateUpdate();
		((TextView)findViewById(R.id.tvHeading)).setText("Issued P.P.E.");
	}
	
	/**
	 * Used when startInspctionTask reopens this screen with the new task's external link id.
	 * Without extras, getExtras() is null and the outer empty catch skips everything, so the list
	 * stays blank until a search is made.
	 */
	public void HandlePPEInspectionDateUpdate(){
		//Will update the inspection date of the selected PPE
		try{
			//Get the issued PPE id
			String issuePPEId = this.getIntent().getExtras().getString("issuedPPEIdFromWorkListExtLink");
			// The stamp is the "yyyy-MM-dd HH:mm:ss" text built by getTheCurrentDateTime.
			sdbm.setIssuedPPEInspectionDate(this.getTheCurrentDateTime(), issuePPEId);
			//Find the users Id			
			String userId = sdbm.getSpecificIssuedPPE(issuePPEId).get(0).getRecipientUserId();
			this.currentUsersName = dbm.getSpecificUsers(userId).get(0).getFullname();
			//Sync
			Intent serviceIntent = new Intent(this.getApplicationContext(),ATKSyncService.class);
			Bundle b = new Bundle();
			// Requests a "WorkList Pull" from ATKSyncService through the SynchType extra.
			b.putString("SynchType", "WorkList Pull");
			serviceIntent.putExtras(b);
			serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startService(serviceIntent);
			//Populate with Users assigned PPE
			try{
				ListView lvippe = (ListView)this.findViewById(R.id.LVHomeMenu2);
				// Kept final so the click listener indexes the same list the adapter shows; row
				// position arg2 maps straight to an item.
				final List<IssuedPPE> issPPE = sdbm.getIssuedPPE(userId);	
				final ArrayAdapter<IssuedPPE> adapter = new IssuedPersonalProtectiveEquipementArrayAdapter(this,issPPE);
				lvippe.setAdapter(adapter);
				lvippe.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						showInspectNowDialog(issPPE.get(arg2));
					}
					
				});
			}catch(Exception ee){
				Toast rye = Toast.makeText(this.getApplicationContext(), "Exception - Populating List Failed" + ee.toString(), Toast.LENGTH_LONG);
				rye.show();
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
				newEr.setActivityOccuredOn("IssuePPEListing");
				newEr.setdateOccured(this.getTheCurrentDateTime());
				newEr.setErrorMessage(ee.toString());
				newEr.setErrorTitle("(Fatal Exception) Error in List Population");
				newEr.setErrorLogId(UUID.randomUUID().toString());
				dbm.AddError(newEr);
			}
			
		}catch(Exception ee){
			
		}
	}
	
	
	
	public void setupDisplay(){
		try{
			//Get reference from resource file
			final EditText edSearch = (EditText)findViewById(R.id.editText1);
			Button btnSearch = (Button)findViewById(R.id.button1);
			btnSearch.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// The search runs only on a button press, using the text as it is at click
					// time.
					PopulateList(edSearch.getText().toString());
				}		
			});
		}catch(Exception ee){
			Toast rye = Toast.makeText(this.getApplicationContext(), "Exception - Setup Display Failed", Toast.LENGTH_LONG);
	   		rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
	   		newEr.setActivityOccuredOn("IssuePPEListing");
	   		newEr.setdateOccured(this.getTheCurrentDateTime());
	   		newEr.setErrorMessage(ee.toString());
	   		newEr.setErrorTitle("(Fatal Exception) Failed to Setup Display");
	   		newEr.setErrorLogId(UUID.randomUUID().toString());
	   		dbm.AddError(newEr);
		}
	}
	
	public void PopulateList(String searchCriteria){
		try{
			ListView lvippe = (ListView)this.findViewById(R.id.LVHomeMenu2);
			// Only the first match is used. For example, a search matching two users lists the
			// items of the first and rewrites the search box with that user's full name.
			List<User> tmp = dbm.getUserFromSearch(searchCriteria);
			if(tmp.size() > 0){
				String searchedUserId = tmp.get(0).getuserid();
				final EditText edSearch = (EditText)findViewById(R.id.editText1);
				String usersFullName = tmp.get(0).getFullname();
				// Because the box is overwritten, pressing search again searches by the full name
				// rather than the original text.
				edSearch.setText(usersFullName);
				this.currentUsersName = usersFullName;
				final List<IssuedPPE> issPPE = sdbm.getIssuedPPE(searchedUserId);	
				final ArrayAdapter<IssuedPPE> adapter = new IssuedPersonalProtectiveEquipementArrayAdapter(this,issPPE);
				lvippe.setAdapter(adapter);
				lvippe.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						showInspectNowDialog(issPPE.get(arg2));
					}
					
				});
				// The adapter is set even when the list is empty, so the previous user's rows are
				// cleared before this toast appears.
				if(issPPE.size() == 0){
					Toast rye = Toast.makeText(this.getApplicationContext(), "No Issued P.P.E Found for : " + searchCriteria, Toast.LENGTH_LONG);
					rye.show();
				}
			}else{
				// When no user matches, the list keeps whatever it showed before.
				Toast rye = Toast.makeText(this.getApplicationContext(), "No Users Found for Given Criteria", Toast.LENGTH_LONG);
				rye.show();
			}
		}catch(Exception e){
			Toast rye = Toast.makeText(this.getApplicationContext(), "Exception - Populating List Failed" + e.toString(), Toast.LENGTH_LONG);
			rye.show();
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("IssuePPEListing");
			newEr.setdateOccured(this.getTheCurrentDateTime());
			newEr.setErrorMessage(e.toString());
			newEr.setErrorTitle("(Fatal Exception) Error in List Population");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}
	
	
	
	/**
	 * Asks whether to inspect the given item. On confirmation it resolves the inspection task type
	 * through the item's PPE detail record and hands it to startInspctionTask. Any failure is
	 * shown as a toast and logged.
	 */
	public void showInspectNowDialog(final IssuedPPE issuedPPE){
		try{
			//Create dialog builder object
			android.app.AlertDialog.Builder inspectDialog = new android.app.AlertDialog.Builder(this);
			inspectDialog.setTitle("Start P.P.E Inspection");
			//Set negative button
			inspectDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int id) {
					//Dismiss
					dialog.dismiss();
				}	
			});
			//Set Positive Button
			inspectDialog.setPositiveButton("Inspect Now", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					try{
						//Create task and open my work list to add details etc.						
						String linkId = sdbm.getSpecificPPEDetail(issuedPPE.getPPEId()).get(0).getPPEDetailsId();
						WorkListType inspectionTaskType = wdbm.getTaskTypesbyExternalLink(linkId).get(0);
						//Create the work list task
						startInspctionTask(inspectionTaskType,"P.P.E Inspection Task",issuedPPE.getIssuedPPEId());
					}catch(Exception ee){
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - No P.P.E inspection Task Found!", Toast.LENGTH_LONG);
					   		rye.show();
							com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
					   		newEr.setActivityOccuredOn("IssuePPEListing");
					   		newEr.setdateOccured(getTheCurrentDateTime());
					   		newEr.setErrorMessage(ee.toString());
					   		newEr.setErrorTitle("(Fatal Exception)No P.P.E Inspection Task Found!");
					   		newEr.setErrorLogId(UUID.randomUUID().toString());
					   		dbm.AddError(newEr);
					}	
				}
			});
			inspectDialog.show();
		}catch(Exception ee){
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Inspect P.P.E Dialog Display Failed", Toast.LENGTH_LONG);
		   		rye.show();
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
		   		newEr.setActivityOccuredOn("IssuePPEListing");
		   		newEr.setdateOccured(getTheCurrentDateTime());
		   		newEr.setErrorMessage(ee.toString());
		   		newEr.setErrorTitle("(Fatal Exception) Error in Inspect P.P.E Dialog");
		   		newEr.setErrorLogId(UUID.randomUUID().toString());
		   		dbm.AddError(newEr);
		}
	}
	
	/**
	 * Builds and saves a local work list task from the chosen task type, linked to the issued item
	 * by externalLinkId. On success it moves on to the new task; on failure it shows a toast, and
	 * on exceptions it also logs.
	 */
	public void startInspctionTask(WorkListType selected, String addInfo, String issuedPPEId){
		try{
			//Add a new local task
			String userId = dbm.getUserId();
			String theNewTaskId = UUID.randomUUID().toString();
				//Create the task object
				WorkList wl = new WorkList();
				wl.setAdditionalInfo(addInfo);
				wl.setcompleted("false");
				// The description reads "<task type description> - (<full name>)".
				wl.setdescription(selected.getdescription() + " - (" + this.currentUsersName + ")"); 
				wl.setTaskname(selected.getname());
				wl.settasktypesId(selected.getTaskTypesId());
				wl.setuserID(userId);
				// The due, start and end dates are stored as the text "null" rather than a Java
				// null.
				wl.setdueDate("null");
				wl.setworklistId(theNewTaskId);
				wl.setstartDate("null"); 
				wl.setendDate("null");
				wl.setexternalLinkId(issuedPPEId);
				wl.setLatitude("");
				wl.setLongitude("");
				//Set the task type description 
				wl.settaskTypeDescription(selected.getTaskTypeAdditionalInfo());
				wl.setTaskDescription("PPE Inspection");
				//Insert
				if(wdbm.AddSingleWorkList(wl,true,true,userId).equalsIgnoreCase("true") ){
					// A fresh copy of this screen is started with the item id so it stamps the
					// inspection date. MyWorkList then opens on top with the new task id, and this
					// copy finishes so only the fresh one stays underneath.
					Intent relist = new Intent(this, IssuedPPEListing.class);
					relist.putExtra("issuedPPEIdFromWorkListExtLink", issuedPPEId);
					startActivity(relist);
					Intent myint = new Intent(this, MyWorkList.class);
					Bundle b = new Bundle();
					b.putString("workListId", theNewTaskId);
					myint.putExtras(b); 
					startActivity(myint);
					this.finish();
				}else{
					//Show error message
					Toast fs = Toast.makeText(this.getApplicationContext(), "Exception - Insert Local Task Failed", Toast.LENGTH_LONG);
					fs.show();
				}
			}catch(Exception ee){
				//Show error message and log Exception
				Toast fs = Toast.makeText(this.getApplicationContext(), "Exception - Inserting Inspection Task Failed", Toast.LENGTH_LONG);
				fs.show();
				com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
		   		newEr.setActivityOccuredOn("IssuePPEListing");
		   		newEr.setdateOccured(getTheCurrentDateTime());
		   		newEr.setErrorMessage(ee.toString());
		   		newEr.setErrorTitle("(Fatal Exception) Addding Inspection Task Failed");
		   		newEr.setErrorLogId(UUID.randomUUID().toString());
		   		dbm.AddError(newEr);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_issued_ppe, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu items are matched by title text, ignoring case, so renaming a title in the menu
		// resource changes what happens here.
		if(item.getTitle().toString().equalsIgnoreCase("View")){
			Toast rye = Toast.makeText(this.getApplicationContext(), "Use the Search Field to Filter View", Toast.LENGTH_LONG);
			rye.show();
		}
		// Issuing needs both the "Issue PPE" title and that user setting to be true; otherwise the
		// tap does nothing here.
		if(item.getTitle().toString().equalsIgnoreCase("Issue PPE") && dbm.getUserSetting("Issue Personal Protective Equipment")){
			List<PPEDetail> issPPE = sdbm.getPPEDetails();
			// The issue dialog opens only when PPE detail records exist locally.
			if(issPPE.size() > 0){
				Intent myint = new Intent(this, IssuePPEDialog.class);
				startActivity(myint);
			}else{
				Toast.makeText(this.getApplicationContext(), "No Available PPE Found...Sync Device to Continue...", Toast.LENGTH_LONG).show();
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Builds "yyyy-MM-dd HH:mm:ss" from two sources. The date part comes from a Date, of which
	 * only the day is formatted, so the setters below don't change the output. The time part comes
	 * from Calendar and is zero-padded by hand; for example, 9 h 5 min 7 s becomes "09:05:07".
	 */
	public String getTheCurrentDateTime(){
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
		   // Each field below 10 gets a leading "0", giving two digits every time.
		   if(hours < 10){
			   shours = "0" + hours;
		   }else{
			   shours = "" + hours;
		   }
		   if(minutes < 10){
			   sminutes = "0" + minutes;
		   }else{
			   sminutes = "" + minutes;
		   }
		   if(seconds < 10){
			   sseconds = "0" + seconds;
		   }else{
			   sseconds = "" + seconds;
		   }
		   String thetime = shours + ":" + sminutes + ":" + sseconds;
		String sDate = dateFormat.format(date) + " " + thetime;
		return sDate;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)  {
	    try{
	    	// Only request code 1 with result data is handled, and an ImageData of "Cancelled"
	    	// means no signature is stored. A missing ImageData extra makes equalsIgnoreCase
	    	// throw, which the catch logs.
	    	if(requestCode == 1 && data != null){
	    		if(!data.getStringExtra("ImageData").equalsIgnoreCase("Cancelled")){
	    			String imageData = data.getStringExtra("ImageData");
	    			//Add the signature to the issuePPE
	    			sdbm.SignIssuedPPE(this.issuedPPEId, imageData);
					//Synchronize 
	    			Intent serviceIntent = new Intent(this.getApplicationContext(),ATKSyncService.class);
	    			Bundle b = new Bundle();
	    			b.putString("SynchType", "Priority Pull");
	    			serviceIntent.putExtras(b);
	    			serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    			this.startService(serviceIntent);
	    		}
	    	}
	    }catch(Exception e){
	    	com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
	   		newEr.setActivityOccuredOn("IssuePPEListing");
	   		newEr.setdateOccured(getTheCurrentDateTime());
	   		newEr.setErrorMessage(e.toString());
	   		newEr.setErrorTitle("(Fatal Exception) Activity Result");
	   		newEr.setErrorLogId(UUID.randomUUID().toString());
	   		dbm.AddError(newEr);
	    }
	}
	
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);

	    // When focus leaves this window, the runnable is posted at once to the main thread to
	    // check which activity is in front.
	    if (!hasFocus) {
	        windowCloseHandler.postDelayed(windowCloserRunnable, 0);
	    }
	}
	private Runnable windowCloserRunnable = new Runnable() {
	    @Override
	    public void run() {
	        // dismiss system dialogs.
	        ActivityManager am = (ActivityManager) getApplicationContext()
	            .getSystemService(Context.ACTIVITY_SERVICE);

	        // getRunningTasks(1) returns at most one task, and get(0) expects there to be one.
	        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
	        if (cn != null) {
	            // check if top app is recent activity
	            if (cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {
	                // close recent activity
	                toggleRecents();
	            }
	        }
	    }
	};
	private void toggleRecents() {
	    // The toggle action is sent explicitly to the system UI's recents component.
	    // EXCLUDE_FROM_RECENTS keeps this launch out of the recents list.
	    Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
	    closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	    ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
	    closeRecents.setComponent(recents);
	    this.startActivity(closeRecents);
	}
	
}
