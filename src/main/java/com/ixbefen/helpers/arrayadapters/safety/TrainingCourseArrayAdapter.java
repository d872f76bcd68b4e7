/*
 * Lists Training courses in the checklist layout, with the course name on the main line and its
 * description on the second line. The checkbox is always hidden. selectedPos starts at -1, and
 * setSelectedPosition stores a new value and triggers a redraw of the rows.
 */
package com.ixbefen.helpers.arrayadapters.safety;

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
import com.ixbefen.entities.safety.Training;

import java.util.ArrayList;
import java.util.List;

public class TrainingCourseArrayAdapter extends ArrayAdapter<Training> {
	LayoutInflater inflator;
	private final List<Training> list;
	/**
	 * Filled with one false per course in the constructor.
	 */
	ArrayList<Boolean> positionArray;

	public TrainingCourseArrayAdapter(Activity context,
			List<Training> list) {
		super(context, R.layout.checklist_layout, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());

		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}

	static class ViewHolder {
		protected TextView main;
		protected TextView dateDisplay;
		protected CheckBox chkMultiple;
	}

	private int selectedPos = -1;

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

		if (convertView == null) {
			view = inflator.inflate(R.layout.checklist_layout, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.dateDisplay = (TextView) view
					.findViewById(R.id.txtAddressCustomer);
			viewHolder.chkMultiple = (CheckBox) view
					.findViewById(R.id.chkCustomer);
			view.setTag(viewHolder);
		} else {
			// Only the old listener is removed and none is added, because the checkbox is hidden
			// and carries no state here.
			view = convertView;
			((ViewHolder) view.getTag()).chkMultiple
					.setOnCheckedChangeListener(null);
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		String strName = list.get(position).getname();
		// The second line, held in dateDisplay, receives the course description.
		String strInspectionDate = list.get(position).getdescription();
		holder.main.setText(strName);
		holder.dateDisplay.setText(strInspectionDate);
		holder.chkMultiple.setVisibility(View.INVISIBLE);
		// Only the main line gets an explicit colour; the second line keeps the colour the layout
		// gives it.
		holder.main.setTextColor(Color.WHITE);
		return view;
	}

	public List<Training> getList() {
		return list;
	}
}
