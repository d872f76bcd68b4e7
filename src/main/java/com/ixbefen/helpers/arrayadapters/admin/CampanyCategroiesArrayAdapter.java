/*
 * Shows company categories as a checklist, one checkbox per row. Each tick is written both into a
 * parallel list of booleans and into the category object. getView reads the category name and the
 * flag for its position, then attaches a listener that writes changes back to both places.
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
import com.ixbefen.entities.admin.CompanyCategories;

import java.util.ArrayList;
import java.util.List;

public class CampanyCategroiesArrayAdapter extends ArrayAdapter<CompanyCategories> {

	private final List<CompanyCategories> list;
	LayoutInflater inflator;
	/**
	 * One flag per position, all false at construction. Every checkbox therefore starts unticked
	 * whatever the categories hold. The list is sized only once, so positions must stay below the
	 * list's size at that time.
	 */
	ArrayList<Boolean> positionArray;
	/**
	 * Holds -1 until a caller sets a position. Setting it redraws every row through
	 * notifyDataSetChanged.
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
	

	public CampanyCategroiesArrayAdapter(Activity context, List<CompanyCategories> list) {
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

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = inflator.inflate(R.layout.checklist_layout, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.address = (TextView) view.findViewById(R.id.txtAddressCustomer);
			viewHolder.chkMultiple = (CheckBox) view.findViewById(R.id.chkCustomer);
			view.setTag(viewHolder);            

		} else {
			// A reused row's checkbox still carries the listener bound to its previous position.
			// Removing it first stops the setChecked below from overwriting that earlier
			// position's flag.
			view = convertView;
			((ViewHolder) view.getTag()).chkMultiple.setOnCheckedChangeListener(null);
		}
		
		// The second text line is always blank for categories.
		String strAddress = "";
		String strName = list.get(position).getname();


		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.main.setText(strName);
		holder.address.setText(strAddress);

		
		// The tick comes from positionArray rather than from the view, because row views are
		// reused across positions.
		holder.chkMultiple.setChecked(positionArray.get(position));

		holder.chkMultiple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					int getPosition = position;
					positionArray.set(getPosition, true);
					list.get(getPosition).setChecked(true);
				} else {
					int getPosition = position;
					positionArray.set(getPosition, false);
					list.get(getPosition).setChecked(false);
				}
			}
		});
		
		

		return view;
	}

	/**
	 * Returns the list given to the constructor, whose entities carry the checked flags set by the
	 * listener.
	 */
	public List<CompanyCategories> getList() {
		return list;
	}


}
