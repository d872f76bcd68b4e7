/*
 * Shows overdue inspections with their name and inspection date in white, plus an icon chosen from
 * the item's table name. "Safety Equipment", "General Equipment" and "PPE" are matched ignoring
 * case; any other name leaves the layout's own image in place. Every getView call inflates a fresh
 * row and does not use convertView. setSelectedPosition stores a position and triggers a redraw;
 * getSelectedPosition returns it, or -1 if none has been set.
 */
package com.ixbefen.helpers.arrayadapters.maintenance;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.maintenance.OverdueInspection;

import java.util.ArrayList;
import java.util.List;

public class OverdueInspectionsArrayAdapter extends ArrayAdapter<OverdueInspection> {
	private final List<OverdueInspection> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
	/**
	 * -1 means no position has been set.
	 */
	private int selectedPos = -1;

	public OverdueInspectionsArrayAdapter(Activity context, List<OverdueInspection> list) {
		super(context, R.layout.overdue_inspection_layout, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++) { 
			positionArray.add(false); 
		}
	}
	
	
	/**
	 * notifyDataSetChanged makes the attached list rebind its rows after the stored position
	 * changes.
	 */
	public void setSelectedPosition(int pos){
		this.selectedPos = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}

	public int getSelectedPosition(){
		return this.selectedPos;
	}

	static class ViewHolder {
		protected TextView Name;
		protected ImageView Logo;
		protected TextView InspectionDate;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so the holder stored in the tag is never read back.
		View view = inflator.inflate(R.layout.overdue_inspection_layout, null);
		// configure view holder
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.Name = (TextView) view.findViewById(R.id.txtMainCustomer);
		viewHolder.InspectionDate = (TextView) view.findViewById(R.id.txtAddressCustomer);
		viewHolder.Logo = (ImageView) view.findViewById(R.id.imageView1);
		view.setTag(viewHolder);

		// Appending "" shows a null name or date as "null" instead of throwing.
		String strName = list.get(position).getName() + "";
		String InspectionDate = list.get(position).getInspectionDate() + "";
		viewHolder.Name.setText(strName);
		viewHolder.Name.setTextColor(Color.WHITE);
		viewHolder.InspectionDate.setText(InspectionDate);
		viewHolder.InspectionDate.setTextColor(Color.WHITE);
		
		// A null table name throws NullPointerException here, since toString is called on it.
		if(((list.get(position).getTableName()).toString()).equalsIgnoreCase("Safety Equipment")){
			viewHolder.Logo.setImageResource(R.drawable.safetyequipment);
		}
		else if(((list.get(position).getTableName()).toString()).equalsIgnoreCase("General Equipment")){
			viewHolder.Logo.setImageResource(R.drawable.equipment);
		}
		else if(((list.get(position).getTableName()).toString()).equalsIgnoreCase("PPE")){
			viewHolder.Logo.setImageResource(R.drawable.pto);
		}
		
		return view;
	}

	public List<OverdueInspection> getList() {
		return list;
	}
}
