/*
 * Lists the sub-orders of one order, whose id arrives as the OrderId string extra. onCreate
 * initializes both database helpers and styles the heading and title bar. It then reads the extra,
 * and only after that calls PopulateOrdersListView, which queries odbm with that id. A failure in
 * either step shows a toast and stores an Error row with a random UUID id, the exception text and
 * a timestamp through dbm.AddError.
 */
package com.ixbefen.ordering;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.ordering.SubOrder;
import com.ixbefen.helpers.arrayadapters.ordering.SubOrdersArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DeliveryListing extends Activity {

	/**
	 * Built in onCreate over dbm's database. It must exist before PopulateOrdersListView runs.
	 */
	OrderingDatabaseManager odbm;
	DataBaseManager dbm = new DataBaseManager();
	
	/**
	 * Stays empty until onCreate reads the extra, and PopulateOrdersListView relies on it being
	 * set first.
	 */
	String OrderId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);
		dbm.setContext(getApplicationContext());
		dbm.initialize();
	    odbm = new OrderingDatabaseManager(dbm.getTheDatabase());
	    
	    try {
        	final TextView tvHeading = (TextView)this.findViewById(R.id.tvHeading);
        	tvHeading.setText("Deliveries");
        	
        	
        	View title = this.getWindow().findViewById(android.R.id.title);
        	View titleBar = (View) title.getParent();
        	
        	// hse green
        	int MyGreen = this.getResources().getColor(R.color.hsegreen);
        	titleBar.setBackgroundColor(MyGreen);
        	
	    } catch (Exception e) {
		}
	
	    try {
			// If the intent carries no extras, getExtras returns null and getString throws. The
			// catch below then logs an unbundle error, and the list is never filled.
			Bundle data = getIntent().getExtras();
			OrderId = data.getString("OrderId");
			
			PopulateOrdersListView();
		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - Setup Display Failed", Toast.LENGTH_LONG);
    		rye.show();
    		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
    		newEr.setActivityOccuredOn("DeliveryListing");
    		newEr.setdateOccured(getTheCurrentDateTime());
    		newEr.setErrorMessage(ee.toString());
    		newEr.setErrorTitle("(Fatal Exception) Unbundle Data Error");
    		newEr.setErrorLogId(UUID.randomUUID().toString());
    		dbm.AddError(newEr);
		}
	    
	}

	/**
	 * Same format as in ClientsActivity: the date from Date and the 24-hour time from Calendar,
	 * each field zero-padded to two digits.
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
        int hours = c.get(Calendar.HOUR_OF_DAY);   
        String shours = "";
        String sminutes = "";
        String sseconds = "";
        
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
	
	public void PopulateOrdersListView()  {
		try {
			ListView lvorders = (ListView)findViewById(R.id.LVHomeMenu2);
			// Every sub-order stored for OrderId, shown through the sub-order adapter in the
			// layout's existing list.
			final List<SubOrder> allOrders = odbm.getSubOrdersOrders(OrderId);
			ArrayAdapter<SubOrder> adapter = new SubOrdersArrayAdapter(this, allOrders);
			lvorders.setAdapter(adapter);
			
			TextView tvEmpty = new TextView(this);
			tvEmpty.setText("No Orders Found...");
			tvEmpty.setTextColor(Color.DKGRAY);
			((ViewGroup) lvorders.getParent()).addView(tvEmpty);
			lvorders.setEmptyView(tvEmpty);
			
			lvorders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
	}
	catch (Exception ee) {
		// Logged with the title "Error Setting Up ListView", different from the unbundle error in
		// onCreate, so the two failure points can be told apart in the Error log.
		Toast rye = Toast.makeText(getApplicationContext(), "Exception - Populating Display Failed", Toast.LENGTH_LONG);
		rye.show();	
		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
		newEr.setActivityOccuredOn("DeliveryListing");
		newEr.setdateOccured(getTheCurrentDateTime());
		newEr.setErrorMessage(ee.toString());
		newEr.setErrorTitle("(Fatal Exception) Error Setting Up ListView");
		newEr.setErrorLogId(UUID.randomUUID().toString());
		dbm.AddError(newEr);
	}
	}

	/**
	 * No menu items are added, but returning true still lets the options menu be displayed.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
