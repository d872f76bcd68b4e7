package com.ixbefen.helpers.arrayadapters.worklist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;

import java.util.List;

/**
 * One row per task group name, in the colour given (-1 is white, as Color.WHITE).
 */
public class TaskGroupingArrayAdapter extends ArrayAdapter<String> {
	private final Activity context;
	private final List<String> list;
	private int color;

	public TaskGroupingArrayAdapter(Activity context, List<String> list, int color) {
		super(context, R.layout.task_grouping_adapter, list);
		this.context = context;
		this.list = list;
		this.color = color;
	}

	static class ViewHolder {
		protected TextView groupName;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = context.getLayoutInflater().inflate(R.layout.task_grouping_adapter, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.groupName = (TextView) view.findViewById(R.id.tvMainMenuOption);
			view.setTag(viewHolder);
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.groupName.setText(list.get(position));
		holder.groupName.setTextColor(color);

		return view;
	}
}
