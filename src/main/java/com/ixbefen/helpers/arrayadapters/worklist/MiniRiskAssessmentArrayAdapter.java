/*
 * Shows each mini risk assessment as a row of three white texts: the task description, its hazards
 * and its controls. getView reuses a recycled row when one is given, reading the widgets back from
 * the view's tag instead of looking them up again. It then fills all three texts from the item at
 * that position. The adapter only reads the list and never changes its items.
 */
package com.ixbefen.helpers.arrayadapters.worklist;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.MiniRiskAssessment;

import java.util.ArrayList;
import java.util.List;

public class MiniRiskAssessmentArrayAdapter extends
		ArrayAdapter<MiniRiskAssessment> {

	private final List<MiniRiskAssessment> list;
	private int selectedPos = -1;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;

	public MiniRiskAssessmentArrayAdapter(Activity context,
			List<MiniRiskAssessment> list) {
		super(context, R.layout.mini_riskassessment_list, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}

	/**
	 * Stores the position and calls notifyDataSetChanged so the list redraws.
	 */
	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	static class ViewHolder {
		protected TextView TaskDescription;
		protected TextView Control;
		protected TextView HazardRisk;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A null view means there is no row to reuse, so a new one is inflated and its widgets are
		// cached in a ViewHolder set as the tag. Later calls get that view back and skip the
		// findViewById lookups.
		if (view == null) {

			view = inflator.inflate(R.layout.mini_riskassessment_list, null);
			viewHolder = new ViewHolder();
			viewHolder.TaskDescription = (TextView) view
					.findViewById(R.id.txtMainCustomer);
			viewHolder.HazardRisk = (TextView) view
					.findViewById(R.id.txtAddressCustomer);
			viewHolder.Control = (TextView) view.findViewById(R.id.TextView01);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();

		}

		// All three texts and colours are set on every call, recycled or new, so no text from an
		// earlier position remains.
		viewHolder.TaskDescription
				.setText(list.get(position).getTaskDescription());
		viewHolder.HazardRisk.setText(list.get(position).getHazards());
		viewHolder.Control.setText(list.get(position).getControls());
		viewHolder.TaskDescription.setTextColor(Color.WHITE);
		viewHolder.HazardRisk.setTextColor(Color.WHITE);
		viewHolder.Control.setTextColor(Color.WHITE);
		return view;
	}

	public List<MiniRiskAssessment> getList() {
		return list;
	}
}
