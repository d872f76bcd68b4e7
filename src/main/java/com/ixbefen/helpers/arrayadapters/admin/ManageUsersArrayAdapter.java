/*
 * Shows users as rows of full name, occupation and ID number, filling each reused row from the
 * user at its position. The rows have no checkbox or listener, so views can be reused without
 * extra cleanup.
 */
package com.ixbefen.helpers.arrayadapters.admin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;

import java.util.ArrayList;
import java.util.List;

public class ManageUsersArrayAdapter extends ArrayAdapter<User> {

	private final List<User> list;
	LayoutInflater inflator;
	/**
	 * This array is filled with one false per user at construction. getView does not read it.
	 */
	ArrayList<Boolean> positionArray;

	public ManageUsersArrayAdapter(Activity context, List<User> list) {
		super(context, R.layout.user_management_list, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}


	static class ViewHolder {
		protected TextView FullName;
		protected TextView Occupation;
		protected TextView IDNumber;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = inflator.inflate(R.layout.user_management_list, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.FullName = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.Occupation = (TextView) view.findViewById(R.id.txtAddressCustomer);
			viewHolder.IDNumber = (TextView) view.findViewById(R.id.textView1);
			view.setTag(viewHolder);            

		} else {
			// Reused rows only need new text, as there is no listener to detach.
			view = convertView;
		}
		
		// All three fields are set on every bind, so no text from a previous user remains.
		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.FullName.setText(list.get(position).getFullname());
		holder.Occupation.setText(list.get(position).getOccupation());
		holder.IDNumber.setText(list.get(position).getIDNumber());
		
		return view;
	}

	public List<User> getList() {
		return list;
	}


}
