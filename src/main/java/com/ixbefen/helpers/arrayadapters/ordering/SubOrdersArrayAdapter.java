/*
 * Shows each SubOrder as a row of simple_entity_list, with its dispatch date on the first line and
 * its quantity on the second. The third text field is emptied. As with the orders adapter, the
 * constructor opens the database by calling setContext, then initialize, then getTheDatabase, and
 * hands the result to OrderingDatabaseManager. No text colour is set here, so rows keep the
 * layout's colours.
 */
package com.ixbefen.helpers.arrayadapters.ordering;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.ordering.SubOrder;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class SubOrdersArrayAdapter extends ArrayAdapter<SubOrder> {

	private final List<SubOrder> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
	OrderingDatabaseManager odbm;
	/**
	 * Created with the adapter and set up in the constructor before the ordering manager is built
	 * from it.
	 */
	DataBaseManager dbm = new DataBaseManager();

	public SubOrdersArrayAdapter(Activity context, List<SubOrder> list) {
		super(context, R.layout.simple_entity_list, list);
		this.list = list;
		inflator = context.getLayoutInflater();

		dbm.setContext(context);
		dbm.initialize();
		// Needs the two calls above first, so that getTheDatabase returns the opened database.
		odbm = new OrderingDatabaseManager(dbm.getTheDatabase());

		positionArray = new ArrayList<Boolean>(list.size());
		// One false flag per sub-order, sized to the list at construction.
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
			viewHolder.riskRating = (TextView) view
					.findViewById(R.id.imageView1);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		String strName = list.get(position).getdispatchDate();
		// The quantity comes back as text and is shown unchanged.
		String strAddress = list.get(position).getQuantity();
		String strRiskRating = "";

		viewHolder.main.setText(strName);
		viewHolder.address.setText(strAddress);
		// Clears any text the recycled row carried in its third field.
		viewHolder.riskRating.setText(strRiskRating);

		// The list index must lie below the size at construction, or set throws.
		positionArray.set(position, false);

		return view;
	}

	public List<SubOrder> getList() {
		return list;
	}

	static class ViewHolder {
		protected TextView main;
		protected TextView address;
		protected TextView riskRating;
	}
}
