package com.ixbefen.ordering;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.ordering.Destination;
import com.ixbefen.helpers.arrayadapters.ordering.DestinationsArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Lists delivery destinations from the ordering database; the "Add Destination" menu item opens an
 * entry form. A new destination is stored with isOnServer "false", so the next "Order Sync" sends
 * it.
 */
public class DestinationsActivity extends Activity {

	OrderingDatabaseManager odbm;
	DataBaseManager dbm = new DataBaseManager();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);
		setTitle("Destinations");
		dbm.setContext(getApplicationContext());
		dbm.initialize();
	    odbm = new OrderingDatabaseManager(dbm.getTheDatabase());
	    
	    try {
        	final TextView tvHeading = (TextView)this.findViewById(R.id.tvHeading);
        	tvHeading.setText("Destinations");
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
	
	public void setupList() {
		try {
			ListView lvDestinations = (ListView)findViewById(R.id.LVHomeMenu2);
			final List<Destination> allD = odbm.getDestinations();
			ArrayAdapter<Destination> adapter = new DestinationsArrayAdapter(this, allD);
			lvDestinations.setAdapter(adapter);
			
			TextView tvEmpty = new TextView(this);
			tvEmpty.setText("No Destinations Found...");
			tvEmpty.setTextColor(Color.DKGRAY);
			ViewGroup lvParent = (ViewGroup) lvDestinations.getParent();
			if (lvDestinations.getEmptyView() != null) {
				lvParent.removeView(lvDestinations.getEmptyView());
			}
			lvParent.addView(tvEmpty);
			lvDestinations.setEmptyView(tvEmpty);
		}
		catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(), "Exception - List Setup Failed", Toast.LENGTH_LONG);
    		rye.show();
    		com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
    		newEr.setActivityOccuredOn("DestinationsActivity");
    		newEr.setdateOccured(getTheCurrentDateTime());
    		newEr.setErrorMessage(ee.toString());
    		newEr.setErrorTitle("(Fatal Exception) Error Setting up ListView");
    		newEr.setErrorLogId(UUID.randomUUID().toString());
    		dbm.AddError(newEr);
		}
	}
	
	private String getTheCurrentDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		return dateFormat.format(new Date());
	}

	public void addDestinationDialog() {
		try {
			
			AlertDialog.Builder addDestination = new AlertDialog.Builder(this);
			addDestination.setTitle("Add Destination");
			ScrollView hsv = new ScrollView(this);
			hsv.setHorizontalScrollBarEnabled(false);
			
			TextView tvName = new TextView(this);
			tvName.setText("Destination Name");
			tvName.setTextColor(Color.WHITE);
			final EditText etName = new EditText(this);
			
			TextView tvTownCity = new TextView(this);
			tvTownCity.setText("Town / City");
			tvTownCity.setTextColor(Color.WHITE);
			final EditText etTownCity = new EditText(this);
			
			TextView tvDescription = new TextView(this);
			tvDescription.setText("Description");
			tvDescription.setTextColor(Color.WHITE);
			final EditText etDescription = new EditText(this);
			
			TextView tvLatitude = new TextView(this);
			tvLatitude.setText("Latitude");
			tvLatitude.setTextColor(Color.WHITE);
			final EditText etLatitude = new EditText(this);
			
			TextView tvLongitude = new TextView(this);
			tvLongitude.setText("Longitude");
			tvLongitude.setTextColor(Color.WHITE);
			final EditText etLongitude = new EditText(this);
			
			LinearLayout lin = new LinearLayout(this);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.addView(tvName);
			lin.addView(etName);
			lin.addView(tvTownCity);
			lin.addView(etTownCity);
			lin.addView(tvDescription);
			lin.addView(etDescription);
			lin.addView(tvLatitude);
			lin.addView(etLatitude);
			lin.addView(tvLongitude);
			lin.addView(etLongitude);
			
			hsv.addView(lin);
			addDestination.setView(hsv);
			
			addDestination.setPositiveButton("Add", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					
					if (etName.getText().toString().trim().equalsIgnoreCase("")) {
						Toast.makeText(getApplicationContext(), "Please enter a Destination Name", Toast.LENGTH_LONG).show();
						return;
					}
					
					// add the destination
					List<Destination> nl = new ArrayList<Destination>();
					Destination added = new Destination();
					added.setDestinationId(UUID.randomUUID().toString());
					added.setname(etName.getText().toString());
					added.setTownCity(etTownCity.getText().toString());
					added.setDescription(etDescription.getText().toString());
					added.setLatitude(etLatitude.getText().toString());
					added.setLongitude(etLongitude.getText().toString());
					nl.add(added);
					
					if (!(odbm.InsertIntoDestinations(nl, "false")).equalsIgnoreCase("true")) {
						Toast rye = Toast.makeText(getApplicationContext(), "Exception - Insert Destination Failed", Toast.LENGTH_LONG);
			    		rye.show();
					}
					setupList();
				}
			});
			
			addDestination.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			addDestination.show();
		}
		catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Exception - Insert Destination Dialog Setup Failed", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The item is matched by its title, so the menu resource title must stay "Add Destination".
		if (item.getTitle().toString().equalsIgnoreCase("Add Destination")) {
			// only use if u have permission
			if (dbm.getUserSetting("Add Destinations")) {
				addDestinationDialog();
			}
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_destinations, menu);
		return true;
	}
}
