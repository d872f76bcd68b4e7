package com.ixbefen.helpers.arrayadapters.admin;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.other.CustomMenuItem;

import java.util.List;

/**
 * Rows of the menu screens: image, option name and description, in white. Unlike
 * MainMenuArrayAdapter it shows no task or message badge.
 */
public class MenuCustomArrayAdapter extends ArrayAdapter<CustomMenuItem> {
	private final Activity context;
	private final List<CustomMenuItem> list;

	public MenuCustomArrayAdapter(Activity context, List<CustomMenuItem> list) {
		super(context, R.layout.layout_home_list, list);
		this.context = context;
		this.list = list;
	}

	static class ViewHolder {
		protected TextView description;
		protected ImageView img;
		protected TextView actualdes;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = context.getLayoutInflater().inflate(R.layout.layout_home_list, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.description = (TextView) view.findViewById(R.id.tvMainMenuOption);
			viewHolder.img = (ImageView) view.findViewById(R.id.imgMainMenu);
			viewHolder.actualdes = (TextView) view.findViewById(R.id.tvDescription);
			view.setTag(viewHolder);
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.description.setText(list.get(position).getContent());
		holder.img.setImageResource(list.get(position).getImg());
		holder.actualdes.setText(list.get(position).getDescription());

		holder.description.setTextColor(Color.WHITE);
		holder.actualdes.setTextColor(Color.WHITE);

		return view;
	}
}
