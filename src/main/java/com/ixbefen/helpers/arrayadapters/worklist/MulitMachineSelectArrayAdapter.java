/*
 * Lists machines by name, each with a checkbox for picking several at once. Each row's tick is
 * kept in positionArray, one Boolean per position, and mirrored onto the Machine through
 * setIsCkecked. A recycled row therefore shows the state of its own position, and callers can read
 * the picks from the list. getView drops the old listener before setting the box and attaches a
 * new one after, so redrawing a row is never taken as a user change.
 */
package com.ixbefen.helpers.arrayadapters.worklist;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.maintenance.Machine;

import java.util.ArrayList;
import java.util.List;

public class MulitMachineSelectArrayAdapter extends ArrayAdapter<Machine> {

	private final List<Machine> list;
	private int selectedPos = -1;
	LayoutInflater inflator;
	/**
	 * Tick state per position, sized to the list at construction and all false at first.
	 */
	ArrayList<Boolean> positionArray;

	public MulitMachineSelectArrayAdapter(Activity context, List<Machine> list) {
		super(context, R.layout.checklist_layout, list);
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
		protected TextView main;
		protected TextView address;
		protected CheckBox chkMultiple;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final int p = position;
		ViewHolder viewHolder = null;
		if (view == null) {

			view = inflator.inflate(R.layout.checklist_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.address = (TextView) view
					.findViewById(R.id.txtAddressCustomer);
			viewHolder.chkMultiple = (CheckBox) view.findViewById(R.id.chkCustomer);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
			// detach the old listener so setChecked below does not fire it
			viewHolder.chkMultiple.setOnCheckedChangeListener(null);
		}

		// The second line of each row is always set blank.
		String strAddress = "";
		String strName = list.get(position).getMachineName();

		viewHolder.main.setText(strName);
		viewHolder.main.setTextColor(Color.WHITE);
		viewHolder.address.setText(strAddress);
		viewHolder.address.setTextColor(Color.WHITE);
		// The box is set from positionArray, not from the Machine; the two stay in step only
		// through the listener below.
		viewHolder.chkMultiple.setChecked(positionArray.get(position));

		viewHolder.chkMultiple
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Each change writes both stores for this position; for example, ticking
						// row 2 sets positionArray entry 2 and the third machine's flag to true.
						if (isChecked) {

							positionArray.set(p, true);
							list.get(position).setIsCkecked(true);

						} else {
							positionArray.set(p, false);
							list.get(position).setIsCkecked(false);

						}

					}
				});
		return view;
	}

	/**
	 * Returns the same list, whose machines carry the flags set by the checkboxes.
	 */
	public List<Machine> getList() {
		return list;
	}

}
