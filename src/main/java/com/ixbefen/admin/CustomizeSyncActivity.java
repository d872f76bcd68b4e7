package com.ixbefen.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.CustomSyncOption;
import com.ixbefen.helpers.arrayadapters.admin.CustomSyncOptionArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick which tables to sync, then starts SynchActivity with the chosen table names
 * as a customised sync.
 */
public class CustomizeSyncActivity extends Activity
{

	private List<CustomSyncOption> Options = new ArrayList<CustomSyncOption>();
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customize_sync);
		this.setTitle("Custom Sync");
		try
		{
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		}
		catch (Exception ee)
		{
			
		}
		SetupDisplay();
	}

	/**
	 * Each entry pairs the label shown to the user with the table name passed to the sync, and
	 * every entry starts unselected. Options is a field that this method appends to, so calling it
	 * twice would list every table twice.
	 */
	public void SetupDisplay()
	{
		try
		{
			ListView lvOptions = (ListView)findViewById(R.id.listView1);
			CustomSyncOption Temp = new CustomSyncOption();
			// Task Types
			Temp.setDisplayTableName("Task Types");
			Temp.setSelected(false);
			Temp.setTableName("TaskTypes");
			Options.add(Temp);
			
			// Users
			CustomSyncOption Temp1 = new CustomSyncOption();
			Temp1.setDisplayTableName("Users");
			Temp1.setSelected(false);
			Temp1.setTableName("AllUsers");
			Options.add(Temp1);
			
			// Safety Equipment
			CustomSyncOption Temp2 = new CustomSyncOption();
			Temp2.setDisplayTableName("Safety Equipment");
			Temp2.setSelected(false);
			Temp2.setTableName("SafetyEquipment");
			Options.add(Temp2);
			
			// General Equipment
			CustomSyncOption Temp3 = new CustomSyncOption();
			Temp3.setDisplayTableName("General Equipment");
			Temp3.setSelected(false);
			Temp3.setTableName("GeneralEquipment");
			Options.add(Temp3);
			
			// Additional Requirements
			CustomSyncOption Temp4 = new CustomSyncOption();
			Temp4.setDisplayTableName("Additional Requirements");
			Temp4.setSelected(false);
			Temp4.setTableName("AdditionalRequirements");
			Options.add(Temp4);
			
			// Available PPE
			CustomSyncOption Temp5 = new CustomSyncOption();
			Temp5.setDisplayTableName("Available PPE");
			Temp5.setSelected(false);
			Temp5.setTableName("AvailablePPE");
			Options.add(Temp5);
			
			// Training Courses
			CustomSyncOption Temp6 = new CustomSyncOption();
			Temp6.setDisplayTableName("Training Courses");
			Temp6.setSelected(false);
			Temp6.setTableName("TrainingCourses");
			Options.add(Temp6);
			
			// Machines & Vehicles 
			CustomSyncOption Temp7 = new CustomSyncOption();
			Temp7.setDisplayTableName("Machines & Vehicles");
			Temp7.setSelected(false);
			Temp7.setTableName("MachinesVehicles");
			Options.add(Temp7);
			
			// Risk Assessments 
			CustomSyncOption Temp8 = new CustomSyncOption();
			Temp8.setDisplayTableName("Risk Assessments");
			Temp8.setSelected(false);
			Temp8.setTableName("RiskAssessments");
			Options.add(Temp8);
			
			// SafeWorkProcedures
			CustomSyncOption Temp9 = new CustomSyncOption();
			Temp9.setDisplayTableName("Safe Work Procedures");
			Temp9.setSelected(false);
			Temp9.setTableName("SafeWorkProcedures");
			Options.add(Temp9);
			
			// Set CustomSyncOptionArrayAdapter
			ArrayAdapter<CustomSyncOption> adapter = new CustomSyncOptionArrayAdapter(CustomizeSyncActivity.this,Options);
			lvOptions.setAdapter(adapter);
			
			
			Button btnStartSync = (Button)findViewById(R.id.button1);
			btnStartSync.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0)
				{
					try
					{
						// The selection is read back through the adapter when the button is
						// clicked, so it reflects the check state set from its rows.
						List<CustomSyncOption> lstC = ((CustomSyncOptionArrayAdapter)lvOptions.getAdapter()).getList();
						List<String> TempSelected = new ArrayList<String>();
						for (int a = 0;a < lstC.size();a++)
						{
							if (lstC.get(a).getSelected())
							{
								TempSelected.add(lstC.get(a).getTableName());
							}
						}
						
						// Keeps the list's display order. If nothing is ticked, an empty array is
						// still passed.
						String[] SelectedList = new String[TempSelected.size()];
						
						for (int a = 0;a < TempSelected.size();a++)
						{
							SelectedList[a] = TempSelected.get(a);
						}
						
						// Start Synch Activity via Intent
						Intent myint = new Intent(CustomizeSyncActivity.this,SynchActivity.class);
						Bundle b = new Bundle();
						b.putString("SynchType", "Customized Sync");
						b.putStringArray("CustomOptions", SelectedList);
						
						myint.putExtras(b);
						
						startActivity(myint);
						// Finishing here means Back from the sync screen does not return to this
						// screen.
						finish();
						
					}
					catch (Exception ee)
					{
						
					}
				}
			});
			
			
		}
		catch (Exception e)
		{
			// A failure leaves the list partly built and the sync button without a handler.
			return;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
