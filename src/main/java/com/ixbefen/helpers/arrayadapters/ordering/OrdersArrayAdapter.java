/*
 * Shows each Orders item as a row naming the client and the product, with remaining and total
 * quantity and the order date; undelivered orders are drawn in yellow. The constructor opens the
 * database in a fixed order: it calls setContext, then initialize, then passes getTheDatabase to
 * OrderingDatabaseManager. getView then runs two lookups through that manager for every row it
 * draws, one for the client and one for the product. A failed lookup leaves placeholder text
 * instead of stopping the row.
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
import com.ixbefen.entities.ordering.Orders;
import com.ixbefen.entities.ordering.Product;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class OrdersArrayAdapter extends ArrayAdapter<Orders> {

	private final List<Orders> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;
	/**
	 * Created as a field, so it exists before the constructor sets its context.
	 */
	DataBaseManager dbm = new DataBaseManager();
	OrderingDatabaseManager odbm;

	public OrdersArrayAdapter(Activity context, List<Orders> list) {
		super(context, R.layout.simple_entity_list, list);
		this.list = list;
		inflator = context.getLayoutInflater();

		dbm.setContext(context);
		dbm.initialize();
		// Relies on setContext and initialize having run first, so that getTheDatabase returns the
		// opened database.
		odbm = new OrderingDatabaseManager(dbm.getTheDatabase());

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
			viewHolder.riskRating = (TextView) view
					.findViewById(R.id.imageView1);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		// Kept when the lookup fails: an empty result makes get(0) throw, and the empty catch
		// leaves this text.
		String clientName = "Client No Found";
		
		try
		{
			// Only the first match is used, and only its first name.
			clientName = ((Client) odbm.getSpecificClient(list.get(position).getclientId()).get(0)).getFirstname();
		}
		catch (Exception ex)
		{
			
		}
		
		String productName = "Product No Found";
		
		try
		{
			productName = ((Product) odbm.getSpecificProduct(list.get(position).getproductId()).get(0)).getname();
		}
		catch (Exception ex)
		{
			
		}
		
		// For example, remaining 3 of quantity 10 gives "3/10".
		String strRiskRating = "" + list.get(position).getRemainingQuantity() + "/" + list.get(position).getquantity();

		viewHolder.main.setText(clientName + " ("
				+ productName + ")");
		viewHolder.address.setText(strRiskRating + "    "
				+ "[" + list.get(position).getorderDate() + "]");
		
		viewHolder.riskRating.setText("");
		// A width of zero pixels hides the third field without removing it from the layout.
		viewHolder.riskRating.setWidth(0);

		// Undelivered orders are highlighted in yellow
		try {
			// Only the text "false", in any letter case, counts as undelivered; a null value
			// throws and the catch paints the row white.
			if (list.get(position).getdelivered()
					.equalsIgnoreCase("false")) {
				viewHolder.main.setTextColor(Color.YELLOW);
				viewHolder.address.setTextColor(Color.YELLOW);
				viewHolder.riskRating.setTextColor(Color.YELLOW);
			} else {
				viewHolder.main.setTextColor(Color.WHITE);
				viewHolder.address.setTextColor(Color.WHITE);
				viewHolder.riskRating.setTextColor(Color.WHITE);
			}
		} catch (Exception ex) {
			viewHolder.main.setTextColor(Color.WHITE);
			viewHolder.address.setTextColor(Color.WHITE);
			viewHolder.riskRating.setTextColor(Color.WHITE);
		}

		positionArray.set(position, false);

		return view;
	}

	public List<Orders> getList() {
		return list;
	}

	static class ViewHolder {
		protected TextView main;
		protected TextView address;
		protected TextView riskRating;
	}
}
