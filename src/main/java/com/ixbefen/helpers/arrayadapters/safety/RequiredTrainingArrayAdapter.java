/*
 * Lists RequiredTraining items in the checklist layout. The main line shows each item's training
 * id, the second line is left empty, and the checkbox is hidden. positionArray starts with one
 * false entry per item, and selectedPos starts at -1. Calling setSelectedPosition stores a new
 * position and asks the list to bind its rows again.
 */
package com.ixbefen.helpers.arrayadapters.safety;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.RequiredTraining;

import java.util.ArrayList;
import java.util.List;

public class RequiredTrainingArrayAdapter extends
		ArrayAdapter<RequiredTraining> {
	LayoutInflater inflator;
	private final List<RequiredTraining> list;
	ArrayList<Boolean> positionArray;

	public RequiredTrainingArrayAdapter(Activity context,
			List<RequiredTraining> list) {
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
		protected TextView address;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;

		if (convertView == null) {
			view = inflator.inflate(R.layout.checklist_layout, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.address = (TextView) view.findViewById(
					R.id.txtAddressCustomer);
			viewHolder.chkMultiple = (CheckBox) view
					.findViewById(R.id.chkCustomer);
			view.setTag(viewHolder);
		} else {
			// The recycled checkbox's listener is cleared and no new one is attached, so the
			// hidden checkbox changes no state.
			view = convertView;
			((ViewHolder) view.getTag()).chkMultiple
					.setOnCheckedChangeListener(null);
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		// The second line is always set to an empty string, so a recycled row never keeps text
		// from another item.
		String strAddress = "";
		String strName = list.get(position).getTrainingId();

		holder.main.setText(strName);
		holder.main.setTextColor(Color.WHITE);
		holder.address.setText(strAddress);
		holder.address.setTextColor(Color.WHITE);
		// INVISIBLE keeps the checkbox's space in the shared layout, so the text lines stay where
		// they would be in a checklist row; GONE would collapse that space.
		holder.chkMultiple.setVisibility(View.INVISIBLE);

		return view;
	}

	public List<RequiredTraining> getList() {
		return list;
	}
}
