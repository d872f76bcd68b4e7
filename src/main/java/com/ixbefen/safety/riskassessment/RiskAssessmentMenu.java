/*
 * Shows a green-titled list of four risk assessment categories and opens the listing screen
 * filtered by the chosen one. onCreate lays out the screen and calls setupListView, which fills
 * the list from MakeMenuList and styles it. MakeMenuList appends a filter key to ActionPositions
 * for each row it adds, so a clicked row position indexes its key, and ListClickManagement passes
 * that key on in the intent it starts.
 */
package com.ixbefen.safety.riskassessment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.other.CustomMenuItem;
import com.ixbefen.helpers.arrayadapters.admin.MenuCustomArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class RiskAssessmentMenu extends Activity {


	/**
	 * Filter keys kept in the same order as the menu rows; MakeMenuList fills it and
	 * ListClickManagement reads it by row position.
	 */
	private List<String> ActionPositions = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_home_list);
		
		setTitle("HSE Compliance: Risk Assessments Menu");


		// Recolouring the title bar is best effort: if the window has no title view, getParent on
		// null throws and the empty catch keeps the default colour.
		try {
			View title = getWindow().findViewById(android.R.id.title);
			View titleBar = (View) title.getParent();
			int MyGreen = getResources().getColor(R.color.hsegreen);
			titleBar.setBackgroundColor(MyGreen);
		} catch (Exception e) {
		}
		((TextView) findViewById(R.id.tvHeading))
				.setText("Risk Assessments");

		setupListView();
	}

	public void setupListView() {
		try {
			ListView ListViewMenu = (ListView) findViewById(R.id.LVHomeMenu2);

			// populate our CustomArrayAdapter with our CustomMenuItem objects
			ArrayAdapter<CustomMenuItem> adapter = new MenuCustomArrayAdapter(
					this, MakeMenuList());

			// set our ListView adapter to the custom one we just created
			ListViewMenu.setAdapter(adapter);

			// The listener forwards only the row position; the key lookup happens in
			// ListClickManagement.
			ListViewMenu
					.setOnItemClickListener(new ListView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							ListClickManagement(arg2);
						}
					});

			// Alpha 50 of 255 gives a faint yellow highlight.
			ColorDrawable transYellow = new ColorDrawable(Color.argb(50, 255,
					255, 0));
			StateListDrawable selector = new StateListDrawable();
			// The negated state_selected makes this drawable match whenever the row is not in the
			// selected state.
			selector.addState(
					new int[] { -android.R.attr.state_selected },
					transYellow);

			ListViewMenu.setSelector(selector);

			ListViewMenu.setDrawSelectorOnTop(true);

			// Both gradient stops are opaque white, so the divider is a plain white line two
			// pixels high.
			GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
					new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
			ListViewMenu.setDivider(g);
			ListViewMenu.setDividerHeight(2);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Exception - Display Setup Failed", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Each row is added together with its filter key, so options index i and ActionPositions index
	 * i name the same category, e.g. row 2 maps to Mini. A second call appends four more keys
	 * after the first four, leaving positions 0 to 3 unchanged.
	 */
	public List<CustomMenuItem> MakeMenuList() {
		List<CustomMenuItem> options = new ArrayList<CustomMenuItem>();
		try {

			CustomMenuItem FSvio = new CustomMenuItem();
			FSvio.setContent("Baseline Risk Assessments");
			FSvio.setImg(R.drawable.violationreport);
			FSvio.setDescription("Baseline Risk Assessments");
			options.add(FSvio);
			ActionPositions.add("Baseline");
			
			

			CustomMenuItem Incident = new CustomMenuItem();
			Incident.setContent("Issue-Based Risk Assessments");
			Incident.setImg(R.drawable.incidentreport);
			Incident.setDescription("Issue-Based Risk Assessments");
			options.add(Incident);
			ActionPositions.add("Issue-Based");

			CustomMenuItem riskAss = new CustomMenuItem();
			riskAss.setContent("Mini-Risk Assessments");
			riskAss.setImg(R.drawable.risk);
			riskAss.setDescription("Mini-Risk Assessment");
			options.add(riskAss);
			ActionPositions.add("Mini");

			CustomMenuItem ppe = new CustomMenuItem();
			ppe.setContent("Continous Risk Assessments");
			ppe.setImg(R.drawable.pto);
			ppe.setDescription("Continous Risk Assessments");
			options.add(ppe);
			ActionPositions.add("Continous");

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Setup Display Failed...Please Retry...", Toast.LENGTH_LONG)
					.show();
		}

		return options;

	}

	/**
	 * Maps a row position to its filter key, e.g. position 1 gives Issue-Based, and starts
	 * RiskAssessmentListingActivity with it under RiskAssessmentFilterName.
	 */
	public void ListClickManagement(int SelectedIndex) {

		String FilterName = ActionPositions.get(SelectedIndex);
		Intent myint = new Intent(this, RiskAssessmentListingActivity.class);
		Bundle b = new Bundle();

		b.putString("RiskAssessmentFilterName", FilterName);
		myint.putExtras(b);
		startActivity(myint);
	}

	/**
	 * Returns true so the options menu is allowed, without adding any items to it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
