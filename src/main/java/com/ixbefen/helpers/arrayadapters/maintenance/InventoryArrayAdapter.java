/*
 * Shows inventory items with their name and stock count, parsing both the stock count and the
 * minimum allowed as integers. Items at or below the minimum get yellow text and the impropper
 * drawable; the rest get green text and the tickforcool drawable. Values that cannot be parsed
 * give white text and no drawable.
 */
package com.ixbefen.helpers.arrayadapters.maintenance;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotro.riskapp.mobile.R;
import com.ixbefen.entities.maintenance.Inventory;

import java.util.ArrayList;
import java.util.List;

public class InventoryArrayAdapter extends ArrayAdapter<Inventory> {
	private final List<Inventory> list;
	LayoutInflater inflator;
	ArrayList<Boolean> positionArray;

	public InventoryArrayAdapter(Activity context, List<Inventory> list) {
		super(context, R.layout.simple_entity_list, list);
		this.list = list;
		inflator = context.getLayoutInflater();
		positionArray = new ArrayList<Boolean>(list.size());
		for (int i = 0; i < list.size(); i++) { 
			positionArray.add(false); 
		}
	}

	static class ViewHolder {
		protected TextView main;
		protected TextView address;
		protected ImageView status;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			// getView inflates this layout itself, so the resource passed to super is not used for
			// these rows.
			view = inflator.inflate(R.layout.simple_entity_list_with_small_image, null);
			// configure view holder
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.main = (TextView) view.findViewById(R.id.txtMainCustomer);
			viewHolder.address = (TextView) view.findViewById(R.id.txtAddressCustomer);
			viewHolder.status = (ImageView) view.findViewById(R.id.ivGoodToGo);
			view.setTag(viewHolder);
		} else {
			view = convertView;
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		String strName =  list.get(position).getName();
		// The second line of the row shows the stock count.
		String strAddress =  list.get(position).getstockCount();
		holder.main.setText(strName);
		holder.address.setText(strAddress);
		
		String minAllowed = list.get(position).getminStockAllowed();
		String stockSount = list.get(position).getstockCount();
		
		try{
			int minInt = Integer.parseInt(minAllowed);
			int StockInt = Integer.parseInt(stockSount);
			
			// Example: with a minimum of 5, a stock of 5 turns yellow and a stock of 6 turns
			// green.
			if(minInt >= StockInt){
				holder.main.setTextColor(Color.YELLOW);
				holder.address.setTextColor(Color.YELLOW);
				holder.status.setBackgroundResource (R.drawable.impropper);
			}
			else{
				holder.main.setTextColor(Color.GREEN);
				holder.address.setTextColor(Color.GREEN);
				holder.status.setBackgroundResource (R.drawable.tickforcool);
			}
		}
		catch(Exception e){
			holder.main.setTextColor(Color.WHITE);
			holder.address.setTextColor(Color.WHITE);
			// A resource id of 0 clears the row's background drawable.
			holder.status.setBackgroundResource(0);
		}

		positionArray.set(position, false);
		return view;
	}

	public List<Inventory> getList() {
		return list;
	}
}
