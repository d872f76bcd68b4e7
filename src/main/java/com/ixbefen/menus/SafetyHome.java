/*
 * Shows the safety menu as a list of icon rows and opens a different screen for each row. onCreate
 * initialises the DataBaseManager before setupListView, because MakeMenuList asks it for the user
 * setting that decides whether the Planned Task Observation row appears. MakeMenuList fills the
 * displayed items and ActionPositions in step. Both click listeners look up the tapped position in
 * ActionPositions to pick the target activity. When the window loses focus, a posted Runnable
 * checks whether the system Recents screen is on top and, if so, sends an intent to toggle it.
 */
package com.ixbefen.menus;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.other.CustomMenuItem;
import com.ixbefen.helpers.arrayadapters.admin.MenuCustomArrayAdapter;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.safety.general.IncidentReport;
import com.ixbefen.safety.other.ASPASAAuditActivity;
import com.ixbefen.safety.other.ReportViolationActivity;
import com.ixbefen.safety.pto.PTO_HomeActivity;
import com.ixbefen.safety.riskassessment.RiskAssessmentMenu;
import com.ixbefen.safety.safeworkprocedures.ListProcedures;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SafetyHome extends Activity {

	/**
	 * Needs its context set and initialize called before MakeMenuList runs, since MakeMenuList
	 * calls getUserSetting on it.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	/**
	 * Action names indexed by list position, parallel to the items MakeMenuList returns; a click
	 * at position n runs the action stored at index n. These names are separate from the display
	 * text: the row shown as "Report Incident/Near Miss" is stored as "Report An Incident", and
	 * the audit row as "ASPASA Audit".
	 */
	private List<String> ActionPositions = new ArrayList<String>();
	/**
	 * Created along with the activity, so runnables posted to it run on the main thread's looper.
	 */
	private Handler windowCloseHandler = new Handler();
	/**
	 * Reads the top activity of the most recent running task; only when that is the system Recents
	 * activity does it call toggleRecents, and any other top activity leaves things alone.
	 */
	private Runnable windowCloserRunnable = new Runnable() {

		@Override
		public void run() {
			ComponentName cn = ((ActivityManager) getApplicationContext()
					.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1)
					.get(0).topActivity;
			if (cn != null) {
				if (cn.getClassName().equals(
						"com.android.systemui.recent.RecentsActivity"))
					toggleRecents();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_home_list);

		/**
		 * Initialise the DB Manager
		 */
		dbm.setContext(getApplicationContext());
		dbm.initialize();

		/***
		 * Set The Title
		 */
		setTitle("HSE Compliance: Safety Menu");
		
		// Colours the parent of the window's built-in title view; if the window has no such view,
		// the lookup or cast throws and the exception is ignored, so the rest of the screen still
		// builds.
		try{
			View title = getWindow().findViewById(
					android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		}catch(Exception ee){
			
		}
		

		// The shared layout holds two buttons this menu does not use; GONE hides them and frees
		// their space.
		Button btnStartFTWizard = (Button) findViewById(R.id.button1);
		Button btnGetQuote = (Button) findViewById(R.id.Button01);
		
		btnStartFTWizard.setVisibility(View.GONE);
		btnGetQuote.setVisibility(View.GONE);
		
		TextView tvHeading = (TextView)findViewById(R.id.tvHeading);
		tvHeading.setText("HSE Compliance: Safety Menu");
		
		setupListView();
	}
	
	
	/**
	 * Binds the menu items to the list and wires a click and a long-click listener, both of which
	 * resolve rows through ActionPositions. Any exception during setup is caught and shown as a
	 * long Toast, leaving the list only as far as setup got.
	 */
	public void setupListView() {
		try {
			/***
			 * Get List View
			 */
			ListView ListViewMenu = (ListView) findViewById(R.id.LVHomeMenu2);

			/**
			 * Create the Adapter from the Menu List
			 */
			ArrayAdapter<CustomMenuItem> adapter = new MenuCustomArrayAdapter(
					this, MakeMenuList());

			/**
			 * Set the Adapter for the View
			 */
			ListViewMenu.setAdapter(adapter);

			/***
			 * Add Listener
			 */
			ListViewMenu
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						// arg2 is the row position, which ListClickManagement uses directly as an
						// index into ActionPositions.
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							ListClickManagement(arg2);

						}
					});

			/**
			 * Add Long Listener
			 */
			
			ListViewMenu
			.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0,
						View arg1, int arg2, long arg3) {
					
					// The row is resolved through ActionPositions, like a normal click. This path
					// sends FromGalary as true, while a normal click sends false.
					if (ActionPositions.get(arg2).equalsIgnoreCase("Report Violation or Concern")) {
						// Go to Report Violation
						Intent myint = new Intent(SafetyHome.this,
								ReportViolationActivity.class);
						Bundle b = new Bundle();
						b.putBoolean("FromGalary", true);
						myint.putExtras(b);
						startActivity(myint);
						// Consumed, so the ordinary item click does not also open the camera.
						return true;
					}
					// Long presses on any other row are not consumed and are left to the default
					// handling.
					return false;
				}
			});

			/**
			 * Create Custom Drawable Items for the List View
			 */
			ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255,
					0));
			// The single state entry matches every state that lacks state_selected, so pressed and
			// focused rows get the yellow at alpha 50 of 255, about 20 percent opaque. Drawing on
			// top lays the tint over the row content.
			StateListDrawable selector = new StateListDrawable();
			selector.addState(new int[] { -android.R.attr.state_selected },
					transYellow);
			ListViewMenu.setSelector(selector);
			ListViewMenu.setDrawSelectorOnTop(true);

			/**
			 * Create and Apply the Divider for the Rows
			 */
			GradientDrawable myGrad = new GradientDrawable(
					GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
							Color.WHITE, Color.BLACK });
			// The one-pixel divider runs from white at the right edge to black at the left, since
			// RIGHT_LEFT puts the first colour on the right.
			ListViewMenu.setDivider(myGrad);
			ListViewMenu.setDividerHeight(1);

		} catch (Exception e) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Display Setup Failed", Toast.LENGTH_LONG);
			rye.show();
		}
	}

	/**
	 * Builds the menu items and records the action name for each position
	 * @return the menu items to display
	 */
	public List<CustomMenuItem> MakeMenuList() {

		List<CustomMenuItem> options = new ArrayList<CustomMenuItem>();
		// Make Options
		try {
			
			CustomMenuItem FSvio = new CustomMenuItem();
			FSvio.setContent("Report Violation or Concern");
			FSvio.setImg(R.drawable.violationreport);
			FSvio.setDescription("Report a Violation/Concern");
			options.add(FSvio);
			ActionPositions.add("Report Violation or Concern");
			
			// The Planned Task Observation row is optional, so every later row shifts by one. With
			// the setting off there are 8 rows and position 1 is "Report An Incident". With it on
			// there are 9 rows, position 1 is the observation row and the incident row moves to 2.
			// Report Violation is always at position 0.
			if (dbm.getUserSetting("Conduct Planned Task Observation")) {
				// Add To Conduct PTO
				CustomMenuItem pto = new CustomMenuItem();
				pto.setContent("Planned Task Observation");
				pto.setImg(R.drawable.ptonew);
				pto.setDescription("Conduct a Planned Task Observation");
				options.add(pto);
				ActionPositions.add("Conduct Planned Task Observation");
			}

			// Add To Report Incident
			CustomMenuItem Incident = new CustomMenuItem();
			Incident.setContent("Report Incident/Near Miss");
			Incident.setImg(R.drawable.incidentreport);
			Incident.setDescription("Fill Incident/Near Miss Report");
			options.add(Incident);
			ActionPositions.add("Report An Incident");

			// Risk Assessment Menu
			CustomMenuItem riskAss = new CustomMenuItem();
			riskAss.setContent("Risk Assessments");
			riskAss.setImg(R.drawable.risk);
			riskAss.setDescription("Manage Risk Assessments");
			options.add(riskAss);
			ActionPositions.add("Risk Assessments");


			// Add To Safe Work Procedures
			CustomMenuItem Procedures = new CustomMenuItem();
			Procedures.setContent("Safe Work Procedures");
			Procedures.setImg(R.drawable.procedures);
			Procedures.setDescription("View, Create, Edit Safe Work Procedures");
			options.add(Procedures);
			ActionPositions.add("Safe Work Procedures");

			// Add To PPE Menu
			CustomMenuItem ppe = new CustomMenuItem();
			ppe.setContent("P.P.E");
			ppe.setImg(R.drawable.pto);
			ppe.setDescription("Manage PPE");
			options.add(ppe);
			ActionPositions.add("P.P.E");

			// Add To Training Menu
			CustomMenuItem Training = new CustomMenuItem();
			Training.setContent("Training");
			Training.setImg(R.drawable.training);
			Training.setDescription("Manage Training");
			options.add(Training);
			ActionPositions.add("Training");
			
			
			// Add To Health & Safety Audit Results
			CustomMenuItem ASPASA = new CustomMenuItem();
			ASPASA.setContent("Health & Safety Audit Results");
			ASPASA.setImg(R.drawable.issuedppe);
			ASPASA.setDescription("View Health & Safety Audit Results");
			options.add(ASPASA);
			ActionPositions.add("ASPASA Audit");
			
			/**
			 * Add To Inspections Menu
			 */
			CustomMenuItem sEquip = new CustomMenuItem();
			sEquip.setContent("Inspection Requirements");
			sEquip.setImg(R.drawable.taskplanner);
			sEquip.setDescription("View/Conduct Required Inspections");
			options.add(sEquip);
			ActionPositions.add("Inspection Requirements");


		} catch (Exception e) {
			
			// Items added before the failure are still returned, so the list can show a partial
			// menu.
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Setup Menu Failed", Toast.LENGTH_LONG);
			rye.show();
		}
		return options;
	}
	
	/**
	 * Compares the action name at the given position case-insensitively against each known name; a
	 * name with no matching branch starts nothing. ActionPositions is read without a range check,
	 * so the index must come from the list MakeMenuList built.
	 */
	public void ListClickManagement(int SelectedIndex){
		String ActionName = ActionPositions.get(SelectedIndex);
		
		if(ActionName.equalsIgnoreCase("Risk Assessments")){
			// Go to Risk Assessment
			Intent myint = new Intent(SafetyHome.this, RiskAssessmentMenu.class);
			startActivity(myint);
		}else if(ActionName.equalsIgnoreCase("Safe Work Procedures")){
			// Start New Intent
			Intent myint = new Intent(SafetyHome.this, ListProcedures.class);
			Bundle b = new Bundle();
			b.putBoolean("pto", true);
			// Both extras are fixed values, the same on every launch from this menu.
			b.putString("observedUserId", "NA");
			myint.putExtras(b);
			startActivity(myint);
		}else if(ActionName.equalsIgnoreCase("Conduct Planned Task Observation")){
			// Go to Planned Task Observation 
			Intent myint = new Intent(SafetyHome.this, PTO_HomeActivity.class);
			startActivity(myint);
		}else if(ActionName.equalsIgnoreCase("Report Violation or Concern")){
			// Go to Report Violation 
			Intent myint = new Intent(SafetyHome.this, ReportViolationActivity.class);
			Bundle b = new Bundle();
			// A normal click always sends FromGalary as false; only the long press on this row sends
			// true.
			b.putBoolean("FromGalary", false);
			myint.putExtras(b);
			startActivity(myint);
		}else if(ActionName.equalsIgnoreCase("P.P.E")){
			Intent myint = new Intent(SafetyHome.this, PPEMenu.class);
			startActivity(myint);
		}else if(ActionName.equalsIgnoreCase("Training")){
			Intent myint = new Intent(SafetyHome.this, TrainingMenu.class);
			startActivity(myint);
		}else if(ActionName.equalsIgnoreCase("Inspection Requirements")){
			Intent myint = new Intent(SafetyHome.this,InspectionRequirementsMenu.class);
			startActivity(myint);
		}else if(ActionName.equalsIgnoreCase("Report An Incident")){
			Intent myint = new Intent(SafetyHome.this,IncidentReport.class);
			startActivity(myint);
		}else if(ActionName.equalsIgnoreCase("ASPASA Audit")){
			Intent myint = new Intent(SafetyHome.this,ASPASAAuditActivity.class);
			startActivity(myint);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items; returning true lets the menu be displayed.
		return true;
	}

	

	/**
	 * Returns "yyyy-MM-dd HH:mm:ss". The date part comes from formatting date with a pattern that
	 * has no time fields, so only the day shows. The time part is built by hand from Calendar,
	 * with each field padded to two digits: 9:05:07 becomes "09:05:07", while 14:30:45 is left as
	 * "14:30:45".
	 */
	public String getTheCurrentDateTime() {
		String thetime = "";

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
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

		if (hours < 10) {
			shours = "0" + hours;
		} else {
			shours = "" + hours;
		}

		if (minutes < 10) {
			sminutes = "0" + minutes;
		} else {
			sminutes = "" + minutes;
		}

		if (seconds < 10) {
			sseconds = "0" + seconds;
		} else {
			sseconds = "" + seconds;
		}

		thetime = shours + ":" + sminutes + ":" + sseconds;

		String sDate = dateFormat.format(date) + " " + thetime;

		return sDate;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus) {
			// Even with a zero delay, the check runs as a later message on the main thread, after
			// this focus callback has returned.
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}

	/**
	 * Sends the TOGGLE_RECENTS action explicitly to the system UI Recents component.
	 * FLAG_ACTIVITY_NEW_TASK starts it outside this activity's task, and EXCLUDE_FROM_RECENTS
	 * keeps that launch out of the recent-tasks list. It is only called while Recents is the top
	 * activity.
	 */
	private void toggleRecents() {
		Intent closeRecents = new Intent(
				"com.android.systemui.recent.action.TOGGLE_RECENTS");
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui",
				"com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		this.startActivity(closeRecents);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Finishes the activity when the chosen item is titled "Back" in any case, then still
		// returns the superclass result.
		if (item.getTitle().toString().equalsIgnoreCase("Back")) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

}
