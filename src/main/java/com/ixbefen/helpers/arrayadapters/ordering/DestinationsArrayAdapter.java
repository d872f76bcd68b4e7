/*
 * Shows each Destination as a row of simple_entity_list, with its name above its town or city. The
 * third text field is emptied, and every field is set to white. Rows are recycled through the
 * ViewHolder on the row's tag. getView also resets that item's flag in positionArray.
 */
package com.ixbefen.helpers.arrayadapters.ordering;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.ordering.Destination;

import java.util.ArrayList;
import java.util.List;

public class DestinationsArrayAdapter extends ArrayAdapter<Destination> {

	private final List<Destination> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;

	public DestinationsArrayAdapter(Activity context, List<Destination> list) {
		super(context, R.layout.simple_entity_list, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		// Flags are created once here; a list that later grows has positions with no flag.
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++) {
			positionArray.add(false);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder;

		if (convertView == null) {
			view = inflator.inflate(R.layout.simple_entity_list, null);
			viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view
					.findViewById(R.id.txtMainCustomer);
			viewHolder.address = (TextView) view
					.findViewById(R.id.txtAddressCustomer);
			// The cast requires the view behind imageView1 to be a TextView in this layout.
			viewHolder.riskRating = (TextView) view
					.findViewById(R.id.imageView1);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		String strName = list.get(position).getname();
		String strAddress = list.get(position).getTownCity();
		// An empty value is written so a recycled row never keeps older text in this field.
		String strRiskRating = "";

		viewHolder.main.setText(strName);
		viewHolder.address.setText(strAddress);
		viewHolder.riskRating.setText(strRiskRating);

		viewHolder.main.setTextColor(Color.WHITE);
		viewHolder.address.setTextColor(Color.WHITE);
		viewHolder.riskRating.setTextColor(Color.WHITE);

		// set needs position below the flag count from construction, or it throws
		// IndexOutOfBoundsException.
		positionArray.set(position, false);



		return view;
	}

	public List<Destination> getList() {
		return list;
	}

	static class ViewHolder {
		protected TextView main;
		protected TextView address;
		protected TextView riskRating;

	}
}
