/*
 * Shows general equipment rows with the item name and a line giving the inspection date and the
 * due date, which is read from getdateAdded. The due line turns yellow when that value, parsed as
 * MM/dd/yyyy, falls before the current moment. Unparseable values leave it white.
 * setSelectedPosition stores a position and asks attached views to redraw. getSelectedPosition
 * returns that position, or -1 if none has been set.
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
import com.ixbefen.entities.other.GeneralEquipment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GeneralEquipmentArrayAdapter extends ArrayAdapter<GeneralEquipment> {
	private final List<GeneralEquipment> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
	/**
	 * -1 means no position has been set.
	 */
	private int selectedPos = -1;

	public GeneralEquipmentArrayAdapter(Activity context, List<GeneralEquipment> list) {
		super(context, R.layout.checklist_layout, list);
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
		selectedPos = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}

	public int getSelectedPosition(){
		return selectedPos;
	}

	static class ViewHolder {
		protected CheckBox chkMultiple;
		protected TextView main;
		protected TextView dateDisplay;
	}

	@SuppressLint("SimpleDateFormat") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = inflator.inflate(R.layout.checklist_layout, null);
			// configure view holder
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.dateDisplay = (TextView) view.findViewById(R.id.txtAddressCustomer);
			viewHolder.chkMultiple = (CheckBox) view.findViewById(R.id.chkCustomer);
			view.setTag(viewHolder);
		} else {
			// Clearing the listener on a recycled checkbox stops any state change made while
			// rebinding from firing a listener left over from another row.
			view = convertView;
			((ViewHolder) view.getTag()).chkMultiple.setOnCheckedChangeListener(null);
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		holder.main.setText(list.get(position).getname());
		holder.main.setTextColor(Color.WHITE);
		holder.dateDisplay.setText("Inspected: [" + list.get(position).getInspectiondate() + "], Due: [" + list.get(position).getdateAdded() + "]");
		// The checkbox is hidden on every row.
		holder.chkMultiple.setVisibility(View.INVISIBLE);
		
		try{
			// The parsed due date is midnight, while currentDate includes the time of day. A due
			// date equal to today therefore counts as before now and turns yellow.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
			Date currentDate = new Date();
			Date DueDate = dateFormat.parse(list.get(position).getdateAdded());
			if(DueDate.before(currentDate)){
				holder.dateDisplay.setTextColor(Color.YELLOW);
			}
			else{
				holder.dateDisplay.setTextColor(Color.WHITE);
			}
		}
		catch(Exception e){
			holder.dateDisplay.setTextColor(Color.WHITE);
		}
		
		holder.main.setTextColor(Color.WHITE);
		return view;
	}

	public List<GeneralEquipment> getList() {
		return list;
	}
}
