/*
 * Lists sync options by their display table name, each with a checkbox. Each toggle updates a
 * parallel boolean list and calls setSelected on the option itself. Callers then read the chosen
 * options back through getList.
 */
package com.ixbefen.helpers.arrayadapters.admin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.CustomSyncOption;

import java.util.ArrayList;
import java.util.List;

public class CustomSyncOptionArrayAdapter extends ArrayAdapter<CustomSyncOption> {

	private final List<CustomSyncOption> list;
	LayoutInflater inflator;
	/**
	 * The flags start all false and are sized to the list at construction, one per position.
	 */
	ArrayList<Boolean> positionArray;
	/**
	 * Holds -1 until it is set. Each set triggers a full redraw.
	 */
	private int selectedPos = -1;

	public void setSelectedPosition(int pos){
		selectedPos = pos;
	    // inform the view of this change
	    notifyDataSetChanged();
	}

	public int getSelectedPosition(){
	    return selectedPos;
	}
	

	public CustomSyncOptionArrayAdapter(Activity context, List<CustomSyncOption> list) {
		super(context, R.layout.customsync_checklist_layout, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}


	static class ViewHolder {
		protected TextView main;
		protected CheckBox chkMultiple;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = inflator.inflate(R.layout.customsync_checklist_layout, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.chkMultiple = (CheckBox) view.findViewById(R.id.chkCustomer);
			view.setTag(viewHolder);            

		} else {
			// A reused view keeps the listener of its old position. It is detached so the
			// setChecked below cannot mark the wrong option.
			view = convertView;
			((ViewHolder) view.getTag()).chkMultiple.setOnCheckedChangeListener(null);
		}
		
		String strName = list.get(position).getDisplayTableName();

		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.main.setText(strName);
		
		// This restores this position's state onto a view that may have shown another option.
		holder.chkMultiple.setChecked(positionArray.get(position));

		// The position is captured as final, so each listener updates only the option this row was
		// bound for.
		holder.chkMultiple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					int getPosition = position;
					positionArray.set(getPosition, true);
					list.get(getPosition).setSelected(true);
				} else {
					int getPosition = position;
					positionArray.set(getPosition, false);
					list.get(getPosition).setSelected(false);
				}
			}
		});
		
		

		return view;
	}

	/**
	 * Returns the constructor's list, whose selected flags reflect the checkboxes.
	 */
	public List<CustomSyncOption> getList() {
		return list;
	}


}
