package com.ixbefen.safety.pto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.PlannedTaskObservationStep;
import com.ixbefen.helpers.arrayadapters.safety.PTOStepsArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.util.List;

/*
 * The purpose of this activity is to display all the PTO steps
 */
public class ListPTOSteps extends Activity{
	
	private SafetyDatabaseManager sdbm;
	private DataBaseManager dbm = new DataBaseManager();
	/**
	 * Read from the "PTOId" extra; every list item passes it on to the editor.
	 */
	private String PlannedTaskObservationId;
	private List<PlannedTaskObservationStep> Steps;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_list_layout);
		//set database manager instances
		dbm.setContext(getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
		Bundle bundle = getIntent().getExtras(); //get the variables from the previous activity
		PlannedTaskObservationId = bundle.getString("PTOId");
		try {
			//set the title bar at the top
			View title=(View)getWindow().findViewById(android.R.id.title);
			View titleBar=(View)title.getParent();
			int MyGreen=getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
			} catch (Exception ee) {
				//do nothing
			}
		setTitle("Manage Planned Task Observation Steps");
		TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
		tvHeading.setText("Planned Task Observation Steps");
		SetupDisplay();
	}
	
	public void SetupDisplay() {
		// Any failure while loading leaves the list empty and shows a message.
		try{
			//get the steps for the specific observation
			Steps = sdbm.GetAllPTOSteps(PlannedTaskObservationId);
			//setup the listview for the display of the steps
			ListView lvAvailable = (ListView) findViewById(R.id.LVHomeMenu2);
			// Steps is the same list the adapter shows, so a click position indexes it directly.
			ArrayAdapter<PlannedTaskObservationStep> adapter = new PTOStepsArrayAdapter(this, Steps);
			lvAvailable.setAdapter(adapter);
			
			
			//list view click listener (Select a step)
			lvAvailable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					try {
						final PlannedTaskObservationStep Selected = Steps.get(arg2);
						//call the next intent
						Intent myint = new Intent(ListPTOSteps.this, CreateEditPto.class);
						Bundle b = new Bundle();
						b.putString("PTOId", PlannedTaskObservationId);
						b.putString("PTOStepId", Selected.getPlannedTaskObservationStepId());
						// The editor receives the stored order, which also becomes its starting
						// order.
						b.putInt("StepOrder", Integer.parseInt(Selected.getstepOrder()));
						myint.putExtras(b);
						ListPTOSteps.this.startActivity(myint);
						// Finishing here keeps the list out of the back stack; the editor opens a
						// fresh list or details page when it leaves.
						ListPTOSteps.this.finish();
					} catch(Exception ee){
						Toast.makeText(ListPTOSteps.this, "Could not open the selected step", Toast.LENGTH_SHORT).show();
					}	
				}
			});
		}
		catch(Exception ee){
			Toast.makeText(this, "Could not load the observation steps", Toast.LENGTH_LONG).show();
		}
	}
	
	/*
	 * Creating the Option Menu
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	

}
