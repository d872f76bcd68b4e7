/*
 * Shows each Client as a row of simple_entity_list, with the full name on the first line and the
 * company name on the second. The third text field is cleared, and all three fields are painted
 * white. getView reads the caller's list directly and resets that item's flag in positionArray.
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
import com.ixbefen.entities.ordering.Client;

import java.util.ArrayList;
import java.util.List;

public class ClientsArrayAdapter extends ArrayAdapter<Client> {

	private final List<Client> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;

	public ClientsArrayAdapter(Activity context, List<Client> list) {
		super(context, R.layout.simple_entity_list, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		// One false flag per client; set calls in getView rely on this list being as long as the
		// client list.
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
			// The view under id imageView1 is cast to TextView, so the layout must hold a text
			// view under that id or the cast throws.
			viewHolder.riskRating = (TextView) view
					.findViewById(R.id.imageView1);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		// A space separates the names: "Ann" and "Lee" give "Ann Lee".
		String strName = list.get(position).getFirstname()
				+ " " + list.get(position).getSurname();
		// The second line shows the company name, not an address.
		String strAddress = list.get(position).getCompanyName();
		String strRiskRating = "";

		viewHolder.main.setText(strName);
		viewHolder.address.setText(strAddress);
		// Setting an empty string clears any text a recycled row still holds.
		viewHolder.riskRating.setText(strRiskRating);

		viewHolder.main.setTextColor(Color.WHITE);
		viewHolder.address.setTextColor(Color.WHITE);
		viewHolder.riskRating.setTextColor(Color.WHITE);

		// Throws if position is not below the list size at construction, for example after items
		// were added to the list later.
		positionArray.set(position, false);

		return view;
	}

	public List<Client> getList() {
		return list;
	}

	static class ViewHolder {
		protected TextView main;
		protected TextView address;
		protected TextView riskRating;

	}
}
