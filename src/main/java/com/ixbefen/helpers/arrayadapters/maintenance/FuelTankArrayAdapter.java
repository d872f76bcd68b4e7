/*
 * Shows each source tank as a row of its name and the text "Current Balance (Litres) : " followed
 * by the tank's balance. It inflates name_description_layout and caches the two text views in a
 * view holder that recycled rows reuse.
 */
package com.ixbefen.helpers.arrayadapters.maintenance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.maintenance.SourceTank;

import java.util.ArrayList;
import java.util.List;

public class FuelTankArrayAdapter extends ArrayAdapter<SourceTank> {
	private final List<SourceTank> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;

	public FuelTankArrayAdapter(Activity context, List<SourceTank> list) {
		super(context, R.layout.name_description_layout, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		// Holds one false entry for each tank at construction; getView resets the entry for its
		// position to false.
		positionArray = new ArrayList<Boolean>(list.size());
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
		// Inflates a row only when none is recycled; otherwise the holder comes from the recycled
		// view's tag.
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
		String strName =  list.get(position).getName();
		// The balance is joined as returned, so a null reference appears as "null".
		String strDescription = "Current Balance (Litres) : " + list.get(position).getCurrentBalance();

		holder.Name.setText(strName);
		holder.Description.setText(strDescription);

		positionArray.set(position, false);
		return view;
	}

	/**
	 * Returns the same list given to the constructor.
	 */
	public List<SourceTank> getList() {
		return list;
	}
}
