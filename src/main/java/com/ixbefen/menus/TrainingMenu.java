/*
 * Shows the training menu as icon rows and opens the matching training screen for a tapped row.
 * onCreate initialises the DataBaseManager before setupListDisplay, because MakeMenuList asks it
 * whether to offer the Add Training Record row and the error path writes to it. MakeMenuList fills
 * the displayed items and ActionPositions in the same order, and ListClickManagement maps a tapped
 * position back to an action name. A setup failure is shown as a Toast and stored as an Error
 * record timestamped by getTheCurrentDateTime. Losing window focus triggers the same Recents check
 * as SafetyHome.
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
import com.ixbefen.safety.training.AddTraininigRecord;
import com.ixbefen.safety.training.TrainingHome;
import com.ixbefen.safety.training.TrainingSchedule;
import com.ixbefen.safety.training.UserInductionActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class TrainingMenu extends Activity {

	/**
	 * Must be initialised before MakeMenuList runs and before any AddError call.
	 */
	DataBaseManager dbm = new DataBaseManager();

	/**
	 * Action names by position, parallel to the displayed items. The row shown as "Training
	 * Records" is stored as "Training Log", so ListClickManagement must match these names, not the
	 * display text.
	 */
	List<String> ActionPositions = new ArrayList<String>();
	
	private Handler windowCloseHandler = new Handler();
	/**
	 * Acts only when the top activity of the most recent task is the system Recents activity.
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


		// Set The Title
		setTitle("HSE Compliance: Training");

		dbm.setContext(getApplicationContext());
		dbm.initialize();
		
		TextView tvHeading = (TextView)findViewById(R.id.tvHeading);
		tvHeading.setText("HSE Compliance: Training");

		// Colours the title view's parent; a missing title view makes this throw, and the
		// exception is ignored.
		try {
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e) {

		}
		

		// Hides two buttons of the shared layout that this menu does not use.
		Button btnStartFTWizard = (Button) findViewById(R.id.button1);
		Button btnGetQuote = (Button) findViewById(R.id.Button01);
		
		btnStartFTWizard.setVisibility(View.GONE);
		btnGetQuote.setVisibility(View.GONE);
		setupListDisplay();
	}

	/**
	 * Any exception during list setup is shown as a long Toast and also written to the database as
	 * an Error record.
	 */
	public void setupListDisplay() {
		try {
			ListView ListViewMenu = (ListView) findViewById(R.id.LVHomeMenu2);

			// Adapter var
			ArrayAdapter<CustomMenuItem> adapter = new MenuCustomArrayAdapter(
					this, MakeMenuList());

			// Set Adapter
			ListViewMenu.setAdapter(adapter);

			// Add Listener
			ListViewMenu
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							ListClickManagement(arg2);

						}
					});

			// Row Display
			ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255, 255,
					0));
			StateListDrawable selector = new StateListDrawable();
			selector.addState(new int[] { -android.R.attr.state_selected },
					transYellow);
			ListViewMenu.setSelector(selector);
			ListViewMenu.setDrawSelectorOnTop(true);
			GradientDrawable myGrad = new GradientDrawable(
					GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
							Color.WHITE, Color.BLACK });
			ListViewMenu.setDivider(myGrad);
			ListViewMenu.setDividerHeight(1);

		} catch (Exception ee) {
			Toast rye = Toast.makeText(getApplicationContext(),
					"Exception - Setting up List Failed", Toast.LENGTH_LONG);
			rye.show();

			// Each record gets a fresh random UUID as its id, the activity name, the exception's
			// toString text and a timestamp from getTheCurrentDateTime.
			com.ixbefen.entities.admin.Error newEr = new com.ixbefen.entities.admin.Error();
			newEr.setActivityOccuredOn("TrainingMenu");
			newEr.setdateOccured(getTheCurrentDateTime());
			newEr.setErrorMessage(ee.toString());
			newEr.setErrorTitle("(Fatal Exception) Error Setting up List");
			newEr.setErrorLogId(UUID.randomUUID().toString());
			dbm.AddError(newEr);
		}
	}

	/**
	 * Matches case-insensitively; an unmatched name starts nothing. The index must be a position
	 * MakeMenuList created.
	 */
	public void ListClickManagement(int SelectedIndex) {
		String ActionName = ActionPositions.get(SelectedIndex);
		if (ActionName.equalsIgnoreCase("Training Log")) {
			// Go to Training Log
			Intent myint = new Intent(TrainingMenu.this, TrainingHome.class);
			startActivity(myint);
		} else if (ActionName.equalsIgnoreCase("Add Training Record")) {
			// Go to Add Training Record
			Intent myint = new Intent(TrainingMenu.this,
					AddTraininigRecord.class);
			startActivity(myint);
			// Only this branch finishes the menu, so leaving the add-record screen does not come
			// back here; the other screens open on top of this menu.
			finish();
		} else if (ActionName.equalsIgnoreCase("Training Schedule")) {
			Intent myint = new Intent(TrainingMenu.this, TrainingSchedule.class);
			startActivity(myint);
		} else if (ActionName.equalsIgnoreCase("Induction Register")) {
			Intent myint = new Intent(TrainingMenu.this,
					UserInductionActivity.class);
			startActivity(myint);
		}
	}

	public List<CustomMenuItem> MakeMenuList() {
		List<CustomMenuItem> options = new ArrayList<CustomMenuItem>();

		// Make Training Menu List
		try {
			// This optional row shifts the others. With the setting on there are 4 rows and "Add
			// Training Record" is at 0, with "Training Log" at 1. With it off there are 3 rows and
			// "Training Log" is at 0.
			if (dbm.getUserSetting("Add Training Records")) {
				// Add Training Record
				CustomMenuItem AddTrainingLog = new CustomMenuItem();
				AddTrainingLog.setContent("Add Training Record");
				AddTrainingLog.setImg(R.drawable.plus);
				AddTrainingLog.setDescription("Add Training Record");
				options.add(AddTrainingLog);
				ActionPositions.add("Add Training Record");

			}

			CustomMenuItem safety = new CustomMenuItem();
			safety.setContent("Training Records");
			safety.setImg(R.drawable.training);
			safety.setDescription("View Employee Training Records");
			options.add(safety);
			ActionPositions.add("Training Log");

			CustomMenuItem Schedule = new CustomMenuItem();
			Schedule.setContent("Training Schedule");
			Schedule.setImg(R.drawable.training);
			Schedule.setDescription("View Training Schedule");
			options.add(Schedule);
			ActionPositions.add("Training Schedule");
			
			CustomMenuItem Induction = new CustomMenuItem();
			Induction.setContent("Induction Register");
			Induction.setImg(R.drawable.induction);
			Induction.setDescription("View Induction Register");
			options.add(Induction);
			ActionPositions.add("Induction Register");

		} catch (Exception e) {
			// Items added before the failure are still returned.
			Toast.makeText(getApplicationContext(),
					"Setup Menu Display Failed...Please Retry...",
					Toast.LENGTH_LONG).show();
		}

		return options;
	}

	/**
	 * Returns "yyyy-MM-dd HH:mm:ss": the day from formatting date and the time from Calendar
	 * fields padded to two digits. For example, 7:03:09 gives "07:03:09".
	 */
	private String getTheCurrentDateTime() {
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
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus) {
			// A zero delay still defers the check until after this callback returns.
			windowCloseHandler.postDelayed(windowCloserRunnable, 0);
		}
	}

	/**
	 * Sends TOGGLE_RECENTS explicitly to the system UI Recents component, in a new task that is
	 * kept out of the recent-tasks list.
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
}
