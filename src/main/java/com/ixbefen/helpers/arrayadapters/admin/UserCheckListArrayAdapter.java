/*
 * Shows users by full name as a checklist drawn in a caller-chosen text colour. Each tick is
 * recorded in a parallel boolean list and on the user's own checked flag. Callers read the ticked
 * users back from getList after the user has made changes.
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
import com.ixbefen.entities.admin.User;

import java.util.ArrayList;
import java.util.List;

public class UserCheckListArrayAdapter extends ArrayAdapter<User> {

	private final List<User> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
	private int selectedPos = -1;
	/**
	 * Applied on every bind to both text lines and the checkbox label.
	 */
	private int color;

	public void setSelectedPosition(int pos){
		selectedPos = pos;
	    // inform the view of this change
	    notifyDataSetChanged();
	}

	public int getSelectedPosition(){
	    return selectedPos;
	}
	

	public UserCheckListArrayAdapter(Activity context, List<User> list, int color) {
		super(context, R.layout.checklist_layout, list);
		this.list = list;
		this.color = color;
		inflator = context.getLayoutInflater();
		// One false per user, sized once here. Every checkbox therefore starts unticked regardless
		// of the users' own flags.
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
			// The old listener is detached first so that setChecked on a reused view does not
			// write into the previous position's flag.
			view = convertView;
			((ViewHolder) view.getTag()).chkMultiple.setOnCheckedChangeListener(null);
		}
		
		String strAddress = "";
		String strName = list.get(position).getFullname();


		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.main.setText(strName);
		holder.address.setText(strAddress);

		
		// The tick comes from positionArray, so scrolling away and back keeps each user's state.
		holder.chkMultiple.setChecked(positionArray.get(position));

		// The captured final position ties this listener to the user bound in this call. It
		// updates both positionArray and the user.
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
		
		// The colour is reapplied on every bind, so every row, new or reused, uses the colour
		// passed to the constructor.
		holder.main.setTextColor(color);
		holder.address.setTextColor(color);
		holder.chkMultiple.setTextColor(color);
		

		return view;
	}

	/**
	 * Returns the constructor's list, whose users carry the checked flags the listener sets.
	 */
	public List<User> getList() {
		return list;
	}


}
