package com.ixbefen.helpers.arrayadapters.admin;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.admin.SyncLogEntry;

import java.util.List;

/**
 * Sync log lines, each in its own colour and text size. An entry without a message shows an empty
 * line.
 */
public class SyncLogEntryArrayAdapter extends ArrayAdapter<SyncLogEntry> {
	private final Activity context;
	private final List<SyncLogEntry> list;

	public SyncLogEntryArrayAdapter(Activity context, List<SyncLogEntry> list) {
		super(context, R.layout.item_steps_list, list);
		this.context = context;
		this.list = list;
	}

	static class ViewHolder {
		protected TextView message;
		protected float defaultTextSize;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = context.getLayoutInflater().inflate(R.layout.item_steps_list, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.message = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.defaultTextSize = viewHolder.message.getTextSize();
			view.setTag(viewHolder);
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.message.setText(list.get(position).getmessage());
		holder.message.setTextColor(list.get(position).getcolor());
		// A size of 0 (never set) keeps the layout's own size.
		if (list.get(position).gettextSize() > 0) {
			holder.message.setTextSize(list.get(position).gettextSize());
		} else {
			holder.message.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
		}

		return view;
	}
}
