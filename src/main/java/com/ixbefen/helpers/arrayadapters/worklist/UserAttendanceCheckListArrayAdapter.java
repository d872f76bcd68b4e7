/*
 * Lists users by full name with a checkbox each, for taking attendance. Ticking a box tells the
 * hosting WorkListStepMultiUserAttendance which user was chosen and opens DrawSignatureActivity
 * for a result. The tick is then recorded in positionArray and on the User. The host activity must
 * be that class, because the listener casts the context to it. The signature result goes back to
 * that activity, not to the adapter.
 */
package com.ixbefen.helpers.arrayadapters.worklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.User;
import com.ixbefen.worklist.other.DrawSignatureActivity;
import com.ixbefen.worklist.steptypes.WorkListStepMultiUserAttendance;

import java.util.ArrayList;
import java.util.List;

public class UserAttendanceCheckListArrayAdapter extends
		ArrayAdapter<User> {

	private final List<User> list;
	private int selectedPos = -1;
	LayoutInflater inflator;
	/**
	 * Text colour for every row, taken from the constructor.
	 */
	private int color;
	/**
	 * The activity given to the constructor, kept so it can be cast back to the host and used to
	 * start the signature screen.
	 */
	Context Thecont;

	ArrayList<Boolean> positionArray;

	public UserAttendanceCheckListArrayAdapter(Activity context,
			List<User> list, int color) {
		super(context, R.layout.checklist_layout, list);
		this.list = list;
		this.color = color;
		inflator = context.getLayoutInflater();
		this.Thecont = context;
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}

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
		// A null view means there is no row to reuse, so one is inflated and its widgets are
		// cached in the tag.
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

		// The second line of each row is always blank.
		String strAddress = "";
		String strName = list.get(position).getFullname();

		viewHolder.main.setText(strName);
		viewHolder.address.setText(strAddress);
		// The box is set from positionArray for this position, so a recycled row never keeps
		// another user's tick.
		viewHolder.chkMultiple.setChecked(positionArray.get(position));

		viewHolder.chkMultiple
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Unticking only clears the two flags; no signature screen opens and the
						// host is not told.
						if (isChecked) {

							// remember the user and ask for their signature
							WorkListStepMultiUserAttendance wls = (WorkListStepMultiUserAttendance) Thecont;
							// Throws ClassCastException if the adapter was built on any other
							// activity.
							wls.SetSelectedUserId(list.get(position).getuserid());
							Intent in = new Intent();
							// Request code 1 is delivered to the host's onActivityResult. The tick
							// below is stored as soon as the screen is started, without waiting
							// for its result.
							in.setClass(Thecont, DrawSignatureActivity.class);
							((Activity) Thecont).startActivityForResult(in, 1);

							positionArray.set(p, true);
							list.get(position).setChecked(true);
						} else {
							positionArray.set(p, false);
							list.get(position).setChecked(false);
						}
					}
				});
		// Colour is applied on every call, so recycled rows keep the chosen colour.
		viewHolder.main.setTextColor(color);
		viewHolder.address.setTextColor(color);
		viewHolder.chkMultiple.setTextColor(color);
		return view;
	}

	public List<User> getList() {
		return list;
	}

}
