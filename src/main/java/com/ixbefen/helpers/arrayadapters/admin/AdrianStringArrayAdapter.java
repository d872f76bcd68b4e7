package com.ixbefen.helpers.arrayadapters.admin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;

import java.util.List;

/**
 * One line of small text per string, in the colour given (-1 is white, as Color.WHITE).
 */
public class AdrianStringArrayAdapter extends ArrayAdapter<String> {
	private final Activity context;
	private final List<String> list;
	private int color;

	public AdrianStringArrayAdapter(Activity context, List<String> list, int color) {
		super(context, R.layout.adrian_string_adapter_small_text, list);
		this.context = context;
		this.list = list;
		this.color = color;
	}

	static class ViewHolder {
		protected TextView description;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = context.getLayoutInflater().inflate(R.layout.adrian_string_adapter_small_text, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.description = (TextView) view.findViewById(R.id.tvMainMenuOption);
			view.setTag(viewHolder);
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.description.setText(list.get(position));
		holder.description.setTextColor(color);

		return view;
	}
}
