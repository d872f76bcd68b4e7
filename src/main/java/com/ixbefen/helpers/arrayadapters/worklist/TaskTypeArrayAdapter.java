/*
 * Lists work list types by name, each with a bracketed value from getdueDate beside it. The
 * constructor also builds a DataBaseManager on the activity and initializes it. getView reuses
 * recycled rows through the ViewHolder tag before filling both texts.
 */
package com.ixbefen.helpers.arrayadapters.worklist;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.helpers.database.DataBaseManager;

import java.util.ArrayList;
import java.util.List;

public class TaskTypeArrayAdapter extends ArrayAdapter<WorkListType> {

	private final List<WorkListType> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
	DataBaseManager dbm;

	public TaskTypeArrayAdapter(Activity context, List<WorkListType> list) {
		super(context, R.layout.tasktype_arrayadapter_layout, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		// Built once per adapter, with the activity handed over before initialize is called.
		dbm = new DataBaseManager();
		dbm.setContext(context);
		dbm.initialize();

		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}

	static class ViewHolder {
		protected TextView TaskName;
		protected TextView TaskCount;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A new row is inflated and its holder tagged only when there is no view to reuse;
		// otherwise the holder is read back from the tag.
		if (view == null) {

			view = inflator.inflate(R.layout.tasktype_arrayadapter_layout,
					null);
			viewHolder = new ViewHolder();
			viewHolder.TaskName = (TextView) view
					.findViewById(R.id.txtMainCustomer);
			viewHolder.TaskCount = (TextView) view.findViewById(R.id.textView1);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();

		}

		String strName = list.get(position).getname();
		// For example, a due date value of 4 gives "[4]", and a null value gives "[null]".
		String strTaskCount = "[" + list.get(position).getdueDate() + "]";

		viewHolder.TaskName.setText(strName);
		viewHolder.TaskCount.setText(strTaskCount);
		viewHolder.TaskName.setTextColor(Color.WHITE);
		viewHolder.TaskCount.setTextColor(Color.WHITE);

		// Each position is reset to false whenever its row is drawn.
		positionArray.set(position, false);
		return view;
	}

	public List<WorkListType> getList() {
		return list;
	}

}
