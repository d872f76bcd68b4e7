/*
 * Binds a list of PPEDetail items to rows of the checklist layout. Each row shows the item's name,
 * its last-issued date, and a checkbox. The checkbox state is kept in positionArray and copied
 * onto the item through setchecked, so getList returns the items carrying the user's choices. The
 * constructor also opens the database through DataBaseManager and wraps it in a
 * SafetyDatabaseManager.
 */
package com.ixbefen.helpers.arrayadapters.safety;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.safety.PPEDetail;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class PersonalProtectiveEquipementArrayAdapter extends ArrayAdapter<PPEDetail> {
	LayoutInflater inflator;
	private final List<PPEDetail> list;
	/**
	 * Holds one flag per list position, all false at first. getView indexes it by position, so a
	 * list that grows after construction makes get(position) throw for the new rows.
	 */
	ArrayList<Boolean> positionArray;
	DataBaseManager dbm = new DataBaseManager();

	SafetyDatabaseManager sdbm;

	String UserId;

	public PersonalProtectiveEquipementArrayAdapter(Activity context,
			List<PPEDetail> list, String UserId) {
		super(context, R.layout.checklist_layout, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		this.UserId = UserId;
		positionArray = new ArrayList<Boolean>(list.size());
		dbm.setContext(context.getApplicationContext());
		dbm.initialize();
		sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());

		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}

	static class ViewHolder {
		protected TextView main;
		protected TextView address;
		protected CheckBox chkMultiple;
	}

	/**
	 * Stays at -1 until setSelectedPosition is called.
	 */
	private int selectedPos = -1;

	public void setSelectedPosition(int pos) {
		// notifyDataSetChanged makes the list view bind its visible rows again through getView.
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
			// A recycled row still holds the listener of the row it last showed, which is tied to
			// that old position. It is removed before setChecked below; otherwise restoring the
			// checkbox would overwrite the old row's flag and item.
			view = convertView;
			((ViewHolder) view.getTag()).chkMultiple
					.setOnCheckedChangeListener(null);
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.main.setText(list.get(position).getname());

		String DisplayDate = "";
		try { // this will remove the T between the date and time
			// replace swaps every 'T', not just the first. A null date makes replace throw, and
			// the catch then shows the same unchanged value.
			DisplayDate = (list.get(position).getLastIssuedDate()).replace(
					'T', ' ');

		} catch (Exception e) {
			DisplayDate = list.get(position).getLastIssuedDate();
		}
		holder.address.setText(DisplayDate);

		// The checkbox is restored from positionArray, not from the item's own checked flag.
		holder.chkMultiple.setChecked(positionArray.get(position));

		holder.chkMultiple
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Both the flag list and the item are updated, so getList callers see the
						// same state the checkboxes show.
						if (isChecked) {
							positionArray.set(position, true);
							list.get(position).setchecked(true);

						} else {
							positionArray.set(position, false);
							list.get(position).setchecked(false);
						}
					}
				});
		holder.main.setTextColor(Color.WHITE);
		holder.address.setTextColor(Color.WHITE);

		return view;
	}

	public List<PPEDetail> getList() {
		return list;
	}
}
