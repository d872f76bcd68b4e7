/*
 * Shows audit results from the local database in a list, filtered by a spinner option. Each
 * spinner selection stores the option, shows a progress dialog and starts a background thread that
 * runs this activity's run method. That method loads the results for FilterOption and SearchString
 * from the DataBaseManager, then posts to the UI thread through hand to bind a new adapter and
 * close the dialog. FilterOption, AuditResults, SettingUpDisplay, WorkDialog and
 * SetupDisplayThread are shared between the UI thread and that worker.
 */
package com.ixbefen.safety.other;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.ASPASAAudit;
import com.ixbefen.helpers.arrayadapters.safety.ASPASAResultsArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;

import java.util.ArrayList;
import java.util.List;

public class ASPASAAuditActivity extends Activity implements Runnable {
	private DataBaseManager dbm = new DataBaseManager();
	private Dialog WorkDialog;
	private Thread SetupDisplayThread = null;
	/**
	 * Created when the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	private Handler hand = new Handler();
	private boolean SettingUpDisplay = false;
	private List<ASPASAAudit> AuditResults=new ArrayList<ASPASAAudit>();
	private String SearchString="";
	private String FilterOption="All";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aspasa_list_layout);

		setTitle("Health & Safety Audit Results");

		dbm.setContext(getApplicationContext());
		dbm.initialize();

		try {
			final View title = ASPASAAuditActivity.this.getWindow()
					.findViewById(android.R.id.title);
			final View titleBar = (View) title.getParent();

			int MyGreen = getResources().getColor(R.color.hsegreen);

			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e) {
		}

		try {
			// Now, setup the Spinner Display Options...
			Spinner spnDisplayOptions = (Spinner) findViewById(R.id.spinner1);
			final List<String> DisplayOptions = new ArrayList<String>();
			DisplayOptions.add("All");
			DisplayOptions.add("Non-Conformances");
			DisplayOptions.add("In Conformance");
			DisplayOptions.add("Subjective");

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_checked, DisplayOptions);
			spnDisplayOptions.setAdapter(adapter);
			spnDisplayOptions
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Stored before the thread starts so run queries with the newly chosen
							// option.
							FilterOption = DisplayOptions.get(position);
							WorkDialog = ProgressDialog
									.show(ASPASAAuditActivity.this,
											"Working", "Setting up Display...");
							// Lets the loop in run make its one pass.
							SettingUpDisplay = true;
							SetupDisplayThread = new Thread(
									ASPASAAuditActivity.this);
							SetupDisplayThread.start();
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Setup Display Failed...Please Retry...", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void run() {
		// The flag is cleared at the end of the first pass, so each started thread loads once.
		while (SettingUpDisplay) {
			// Load the Results here for the Specified Filter Option
			AuditResults = dbm.getASPASAAuditResults(FilterOption, SearchString);

			// Update UI Here
			hand.post(new Runnable() {
				@Override
				public void run() {
					ListView lvResults = (ListView) findViewById(R.id.LVHomeMenu2);

					ASPASAResultsArrayAdapter adapter = new ASPASAResultsArrayAdapter(
							ASPASAAuditActivity.this, AuditResults);
					lvResults.setAdapter(adapter);

					// The progress dialog closes only after the new results are bound to the list.
					WorkDialog.cancel();
				}
			});

			// Now end Thread
			SettingUpDisplay = false;
			// The posted runnable may still be pending here; it reads AuditResults and WorkDialog
			// when it runs.
			SetupDisplayThread = null;
		}
	}

}
