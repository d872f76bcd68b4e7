/*
 * Lists clients from the ordering database. Tapping a row shows that client's order history in a
 * dialog, and a permitted user can add a client through a form dialog. onCreate initializes the
 * general database helper before wrapping its database in an OrderingDatabaseManager, because
 * setupList and both dialogs read through odbm. After an insert, setupList runs again to rebuild
 * the adapter and the empty view. List setup failures are stored as Error rows through
 * dbm.AddError. Whenever the window loses focus, a posted task checks whether the system recents
 * screen is on top and, if it is, sends an intent to toggle it.
 */
package com.ixbefen.ordering;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.ordering.Client;
import com.ixbefen.entities.ordering.Orders;
import com.ixbefen.helpers.arrayadapters.ordering.ClientsArrayAdapter;
import com.ixbefen.helpers.arrayadapters.ordering.OrdersArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ClientsActivity extends Activity {

	/**
	 * Null until onCreate builds it over dbm's database.
	 */
	OrderingDatabaseManager odbm;
	DataBaseManager dbm = new DataBaseManager();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);
		setTitle("Clients");
		dbm.setContext(getApplicationContext());
		dbm.initialize();
	    // dbm must be initialized first so that getTheDatabase has a database to hand over.
	    odbm = new OrderingDatabaseManager(dbm.getTheDatabase());
	    
	    // If the window has no standard title view, getParent throws and the bar keeps its default
	    // color without any message.
	    try {
        	final TextView tvHeading = (TextView)this.findViewById(R.id.tvHeading);
        	tvHeading.setText("Clients");
        	View title = this.getWindow().findViewById(android.R.id.title);
        	View titleBar = (View) title.getParent();
        	
        	// hse green
        	int MyGreen = this.getResources().getColor(R.color.hsegreen);
        	titleBar.setBackgroundColor(MyGreen);
	    }
		catch (Exception e) {

		}
	    
	    setupList();
	}
	
	/**
	 * Reloads all clients into a new adapter on each call and replaces the tap listener. The new
	 * listener captures the newly loaded list, so tap positions index the list loaded in the same
	 * call.
	 */
	public void setupList() {
		try {
			ListView lvorders = (ListView)findViewById(R.id.LVHomeMenu2);
			final List<Client> allC = odbm.getClients();
			ArrayAdapter<Client> adapter = new ClientsArrayAdapter(this, allC);
			lvorders.setAdapter(adapter);
			
			TextView tvEmpty = new TextView(this);
			tvEmpty.setText("No Clients Found...");
			tvEmpty.setTextColor(Color.DKGRAY);
			ViewGroup lvParent = (ViewGroup) lvorders.getParent();
			// Removes the empty view left by an earlier call before adding a new one. Without
			// this, each refresh after adding a client would stack another "No Clients Found"
			// label in the parent.
			if (lvorders.getEmptyView() != null) {
				lvParent.removeView(lvorders.getEmptyView());
			}
			lvParent.addView(tvEmpty);
			// From here on, the ListView shows the label only while the adapter is empty and hides
			// it otherwise.
			lvorders.setEmptyView(tvEmpty);
			
			lvorders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// order history
					viewOrderHistoryDialog(allC.get(position).getClientId());
				}
			});
		}
		catch (Exception ee) {
			// Besides the toast, the failure is stored as an Error with a random UUID id, this
			// activity's name, the exception text and a timestamp from getTheCurrentDateTime.
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - List Setup Failed", Toast.LENGTH_LONG);
    		rye.show();
    		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
    		newEr.setActivityOccuredOn("ClientActivity");
    		newEr.setdateOccured(getTheCurrentDateTime());
    		newEr.setErrorMessage(ee.toString());
    		newEr.setErrorTitle("(Fatal Exception) Error Setting up ListView");
    		newEr.setErrorLogId(UUID.randomUUID().toString());
    		dbm.AddError(newEr);
		}
	}
	
	/**
	 * Builds a "yyyy-MM-dd HH:mm:ss" string. The date part comes from a Date whose clock fields
	 * are reset, which does not change the formatted day. The time part comes from a separate
	 * Calendar reading.
	 */
	private String getTheCurrentDateTime() {

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	    Date date = new Date();
	    //set current time to midnight;
	    date.setHours(0);
	    date.setMinutes(0);
	    date.setSeconds(1);
	    Calendar c = Calendar.getInstance();

        int seconds = c.get(Calendar.SECOND);
        int minutes = c.get(Calendar.MINUTE);
        // HOUR_OF_DAY is the 24-hour field, 0 to 23, so 15:05:07 gives "15:05:07".
        int hours = c.get(Calendar.HOUR_OF_DAY);   
        String shours = "";
        String sminutes = "";
        String sseconds = "";
        
        // Each field below 10 gets a leading "0" appended as text. For example, 9 hours, 5 minutes
        // and 30 seconds give "09:05:30".
        if (hours<10) {
        	shours += 0;
        	shours += hours;
        }
        else {
        	shours += hours;
        }
        
        if (minutes < 10 ) {
        	sminutes += 0;
        	sminutes += minutes;
        }
        else {
        	sminutes += minutes;
        }
        
        if (seconds < 10) {
        	sseconds += 0;
        	sseconds += seconds;
        }
        else {
        	sseconds += seconds;
        }
        
        String thetime = shours + ":" + sminutes + ":" + sseconds;
        
        String sDate = dateFormat.format(date) + " " + thetime;
	    return sDate;
	}

	/**
	 * Opens a form of eight labelled fields. Nothing is saved until Add is pressed, and Cancel
	 * only dismisses the dialog.
	 */
	public void addClientDialog() {
		try {
			
			AlertDialog.Builder addClient = new AlertDialog.Builder(this);
			// Wraps the vertical layout so that all eight fields can be reached by scrolling on
			// short screens.
			ScrollView hsv = new ScrollView(this);
			hsv.setHorizontalScrollBarEnabled(false);
			
			TextView tvFirstname = new TextView(this);
			tvFirstname.setText("Firstname");
			tvFirstname.setTextColor(Color.WHITE);
			final EditText etFirstname = new EditText(this);
			
			TextView tvSurname = new TextView(this);
			tvSurname.setText("Surname");
			tvSurname.setTextColor(Color.WHITE);
			final EditText etSurname = new EditText(this);
			
			TextView tvOrganization = new TextView(this);
			tvOrganization.setText("Company Name");
			tvOrganization.setTextColor(Color.WHITE);
			final EditText etOrganization = new EditText(this);
			
			
			TextView tvEmailAddress = new TextView(this);
			tvEmailAddress.setText("Email Address");
			tvEmailAddress.setTextColor(Color.WHITE);
			final EditText etEmailAddress = new EditText(this);
			
			
			TextView tvMobileNumber = new TextView(this);
			tvMobileNumber.setText("Mobile Number");
			tvMobileNumber.setTextColor(Color.WHITE);
			final EditText etMobileNumber = new EditText(this);
			
			
			TextView tvphyAdd = new TextView(this);
			tvphyAdd.setText("Physical Address");
			tvphyAdd.setTextColor(Color.WHITE);
			final EditText edphyAdd = new EditText(this);
			
			TextView tvPostal = new TextView(this);
			tvPostal.setText("Postal Address");
			tvPostal.setTextColor(Color.WHITE);
			final EditText edPostal = new EditText(this);
			
			TextView tvOwnerName = new TextView(this);
			tvOwnerName.setText("Owner Name");
			tvOwnerName.setTextColor(Color.WHITE);
			final EditText edOwnName = new EditText(this);
			
			
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.addView(tvFirstname);
			lin.addView(etFirstname);
			lin.addView(tvSurname);
			lin.addView(etSurname);
			lin.addView(tvOrganization);
			lin.addView(etOrganization);
			lin.addView(tvEmailAddress);
			lin.addView(etEmailAddress);
			lin.addView(tvMobileNumber);
			lin.addView(etMobileNumber);
			lin.addView(tvphyAdd);
			lin.addView(edphyAdd);
			lin.addView(tvPostal);
			lin.addView(edPostal);
			lin.addView(tvOwnerName);
			lin.addView(edOwnName);
			
			hsv.addView(lin);
			addClient.setView(hsv);
			
			// On Add, builds one Client with a random UUID id from the field texts as typed. An
			// empty field is stored as an empty string.
			addClient.setPositiveButton("Add", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					
					// add the client
					List<Client> nl = new ArrayList<Client>();
					Client added = new Client();
					added.setAddress(edphyAdd.getText().toString());
					added.setClientId(UUID.randomUUID().toString());
					added.setCompanyName(etOrganization.getText().toString());
					added.setContactNumber(etMobileNumber.getText().toString());
					added.setEmailAddress(etEmailAddress.getText().toString());
					added.setFirstname(etFirstname.getText().toString());
					// The mobile number field supplies both the contact number and the owner's
					// cell number.
					added.setOwnersCellNumber(etMobileNumber.getText().toString());
					added.setPostalAddress(edPostal.getText().toString());
					added.setSurname(etSurname.getText().toString());
					added.setownersName(edOwnName.getText().toString());
					nl.add(added);
					
					// InsertIntoClients reports success as the string "true", compared
					// case-insensitively. Any other result shows the failure toast.
					if (!(odbm.InsertIntoClients(nl, "false")).equalsIgnoreCase("true")) {
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Client Failed", Toast.LENGTH_LONG);
			    		rye.show();
					}
					// The list is rebuilt whether or not the insert succeeded.
					setupList();
				}
			});
			
			addClient.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			addClient.show();
		}
		catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Exception - Insert Client Dialog Setup Failed", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Loads this client's orders and shows them in a dialog whose only button is Close. Any
	 * failure, including in the query, shows a toast instead.
	 */
	public void viewOrderHistoryDialog(String clientId) {
		try {
			// order View
			
			AlertDialog.Builder orderHist = new AlertDialog.Builder(this);
			orderHist.setTitle("Order History");
			
			ListView lvOrders = new ListView(this);		
			final List<Orders> allOrders = odbm.getOrderHistory(clientId);
			ArrayAdapter<Orders> adapter = new OrdersArrayAdapter(this, allOrders);
			lvOrders.setAdapter(adapter);
			
			TextView tvEmpty = new TextView(this);
			tvEmpty.setText("No Orders Found...");
			tvEmpty.setTextColor(Color.DKGRAY);
			lvOrders.setEmptyView(tvEmpty);
			
			LinearLayout histLayout = new LinearLayout(this);
			histLayout.setOrientation(LinearLayout.VERTICAL);
			histLayout.addView(lvOrders);
			// The empty label sits right after the list in the same layout. setEmptyView makes the
			// ListView switch the label's visibility according to the adapter's count.
			histLayout.addView(tvEmpty);
			orderHist.setView(histLayout);
			
			orderHist.setNegativeButton("Close",  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					
				}
			});
			orderHist.show();
		}
		catch (Exception e) {
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Display Order History Failed", Toast.LENGTH_LONG);
    		rye.show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Matches the menu item by its title text, case-insensitively. The add dialog opens only
		// when the user setting "Add Clients" is true; otherwise the tap does nothing visible.
		// Every item is still passed on to super.
		if (item.getTitle().toString().equalsIgnoreCase("Add Client")) {
			// only use if u have permission
			if (dbm.getUserSetting("Add Clients")) {
				addClientDialog();
			}
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_clients, menu);
		return true;
	}

	
	/**
	 * Runs the recents check on the thread that created the activity, which is its main thread.
	 */
	private Handler windowCloseHandler = new Handler();
	private Runnable windowCloserRunnable = new Runnable() {       
	    @Override
	    public void run() {
	        // getRunningTasks(1) returns the most recent task. Its top activity is compared by
	        // class name with the system UI recents screen.
	        ComponentName cn = ((ActivityManager)ClientsActivity.this.getApplicationContext().getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;   
	        if (cn!=null && cn.getClassName().equals("com.android.systemui.recent.RecentsActivity")) {                   
	            toggleRecents();
	        }
	    }
	};

	@Override 
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);                         
	    if(!hasFocus) {                 
	        // Even with a zero delay, the check runs on a later pass of the message queue, not
	        // inside this focus callback.
	        windowCloseHandler.postDelayed(windowCloserRunnable, 0);
	    }           
	}

	/**
	 * Starts the system UI recents activity explicitly, using its toggle action.
	 * EXCLUDE_FROM_RECENTS keeps the launched task out of the recents list.
	 */
	private void toggleRecents() {
	    Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
	    closeRecents.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
	            | Intent.FLAG_ACTIVITY_NEW_TASK);
	    ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
	    closeRecents.setComponent(recents);
	    startActivity(closeRecents);

	}
	
	
}
