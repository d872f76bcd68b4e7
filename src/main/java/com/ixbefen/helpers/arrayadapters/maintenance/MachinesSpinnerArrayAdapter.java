/*
 * Shows machines as rows of name and model number, inflating name_description_layout and reusing
 * recycled rows through a cached view holder.
 */
package com.ixbefen.helpers.arrayadapters.maintenance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.maintenance.Machine;

import java.util.ArrayList;
import java.util.List;

public class MachinesSpinnerArrayAdapter extends ArrayAdapter<Machine> {
	private final List<Machine> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;

	public MachinesSpinnerArrayAdapter(Activity context, List<Machine> list) {
		super(context, R.layout.name_description_layout, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		// Holds one false entry for each machine at construction; getView resets the entry for its
		// position to false.
		for (int i = 0; i < list.size(); i++) { 
			positionArray.add(false); 
		}
	}

	static class ViewHolder {
		protected TextView Name;
		protected TextView Description;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// Inflates a row only when no recycled view is offered; otherwise the holder comes from
		// the recycled view's tag.
		if (convertView == null) {
			view = inflator.inflate(R.layout.name_description_layout, null);
			// configure view holder
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.Name = (TextView) view.findViewById(R.id.tvMainMenuOption);
			viewHolder.Description = (TextView) view.findViewById(R.id.tvDescription);
			view.setTag(viewHolder);
		} else {
			view = convertView;
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		String strName =  list.get(position).getMachineName() + "";
		String strDescription = list.get(position).getMachineModelNumber() + "";

		holder.Name.setText(strName);
		holder.Description.setText(strDescription);

		positionArray.set(position, false);
		return view;
	}

	/**
	 * Returns the same list given to the constructor.
	 */
	public List<Machine> getList() {
		return list;
	}
}
