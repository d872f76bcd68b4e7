/*
 * Builds main menu rows from menu items, showing title, icon and description. A count badge
 * appears only on the task and messaging entries. The two counts are fixed when the adapter is
 * created, so new totals need a new adapter.
 */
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

public class MainMenuArrayAdapter extends ArrayAdapter<CustomMenuItem> {
	private final Activity context;
	private final List<CustomMenuItem> list;
	
	int TaskCount = 0;
	int MessageCount = 0;

	/**
	 * The counts come from the caller. The badge shows them as they stood at construction.
	 */
	public MainMenuArrayAdapter(Activity context, List<CustomMenuItem> list, int MessageCount, int TaskCount) {
		super(context, R.layout.adrian, list);
		this.context = context;
		this.list = list;
		this.MessageCount = MessageCount;
		this.TaskCount = TaskCount;
		
	}

	static class ViewHolder {
		protected TextView description;
		protected ImageView img;
		protected TextView actualdes;
		protected TextView TaskCount;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// This inflates with a null parent, so the row uses the layout's own sizing rather
			// than the list's layout parameters.
			view = context.getLayoutInflater().inflate(R.layout.adrian, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.description = (TextView) view.findViewById(R.id.tvMainMenuOption);
			viewHolder.img = (ImageView) view.findViewById(R.id.imgMainMenu);
			viewHolder.actualdes = (TextView) view.findViewById(R.id.tvDescription);
			viewHolder.TaskCount = (TextView) view.findViewById(R.id.textView2);
			view.setTag(viewHolder);
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.description.setText(list.get(position).getContent());
		holder.img.setImageResource(list.get(position).getImg());
		holder.actualdes.setText(list.get(position).getDescription());
		
		holder.description.setTextColor(Color.WHITE);
		holder.actualdes.setTextColor(Color.WHITE);
		
		// Titles are matched case-insensitively against the fixed labels. Both "Tasks" and "My
		// Tasks" show TaskCount.
		if(list.get(position).getContent().equalsIgnoreCase("Tasks")){
			
			holder.TaskCount.setVisibility(View.VISIBLE);
			// Counts above 99 show "!" to keep the badge short. For example, 150 shows "!" and 42
			// shows "42".
			if(TaskCount > 99){
				holder.TaskCount.setText("!");
			}
			else{
				holder.TaskCount.setText(TaskCount+"");
			}
			
		}else if(list.get(position).getContent().equalsIgnoreCase("Messaging")){
			
			// The badge is made visible again because a reused view may have hidden it for another
			// entry.
			holder.TaskCount.setVisibility(View.VISIBLE);
			if(MessageCount > 99){
				holder.TaskCount.setText("!");
			}
			else{
				holder.TaskCount.setText(MessageCount+"");
			}
			
		}else if(list.get(position).getContent().equalsIgnoreCase("My Tasks")){
			
			holder.TaskCount.setVisibility(View.VISIBLE);
			if(TaskCount > 99){
				holder.TaskCount.setText("!");
			}
			else{
				holder.TaskCount.setText(TaskCount+"");
			}
			
		}else{
			// INVISIBLE keeps the badge's space in the layout, so every row lines up the same.
			holder.TaskCount.setVisibility(View.INVISIBLE);
			holder.TaskCount.setText("0");
		}

		return view;
	}
}
