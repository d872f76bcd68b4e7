/*
 * Shows each SafetyEquipment as a row of checklist_layout: its name, then an inspection date and a
 * due date, with the date line turned yellow once the due date has passed. getView reads the
 * caller's list directly. A selected position is stored separately, and setting it makes the list
 * redraw. The row's checkbox is always hidden.
 */
package com.ixbefen.helpers.arrayadapters.maintenance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.SafetyEquipment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SafetyEquipmentArrayAdapter extends ArrayAdapter<SafetyEquipment> {

	private final List<SafetyEquipment> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;

	/**
	 * -1 means no row is selected; getView never reads this value, so it only matters to callers
	 * of the getter.
	 */
	private int selectedPos = -1;

	public SafetyEquipmentArrayAdapter(Activity context,
			List<SafetyEquipment> list) {
		super(context, R.layout.checklist_layout, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		// One false flag per item, sized to the list as it is when the adapter is built.
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}

	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder;

		if (convertView == null) {
			view = inflator.inflate(R.layout.checklist_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.dateDisplay = (TextView) view.findViewById(R.id.txtAddressCustomer);
			viewHolder.chkMultiple = (CheckBox) view.findViewById(R.id.chkCustomer);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
			// A recycled row may still carry a checked-change listener from its earlier use, so it
			// is dropped before the row is refilled.
			viewHolder.chkMultiple.setOnCheckedChangeListener(null);
		}

		String strName = list.get(position).getname();
		String inspected = list.get(position).getInspectiondate();

		String added = list.get(position).getdateAdded();

		viewHolder.main.setText(strName);
		viewHolder.main.setTextColor(Color.WHITE);

		// The Due label shows the getdateAdded value, the same value tested below for being
		// overdue.
		viewHolder.dateDisplay.setText("Inspected: [" + inspected + "], Due: [" + added + "]");

		viewHolder.chkMultiple.setVisibility(View.INVISIBLE);

		// Overdue items are highlighted in yellow
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
			Date DueDate = new Date();
			// The text must match MM/dd/yyyy; a null or unparseable value throws, and the catch
			// paints the line white.
			DueDate = dateFormat.parse(list.get(position).getdateAdded());

			Date today = new Date();

			// A parsed date is midnight at its start, so an item due today already falls before
			// now and turns yellow.
			if (DueDate.before(today)) {
				viewHolder.dateDisplay.setTextColor(Color.YELLOW);
			} else {
				viewHolder.dateDisplay.setTextColor(Color.WHITE);
			}

		} catch (Exception ex) {
			viewHolder.dateDisplay.setTextColor(Color.WHITE);
		}
		return view;
	}

	/**
	 * Caches the row's child views on the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		protected TextView main;
		protected TextView dateDisplay;
		protected CheckBox chkMultiple;

	}

	public List<SafetyEquipment> getList() {
		return list;
	}
}
