/*
 * Shows recent activities as rows. Each row has the task name, a line of extra info with the date
 * added in brackets, and a tick or cross image for whether the activity was completed. getView
 * builds a fresh row on each call and fills it from the item at that position; the list is only
 * read.
 */
package com.ixbefen.helpers.arrayadapters.worklist;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.worklist.RecentActivity;

import java.util.ArrayList;
import java.util.List;

public class RecentActivityArrayAdapter extends ArrayAdapter<RecentActivity> {

	private final List<RecentActivity> list;
	private int selectedPos = -1;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;

	public RecentActivityArrayAdapter(Activity context,
			List<RecentActivity> list) {
		super(context, R.layout.recent_activity_layout, list);
		this.list = list;
		inflator = context.getLayoutInflater();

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
		protected TextView Name;
		protected TextView InspectionDate;
		protected ImageView Logo;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder viewHolder = null;

		// A new row is inflated on every call and the recycled view is not reused, so each row's
		// widgets are looked up again.
		view = inflator.inflate(R.layout.recent_activity_layout, null);
		viewHolder = new ViewHolder();
		viewHolder.Name = (TextView) view.findViewById(R.id.txtMainCustomer);
		viewHolder.InspectionDate = (TextView) view
				.findViewById(R.id.txtAddressCustomer);
		viewHolder.Logo = (ImageView) view.findViewById(R.id.imageView1);
		view.setTag(viewHolder);

		// String.valueOf shows a null task name as the text "null" rather than failing.
		String strName = String.valueOf(list.get(position)
				.getTaskName());
		// For example, extra info "Site A" and date added D give "Site A - (D)".
		String InspectionDate = list.get(position).getAdditionalInfo() + " - ("
				+ list.get(position).getDateAdded() + ")";

		viewHolder.Name.setText(strName);
		viewHolder.Name.setTextColor(Color.WHITE);
		viewHolder.InspectionDate.setText(InspectionDate);
		viewHolder.InspectionDate.setTextColor(Color.WHITE);

		// Only the text "true", in any case, counts as completed; any other text shows the cross.
		if (list.get(position).getCompleted().equalsIgnoreCase("true")) {
			viewHolder.Logo.setImageResource(R.drawable.tick2);
		} else {
			viewHolder.Logo.setImageResource(R.drawable.cross2);
		}
		return view;
	}

	public List<RecentActivity> getList() {
		return list;

	}
}
